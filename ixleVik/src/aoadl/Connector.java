package aoadl;

import org.eclipse.emf.common.util.EList;

/**
 * A connector, classified by a connector instance of a conceptual model.
 */
public interface Connector extends ArchitecturalElement {
	ConnectorInstance getClassifier();

	/**
	 * Setting notifies the object's adapters, so an open editor marks itself dirty.
	 */
	void setClassifier(ConnectorInstance value);

	EList<BoundedRole> getRole();
}
