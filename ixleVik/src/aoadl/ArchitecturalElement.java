package aoadl;

import org.eclipse.emf.cdo.CDOObject;

/**
 * A named interface, component or connector.
 */
public interface ArchitecturalElement extends CDOObject {
	/**
	 * The validation messages use it, for example "Set a Classifier for Connector cnn1".
	 */
	String getName();

	void setName(String value);
}
