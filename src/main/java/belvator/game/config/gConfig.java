/*
 * Loads game tuning values from the config.properties asset into static fields, so initProperties
 * must run before any of them is read; until then the ints are 0 and the arrays null. If opening
 * or loading fails, the stack trace is printed and parsing goes on with empty Properties, so the
 * first missing key reaches trim as null and throws.
 */
package belvator.game.config;

import android.app.Activity;
import android.util.Log;

import java.io.InputStream;
import java.util.Properties;

public class gConfig {
	public static int TB_NUM; // Block horization number 
	
	public static int [] frame_num;

	public static int HERO_W;
	public static int HERO_H;
	public static int[] enemy_frame_num;
	
	public static void initProperties(Activity me)
	{
	    Properties props = new Properties();
	    try (InputStream in = me.getAssets().open("config.properties")) {
	        props.load(in);
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
 	    
	    String str = props.getProperty("TB_NUM");
	    str = str.trim();
	    TB_NUM = Integer.parseInt(str);
	    
	    str = props.getProperty("frame_num");
	    str = str.trim();
	    // List values are comma-separated with optional spaces, so "2, 3,4" yields {2, 3, 4}; any
	    // item that is not an integer makes parseInt throw.
	    String[] strs = str.split(",");
	    frame_num = new int[strs.length];
	    for (int i=0; i<strs.length; i++)
	    	frame_num[i] = Integer.parseInt(strs[i].trim());
	    
	    str = props.getProperty("HERO_W");
	    str = str.trim();
	    HERO_W = Integer.parseInt(str);
	    
	    str = props.getProperty("HERO_H");
	    str = str.trim();
	    HERO_H = Integer.parseInt(str);
	    
	    str = props.getProperty("enemy_frame_num");
	    str = str.trim();
	    strs = str.split(",");
	    enemy_frame_num = new int[strs.length];
	    for (int i=0; i<strs.length; i++)
	    	enemy_frame_num[i] = Integer.parseInt(strs[i].trim());
	    
	    Log.i("gConfig", "initProperties");
	}
}
