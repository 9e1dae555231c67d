package aoadl;

import org.eclipse.emf.cdo.CDOObject;

/**
 * A port of a component, playing an interface role.
 */
public interface InterfaceCompositeComponent extends CDOObject {
	String getPortName();

	/**
	 * The interface this port plays; the subtype says whether it is provided or required.
	 */
	Interface getInterfaceRole();
}
