/*
 * Abstract base of ProvidedBoundedRoleImpl and RequiredBoundedRoleImpl, the only role kinds the
 * factory creates. It gives both a name and the Interface the role plays. Both features reach
 * eDynamicGet through the inherited static feature count of 0.
 */
package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.BoundedRole;
import aoadl.Interface;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.MinimalEObjectImpl;

/**
 * The implementation of BoundedRole; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public abstract class BoundedRoleImpl extends MinimalEObjectImpl.Container implements BoundedRole {
	protected BoundedRoleImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.BOUNDED_ROLE;
	}

	@Override
	protected int eStaticFeatureCount() {
		return 0;
	}

	public String getName() {
		return (String)eDynamicGet(AoadlPackage.BOUNDED_ROLE__NAME, true, true);
	}

	public Interface getInterfaceRole() {
		return (Interface)eDynamicGet(AoadlPackage.BOUNDED_ROLE__INTERFACE_ROLE, true, true);
	}
}
