/*
 * Component with the name from ArchitecturalElementImpl, plus two live lists. One is its
 * classifier, a list of ComponentInstance, and the other holds its ports as
 * InterfaceCompositeComponent objects, which may be provided or required interfaces. The static
 * feature count of 0 is inherited, so both lists come from eDynamicGet.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.Component;
import aoadl.ComponentInstance;
import aoadl.InterfaceCompositeComponent;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of Component; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class ComponentImpl extends ArchitecturalElementImpl implements Component {
	protected ComponentImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.COMPONENT;
	}

	@SuppressWarnings("unchecked")
	public EList<ComponentInstance> getClassifier() {
		return (EList<ComponentInstance>)eDynamicGet(AoadlPackage.COMPONENT__CLASSIFIER, true, true);
	}

	@SuppressWarnings("unchecked")
	public EList<InterfaceCompositeComponent> getInterface() {
		return (EList<InterfaceCompositeComponent>)eDynamicGet(AoadlPackage.COMPONENT__INTERFACE, true, true);
	}
}
