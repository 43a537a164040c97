/*
 * Sound settings screen. ON and OFF set SoundGame.isSoundOn and, like RETURN, go back to the main
 * menu. After any touch the music is played or paused to match the flag.
 */
package melon.game.ui;

import com.dallaria.GameScreen;
import com.dallaria.GameView;
import com.dallaria.SoundGame;

import zcom.emag.base.GameCanvas;

import belvator.base.ui.BaseMenu;
import belvator.base.ui.DButton;

public class Setting extends BaseMenu {
	public static final int ON = 0;
	public static final int OFF = 1;
	public static final int RETURN = 2;

	public Setting() {
		init();
	}

	@Override
	public int handleTouchEnd() {
		switch (eventId) {
		case ON:
			GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);
			SoundGame.isSoundOn = true;
			break;
		case OFF:
			GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);
			SoundGame.isSoundOn = false;
			break;
		case RETURN:
			GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);
			break;
		}
		// This runs after every touch, RETURN included, so music matches isSoundOn whenever the
		// screen is left.
		if(SoundGame.isSoundOn)
			GameView.soundGame.playMusic();
		else
			GameView.soundGame.pauseMusic();
		return 0;
	}

	@Override
	public void init() {
		layout.init("ui\u8bbe\u7f6e", 0, 0, 480, 800);

		int[] eventIds = { ON, OFF };
		String[] btn_names = { "soundset", "soundset" };

		int start_x = 240;
		int start_y = 220;

		for (int i = 0; i < eventIds.length; i++) {
			DButton btn = new DButton(eventIds[i], 130, 50, btn_names[i]);
			btn.setPos(start_x + i * 180, start_y);
			layout.add(btn);
		}
		// Marks the button for the current setting as pressed. buttonLst indices 0 and 1 are ON
		// and OFF because they are added before the return button.
		if (SoundGame.isSoundOn)
			layout.buttonLst.get(0).isPress = true;
		else
			layout.buttonLst.get(1).isPress = true;

		DButton btn_return = new DButton(RETURN, 190, 80, "button5");
		btn_return.setPos(GameCanvas.gameCanvas.gmplay.SCRW - 190, 10);
		layout.add(btn_return);
	}

}
