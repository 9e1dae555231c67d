/*
 * Repository holding the connectors of a model. The list comes from eDynamicGet, since the static
 * feature count of 0 makes its feature dynamic.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.Connector;
import aoadl.ConnectorRepository;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The implementation of ConnectorRepository; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class ConnectorRepositoryImpl extends MinimalEObjectImpl.Container implements ConnectorRepository {
	protected ConnectorRepositoryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.CONNECTOR_REPOSITORY;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<Connector> getConnectors() {
		// The returned list is live: adding a Connector to it adds that connector to the
		// repository.
		return (EList<Connector>)eDynamicGet(AoadlPackage.CONNECTOR_REPOSITORY__CONNECTORS, true, true);
	}
}
