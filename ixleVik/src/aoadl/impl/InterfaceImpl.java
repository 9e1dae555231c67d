package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.Interface;

import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of Interface; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class InterfaceImpl extends ArchitecturalElementImpl implements Interface {
	protected InterfaceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.INTERFACE;
	}

	/**
	 * Resolved on access if it lies in another resource.
	 */
	public Interface getClassifier() {
		return (Interface)eDynamicGet(AoadlPackage.INTERFACE__CLASSIFIER, true, true);
	}
}
