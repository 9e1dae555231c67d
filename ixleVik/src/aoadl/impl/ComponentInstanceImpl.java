/*
 * Component instance with its name, the Component it instantiates and its owner Architecture. All
 * three are read through eDynamicGet, because a static feature count of 0 makes every feature
 * dynamic.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.Architecture;
import aoadl.Component;
import aoadl.ComponentInstance;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The implementation of ComponentInstance; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class ComponentInstanceImpl extends MinimalEObjectImpl.Container implements ComponentInstance {
	protected ComponentInstanceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.COMPONENT_INSTANCE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public String getName() {
		return (String)eDynamicGet(AoadlPackage.COMPONENT_INSTANCE__NAME, true, true);
	}

	public Component getComponent() {
		// Null until a component is set. A proxy to a component in another resource is resolved
		// when it is read.
		return (Component)eDynamicGet(AoadlPackage.COMPONENT_INSTANCE__COMPONENT, true, true);
	}

	public Architecture getOwnerArchitecture() {
		return (Architecture)eDynamicGet(AoadlPackage.COMPONENT_INSTANCE__OWNER_ARCHITECTURE, true, true);
	}
}
