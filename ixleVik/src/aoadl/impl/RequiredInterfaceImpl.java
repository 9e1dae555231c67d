package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.RequiredInterface;

import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of RequiredInterface; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class RequiredInterfaceImpl extends InterfaceCompositeComponentImpl implements RequiredInterface {
	protected RequiredInterfaceImpl() {
		super();
	}

	/**
	 * Reports its own class, so reflection and the editor see the subtype.
	 */
	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.REQUIRED_INTERFACE;
	}
}
