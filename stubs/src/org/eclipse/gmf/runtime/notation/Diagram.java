package org.eclipse.gmf.runtime.notation;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for GMF's notation Diagram (GMF is not served by a reachable registry): only the
 * semantic element that a diagram shows.
 */
public interface Diagram {
	EObject getElement();
}
