/*
 * Checks the animation engine inside the running game: the loaded project holds every animation
 * asked for, a named cut becomes GL vertex, texture and colour calls, frames advance and wrap, and
 * a project that failed to load draws nothing. Expectations are real-screen coordinates read back
 * through drawnAt from DeviceGL's recorded calls.
 */
package xeng;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import belvator.base.animation.Animation;
import belvator.base.animation.Frame;
import belvator.game.manager.ObjectManager;
import com.dallaria.GameScreen;
import com.dallaria.GameTestBase;
import devicegl.DeviceGL;
import struct.XAnima;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import zcom.emag.base.GmPlay;

public class EngineTest extends GameTestBase {
	/**
	 * Names checked in addition to ObjectManager.anim_names.
	 */
	static final List<String> NAMES = Arrays.asList("ui登陆", "ui设置", "ui最高分", "ui结束", "商店界面",
			"ui是否退出", "开场动画", "bg1a", "bg2a", "bg3a", "bg1b", "bg2b", "bg3b", "button1", "button2",
			"button3", "商店", "更多游戏", "button4", "button5", "button6", "button7", "btnyes", "btnno", "购买",
			"soundset", "btnplaystop", "btnattack1", "btnattack2", "number1", "number2", "number3", "icon",
			"run", "runact", "jump", "jumpact", "dead1", "ride", "rideact", "ridejump", "ridejumpact",
			"dead2", "bullet");

	@Test
	public void theProjectNamesEveryAnimationTheGameDraws() {
		XAnimaProject_ xa = GmPlay.gp.xani;
		List<String> needed = new java.util.ArrayList<String>(NAMES);
		needed.addAll(Arrays.asList(new ObjectManager().anim_names));
		for (String name : needed) {
			// An unknown name falls back to index 0, so the name is compared at the index found
			// rather than trusting the call.
			XAnima a = xa.InitAnimaWithName(name, new XAnima());
			assertEquals(name, xa.animalist[a.iAnimaPoint].sAnimaName);
		}
		assertEquals(12, xa.animalist[xa.InitAnimaWithName("btnattack1", new XAnima()).iAnimaPoint].iFrameCount);
	}

	@Test
	public void aMissingProjectLoadsNothingAndDrawsNothing() {
		XAnimaProject missing = new XAnimaProject(activity);
		assertFalse(missing.LoadAnimaProject("nothere"));
		int before = device.calls.size();
		missing.DrawAnimaByName(GmPlay.gp.m3f, 10, 10, "button1", 0);
		assertEquals(before, device.calls.size());
	}

	@Test
	public void aButtonLandsAtItsPlaceScaledOntoALargerScreenAndItsPressedFrameOnAnotherCut() throws Exception {
		// A new 1600x960 surface doubles the 800x480 game screen, so the button lands at (600,
		// 270) to (1000, 420).
		device = new DeviceGL(view);
		device.start(1600, 960);
		device.playFrames(2);
		// "new game" is at (300, 135), 200x75, of the 800x480 game screen
		float[][] up = drawnAt(600, 270);
		assertArrayEquals(new float[] { 600, 270, 600, 420, 1000, 270, 1000, 420 }, up[0], 0.01f);
		touch(MotionEvent.ACTION_DOWN, 400, 170);
		device.calls.clear();
		device.playFrames(2);
		// Pressed, the button draws a different cut, with another texture x but the same texture
		// width.
		float[] pressed = drawnAt(600, 270)[1];
		assertNotEquals(up[1][0], pressed[0], 0.001f);
		assertEquals(pressed[4] - pressed[0], up[1][4] - up[1][0], 0.001f);
		GameScreen.setMainSta(GameScreen.STA_SETTING); // its back button ends at the right edge
		device.playFrames(1);
		assertNotNull(drawnAt(1220, 20));
	}

