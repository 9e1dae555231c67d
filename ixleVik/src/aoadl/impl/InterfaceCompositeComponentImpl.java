/*
 * Abstract base of ProvidedInterfaceImpl and RequiredInterfaceImpl, the two port kinds the factory
 * creates. It holds the port name and the Interface the port plays as its role. Both are read
 * through eDynamicGet, since the static feature count of 0, which the subclasses inherit, makes
 * them dynamic.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.Interface;
import aoadl.InterfaceCompositeComponent;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The implementation of InterfaceCompositeComponent; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public abstract class InterfaceCompositeComponentImpl extends MinimalEObjectImpl.Container implements InterfaceCompositeComponent {
	protected InterfaceCompositeComponentImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.INTERFACE_COMPOSITE_COMPONENT;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public String getPortName() {
		return (String)eDynamicGet(AoadlPackage.INTERFACE_COMPOSITE_COMPONENT__PORT_NAME, true, true);
	}

	public Interface getInterfaceRole() {
		return (Interface)eDynamicGet(AoadlPackage.INTERFACE_COMPOSITE_COMPONENT__INTERFACE_ROLE, true, true);
	}
}
