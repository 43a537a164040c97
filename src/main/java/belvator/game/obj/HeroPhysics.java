/*
 * Keeps the hero's Physics body between y 30 and a floor at y 385, zeroing vertical speed at
 * either bound, and ignores touch input.
 */
package belvator.game.obj;

import android.view.MotionEvent;

import belvator.base.physics.Physics;

public class HeroPhysics extends Physics {

	public final static int GROUND_Y_TOP = 30;
	public final static int GROUND_Y_BOTTOM = 420;
	
	public HeroPhysics(int x, int y, int w, int h, int xg, int yg, int xv0, int yv0) {
		super(x, y, w, h, xg, yg, xv0, yv0);
	}

	@Override
	public void logic() {
		super.logic();
		if(y<GROUND_Y_TOP){
			y=GROUND_Y_TOP;
			yv=0;
		}
		if(y>385){
			y=385;
			yv=0;
		}
	}

	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}


	/**
	 * Exact equality works because logic snaps y to 385.
	 */
	public boolean isOnFloor(){
		return y==385;
	}
}