	@Test
	public void everyScreenDrawsItsOwnAnimations() throws Exception {
		java.util.Set<Float> backgrounds = new java.util.HashSet<Float>();
		for (int screen : new int[] { GameScreen.STA_SETTING, GameScreen.STA_HELP, GameScreen.STA_SHOP,
				GameScreen.STA_GAME_FAIL, GameScreen.STA_MAIN_MENU, GameScreen.STA_GAMEPLAYING }) {
			GameScreen.setMainSta(screen);
			device.playFrames(1);
			// Texture of the last cut drawn at (0, 0) on each screen; six screens must give six
			// textures.
			backgrounds.add(drawnAt(0, 0)[2][0]);
		}
		assertEquals(6, backgrounds.size());
		device.playFrames(1);
		int heroY = (int) hero().getRect().top;
		// Calls are cleared so the points below are checked against a single frame of the run.
		device.calls.clear();
		device.playFrames(1);
		for (int[] at : new int[][] { { 200, heroY }, { 20, 20 }, { 355, 15 }, { 650, 340 }, { 740, 30 } })
			assertNotNull(drawnAt(at[0], at[1])); // hero, distance, fireballs, attack, pause
		GameScreen.exitMenu.setShow(true);
		device.playFrames(1);
		assertNotNull(drawnAt(180, 40));
	}

	@Test
	public void aCutIsScaledTurnedAboutItsCentreAndFaded() {
		// the 36x44 digit, doubled and turned a quarter about its centre (136, 144)
		GmPlay.gp.xani.DrawAnimaEx(GmPlay.gp.m3f, 100, 100, "number1", 0, 50, 2, 2, 90, -1, -1);
		// Doubled, the digit is 72x88; a quarter turn about (136, 144) spans 44 either side in x
		// (92 to 180) and 36 in y (108 to 180).
		float[] v = drawnAt(180, 108)[0];
		assertArrayEquals(new float[] { 180, 108, 92, 108, 180, 180, 92, 180 }, v, 0.01f);
		// The colour call comes five calls before the end, and the 50 passed in comes out as alpha
		// 0.5.
		DeviceGL.Call color = device.calls.get(device.calls.size() - 5);
		assertEquals("glColor4f", color.name);
		assertEquals(0.5f, (Float) color.args[3], 0.001f);
	}

	@Test
	public void framesAdvanceByTheirDelayAndWrapAndAnUnknownNameFallsBackToTheFirst() {
		XAnimaProject_ xa = GmPlay.gp.xani;
		XAnima film = xa.InitAnimaWithName("开场动画", new XAnima()); // 4 frames, delay 2
		int wraps = 0;
		// Each frame is held three ticks, so the frame is 1 at tick 3, and the last wrap back to 0
		// within twelve ticks is at tick 12.
		for (int tick = 1; tick <= 12; tick++) {
			if (xa.NextFrame(film))
				wraps = tick;
			if (tick == 3)
				assertEquals(1, film.iFrame);
		}
		assertEquals(12, wraps);
		assertEquals(0, film.iFrame);
		film.iFrame = 2;
		// The fallback resets the animation index but keeps the frame.
		xa.InitAnimaWithName("no such name", film);
		assertEquals(0, film.iAnimaPoint);
		assertEquals(2, film.iFrame);
		// a frame past the count wraps: 13 of 10 digits draws the 3
		xa.DrawAnimaByName(GmPlay.gp.m3f, 5, 5, "number1", 13);
		float[] thirteen = drawnAt(5, 5)[1];
		xa.DrawAnimaByName(GmPlay.gp.m3f, 5, 5, "number1", 3);
		assertArrayEquals(drawnAt(5, 5)[1], thirteen, 0);
		int before = device.calls.size();
		// A negative frame draws nothing.
		xa.DrawAnimaByName(GmPlay.gp.m3f, 5, 5, "number1", -1);
		assertEquals(before, device.calls.size());
	}

	@Test
	public void animationsLoopOrEndOnce() {
		Animation loop = new Animation(), once = new Animation();
		for (int i = 0; i < 3; i++) {
			loop.addFrame(new Frame("run", i));
			once.addFrame(new Frame("dead1", i));
		}
		loop.setLoop(true);
		int ends = 0;
		for (int tick = 1; tick <= 30; tick++) {
			// The looping animation never reports an end; the other reports exactly one within 30
			// ticks, is done by tick 15 and stays done until restart.
			assertFalse(loop.nextFrame());
			if (once.nextFrame())
				ends++;
			if (tick == 15)
				assertTrue(once.isDone());
		}
		assertFalse(loop.isDone());
		assertEquals(1, ends);
		once.restart();
		assertFalse(once.isDone());
	}
}
