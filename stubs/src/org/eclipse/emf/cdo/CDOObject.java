package org.eclipse.emf.cdo;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for CDO's CDOObject, which no reachable registry serves. The AOADL model's objects are
 * CDOObjects, and only EObject's members are called on them, so it adds nothing to EObject.
 */
public interface CDOObject extends EObject {
}
