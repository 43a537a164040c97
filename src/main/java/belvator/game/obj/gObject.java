/*
 * Base for scrolling map objects: a position box, a looping animation built from max_frame frames
 * of anim_name, and its own speed v, which is combined with the scroll amount. logic flags the
 * object dead once x drops below -200.
 */
package belvator.game.obj;

import android.graphics.Rect;

import com.dallaria.DebugInfo;

import zcom.emag.base.GmPlay;

import belvator.base.animation.Animation;
import belvator.base.animation.Frame;

public abstract class gObject {
	public int x;
	public int y;
	public int w;
	public int h;
	public int id;
	
	public boolean isAlive = true;
	private String anim_name;
	private int max_frame;
	/**
	 * Adds to leftward travel in moveLeft.
	 */
	private int v = 0;
	public Animation anim = null;
	
	public gObject(int id,int x,int y,int w,int h,int v,String anim_name,int max_frame){
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
		this.id = id;
		this.anim_name = anim_name;
		this.max_frame = max_frame;
		isAlive = true;
		this.v = v;
		initAnim();
	}
	
	public void initAnim(){
		anim = new Animation();
		for (int i = 0; i < max_frame; i++) {
			Frame f = new Frame(anim_name, i);
			anim.addFrame(f);
		}
		anim.setLoop(true);
	}
	
	public void logic(){
		if(x<-200){
			isAlive = false;
		}
		anim.nextFrame();
	}
	
	public void drawSelf(GmPlay gmplay){
		anim.drawSelf(gmplay, x, y);
		DebugInfo.drawRect(gmplay, getRect());
	}

	public void moveDown(int t){
		y+=t;
	}
	
	public void moveLeft(int t){
		// The object's speed adds to the scroll: with v -16 and t 4, x grows by 12.
		x-=v+t;
	}
	
	public void moveRight(int t){
		// With v 5 and t 2, x grows by 3.
		x-=t-v;
	}
	public boolean isAlive(){
		return isAlive;
	}
	
	public void setAlive(boolean b){
		isAlive = b;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}
	public Rect getRect(){
		return new Rect(x, y, x+w, y+h);
	}
}
