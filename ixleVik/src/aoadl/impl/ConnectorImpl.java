/*
 * Connector with the name from ArchitecturalElementImpl, a single ConnectorInstance as classifier
 * and a live list of bounded roles that may mix provided and required roles. Unlike the other
 * features, the classifier can also be set. Under the inherited static feature count of 0, all
 * three go through eDynamicGet or eDynamicSet.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.BoundedRole;
import aoadl.Connector;
import aoadl.ConnectorInstance;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of Connector; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class ConnectorImpl extends ArchitecturalElementImpl implements Connector {
	protected ConnectorImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.CONNECTOR;
	}

	public ConnectorInstance getClassifier() {
		return (ConnectorInstance)eDynamicGet(AoadlPackage.CONNECTOR__CLASSIFIER, true, true);
	}

	public void setClassifier(ConnectorInstance value) {
		eDynamicSet(AoadlPackage.CONNECTOR__CLASSIFIER, value);
	}

	@SuppressWarnings("unchecked")
	public EList<BoundedRole> getRole() {
		return (EList<BoundedRole>)eDynamicGet(AoadlPackage.CONNECTOR__ROLE, true, true);
	}
}
