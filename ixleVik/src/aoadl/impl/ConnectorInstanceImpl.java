/*
 * Connector instance with its name, the Connector it instantiates, its owner Architecture and the
 * list returned by getOwnerConnectorInstance. The static feature count of 0 routes all four
 * through eDynamicGet.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.Architecture;
import aoadl.Attachment;
import aoadl.Connector;
import aoadl.ConnectorInstance;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The implementation of ConnectorInstance; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class ConnectorInstanceImpl extends MinimalEObjectImpl.Container implements ConnectorInstance {
	protected ConnectorInstanceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.CONNECTOR_INSTANCE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public String getName() {
		return (String)eDynamicGet(AoadlPackage.CONNECTOR_INSTANCE__NAME, true, true);
	}

	public Connector getConnector() {
		return (Connector)eDynamicGet(AoadlPackage.CONNECTOR_INSTANCE__CONNECTOR, true, true);
	}

	public Architecture getOwnerArchitecture() {
		return (Architecture)eDynamicGet(AoadlPackage.CONNECTOR_INSTANCE__OWNER_ARCHITECTURE, true, true);
	}

	@SuppressWarnings("unchecked")
	public EList<Attachment> getOwnerConnectorInstance() {
		// The elements are Attachment objects. The list is live, so edits made through it change
		// the model.
		return (EList<Attachment>)eDynamicGet(AoadlPackage.CONNECTOR_INSTANCE__OWNER_CONNECTOR_INSTANCE, true, true);
	}
}
