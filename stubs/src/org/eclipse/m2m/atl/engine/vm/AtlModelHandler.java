package org.eclipse.m2m.atl.engine.vm;

import org.eclipse.m2m.atl.drivers.emf4atl.AtlEMFModelHandler;

/**
 * Stand-in for ATL's model handler registry (ATL is not served by a reachable registry). The only
 * model repository here is EMF.
 */
public abstract class AtlModelHandler {
	public static AtlModelHandler getDefault(String repository) {
		return "EMF".equals(repository) ? new AtlEMFModelHandler() : null;
	}
}
