/*
 * Wraps Android activity callbacks so that an exception thrown while handling one does not
 * propagate to the framework. Each final on* override calls a matching protected do* hook inside a
 * try block and passes any Throwable to ErrorLogger.logError. Subclasses override the do* hooks
 * instead, and each default hook calls the matching Activity super method. After a failure,
 * callbacks that return boolean report false, and a failure during creation also finishes the
 * activity. Touch events have no hook and go straight to the Activity implementation under the
 * same guard.
 */
package com.talvero.fivn.vqavvg.ro.runtime;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

public abstract class BaseActivity extends Activity {

	/**
	 * Each default hook forwards to Activity's own handler, so a subclass that overrides a do*
	 * hook without calling its super version skips the Activity behaviour for that callback.
	 */
	protected void doActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	protected void doConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	protected void doCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	protected void doDestroy() {
		super.onDestroy();
	}

	protected boolean doKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	protected boolean doKeyLongPress(int keyCode, KeyEvent event) {
		return super.onKeyLongPress(keyCode, event);
	}

	protected boolean doKeyMultiple(int keyCode, int repeatCount,
			KeyEvent event) {
		return super.onKeyMultiple(keyCode, repeatCount, event);
	}

	protected boolean doKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}

	protected void doNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	protected void doPause() {
		super.onPause();
	}

	protected void doPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	protected void doRestart() {
		super.onRestart();
	}

	protected void doResume() {
		super.onResume();
	}

	protected void doStart() {
		super.onStart();
	}

	protected void doStop() {
		super.onStop();
	}

	protected boolean doTrackballEvent(MotionEvent event) {
		return super.onTrackballEvent(event);
	}

	/**
	 * The override is final, so subclasses can only change this behaviour through
	 * doActivityResult.
	 */
	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		try {
			doActivityResult(requestCode, resultCode, data);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		try {
			doConfigurationChanged(newConfig);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
	}

	/**
	 * Creation is the only callback that does more than log on failure.
	 */
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		try {
			doCreate(savedInstanceState);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
			// Finishes the activity because doCreate stopped partway and its set-up may be
			// incomplete.
			this.finish();
		}
	}

	@Override
	protected final void onDestroy() {
		try {
			doDestroy();
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		try {
			return doKeyDown(keyCode, event);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
		// This line is reached only when doKeyDown threw; returning false tells the framework the
		// key was not consumed.
		return false;
	}

	@Override
	public final boolean onKeyLongPress(int keyCode, KeyEvent event) {
		try {
			return doKeyLongPress(keyCode, event);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
		return false;
	}

	@Override
	public final boolean onKeyMultiple(int keyCode, int repeatCount,
			KeyEvent event) {
		try {
			return doKeyMultiple(keyCode, repeatCount, event);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
		return false;
	}

	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event) {
		try {
			return doKeyUp(keyCode, event);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
		return false;
	}

	@Override
	protected final void onNewIntent(Intent intent) {
		try {
			doNewIntent(intent);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
	}

	@Override
	protected final void onPause() {
		try {
			doPause();
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
	}

	@Override
	protected final void onPostCreate(Bundle savedInstanceState) {
		try {
			doPostCreate(savedInstanceState);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
	}

	@Override
	protected final void onRestart() {
		try {
			doRestart();
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
	}

	@Override
	protected final void onResume() {
		try {
			doResume();
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
	}

	@Override
	protected final void onStart() {
		try {
			doStart();
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
	}

	@Override
	protected final void onStop() {
		try {
			doStop();
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
	}

	/**
	 * There is no do* hook here and the method is final, so subclasses cannot change touch
	 * handling through this class.
	 */
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		try {
			return super.onTouchEvent(event);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
		return false;
	}

	@Override
	public final boolean onTrackballEvent(MotionEvent event) {
		try {
			return doTrackballEvent(event);
		} catch (Throwable t) {
			ErrorLogger.logError(t);
		}
		return false;
	}

}
