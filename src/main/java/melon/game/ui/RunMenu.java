/*
 * In-game overlay with one pause/play button. Each touch on it inverts GameScreen.isPause and
 * calls pause or resume to match. A music id instead inverts SoundGame.isSoundOn and plays or
 * pauses music.
 */
package melon.game.ui;

import com.dallaria.GameScreen;
import com.dallaria.GameView;
import com.dallaria.SoundGame;

import belvator.base.ui.BaseMenu;
import belvator.base.ui.DButton;

public class RunMenu extends BaseMenu {
	public static final int RUN_MUSIC = 0;
	public static final int RUN_PLAY = 1;

	public RunMenu() {
		init();
	}

	@Override
	public int handleTouchEnd() {
		switch (eventId) {
		case RUN_MUSIC:
			SoundGame.isSoundOn = SoundGame.isSoundOn ? false : true;
			if(SoundGame.isSoundOn)
				GameView.soundGame.playMusic();
			else
				GameView.soundGame.pauseMusic();
			break;
		case RUN_PLAY:
			// isPause is inverted before the branch, so the call made always follows the new
			// state.
			GameScreen.isPause = GameScreen.isPause?false:true;
			if(GameScreen.isPause)
				GameScreen.pause();
			else
				GameScreen.resume();
			break;
		}
		return 0;
	}

	@Override
	public void init() {
		layout.init("", 0, 0, 480, 45);

		int[] eventIds = { RUN_PLAY };
		String[] btn_names = { "btnplaystop" };

		int start_x = 740;
		int start_y = 30;

		for (int i = 0; i < eventIds.length; i++) {
			DButton btn = new DButton(eventIds[i], 36, 36, btn_names[i]);
			btn.setPos(start_x , start_y );
			// A music button would start pressed when sound is off, so its look matches
			// SoundGame.isSoundOn.
			if(eventIds[i]==RUN_MUSIC && !SoundGame.isSoundOn)btn.isPress = true;
			layout.add(btn);
		}

	}

}
