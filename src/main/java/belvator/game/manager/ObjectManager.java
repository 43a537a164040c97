/*
 * Spawns and owns the obstacles that scroll with the map. Map calls createNew with the left x of
 * each new screen-wide chunk. Each fixed spawn point in data_ is rolled against a chance that
 * rises with Map.distance, and a hit becomes a MapObj whose kind depends on the point's height.
 * Map then drives moveLeft, logic and drawSelf every frame, and logic removes objects that are no
 * longer alive, such as those Map.collide marks.
 */
package belvator.game.manager;

import android.util.Log;

import java.util.ArrayList;
import java.util.Random;

import zcom.emag.base.GmPlay;

import belvator.game.map.Constant;
import belvator.game.map.Map;
import belvator.game.obj.MapObj;
import belvator.game.obj.gObject;

public class ObjectManager {
	public static final int E_1 = 0;
	public static final int E_2 = 1;
	public static final int E_3 = 2;
	public static final int E_4 = 3;
	public static final int E_5 = 4;
	public static final int E_6 = 5;
	public static final int E_7 = 6;
	public static final int E_8 = 7;
	/**
	 * Spawn points as x,y pairs, with x relative to the chunk's left edge; y picks the obstacle
	 * band in createNew.
	 */
	static final int data_[] = new int[]{
		74,41,
		271,35,
		531,34,
		709,37,
		153,206,
		31,272,
		285,247,
		348,174,
		436,245,
		605,209,
		699,270,
		769,179,
		
		85,414,
		23,437,
		167,435,
		355,429,
		287,417,
		452,410,
		549,430,
		601,418,
		664,425,
		769,429,
		734,322,
		643,317,
		510,319,
		413,321,
		301,321,
		126,319,
		38,318,
		169,27,
		395,33,
		617,36,
		494,414,
		408,418,
		211,419,
		717,416,
	};
	/**
	 * Width and height of each obstacle kind, indexed by the E_ ids, as are out_names (used for
	 * the log line), anim_names and anim_max.
	 */
	public static final int[][] e_wh = new int[][]{
		{45, 41},
		{74, 180},
		{46, 33},
		{42, 17},
		{36, 41},
		{22, 40},
		{44, 30},
		{27, 33}

	};
	public static final String[] out_names = new String[]{
		"蛇", "藤蔓",	"树桩",	
		"乌鸦",	"箭",	"火",	
		"刺猬",	"坐骑"
	};
	private ArrayList<gObject> objLst = null;
	public final String[] anim_names = new String[]{
    		"m1", 
    		"trip3", "trip1",
    		"m3",
    		"item1","trip4","m2",
    		"item2",
    		};
    public final int[] anim_max = new int[]{
    		2, 
    		1, 1,
    		3,
    		4, 5, 2,
    		6,
    		};	
    private Random rand = new Random(System.currentTimeMillis());
    
	public ObjectManager() {
		objLst = new ArrayList<gObject>();		
		
	}
	
    public void createNew(int x) {
    	// Nothing spawns until distance passes 100. This covers the two calls Map makes at startup,
    	// when distance is still 0.
    	if(Map.distance > 100){
    		int len = data_.length;  		
    		Log.i("刷新地图：起始坐标", "" + x);
    		for(int i=0; i<len; i+=2){
    			boolean btmp = true;
    			// The spawn chance in percent grows with distance. For example, distance 20000 gives
    			// 100*20000/100000 + 15 = 35, so a point gets an object when the roll is below 35.
    			// From distance 85000 on, every point spawns.
    			int tmp0 = 100 * Map.distance / Constant.DISTANCE_ARRAY[3] + 15;//0<tmp<100
    			int tmp = rand.nextInt(100);
    			if (tmp < tmp0)
    				btmp = false;
    			if (!btmp){
    				// For example, with x = 800 the point (74, 41) gives bx = 874, and since 41 <
    				// 100 it becomes kind 1 pinned to y = 0.
    				int data_x = data_[i];
    				int data_y = data_[i+1];
    				int bx = data_x+x;
    				int id;//id为摆放的障碍类别序号
                	
    				if(data_y < 100){

    					id = 1;
    					data_y = 0;//使物体停留在矩形边缘 
    				}						
    				else if(data_y < 360){//中间与地上障碍
    					// Five of the seven entries are 3, so a middle-band point gets kind 3 with
    					// chance 5/7, and otherwise kind 4 or 7.
    					int[] id_s = new int[]{3, 3, 3, 3, 3, 4, 7};

    					tmp = rand.nextInt(id_s.length);
    					{
							id = id_s[tmp];
						}
				    }
					else{//地上与脚下障碍					
    					// Low band: kinds 0, 2, 5 and 6 have equal chance, and the object moves to
    					// y = 420 whatever its listed height.
    					int[] id_s = new int[]{0, 2, 5, 6};//0, 2, 5, 6

    					tmp = rand.nextInt(id_s.length);
    					{
							id = id_s[tmp];
							data_y = 420;//使物体停留在矩形边缘 
						}						
					}
					// Speed passed to MapObj: 6 for kind 3, 2 for kinds 0 and 6, and 0 for the
					// rest.
					int v = 0;
					switch(id){
					case E_4:
						v = 6;//乌鸦
						break;						
					case E_1://蛇
						v = 2;
						break;
					case E_7:
						v = 2;
						break;
				}
				Log.i("create one:", "name:"+out_names[id]+"--pos："+bx+","+data_y);
				MapObj obj = new MapObj(id, bx, data_y, e_wh[id][0], e_wh[id][1], v,//x，y，w, h,
								anim_names[id], anim_max[id]);
				add(obj);//生成一个地图对象
    			}
			}
    	}		
	}
		
	public void add(gObject obj){
		objLst.add(obj);
	}
	
	public void remove(int index){
		objLst.remove(index);
	}
	
	public gObject get(int index){
		return objLst.get(index);
	}
	public int size(){
		return objLst.size();
	}
	public void moveDown(int move){
		int size = objLst.size();
		for(int i=0; i<size; i++){
			objLst.get(i).moveDown(move);
		}			
	}	
	public void moveLeft(int move){
		int size = objLst.size();
		for(int i=0; i<size; i++){
			objLst.get(i).moveLeft(move);
		}				
	}	
	public void logic(){
		// Size is re-read on every pass and i steps back after a removal, so the object shifted
		// into slot i is still processed this frame.
		for(int i=0; i<objLst.size(); i++){
			objLst.get(i).logic();
			if(!objLst.get(i).isAlive()){
				objLst.remove(i);
				i--;
			}
		}
	}
	public void drawSelf(GmPlay gmPlay){
		int size = objLst.size();
		for(int i=0; i<size; i++){
			objLst.get(i).drawSelf(gmPlay);
		}				
	}	
}
