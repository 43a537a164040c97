package com.dallaria;

import android.media.SoundPool;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** SoundPool for the tests: each play gives a stream id of its own, and paused streams are kept. */
@Implements(SoundPool.class)
public class RecordingSoundPool extends ShadowSoundPool {
	static final List<Integer> paused = new ArrayList<Integer>();
	static int lastStream = 100;

	@Implementation
	protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop,
			float rate, int playerIId) {
		super._play(soundID, leftVolume, rightVolume, priority, loop, rate, playerIId);
		return ++lastStream;
	}

	@Implementation
	protected void pause(int streamID) {
		paused.add(streamID);
	}
}
