package aoadl;

import org.eclipse.emf.cdo.CDOObject;

/**
 * A role of a connector, bound to an interface role.
 */
public interface BoundedRole extends CDOObject {
	String getName();

	/**
	 * The live validation needs this interface's classifier. Attachments whose interface has none
	 * are skipped.
	 */
	Interface getInterfaceRole();
}
