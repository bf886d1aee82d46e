package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

/**
 * The launcher: starts the native engine and keeps itself for the parts that need an activity.
 */
public class AppActivity extends Activity {

	private static AppActivity instance;

	public static AppActivity getInstance() {
		return instance;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		NativeCallBacks.nativeInit(this);
	}
}
