package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.ProvidedBoundedRole;

import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of ProvidedBoundedRole; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class ProvidedBoundedRoleImpl extends BoundedRoleImpl implements ProvidedBoundedRole {
	protected ProvidedBoundedRoleImpl() {
		super();
	}

	/**
	 * Reports its own class, so reflection and the editor see the subtype.
	 */
	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.PROVIDED_BOUNDED_ROLE;
	}
}
