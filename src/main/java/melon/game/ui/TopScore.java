/*
 * High-score screen. It reads the stored top score once when built, draws it divided by
 * Map.DISTANCE_RATE near the screen centre, and returns to the main menu on the back button.
 */
package melon.game.ui;

import com.dallaria.GameScreen;

import zcom.emag.base.GameCanvas;
import zcom.emag.base.GmPlay;

import belvator.base.ui.BaseMenu;
import belvator.base.ui.DButton;
import belvator.game.map.Map;
import belvator.game.score.Score;

public class TopScore extends BaseMenu {
	public static final int TS_BACK = 0;
	int topscore;
	public TopScore() {
		init();
		topscore = Score.readGame();
		
	}
	@Override
	public void drawSelf(GmPlay gmPlay) {
		super.drawSelf(gmPlay);
		// x is SCRW/2-70, so the number starts 70 px left of centre. topscore is fixed at
		// construction, so a newer score shows only in a newly built TopScore.
		Map.drawNum(gmPlay, "number1", topscore/Map.DISTANCE_RATE, gmPlay.SCRW/2-70, 220,36);
		
	}

	@Override
	public int handleTouchEnd() {
		switch (eventId) {
		case TS_BACK:
			GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);

			break;
		}
		return 0;
	}

	@Override
	public void init() {
		layout.init("ui\u6700\u9ad8\u5206", 0, 0, 800, 480);

		int[] eventIds = { TS_BACK };
		String btn_names = "button5";

		for (int i = 0; i < eventIds.length; i++) {
			DButton btn = new DButton(eventIds[i], 190, 60, btn_names);
			btn.setPos(GameCanvas.gameCanvas.gmplay.SCRW - 190, 10);
			layout.add(btn);
		}

	}

}
