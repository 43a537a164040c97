/*
 * Launches the game through GameTestBase and checks what start-up leaves: the application class,
 * two config constants, GameInterface initialised, music playing, and the main menu still current
 * and drawn after three more frames.
 */
package com.dallaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import belvator.game.config.gConfig;
import cn.cmgame.billing.api.GameInterface;
import melon.game.ui.MainMenu;

import org.junit.Test;

/** The start: run alone, it is the README's command that brings the game to its main menu. */
public class GameLaunchTest extends GameTestBase {
	@Test
	public void startsAtTheMainMenuAndDrawsIt() throws Exception {
		assertTrue(activity.getApplication() instanceof CmgameApplication);
		assertEquals(2, gConfig.TB_NUM);
		assertEquals(65, gConfig.HERO_W);
		assertTrue(GameInterface.isInitialized());
		assertTrue(GameView.soundGame.mMediaPlayer.isPlaying());
		device.playFrames(3);
		assertEquals(GameScreen.STA_MAIN_MENU, GameScreen.getMainSta());
		assertTrue(GameScreen.curMenu instanceof MainMenu);
		// The count covers all frames since launch, including the two played in GameTestBase, and
		// the total is printed.
		assertTrue(count("glDrawArrays") >= 7);
		System.out.println("Main menu on screen: " + count("glDrawArrays") + " cuts drawn");
	}
}
