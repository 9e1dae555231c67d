package aoadl;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.common.util.EList;

/**
 * Holds the interfaces of a model.
 */
public interface InterfaceRepository extends CDOObject {
	/**
	 * A live list: adding or removing through it changes the model itself.
	 */
	EList<Interface> getInterfaces();
}
