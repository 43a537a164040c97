package com.dallaria;

import android.os.SystemClock;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.MotionEvent;

import belvator.game.obj.Hero;
import belvator.game.obj.MapObj;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;
import devicegl.DeviceGL;

import java.util.function.BooleanSupplier;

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

	protected void playUntil(BooleanSupplier done, int maxFrames) throws InterruptedException {
		for (int i = 0; i < maxFrames && !done.getAsBoolean(); i++)
			device.playFrames(1);
		assertTrue(done.getAsBoolean());
	}

	protected void back() {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	protected Hero hero() {
		return GameScreen.gameSystem.getHero();
	}

	/** New game from the main menu; the tap also makes the hero jump, so it waits for the landing. */
	protected void startRun() throws InterruptedException {
		tap(400, 172);
		assertEquals(GameScreen.STA_GAMEPLAYING, GameScreen.getMainSta());
		playUntil(() -> hero().getRect().top == 385, 60);
	}

	/** An object of the map placed on the hero, met at the next step. */
	protected MapObj meet(int id) {
		MapObj obj = new MapObj(id, 200, 385, 30, 30, 0, "m1", 1);
		GameScreen.gameSystem.getMap().mapObjManager.add(obj);
		return obj;
	}

	protected void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Corners, texture coordinates and texture of the cut drawn last from (x, y) of the real screen; null if none was. */
	protected float[][] drawnAt(float x, float y) {
		float[][] found = null;
		for (int i = 0; i + 1 < device.calls.size(); i++) {
			DeviceGL.Call call = device.calls.get(i);
			if (call.name.equals("glVertexPointer")) {
				float[] v = (float[]) call.args[3];
				if (Math.abs(v[0] - x) < 0.01 && Math.abs(v[1] - y) < 0.01)
					found = new float[][] { v, (float[]) device.calls.get(i + 1).args[3],
							{ (Integer) device.calls.get(i - 1).args[1] } };
			}
		}
		return found;
	}

	protected int count(String glCall) {
		int n = 0;
		for (DeviceGL.Call call : device.calls)
			if (call.name.equals(glCall))
				n++;
		return n;
	}
}
