/*
 * Drives the scrolling world. move adds to the static distance and shifts the near layer, the far
 * layer and the obstacles left. Each time a layer's scroll counter passes one screen width, a new
 * chunk is added to that layer. The constructor builds chunks at x 0 and 800 for each layer, and
 * collide marks a touched obstacle so that ObjectManager.logic removes it.
 */
package belvator.game.map;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Random;

import zcom.emag.base.GmPlay;

import belvator.game.manager.ObjectManager;
import belvator.game.obj.gObject;
import belvator.game.util.gMath;

public class Map {
	public final static int DISTANCE_RATE = 24;	// 距离系数 
	public static int distance = 0;
	public int screen_w;
	public int screen_h;
	public int total_move = 0;
	private MapBG mapBg = null;
	
	private MapBG mapBg2 = null;
	public int total_move2 = 0;	
	
	private static Random rand = null;
	/**
	 * Indexes MapBG's three-entry name arrays, so it must stay in 0..2.
	 */
	public static int mapId = 0;
	
	public ObjectManager mapObjManager = null;
	
	public Map(){
		initProperty();
		initMapData();
	}
	public void initProperty(){
		distance = 0;
		screen_w = Constant.SCREEN_W;
		screen_h = Constant.SCREEN_H;
		total_move = 0;
		total_move2 = 0;
		mapId = 0;
		
		rand = new Random();
		rand.setSeed(System.currentTimeMillis());
		mapBg = new MapBG();
		mapBg2 = new MapBG();		
		mapObjManager = new ObjectManager();
	}

	public void initMapData(){
		mapBg.createNew(0);
		mapBg.createNew(Constant.SCREEN_W);

		mapBg2.createNew2(0);
		mapBg2.createNew2(Constant.SCREEN_W);
		
		mapObjManager.createNew(0);
		mapObjManager.createNew(Constant.SCREEN_W);
	}
	
	public void logic(){
		mapBg.logic();
		mapBg2.logic();
		mapObjManager.logic();
		
		if(distance < Constant.DISTANCE_ARRAY[0])
			mapId = 0;
		else if(distance < Constant.DISTANCE_ARRAY[1])
			mapId = 0;
		else 
			mapId = 0;
	}
		
	public boolean move(int move){
		distance += move;
		total_move += move;
		if (total_move > Constant.SCREEN_W){
			// For example, if total_move goes from 790 to 810, a chunk is created at 1600 - 810 =
			// 790 and the counter drops to 10 before everything moves left.
			createNewBlock(2*Constant.SCREEN_W-total_move);
			total_move = total_move - Constant.SCREEN_W;
		}
		mapBg.moveLeft(move);
		
		// far background scrolls at half speed
		int tmp = move / 2;
		// Integer division drops the remainder, so a move of 5 scrolls the far layer by 2.
		total_move2 += tmp;
		if (total_move2 > Constant.SCREEN_W){
			createNewBlock2(2*Constant.SCREEN_W-total_move2);
			total_move2 = total_move2 - Constant.SCREEN_W;
		}
		mapBg2.moveLeft(tmp);
		
		mapObjManager.moveLeft(move);
		return true;
	}
	
	public void createNewBlock(int x){
		mapBg.createNew(x);
		mapObjManager.createNew(x);		
	}
	public void createNewBlock2(int x){
		mapBg2.createNew2(x);		
	}	
	
	
	public void drawSelf(GmPlay gmPlay){	
		mapBg2.drawSelf(gmPlay);
		mapBg.drawSelf(gmPlay);
		mapObjManager.drawSelf(gmPlay);
		drawRecord(gmPlay);
	}

	public void drawRecord(GmPlay gmPlay){
		int x = 20, y = 20;
        int tmp = drawNum(gmPlay, 
            "number2", distance/DISTANCE_RATE, x, y, 26);
        gmPlay.xani.DrawAnimaByName(
            gmPlay.m3f, x+tmp*26, 26, "icon",1);		
	}
	
	/**
	 * Digits are gathered least significant first and drawn from the end of the list, so 305 is
	 * stored as 5,0,3 and drawn as 3, 0, 5 at x, x+w and x+2w. For 0 the loop never runs, so frame
	 * 0 is drawn once and 0 is returned. The return value is the digit count that drawRecord uses
	 * to place the icon.
	 */
	public static int drawNum(GmPlay gmPlay, String anim_name, int num, int x, int y, int w){
		ArrayList<Integer> tmpLst = new ArrayList<Integer>();
		int tmp = num;
		while(tmp != 0){
			tmpLst.add(tmp % 10);
			tmp = tmp / 10;
		}
		int start_x = x;
		int start_y = y;
		int size = tmpLst.size();
		if(size == 0){
			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, x, y, anim_name, 0);
		}
		
			for(int i=size; i>0; i--){
				int dx = start_x + (-i+size)*w;
				int dy = start_y;
    			gmPlay.xani.DrawAnimaByName(gmPlay.m3f, dx, dy, anim_name, tmpLst.get(i-1));  			
    		}	
		
		return size;
	}
	
	
	/**
	 * Returns the id of the first object whose rect overlaps r and marks that object dead, or
	 * returns -1 if none overlaps.
	 */
	public int collide(Rect r){
		int id = -1;
		for(int i=0; i<mapObjManager.size(); i++){
			gObject obj = mapObjManager.get(i);
			if(gMath.isCollisionWithRect(r, obj.getRect())){
				obj.setAlive(false);
				id = obj.id;
				break;
			}
		}	
		return id;
	}
	
	/**
	 * Returns true with chance rate/max. rand is set only in initProperty, so a Map must exist
	 * first, and max must be positive.
	 */
	static public boolean getRate(int rate, int max){
		return rand.nextInt(max) < rate;
	}
}
