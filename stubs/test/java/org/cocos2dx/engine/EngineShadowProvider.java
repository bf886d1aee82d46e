package org.cocos2dx.engine;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Part of the native engine's stand-in: has Robolectric clear the recorded engine calls after each test.
 */
public class EngineShadowProvider implements ShadowProvider {

	@Override
	public void reset(ClassTracker classTracker) {
		ShadowNativeCallBacks.reset();
	}

	@Override
	public String[] getProvidedPackageNames() {
		return new String[] {"org.cocos2dx.cpp"};
	}

	@Override
	public Collection<Map.Entry<String, String>> getShadows() {
		return Collections.singletonMap("org.cocos2dx.cpp.NativeCallBacks", ShadowNativeCallBacks.class.getName()).entrySet();
	}
}
