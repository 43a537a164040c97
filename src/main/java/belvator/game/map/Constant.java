/*
 * Fixed screen size, sprite sizes, physics values and distance thresholds, shared as compile-time
 * constants.
 */
package belvator.game.map;

public class Constant {

  public static final int SCREEN_H = 480;//窗口高
	public static final int SCREEN_W = 800;//窗口宽

	public static final int MAP_BLOCK_H = 200;//背景高
	public static final int MAP_BLOCK_W = 480;//背景宽
	
	//player
  public static final int HERO_W = 65;
  public static final int HERO_H = 60;
  public static final int HERO_STEP = 5;

	//按钮宽高
	public static final int BUILD_W = 80;
	public static final int BUILD_H = 21;	

	public final static float CONSTANT_GRAVITY = 2f;
	public final static float CONSTANT_V = -18f;
	public final static float DT = .3f;
	
	/**
	 * Map.logic compares distance with entries 0 and 1, and ObjectManager.createNew divides by
	 * entry 3 to scale the spawn chance.
	 */
	public final static int[] DISTANCE_ARRAY = new int[]{1000, 2000, 5000, 100000};
		

    
}
