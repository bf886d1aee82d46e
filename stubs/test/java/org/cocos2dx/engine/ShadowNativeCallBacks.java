/*
 * Every @Implementation method passes its name and arguments to record, which appends a Call to
 * one static synchronized list and prints it. calls() returns a copy taken under the list's lock,
 * calls(name) filters that copy, and reset empties the list between tests.
 */
package org.cocos2dx.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.cocos2dx.cpp.NativeCallBacks;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import android.content.Context;

/**
 * Stand-in for the native game engine: the library behind NativeCallBacks is not here, so each
 * call is recorded (name and arguments, in order) and printed.
 */
@Implements(NativeCallBacks.class)
public class ShadowNativeCallBacks {

	/** One call the engine received. */
	public static final class Call {
		public final String name;
		public final List<Object> args;

		Call(String name, Object... args) {
			this.name = name;
			this.args = Arrays.asList(args);
		}

		@Override
		public String toString() {
			return name + args;
		}
	}

	private static final List<Call> calls = Collections.synchronizedList(new ArrayList<Call>());

	/** The calls so far, oldest first. */
	public static List<Call> calls() {
		synchronized (calls) {
			return new ArrayList<Call>(calls);
		}
	}

	/** The calls so far with the given name. */
	public static List<Call> calls(String name) {
		List<Call> found = new ArrayList<Call>();
		for (Call call : calls()) {
			if (call.name.equals(name)) {
				found.add(call);
			}
		}
		return found;
	}

	@Resetter
	public static void reset() {
		calls.clear();
	}

	private static void record(String name, Object... args) {
		Call call = new Call(name, args);
		calls.add(call);
		System.out.println("engine <- " + call);
	}

	@Implementation
	protected static void nativeInit(Context context) {
		record("nativeInit", context);
	}

	@Implementation
	protected static void onSendInfo(String message) {
		record("onSendInfo", message);
	}

	@Implementation
	protected static void onSendWXMessage(boolean success) {
		record("onSendWXMessage", success);
	}

	@Implementation
	protected static void onPaymentFinish(boolean success, String result, String givenType) {
		record("onPaymentFinish", success, result, givenType);
	}

	@Implementation
	protected static void onRedeemFinish(boolean success, String result) {
		record("onRedeemFinish", success, result);
	}

	@Implementation
	protected static void onSoundAndMusicOpened(boolean isSuccess) {
		record("onSoundAndMusicOpened", isSuccess);
	}

	@Implementation
	protected static void closeConnect() {
		record("closeConnect");
	}

	@Implementation
	protected static void acceptError() {
		record("acceptError");
	}

	@Implementation
	protected static void createDelegate(int tag) {
		record("createDelegate", tag);
	}

	@Implementation
	protected static void onRewardVideoAdCallBack(String boo) {
		record("onRewardVideoAdCallBack", boo);
	}

	@Implementation
	protected static void openBluetooth() {
		record("openBluetooth");
	}

	@Implementation
	protected static void onSendBluttoothNames(String names) {
		record("onSendBluttoothNames", names);
	}
}
