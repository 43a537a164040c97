/*
 * Hosts the game as a full-screen landscape activity whose content is a GameView, built after
 * gConfig and Score are initialised and followed by GameInterface.initializeApp. A screen-bright
 * wake lock is held while the activity is in the foreground. On the first resume after creation
 * the sound and music flags in GameView.loadData are aligned with GameInterface.isMusicEnabled(),
 * and each resume restarts music when it is on. The back key goes to GmPlay.gp, and
 * GameScreen.onBack posts message 4 to mHandler to end the process from the main menu.
 */
package com.dallaria;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import cn.cmgame.billing.api.GameInterface;

import zcom.emag.base.GmPlay;

import belvator.game.config.gConfig;
import belvator.game.score.Score;

public class GameActivity extends Activity {
	public static GameActivity gameActivity = null;
	private GameView gameView;
	PowerListener powerListener;
	private boolean isOnCreate = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isOnCreate = true;
		// Set before alwaysLight(), which reaches the power service through this static field.
		gameActivity = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		alwaysLight();
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		powerListener = new PowerListener<GameActivity>(GameActivity.this);
		powerListener.powerisOpen();
		gConfig.initProperties(this);
		Score.init(this);
		gameView = new GameView(this);
		this.setContentView(gameView);
		// 初始化SDK
		GameInterface.initializeApp(this);
	}

	/**
	 * Shared across instances; not reference counted, so the single release in onPause drops it
	 * however many times onResume acquired it.
	 */
	private static PowerManager.WakeLock wl;

	public void alwaysLight() {
		PowerManager pManager = (PowerManager) gameActivity
				.getSystemService(Context.POWER_SERVICE);
		wl = pManager.newWakeLock(PowerManager.ON_AFTER_RELEASE | PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				"==KeepScreenOn==");
		wl.setReferenceCounted(false);
		wl.acquire();
	}

	@Override
	protected void onPause() {
		super.onPause();
		wl.release();
		System.out.println("________onPauseonPauseonPauseonPauseonPause");
		if (GameView.loadData.getMusic()) {
			System.out.println("________");
			GameView.soundGame.pauseMusic();
		}
	}

	private PowerManager.WakeLock _mWakeLock;

	@Override
	protected void onResume() {
		super.onResume();
		wl.acquire();
		System.out
				.println("___________onResumeonResumeonResume-------------"
						+ GameView.loadData.getMusic());
		// isOnCreate is true only on the first resume after onCreate; then setSound and setMusic
		// are called only for a flag that disagrees with the SDK's music setting.
		if (isOnCreate) {
			if (!GameInterface.isMusicEnabled()) {
				if (GameView.loadData.getSound()) {
					GameView.loadData.setSound();
				}
				if (GameView.loadData.getMusic()) {
					GameView.loadData.setMusic();
				}
			} else {
				if (!GameView.loadData.getSound()) {
					GameView.loadData.setSound();
				}
				if (!GameView.loadData.getMusic()) {
					GameView.loadData.setMusic();
				}
			}
			GameActivity.this.isOnCreate = false;
		}
		SoundGame.isSoundOn = GameView.loadData.getMusic();
		if (GameView.loadData.getMusic()) {
			if (GameView.loadData.getSound()) {
			}
			System.out.println("4444444444playMusic");
			GameView.soundGame.playMusic();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("________onDestroy_____________________");
		powerListener.mScreenObserver.stopScreenStateUpdate();
	}

	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("________onStop_____________________");
	}

	private void exitGame() {
		finish();
		System.exit(0);
	}

	/**
	 * Created on the main thread with the activity, so exitGame runs there: finish() and then
	 * System.exit(0) end the process.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:// 退出游戏
				exitGame();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always counts as handled, even when GmPlay.gp is null, so the default back handling
		// never finishes the activity.
		boolean isHandle = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (GmPlay.gp != null) {
				GmPlay.gp.onBack();
			}
			break;
		default:
			isHandle = super.onKeyDown(keyCode, event);
			break;
		}
		return isHandle;
	}
}
