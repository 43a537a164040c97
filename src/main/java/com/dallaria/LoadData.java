/*
 * Keeps the game's saved settings in the activity's private SharedPreferences. loadGameMessage
 * copies the music and sound flags, two times, rectKinds and the map size into fields. writeDB
 * stores only bowNum. The toggles change only the fields here; nothing in this class writes them
 * back.
 */
package com.dallaria;

import android.content.Context;
import android.content.SharedPreferences;

import xeng.PackageTools;

public class LoadData {
	PackageTools packageTools;
	GameScreen gameScreen;
	/**
	 * Points at the most recently constructed instance.
	 */
	public static LoadData loadData;
	//当前时间
	private long usedTime = -1;
	//总时间
	private long minUsedTime = -1;

	//声音
	private boolean bMusic = true;
	//音效
	private boolean bSound = true;
	
	private int rectKinds = -1;
	private int mapW = 0;
	private int mapH = 0;

	private Context context = null;
	
	public LoadData(Context context, GameScreen gameScreen) {
		loadData = this;
    	packageTools= new PackageTools(context);
    	this.gameScreen = gameScreen;
    	this.context = context;
	}
	


	public void initSaveData() {
		usedTime = -1;
	}

	public void loadGameMessage() {
		try {
			SharedPreferences settings = GameActivity.gameActivity.getPreferences(Context.MODE_PRIVATE);
			// Missing keys keep the current flag values, while the numeric fields get 0.
			bMusic = settings.getBoolean("music", bMusic);
			bSound = settings.getBoolean("sound", bSound);
			setUsedTime(settings.getLong("usedTime", 0));
			setMinUsedTime(settings.getLong("allUsedTime", 0));
			setRectKinds(settings.getInt("rectKinds", 0));
			setMapH(settings.getInt("mapH", 0));
			setMapW(settings.getInt("mapW", 0));
		} catch (Exception e) {
			// If a read throws, the fields read before it keep their new values and the rest keep
			// their old ones.
			e.printStackTrace();
		}
	}
	
	public void writeDB(int bowNum){
		
		try {
			SharedPreferences sp = GameActivity.gameActivity.getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor edit = sp.edit();
			edit.putInt("bowNum", bowNum);

			// commit writes synchronously on the calling thread.
			edit.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	



	public int getRectKinds() {
		return rectKinds;
	}

	public void setRectKinds(int kinds) {
		this.rectKinds = kinds;
	}

	public int getMapW() {
		return mapW;
	}

	public void setMapW(int w) {
		this.mapW = w;
	}

	public int getMapH() {
		return mapH;
	}

	public void setMapH(int h) {
		this.mapH = h;
	}

	
	public Long getUsedTime() {
		return usedTime;
	}

	public void setUsedTime(Long time) {
		this.usedTime = time;
	}

	public int getMinUsedTime() {
		System.out.println("allUsedTime::" + minUsedTime);
		// The cast keeps only the low 32 bits, so stored values above Integer.MAX_VALUE come out
		// wrapped.
		return (int)minUsedTime;
	}

	public void setMinUsedTime(long allUsedTime) {
		this.minUsedTime = allUsedTime;
	}

	public void setMusic() {
		this.bMusic = !bMusic;
	}
	public boolean getMusic() {
		return bMusic;
	}
	public void setSound()
	{
		this.bSound=!bSound;
	}
	public boolean getSound(){
		return bSound;
	}

}
