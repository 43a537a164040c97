package com.dallaria;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;
import devicegl.DeviceGL;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import zcom.emag.base.GameCanvas;

/** Starts the game as the launcher does, with the GL stand-in playing its frames on an 800x480 screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
	protected ActivityController<GameActivity> controller;
	protected GameActivity activity;
	protected GameView view;
	protected DeviceGL device;

	@Before
	public void launch() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		GameInterface.setBillingResult(2);
		RecordingSoundPool.paused.clear();
		controller = Robolectric.buildActivity(GameActivity.class).setup();
		activity = controller.get();
		view = (GameView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		device = new DeviceGL(view);
		device.start(800, 480);
		device.playFrames(2);
	}

	/** A touch of the player at (x, y) of the 800x480 game screen, scaled onto the real screen. */
	protected void touch(int action, int x, int y) {
		GameCanvas c = GameCanvas.gameCanvas;
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * c.iRealScrW / 800f, y * c.iRealScrH / 480f, 0);
		view.dispatchTouchEvent(e);
		e.recycle();
	}

	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	protected int count(String glCall) {
		int n = 0;
		for (DeviceGL.Call call : device.calls)
			if (call.name.equals(glCall))
				n++;
		return n;
	}
}
