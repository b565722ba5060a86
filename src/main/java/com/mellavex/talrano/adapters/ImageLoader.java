/*
 * A daemon thread that waits on its own monitor until stopThread clears the running flag or the
 * thread is interrupted.
 */
package com.mellavex.talrano.adapters;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

/** The grid's background image thread: it runs from start() until stopThread(), and reports loaded images to its listener. */
public class ImageLoader extends Thread {

	public interface ImageLoadListener {
		void handleImageLoaded(ViewSwitcher aViewSwitcher, ImageView aImageView, Bitmap aBitmap);
	}

	private final ImageLoadListener listener;
	/**
	 * Declared volatile so that a value written by another thread is seen by this one.
	 */
	private volatile boolean running = true;

	public ImageLoader(ImageLoadListener listener) {
		this.listener = listener;
		// Must be set before start(); as a daemon, the thread never keeps the process alive.
		setDaemon(true);
	}

	@Override
	public void run() {
		synchronized (this) {
			while (running) {
				try {
					// wait releases the monitor so stopThread can take it; the loop re-checks
					// running to absorb spurious wakeups, and an interrupt ends the thread.
					wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	public synchronized void stopThread() {
		running = false;
		notifyAll();
	}
}
