package org.cocos2dx.engine;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Part of the engine stand-in: Robolectric resets only the shadows a ShadowProvider names, so this
 * one (listed in META-INF/services) clears ShadowNativeCallBacks' record after each test.
 */
public class EngineShadowProvider implements ShadowProvider {

	@Override
	public void reset(ClassTracker classTracker) {
		ShadowNativeCallBacks.reset();
	}

	@Override
	public String[] getProvidedPackageNames() {
		return new String[0];
	}

	@Override
	public Collection<Map.Entry<String, String>> getShadows() {
		return Collections.emptyList();
	}
}
