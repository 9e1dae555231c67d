package aoadl;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.common.util.EList;

/**
 * Holds the components of a model.
 */
public interface ComponentRepository extends CDOObject {
	/**
	 * A live list: adding or removing through it changes the model itself.
	 */
	EList<Component> getComponents();
}
