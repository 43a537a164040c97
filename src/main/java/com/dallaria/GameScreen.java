/*
 * Runs the game's screen state machine through static state shared with the menus: mainSta,
 * curMenu, exitMenu, isPause and gameSystem. setMainSta records a state and swaps in the matching
 * menu, and the constructor must run first because it enters the main menu and creates exitMenu,
 * which logic, drawGameScreen and onBack use. Each frame, logic advances gameSystem only in play
 * while not paused and with the exit menu hidden, and drawGameScreen paints map and hero, then
 * curMenu, then the exit menu on top. Touches reach curMenu, exitMenu and, unless paused,
 * gameSystem; onBack maps the back key per state.
 */
package com.dallaria;

import android.content.Context;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import melon.game.ui.ExitMenu;
import melon.game.ui.GameOver;
import melon.game.ui.MainMenu;
import melon.game.ui.RunMenu;
import melon.game.ui.Setting;
import melon.game.ui.TopScore;

import zcom.emag.base.GmPlay;

import belvator.base.ui.BaseMenu;
import belvator.game.obj.Hero;

public class GameScreen {
	public static GameScreen gameScr = null;
	GmPlay gmPlay;
	public static int mainSta = 1;// 游戏的游戏状态
	public static final int STA_MAIN_MENU = 1;// 主菜单
	public static final int STA_SETTING = 3;// 设置
	public static final int STA_GAMEPLAYING = 4;// 游戏中
	public static final int STA_RECOMMENDATION = 6;

	public static final int STA_CIRCLE_GAME = 7;// 无限循环
	public static final int STA_GAME_WIN = 8;// 游戏胜利
	public static final int STA_GAME_FAIL = 81;// 游戏挫败

	public static GameSystem gameSystem = new GameSystem();
	public static BaseMenu curMenu = null;
	public static boolean isPause = false;
	public static BaseMenu exitMenu = null;
	public static long gameTime = 300 * 1000;
	public static final int STA_GAME_PAUSE = 9;// 游戏暂停
	public static final int STA_CONFIRM_EXIT = 10;// 确定退出

	public static final int STA_HELP = 11;// 帮助
	public static final int STA_SHOP = 12;// 商店
	
	public boolean isTouchRect = false;
	public int pointX, pointY;// 计时矩形的位置
	public int dx, dy;
	int useTime;// 游戏进行时间 单位毫秒
	int resumeTime;
	public int minUseTime;
	int timeWidth = 380;
	int timeX = 0;
	int timeY = 30;
	int timeHeight = 20;
	int rectLen = 373;
	boolean bGamePause = false;

	public GameScreen(GmPlay gmPlay, Context context) {
		this.gmPlay = gmPlay;
		gameScr = this;
		// With SCRW = 800: 800 / 3 = 266, / 2 = 133, + 3 = 136.
		timeX = gmPlay.SCRW / 3 / 2 + 3;
		setMainSta(STA_MAIN_MENU);
		exitMenu = new ExitMenu();
		exitMenu.setShow(false);
		isPause = false;
	}

	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public String toString() {
		return super.toString();
	}

	public void logic() {
		if (!isPause&&!exitMenu.isShow()) {
			switch (getMainSta()) {
			case STA_GAMEPLAYING:
				logicGamePlaying();
				break;
			default:
				break;
			}
		}
	}

	public static void pause() {
		gameSystem.pauseGame();
	}

	public static void resume() {
		gameSystem.resumeGame();
	}

	public void drawGameScreen() {
		switch (getMainSta()) {
		case STA_GAMEPLAYING:
			drawGamePlaying();
			break;
		}
		// curMenu is drawn even outside play, so it must be non-null; the constructor ensures this
		// by entering STA_MAIN_MENU.
		curMenu.drawSelf(gmPlay);
		if (exitMenu.isShow())
			exitMenu.drawSelf(gmPlay);
	}

	private void drawGamePlaying() {
		if (gameSystem.getMap() != null) {
			gameSystem.getMap().drawSelf(gmPlay);
			gameSystem.getHero().drawSelf(gmPlay);
		}
	}

