/*
 * A gObject whose name is looked up in ObjectManager.out_names by its id; Hero fires these as
 * bullets.
 */
package belvator.game.obj;

import belvator.game.manager.ObjectManager;

public class MapObj extends gObject {
	

	public MapObj(int id, int x, int y, int w, int h, int v, String anim_name,
			int max_frame) {
		super(id, x, y, w, h, v, anim_name, max_frame);
	}

	
	public String getName(){
		return ObjectManager.out_names[id];
	}
	

}
