/*
 * Plays the game's jobs through Robolectric as a player would: taps in 800x480 game-screen
 * coordinates, the back key, and frames played through GameTestBase's DeviceGL. Tests often set
 * static game state (GameScreen's main state, Map.distance, Hero.bowNum) directly to reach a case
 * in a few frames. They then check the result in that state, the activity's preferences, toasts,
 * recorded sounds or recorded GL calls. playUntil bounds each wait by a frame count and fails the
 * test if the condition is still false.
 */
package com.dallaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import belvator.game.map.Map;
import belvator.game.obj.Hero;
import belvator.game.obj.MapObj;
import cn.cmgame.billing.api.GameInterface;
import melon.game.ui.GameOver;
import melon.game.ui.RunMenu;
import melon.game.ui.Setting;
import melon.game.ui.TopScore;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;

/** Each job of the game as a player does it: taps on the 800x480 game screen, the back key, frames. */
public class GameJobsTest extends GameTestBase {
	/**
	 * The fireball count saved in the activity's own preferences; -1 when nothing was saved under
	 * bowNum.
	 */
	private int savedBows() {
		return activity.getPreferences(0).getInt("bowNum", -1);
	}

	/**
	 * Puts a map object of id 0 on the hero and allows 40 frames for the run to reach the fail
	 * state.
	 */
	private void die() throws InterruptedException {
		meet(0);
		playUntil(() -> GameScreen.getMainSta() == GameScreen.STA_GAME_FAIL, 40);
	}

