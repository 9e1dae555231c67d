package org.eclipse.m2m.atl.drivers.emf4atl;

import org.eclipse.m2m.atl.engine.vm.AtlModelHandler;

/**
 * Stand-in for ATL's EMF model handler (ATL is not served by a reachable registry): it hands out
 * EMF model loaders.
 */
public class AtlEMFModelHandler extends AtlModelHandler {
	public EMFModelLoader createModelLoader() {
		return new EMFModelLoader();
	}
}
