/*
 * Plays the game's audio: four short effects through a SoundPool and looping background music
 * through a MediaPlayer. The constructor loads everything from GameActivity.gameActivity, so that
 * activity must be set before construction. Each index into iSoundResIds, iSoundIds and
 * iSoundPlaying refers to the same effect. playSound records the latest stream id for each index,
 * and pauseSound and stopSound act on that id.
 */
package com.dallaria;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.util.Log;

public class SoundGame {
	/**
	 * Must be true, together with the saved sound setting, for playSound to play anything.
	 */
	public static boolean isSoundOn = true;
	
	public static final int iSoundResIds[] = {
		R.raw.footsteps,
		R.raw.jump_1,
		R.raw.fall_1,
		R.raw.shoot
	};
	/**
	 * Must equal the length of iSoundResIds, or the loading loop goes out of bounds.
	 */
	public static final int MAX_SOUND_COUNT = 4;
	
	public MediaPlayer mMediaPlayer;
	public MediaPlayer mMediaPlayerSound = new MediaPlayer();
	/**
	 * At most 3 effect streams play at the same time.
	 */
	private SoundPool soundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 100);
	private int iSoundIds[] = new int[MAX_SOUND_COUNT];
	private int iSoundPlaying[] = new int[MAX_SOUND_COUNT];
	public int soundIdBase = 1001;
	public SoundGame() {
		for (int idx = 0; idx < MAX_SOUND_COUNT; idx++) {
			// Stores each load's sample id at the same index as its resource.
			iSoundIds[idx] = soundPool.load(GameActivity.gameActivity, iSoundResIds[idx], 0);
		}
		mMediaPlayer = MediaPlayer.create(GameActivity.gameActivity, R.raw.bgmusic_sc);
		
	}

	public void playMusic() {
		mMediaPlayer.setLooping(true);
		mMediaPlayer.start();
		
	}

	public void pauseMusic() {
		if (mMediaPlayer != null) {
			try{
				mMediaPlayer.pause();
			}catch(IllegalStateException e){
				System.out.println("pauseMusic:::"+e);
			}
		}
	}

	public void stopMusic() {
		try {
			if (mMediaPlayer != null) {
					mMediaPlayer.stop();
					mMediaPlayer.release();
		}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("stopMusic()=="+e);
		}
		
	}

	public void pauseSound() {
		mMediaPlayerSound.pause();
	}

	public void playSound(int idx, boolean bIsLoop) {
		if(isSoundOn){
		try {
			System.out.println("playSound");
			if(GameView.loadData.getSound()){
				System.out.println("p000000000d");
				Log.d("JT", "StartWav("+ idx + ", " + bIsLoop + ")");
				// A loop value of -1 repeats forever and 0 plays once; the new stream id replaces
				// the previous one for this index, so only the latest stream of an effect can be
				// paused or stopped here.
				iSoundPlaying[idx] = soundPool.play(iSoundIds[idx], 1, 1, 1, bIsLoop ? -1 : 0, 1);
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("playSound()=="+e);
		}
		}
	}



	public void pauseAllSound() {
		for (int i = 0; i < iSoundIds.length; i++) {
			try {
				System.out.println("pauseAllSound");
				// Pauses only the latest stream started for each effect.
				soundPool.pause(iSoundPlaying[i]);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("pauseSound()=="+e);
			}
		}
	}
	
	public void pauseSound(int idx) {
		try {
			System.out.println("pauseSound");
			soundPool.pause(iSoundPlaying[idx]);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("pauseSound()=="+e);
		}
	}
	
	public void stopSound(int idx) {
		try { 
			System.out.println("stopSound");
			soundPool.stop(iSoundPlaying[idx]);
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("pauseSound()=="+e);
		}
	}
}
