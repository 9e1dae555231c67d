/*
 * An attachment ties a ComponentInstance to a ConnectorInstance and refers to an aspectual role, a
 * provided and a required interface port, and a required and a provided connector role. All seven
 * are single references, offered here only through getters that go through eDynamicGet, and a
 * static feature count of 0 makes each of them dynamic.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.Attachment;
import aoadl.BoundedRole;
import aoadl.ComponentInstance;
import aoadl.ConnectorInstance;
import aoadl.ProvidedBoundedRole;
import aoadl.ProvidedInterface;
import aoadl.RequiredBoundedRole;
import aoadl.RequiredInterface;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The implementation of Attachment; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class AttachmentImpl extends MinimalEObjectImpl.Container implements Attachment {
	protected AttachmentImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.ATTACHMENT;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public ComponentInstance getComponent() {
		// Returns null while the reference is unset. With resolve true a proxy is resolved first,
		// and one that cannot be resolved is returned as the proxy itself.
		return (ComponentInstance)eDynamicGet(AoadlPackage.ATTACHMENT__COMPONENT, true, true);
	}

	public ConnectorInstance getConnector() {
		return (ConnectorInstance)eDynamicGet(AoadlPackage.ATTACHMENT__CONNECTOR, true, true);
	}

	public BoundedRole getAspectualRole() {
		// Typed as BoundedRole, so this may hold either a provided or a required role, unlike the
		// two typed role getters below.
		return (BoundedRole)eDynamicGet(AoadlPackage.ATTACHMENT__ASPECTUAL_ROLE, true, true);
	}

	public ProvidedInterface getProvidedInterface() {
		return (ProvidedInterface)eDynamicGet(AoadlPackage.ATTACHMENT__PROVIDED_INTERFACE, true, true);
	}

	public RequiredInterface getRequiredInterface() {
		return (RequiredInterface)eDynamicGet(AoadlPackage.ATTACHMENT__REQUIRED_INTERFACE, true, true);
	}

	public RequiredBoundedRole getRequiredRole() {
		return (RequiredBoundedRole)eDynamicGet(AoadlPackage.ATTACHMENT__REQUIRED_ROLE, true, true);
	}

	public ProvidedBoundedRole getProvidedRole() {
		return (ProvidedBoundedRole)eDynamicGet(AoadlPackage.ATTACHMENT__PROVIDED_ROLE, true, true);
	}
}
