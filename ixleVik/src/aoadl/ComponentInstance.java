package aoadl;

import org.eclipse.emf.cdo.CDOObject;

/**
 * An instance of a component in an architecture.
 */
public interface ComponentInstance extends CDOObject {
	String getName();

	/**
	 * The component this is an instance of; no setter is declared here.
	 */
	Component getComponent();

	Architecture getOwnerArchitecture();
}
