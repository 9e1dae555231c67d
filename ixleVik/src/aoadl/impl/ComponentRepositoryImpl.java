/*
 * Repository holding the components of a model. The list comes from eDynamicGet, since the static
 * feature count of 0 makes its feature dynamic.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.Component;
import aoadl.ComponentRepository;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The implementation of ComponentRepository; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class ComponentRepositoryImpl extends MinimalEObjectImpl.Container implements ComponentRepository {
	protected ComponentRepositoryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.COMPONENT_REPOSITORY;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	@SuppressWarnings("unchecked")
	public EList<Component> getComponents() {
		// The returned list is live: adding a Component to it adds that component to the
		// repository.
		return (EList<Component>)eDynamicGet(AoadlPackage.COMPONENT_REPOSITORY__COMPONENTS, true, true);
	}
}
