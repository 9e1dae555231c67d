/*
 * Repository holding the interfaces of a model. The list comes from eDynamicGet, since the static
 * feature count of 0 makes its feature dynamic.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.Interface;
import aoadl.InterfaceRepository;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The implementation of InterfaceRepository; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class InterfaceRepositoryImpl extends MinimalEObjectImpl.Container implements InterfaceRepository {
	protected InterfaceRepositoryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.INTERFACE_REPOSITORY;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<Interface> getInterfaces() {
		// The returned list is live: adding an Interface to it adds that interface to the
		// repository.
		return (EList<Interface>)eDynamicGet(AoadlPackage.INTERFACE_REPOSITORY__INTERFACES, true, true);
	}
}
