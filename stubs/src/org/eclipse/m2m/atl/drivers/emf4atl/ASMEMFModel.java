package org.eclipse.m2m.atl.drivers.emf4atl;

import org.eclipse.emf.ecore.resource.Resource;

/**
 * Stand-in for ATL's EMF model (ATL is not served by a reachable registry): the EMF resource that
 * holds a model or a metamodel.
 */
public class ASMEMFModel {
	private final Resource extent;

	public ASMEMFModel(Resource extent) {
		this.extent = extent;
	}

	public Resource getExtent() {
		return extent;
	}
}
