package org.eclipse.m2m.atl.engine.vm;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Plain stand-in for the ATL virtual machine, a whole engine that no reachable registry serves.
 * launch runs nothing: the output models stay as they were created, without elements.
 */
public class AtlLauncher {
	private static final AtlLauncher DEFAULT = new AtlLauncher();

	public static AtlLauncher getDefault() {
		return DEFAULT;
	}

	public Map<String, Object> launch(URL asmUrl, Map<String, Object> libraries, Map<String, Object> models,
			Map<String, Object> params, List<?> superimpose, Map<String, Object> options) {
		return Collections.emptyMap();
	}
}
