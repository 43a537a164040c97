/*
 * Holds fixed debug and test flags plus two drawing hooks whose empty bodies draw nothing.
 */
package com.dallaria;

import android.graphics.Rect;

import zcom.emag.base.GmPlay;

public class DebugInfo {
	public static final boolean debug_mode=false;
	
	public static final boolean test_mode=true;//test
	
	public static void drawRect(GmPlay gmPlay,Rect rect){
	}
	
	public static void drawInfo(GmPlay gmPlay,String info,int x,int y){
	}
}
