/*
 * End-of-run screen. Building it saves the game and reads back the top score. Drawing shows this
 * run's distance and that top score as numbers. Any touch first writes the hero's bowNum, then
 * either returns to the main menu or restarts play.
 */
package melon.game.ui;

import com.dallaria.GameScreen;
import com.dallaria.GameView;

import zcom.emag.base.GmPlay;

import belvator.base.ui.BaseMenu;
import belvator.base.ui.DButton;
import belvator.game.map.Map;
import belvator.game.score.Score;

public class GameOver extends BaseMenu {
	public static final int GO_MM = 0;
	public static final int GO_AGAIN = 1;
	int topscore;

	public GameOver() {
		init();
		Score.saveGame();
		topscore = Score.readGame();
	}
	@Override
	public void drawSelf(GmPlay gmPlay) {
		super.drawSelf(gmPlay);
		// Both numbers are divided by Map.DISTANCE_RATE before drawing. This run's value goes at y
		// 200 and the stored top score at y 310, both at x 400.
		Map.drawNum(gmPlay, "number1", Map.distance/Map.DISTANCE_RATE, 400, 200,36);
		Map.drawNum(gmPlay, "number1", topscore/Map.DISTANCE_RATE, 400, 310,36);
		
	}

	@Override
	public int handleTouchEnd() {
		// This sits before the switch, so data is written for any eventId, not only the two
		// buttons.
		GameView.reWriteData(GameScreen.gameSystem.hero.bowNum);
		switch (eventId) {
		case GO_MM:
			GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);
			GameScreen.destroy();
			break;
		case GO_AGAIN:
			GameScreen.setMainSta(GameScreen.STA_GAMEPLAYING);
			GameScreen.restart();
			break;
		}
		return 0;
	}

	@Override
	public void init() {
		layout.init("ui\u7ed3\u675f", 0, 0, 480, 800);

		int[] eventIds = { GO_MM, GO_AGAIN };
		String[] btn_names = { "button6", "button7" };

		int start_x = 188;
		int start_y = 390;

		for (int i = 0; i < eventIds.length; i++) {
			DButton btn = new DButton(eventIds[i], 219, 68, btn_names[i]);
			btn.setPos(start_x + i * 220, start_y);
			layout.add(btn);
		}

	}

}
