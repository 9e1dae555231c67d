package aoadl.impl;

import aoadl.AoadlPackage;
import aoadl.ProvidedInterface;

import org.eclipse.emf.ecore.EClass;

/**
 * The implementation of ProvidedInterface; its features are kept reflectively, through eDynamicGet and
 * eDynamicSet.
 */
public class ProvidedInterfaceImpl extends InterfaceCompositeComponentImpl implements ProvidedInterface {
	protected ProvidedInterfaceImpl() {
		super();
	}

	/**
	 * Reports its own class, so reflection and the editor see the subtype.
	 */
	@Override
	protected EClass eStaticClass() {
		return AoadlPackage.Literals.PROVIDED_INTERFACE;
	}
}
