/*
 * Architecture object of a model: its name, live lists of component instances, connector instances
 * and attachments, and a link to its ArchitectureRepository. Each getter passes its feature ID to
 * eDynamicGet, and the static feature count of 0 makes every one of those IDs dynamic.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.Architecture;
import aoadl.ArchitectureRepository;
import aoadl.Attachment;
import aoadl.ComponentInstance;
import aoadl.ConnectorInstance;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The implementation of Architecture; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class ArchitectureImpl extends MinimalEObjectImpl.Container implements Architecture {
	protected ArchitectureImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.ARCHITECTURE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public String getName() {
		return (String)eDynamicGet(AoadlPackage.ARCHITECTURE__NAME, true, true);
	}

	@SuppressWarnings("unchecked")
	public EList<ComponentInstance> getComponentInstances() {
		// This is the model's live list, so adding or removing through it changes the
		// architecture. The unchecked cast relies on the metamodel typing this feature with
		// ComponentInstance, and the same holds for the two lists below.
		return (EList<ComponentInstance>)eDynamicGet(AoadlPackage.ARCHITECTURE__COMPONENT_INSTANCES, true, true);
	}

	@SuppressWarnings("unchecked")
	public EList<ConnectorInstance> getConnectorInstances() {
		return (EList<ConnectorInstance>)eDynamicGet(AoadlPackage.ARCHITECTURE__CONNECTOR_INSTANCES, true, true);
	}

	@SuppressWarnings("unchecked")
	public EList<Attachment> getAttachments() {
		return (EList<Attachment>)eDynamicGet(AoadlPackage.ARCHITECTURE__ATTACHMENTS, true, true);
	}

	public ArchitectureRepository getOwnerArchitectureRepository() {
		return (ArchitectureRepository)eDynamicGet(AoadlPackage.ARCHITECTURE__OWNER_ARCHITECTURE_REPOSITORY, true, true);
	}
}
