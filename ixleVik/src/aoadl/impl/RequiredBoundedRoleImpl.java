package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.RequiredBoundedRole;

import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of RequiredBoundedRole; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class RequiredBoundedRoleImpl extends BoundedRoleImpl implements RequiredBoundedRole {
	protected RequiredBoundedRoleImpl() {
		super();
	}

	/**
	 * Reports its own class, so reflection and the editor see the subtype.
	 */
	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.REQUIRED_BOUNDED_ROLE;
	}
}
