/*
 * Base of ComponentImpl, ConnectorImpl and InterfaceImpl, holding the name they share. The feature
 * count of 0 below makes every feature dynamic, and this also holds for those subclasses, because
 * none of them overrides it.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.ArchitecturalElement;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The implementation of ArchitecturalElement; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public abstract class ArchitecturalElementImpl extends MinimalEObjectImpl.Container implements ArchitecturalElement {
	protected ArchitecturalElementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.ARCHITECTURAL_ELEMENT;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public String getName() {
		return (String)eDynamicGet(AoadlPackage.ARCHITECTURAL_ELEMENT__NAME, true, true);
	}

	public void setName(String value) {
		eDynamicSet(AoadlPackage.ARCHITECTURAL_ELEMENT__NAME, value);
	}
}