	/**
	 * Model 1 centres one or two digits in width, each glyph 23 wide and the second placed 26 to
	 * the right: 7 in width 100 draws at x + 38, while 42 draws 4 at x + 27 and 2 at x + 53. Three
	 * or more digits, or any other model, draw nothing.
	 */
	private void drawNum(int num, String img, int x, int y, int model, int width) {
		String str = Integer.toString(num);
		int length = str.length(), shiwei = -1, gewei = -1;
		switch (model) {
		case 1:
			if (length == 1) {
				x += (width - 23) / 2;
				gewei = num % 10;
			} else if (length == 2) {
				x += (width - 46) / 2;
				shiwei = num / 10;
				gewei = num % 10;
			}
			break;
		}
		if (shiwei != -1 && gewei != -1) {
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, x, y, img, shiwei);
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, x + 26, y, img, gewei);
		} else if (gewei != -1) {
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, x, y, img, gewei);
		}
	}
	/** 继续游戏 */
	private void resumeGameLogic() {
		gameSystem.resumeGame();
		mainSta = GameScreen.STA_GAMEPLAYING;
	}
	/**
	 * 重新开始游戏
	 */
	public static void restart(){
		gameSystem.restart();
		isPause = false;
	}
	
	public static void destroy(){
		gameSystem.destroy();
	}

	private void logicGamePlaying() {
		gameSystem.logic();
	}

	public boolean onTouchEvent(MotionEvent e) {
		if (curMenu != null) {
			curMenu.onTouchEvent(e);
		}
		if (exitMenu != null) {
			exitMenu.onTouchEvent(e);
		}
		if (!isPause)
			gameSystem.onTouchEvent(e);
		// Always returns false, whatever the menus or gameSystem did with the event.
		return false;
	}

	public void onBack() {
		// From the main menu, message 4 makes GameActivity finish and exit the process; in play,
		// back only shows exitMenu; after a win or loss Hero.bowNum is saved through
		// GameView.reWriteData before returning to the main menu. States without a case ignore
		// back.
		switch (getMainSta()) {
		case STA_MAIN_MENU:
			Message message1 = new Message();
			message1.what = 4;
			GameActivity.gameActivity.mHandler.sendMessage(message1);
			break;
		case STA_GAMEPLAYING:
			exitMenu.setShow(true);
			break;
		case STA_GAME_FAIL:
			case STA_GAME_WIN:
				GameView.reWriteData(Hero.bowNum);
				setMainSta(STA_MAIN_MENU);
			break;
		case STA_GAME_PAUSE:
			resumeGameLogic();
			break;
		case STA_SETTING:
			setMainSta(STA_MAIN_MENU);
			break;
		case STA_HELP:
			setMainSta(STA_MAIN_MENU);
			break;
		case STA_SHOP:
			setMainSta(STA_MAIN_MENU);
			break;
		}
	}

	/**
	 * Entering STA_GAMEPLAYING always calls gameSystem.init(); resumeGameLogic keeps the paused run.
	 * States with no case here, such as STA_GAME_WIN and STA_GAME_PAUSE, keep the previous
	 * curMenu. STA_HELP shows TopScore.
	 */
	public static void setMainSta(int mainSta) {
		GameScreen.mainSta = mainSta;
		switch (mainSta) {
		case STA_MAIN_MENU:
			curMenu = new MainMenu();
			break;
		case STA_SETTING:
			curMenu = new Setting();
			break;
		case GameScreen.STA_GAMEPLAYING:
			curMenu = new RunMenu();
			gameSystem.init();
			break;
		case STA_GAME_FAIL:
			curMenu = new GameOver();
			break;
		case STA_HELP:
			curMenu = new TopScore();
			break;
		case STA_SHOP:
			curMenu = new Shop();
			break;
		}
	}

	public static int getMainSta() {
		return mainSta;
	}
	/**
	 * Field initialisers run in order, so dh is 50 and halfW and halfH are 25.
	 */
	public int dw = 50;
	public int dh = dw;
	public int halfW = dw / 2;
	public int halfH = dh / 2;

	private boolean isPay = false;

	/**
	 * Result code 1 sets activation flag 001, code 2 reports failure and any other code is treated
	 * as a cancel; isPay is cleared in every case, and the toast uses the static
	 * GameActivity.gameActivity.
	 */
	final public GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			switch (resultCode) {
			case 1:
				result = "开启正版验证成功！";
				GameInterface.setActivateFlag("001", true);
				break;
			case 2:
				result = "开启正版验证失败！";
				break;
			default:
				result = "您取消购买正版验证！";
				break;
			}
			isPay = false;
			Toast.makeText(GameActivity.gameActivity, result, Toast.LENGTH_SHORT).show();
		}
	};
}
