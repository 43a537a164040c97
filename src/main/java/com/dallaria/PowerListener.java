/*
 * Tracks whether the screen is on or off. powerisOpen registers a ScreenObserver listener bound to
 * GameActivity.gameActivity. Screen-off sets onScreenOff to true, screen-on sets it back to false,
 * and unlock only logs. Until powerisOpen is called, onScreenOff stays false.
 */
package com.dallaria;

import android.util.Log;

import zcom.emag.base.ScreenObserver;

public class PowerListener<T> {
	
	public ScreenObserver mScreenObserver;
	private String TAG = "ScreenObserverActivity";
	boolean onScreenOn = false;
	public boolean onScreenOff = false;
	 GameActivity activity;
	public PowerListener(GameActivity activity) {
		this.activity = activity;
	}
	 
	public  void powerisOpen() {

		// A new observer replaces any earlier one each time this is called.
		mScreenObserver = new ScreenObserver(GameActivity.gameActivity);
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

			@Override
			public void onScreenOn() {
				doSomethingOnScreenOn();
				
			}

			@Override
			public void onScreenOff() {
				doSomethingOnScreenOff();

			}

			@Override
			public void onUnlock() {
				doSomethingonUnlock();

			}


		});
		
	}
	private void  doSomethingonUnlock() {	
		System.out.println("解锁后");
		
	}

	private void doSomethingOnScreenOn() {
		Log.i(TAG, "Screen is on");
		onScreenOff=false;
		System.out.println("屏幕================= is on on");

	}

	private void doSomethingOnScreenOff() {
		Log.i(TAG, "Screen is off");
		onScreenOff=true;
		System.out.println("屏幕=============== is off");

	}



}
