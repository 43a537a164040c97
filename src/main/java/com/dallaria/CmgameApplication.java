/*
 * Loads the native library megjb when the application starts, printing any exception.
 */
package com.dallaria;

import android.app.Application;

public class CmgameApplication extends Application {
	@Override
	public void onCreate() {
		try {
			System.loadLibrary("megjb");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
