/*
 * Hosts the game's OpenGL view and sets up the shared static sound and saved-data objects that
 * other classes reach through GameView. The constructor creates SoundGame and LoadData, reads the
 * saved preferences, and installs a GameCanvas renderer that draws only when asked. A background
 * thread requests a frame about every 10 ms until the view is detached. Touches go to the canvas's
 * gmplay.
 */
package com.dallaria;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import zcom.emag.base.GameCanvas;

public class GameView extends GLSurfaceView implements SensorEventListener {
	public static final int GAME_FPS = 100;
	private GameCanvas canvas;
	private Thread renderThread;

	private SensorManager mSensorMgr = null;
	Sensor mSensor = null;// 重力感应器
	public static SoundGame soundGame;

	
    public static LoadData loadData;
    /**
     * Works only after a GameView constructor has assigned loadData.
     */
    public static void reLoadData() {
    	loadData.loadGameMessage();
	}

    public static void reWriteData(int bowNum) {
    	loadData.writeDB(bowNum);
	}
    
	public GameView(Context context) {
		super(context);
		soundGame = new SoundGame();
		
		loadData = new LoadData(context, GameScreen.gameScr);
		SoundGame.isSoundOn = loadData.getMusic();
		reLoadData();
		
		canvas = new GameCanvas(context);
		setRenderer(canvas);
		// In this mode frames are drawn only on requestRender, so the loop below sets the frame
		// rate, at most about 100 per second.
		setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

		renderThread = new Thread()
    	{
    		public void run()
    		{
    			while(true)
    			{
    				try {
    					requestRender();
    					Thread.sleep(10);
    				} catch (InterruptedException e) {
    					// An interrupt ends the loop; one that arrives during requestRender makes
    					// the next sleep throw at once.
    					return;
    				}
    			}
    		}
    	};
		renderThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the render thread before the GL surface is torn down by the superclass.
		renderThread.interrupt();
		super.onDetachedFromWindow();
	}



	/** touch事件，所有按键的touch事件均在这里，包括游戏界面 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (canvas != null) {
			if (canvas.gmplay != null)
				canvas.gmplay.onTouchEvent(event);
		}
		// Returns true so the view takes every touch, even when no gmplay exists yet.
		return true;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

}
