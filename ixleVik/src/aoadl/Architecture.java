package aoadl;

import org.eclipse.emf.cdo.CDOObject;
import org.eclipse.emf.common.util.EList;

/**
 * An architecture: component and connector instances joined by attachments.
 */
public interface Architecture extends CDOObject {
	String getName();

	EList<ComponentInstance> getComponentInstances();

	EList<ConnectorInstance> getConnectorInstances();

	EList<Attachment> getAttachments();

	ArchitectureRepository getOwnerArchitectureRepository();
}