	@Test
	public void theMainMenuOpensEachScreen() {
		// Each row is a tap point and the state it should reach; the menu state is set before
		// every tap, and the new-game row is last so its run is still current when curMenu is
		// checked.
		int[][] buttons = { { 400, 238, GameScreen.STA_HELP }, { 400, 304, GameScreen.STA_SETTING },
				{ 700, 370, GameScreen.STA_SHOP }, { 400, 172, GameScreen.STA_GAMEPLAYING } };
		for (int[] b : buttons) {
			GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);
			tap(b[0], b[1]);
			assertEquals(b[2], GameScreen.getMainSta());
		}
		assertTrue(GameScreen.curMenu instanceof RunMenu);
		GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);
		// The more-games button must count exactly one view on GameInterface, and the button below
		// it finishes the activity.
		int views = GameInterface.moreGamesViews;
		tap(400, 370);
		assertEquals(views + 1, GameInterface.moreGamesViews);
		tap(400, 436);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aRunScrollsJumpsSpawnsAndEndsWhenTheHeroMeetsAnEnemy() throws Exception {
		startRun();
		Map map = GameScreen.gameSystem.getMap();
		int distance = Map.distance;
		device.playFrames(3);
		assertTrue(Map.distance > distance);
		assertEquals(200, (int) hero().getX());
		tap(100, 200);
		device.playFrames(1);
		assertTrue(hero().getRect().top < 385);
		playUntil(() -> hero().getRect().top == 385, 40);
		assertEquals(0, map.mapObjManager.size());
		Map.distance = 90000; // far enough that every point of a new screen gets an object
		// total_move is set so that one frame's scroll spawns a new screen, which holds 36 objects
		// at this distance.
		map.total_move = 795;
		device.playFrames(1);
		assertEquals(36, map.mapObjManager.size());
		// Object 5 kills the hero on the next step, but the state stays in play; the GameOver menu
		// follows within 40 more frames.
		meet(5);
		device.playFrames(1);
		assertFalse(hero().isAlive);
		assertEquals(GameScreen.STA_GAMEPLAYING, GameScreen.getMainSta());
		playUntil(() -> GameScreen.curMenu instanceof GameOver, 40);
	}

	@Test
	public void aFireballDestroysTheObstacleItMeetsAndNoneLeftAsksToBuy() throws Exception {
		// One saved fireball: the attack tap at (710, 400) uses it, and with the count now 0 it
		// already shows the toast checked again below.
		GameView.reWriteData(1);
		startRun();
		tap(710, 400);
		assertEquals(0, Hero.bowNum);
		assertEquals("请到商店中购买火球", ShadowToast.getTextOfLatestToast());
		playUntil(() -> hero().bulletManager.size() == 1, 40);
		// An obstacle of id 2 at x 500, ahead of the hero at 200; the wait needs both the object
		// dead and the fireball removed.
		MapObj stump = new MapObj(2, 500, 420, 46, 33, 0, "trip1", 1);
		GameScreen.gameSystem.getMap().mapObjManager.add(stump);
		playUntil(() -> !stump.isAlive && hero().bulletManager.size() == 0, 20);
		// Reset so the check below proves that the second tap, with no fireballs, raised the toast
		// again and started no attack.
		ShadowToast.reset();
		tap(710, 400);
		assertFalse(hero().isAttack);
		assertEquals("请到商店中购买火球", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickUpsGiveFireballsAndABirdFormThatTakesOneHit() throws Exception {
		startRun();
		// Object 4 adds 30 fireballs, 7 turns the hero into its bird form, and 6 then costs the
		// bird form instead of the life, each within two frames.
		int bows = Hero.bowNum;
		meet(4);
		playUntil(() -> Hero.bowNum == bows + 30, 2);
		meet(7);
		playUntil(() -> hero().getState() == Hero.HERO_BIRD, 2);
		meet(6);
		playUntil(() -> hero().getState() == Hero.HERO_NORMAL, 2);
		assertTrue(hero().isAlive);
	}

	@Test
	public void pauseHoldsTheRunAndItsSounds() throws Exception {
		startRun();
		// (758, 48) is the pause button; pausing must pause the stream id that RecordingSoundPool
		// handed to the latest play.
		tap(758, 48);
		assertTrue(GameScreen.isPause);
		assertTrue(RecordingSoundPool.paused.contains(RecordingSoundPool.lastStream));
		int distance = Map.distance;
		device.playFrames(3);
		assertEquals(distance, Map.distance);
		tap(758, 48);
		assertFalse(GameScreen.isPause);
		device.playFrames(3);
		assertTrue(Map.distance > distance);
		// The pause state is set directly; back from it must return to play with the same Hero
		// object, not a new run.
		GameScreen.mainSta = GameScreen.STA_GAME_PAUSE;
		Hero paused = hero();
		back(); // continues the same run
		assertEquals(GameScreen.STA_GAMEPLAYING, GameScreen.getMainSta());
		assertSame(paused, hero());
	}

	@Test
	public void theBackKeyOnEachScreen() throws Exception {
		back();
		assertTrue(activity.mHandler.hasMessages(4)); // exits the game
		// Removed so the queued exit is not handled later in the test.
		activity.mHandler.removeMessages(4);
		for (int screen : new int[] { GameScreen.STA_SETTING, GameScreen.STA_HELP, GameScreen.STA_SHOP }) {
			GameScreen.setMainSta(screen);
			back();
			assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
		}
		startRun();
		back();
		assertTrue(GameScreen.exitMenu.isShow());
		int distance = Map.distance;
		device.playFrames(2);
		assertEquals(distance, Map.distance);
		tap(480, 275); // no
		assertFalse(GameScreen.exitMenu.isShow());
		device.playFrames(2);
		assertTrue(Map.distance > distance);
		// Leaving through (320, 275) and leaving the fail screen by back both save Hero.bowNum,
		// checked with 7 and 8.
		Hero.bowNum = 7;
		back();
		tap(320, 275); // yes
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
		assertEquals(7, savedBows());
		startRun();
		Hero.bowNum = 8;
		die();
		back();
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
		assertEquals(8, savedBows());
	}

	@Test
	public void gameOverShowsTheScoresKeepsTheBestAndPlaysAgain() throws Exception {
		activity.getSharedPreferences("data", 0).edit().putInt("topscore", 24000).commit();
		startRun();
		die();
		assertEquals(24000, activity.getSharedPreferences("data", 0).getInt("topscore", 0));
		device.playFrames(1);
		for (int i = 0; i < 4; i++) // top score 1000
			assertNotNull(drawnAt(400 + 36 * i, 310));
		assertNotNull(drawnAt(400, 200));
		Hero.bowNum = 3;
		tap(518, 424); // again
		assertEquals(GameScreen.STA_GAMEPLAYING, GameScreen.getMainSta());
		assertEquals(3, savedBows());
		playUntil(() -> hero().getRect().top == 385, 40);
		Map.distance = 48000;
		die();
		assertTrue(activity.getSharedPreferences("data", 0).getInt("topscore", 0) >= 48000);
		tap(298, 424); // main menu
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
	}

	@Test
	public void theTopScoreScreenShowsTheSavedScore() throws Exception {
		activity.getSharedPreferences("data", 0).edit().putInt("topscore", 57 * 24).commit();
		tap(400, 238);
		assertTrue(GameScreen.curMenu instanceof TopScore);
		device.playFrames(1);
		// The stored 1368 (57 × 24) shows as 57: digit d has texture x d × 36 / 512, so the 5 is
		// drawn at x 330 and the 7 at 366.
		assertEquals(5 * 36 / 512f, drawnAt(330, 220)[1][0], 0.0001f);
		assertEquals(7 * 36 / 512f, drawnAt(366, 220)[1][0], 0.0001f);
		tap(705, 40);
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
	}

	@Test
	public void settingsTurnTheMusicOffAndOn() {
		tap(400, 304);
		tap(485, 245); // off
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
		assertFalse(SoundGame.isSoundOn);
		assertFalse(GameView.soundGame.mMediaPlayer.isPlaying());
		tap(400, 304);
		assertTrue(((Setting) GameScreen.curMenu).layout.buttonLst.get(1).isPress);
		tap(305, 245); // on
		assertTrue(GameView.soundGame.mMediaPlayer.isPlaying());
		tap(400, 304);
		tap(705, 40);
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
	}

	@Test
	public void theShopBillsEachPackAndAddsItsFireballsOnlyWhenPaid() {
		// Billing answers unpaid by default (the base sets code 2), so each of the six packs shows
		// a failure toast with its index and adds nothing.
		Hero.bowNum = 0;
		tap(700, 370);
		int[][] packs = { { 330, 200, 10 }, { 635, 200, 30 }, { 330, 295, 50 }, { 635, 295, 80 },
				{ 330, 385, 150 }, { 635, 385, 250 } };
		for (int i = 0; i < packs.length; i++) {
			tap(packs[i][0], packs[i][1]);
			assertEquals("购买道具 :[00" + (i + 1) + "] 失败！", ShadowToast.getTextOfLatestToast());
		}
		assertEquals(0, Hero.bowNum);
		// With code 1 each pack adds its count, giving totals of 10, 40, 90, 170, 320 and 570, and
		// the 570 is saved.
		GameInterface.setBillingResult(1);
		int total = 0;
		for (int[] pack : packs) {
			tap(pack[0], pack[1]);
			total += pack[2];
			assertEquals(total, Hero.bowNum);
		}
		assertEquals(total, savedBows());
		tap(705, 40);
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
	}

	@Test
	public void musicFollowsTheActivityAndTheHeroPlaysItsSounds() throws Exception {
		controller.pause();
		assertFalse(GameView.soundGame.mMediaPlayer.isPlaying());
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(GameView.soundGame.mMediaPlayer.isPlaying());
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		GameView.reWriteData(1);
		startRun();
		// Dying during an attack plays every sound in iSoundResIds; soundPool is private, so it is
		// read by reflection and its shadow checked.
		tap(710, 400);
		die(); // while the attack is on
		Field pool = SoundGame.class.getDeclaredField("soundPool");
		pool.setAccessible(true);
		ShadowSoundPool sounds = Shadow.extract(pool.get(GameView.soundGame));
		for (int sound : SoundGame.iSoundResIds)
			assertTrue(sounds.wasResourcePlayed(sound));
	}

	@Test
	public void theFirstResumeFollowsTheSdksMusicSetting() {
		// Music and sound are saved off before a new activity starts; its first resume takes both
		// from GameInterface.isMusicEnabled, which gives true.
		activity.getPreferences(0).edit().putBoolean("music", false).putBoolean("sound", false).commit();
		controller.pause().stop().destroy();
		activity = org.robolectric.Robolectric.buildActivity(GameActivity.class).setup().get();
		assertTrue(GameView.loadData.getMusic());
		assertTrue(GameView.loadData.getSound());
		assertTrue(GameView.soundGame.mMediaPlayer.isPlaying());
	}

	@Test
	public void theScreenObserverAndTheRenderingRunUntilDestroyed() throws Exception {
		Field field = GameView.class.getDeclaredField("renderThread");
		field.setAccessible(true);
		Thread rendering = (Thread) field.get(view);
		assertTrue(rendering.isAlive());
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		// Idling the main looper delivers the broadcast to the power listener before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.powerListener.onScreenOff);
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.powerListener.onScreenOff);
		// After destroy, a screen-off broadcast no longer changes onScreenOff, and the render
		// thread ends within a second.
		controller.pause().stop().destroy();
		activity.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.powerListener.onScreenOff);
		rendering.join(1000);
		assertFalse(rendering.isAlive());
	}

	@Test
	public void aRunStartsWithTheFireballsSavedBefore() throws Exception {
		// The saved count is 42 and the static count is zeroed, so the 42 seen after the new-game
		// tap must come from saved data.
		GameView.reWriteData(42);
		Hero.bowNum = 0;
		tap(400, 172);
		assertEquals(42, Hero.bowNum);
	}
}
