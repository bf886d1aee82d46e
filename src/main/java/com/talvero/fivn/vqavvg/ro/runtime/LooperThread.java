/*
 * Runs an Android message loop on its own thread and exposes a handler for posting delayed
 * messages to it. The start method blocks the caller until run has created the handler, so
 * postDelayed works right after start returns. Posting a message whose what is -1 quits the loop
 * and lets the thread end, and all other messages are ignored.
 */
package com.talvero.fivn.vqavvg.ro.runtime;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public abstract class LooperThread extends Thread {

	/**
	 * This field is null until run creates the handler on the looper thread.
	 */
	protected Handler handler;
	private boolean ready = false;
	private boolean reportErrors = true;

	public LooperThread(String name) {
		super(name);
	}

	/**
	 * Does nothing while the handler is null, so posts made before run sets up the loop are
	 * dropped.
	 */
	protected final void postDelayed(int what, long delay) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what);
			msg.obj = null;
			handler.sendMessageDelayed(msg, delay);
		}
	}

	@Override
	public void run() {
		try {
			Looper.prepare();
			handler = new Handler(Looper.myLooper()) {
				@Override
				public void handleMessage(Message msg) {
					// what == -1 stops the looper
					if (msg.what == -1) {
						Looper.myLooper().quit();
						return;
					}
				}
			};

			synchronized (this) {
				ready = true;
				this.notifyAll();
			}
			Looper.loop();
		} catch (Throwable ex) {
			try {
				if (reportErrors) {
					ErrorLogger.logError(ex, 2);
				}
			} catch (Throwable ign) {
			}
		} finally {
			try {
				this.ready = false;
			} catch (Throwable ign) {
			}
		}
	}

	@Override
	public void start() {
		super.start();

		try {
			Thread.sleep(20);
		} catch (InterruptedException iex) {
		}

		// Block until the looper thread has created its handler
		if (this.isAlive()) {
			synchronized (this) {
				while (this.isAlive() && !ready) {
					try {
						// The loop ends once ready is set or the thread is no longer alive, and
						// each wait lasts at most 120000 ms before it checks again.
						this.wait(120000);
					} catch (InterruptedException iex) {
					}
				}
			}
		}
	}
}
