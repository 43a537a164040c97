/*
 * Supplies the near-layer chunks (createNew) and far-layer chunks (createNew2) for Map: each is a
 * screen-sized Rect starting at x, with id -1 and art picked by Map.mapId.
 */
package belvator.game.map;

import android.graphics.Rect;

import belvator.game.manager.BlockManager;
import belvator.game.obj.Block;

public class MapBG extends BlockManager {
	@Override
	public void createNew(int x) {
		String[] map_names = new String[] {
			"bg1a", "bg2a", "bg3a"
		};
		Block block = new Block(new Rect(x, 0, x+Constant.SCREEN_W, Constant.SCREEN_H), -1,
				map_names[Map.mapId]);
		add(block);
	}
	public void createNew2(int x) {
		String[] map_names = new String[] {
			"bg1b", "bg2b", "bg3b"
		};		
		Block block = new Block(new Rect(x, 0, x+Constant.SCREEN_W, Constant.SCREEN_H), -1,
				map_names[Map.mapId]);
		add(block);
	}

	

}
