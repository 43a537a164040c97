/*
 * Confirmation dialog for leaving a running game. YES saves the hero's bowNum, returns to the main
 * menu, tears down the game system and hides the dialog. NO only hides it.
 */
package melon.game.ui;

import com.dallaria.GameScreen;
import com.dallaria.GameView;

import belvator.base.ui.BaseMenu;
import belvator.base.ui.DButton;

public class ExitMenu extends BaseMenu {
	public static final int YES = 0;
	public static final int NO = 1;

	public ExitMenu() {
		init();
	}

	@Override
	public int handleTouchEnd() {
		switch (eventId) {
		case YES:
			// Saving reads hero.bowNum from the live game system, so it must run before destroy()
			// below.
			GameView.reWriteData(GameScreen.gameSystem.hero.bowNum);
			GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);
			GameScreen.gameSystem.destroy();
			setShow(false);
			break;
		case NO:
			setShow(false);
			break;
		}
		layout.refresh();
		return 0;
	}

	@Override
	public void init() {
		layout.init("ui\u662f\u5426\u9000\u51fa", 180, 40, 440, 400);

		// eventIds and btn_names are parallel arrays, so button i gets id eventIds[i]: YES sits at
		// x 270 and NO 160 px to its right, at x 430.
		int[] eventIds = { YES, NO };
		String[] btn_names = { "btnyes", "btnno" };

		int start_x = 270;
		int start_y = 255;

		for (int i = 0; i < eventIds.length; i++) {
			DButton btn = new DButton(eventIds[i], 100, 40, btn_names[i]);
			btn.setPos(start_x + i * 160, start_y);
			layout.add(btn);
		}

	}

}
