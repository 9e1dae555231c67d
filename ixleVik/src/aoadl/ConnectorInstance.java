package aoadl;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.common.util.EList;

/**
 * An instance of a connector in an architecture; the attachments whose connector it is are its
 * owners.
 */
public interface ConnectorInstance extends CDOObject {
	String getName();

	/**
	 * The connector this instance is of; Connector.getClassifier points the other way.
	 */
	Connector getConnector();

	Architecture getOwnerArchitecture();

	/**
	 * A live list of attachments; editing it changes the model directly.
	 */
	EList<Attachment> getOwnerConnectorInstance();
}
