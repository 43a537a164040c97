/*
 * Title screen with six buttons. Touches start a game and record curTime, open the help, settings
 * or shop state, or hand the activity to GameInterface to exit or show more games. drawSelf draws
 * the menu first and then the intro film, so the film covers the menu while it plays.
 */
package melon.game.ui;

import cn.cmgame.billing.api.GameInterface;

import com.dallaria.GameActivity;
import com.dallaria.GameScreen;

import zcom.emag.base.GmPlay;

import belvator.base.ui.BaseMenu;
import belvator.base.ui.DButton;

public class MainMenu extends BaseMenu {
	public static final int MM_NEW = 0;
	public static final int MM_QQ = 1;
	public static final int MM_TJ = 2;
	public static final int MM_TOP = 3;
	public static final int MM_SET = 4;
	public static final int MM_EXIT = 5;
	public static final int MM_FILM = 6;
	public static final int MM_MORE = 7;
	public static final int MM_SHOP = 8;
	public static long curTime;


	private boolean isFilmPlay;
	public int tmpFrame;
	public int curFrame;
	/**
	 * Restarts the film at its first frame; playFilm then advances it once per draw call.
	 */
	public void startPlayFilm(){
		isFilmPlay = true;
		tmpFrame =0;
		curFrame = 0;
	}
	
	public void playFilm(GmPlay gmPlay)
	{
		if(isFilmPlay){
			tmpFrame++;
			// Each film frame holds for 70 draw calls: tmpFrame 0-69 shows frame 0 and 210-279
			// shows frame 3. At 280, curFrame becomes 4 and the film stops without drawing.
			curFrame = tmpFrame/70;
			if(curFrame>3)
			{
				isFilmPlay = false;
			}else
			{
				gmPlay.xani.DrawAnimaByName(gmPlay.m3f, 0,0,"\u5f00\u573a\u52a8\u753b", curFrame);
			}
		}
	}
	
	public MainMenu() {
		init();
		isFilmPlay = false;
	}
	@Override
	public void drawSelf(GmPlay gmPlay) {
		super.drawSelf(gmPlay);
		playFilm(gmPlay);
	}
	@Override
	public int handleTouchEnd() {	
		switch (eventId) {
		case MM_NEW:
			GameScreen.setMainSta(GameScreen.STA_GAMEPLAYING);
			curTime  = System.currentTimeMillis();
			break;
		case MM_TJ:
			
			break;
		case MM_TOP:
			GameScreen.setMainSta(GameScreen.STA_HELP);
			break;
		case MM_SET:
			GameScreen.setMainSta(GameScreen.STA_SETTING);
			break;
		case MM_EXIT:
			GameInterface.exit(GameActivity.gameActivity);
			break;
		case MM_MORE:
			GameInterface.viewMoreGames(GameActivity.gameActivity);
			break;
		case MM_FILM:
			startPlayFilm();
			layout.refresh();
			break;
		case MM_SHOP:
			GameScreen.setMainSta(GameScreen.STA_SHOP);
		default:
			break;
		}
		layout.refresh();
		// After each touch, eventId is reset to -1, which matches no case.
		eventId = -1;
		return 0;
	}

	@Override
	public void init() {
		layout.init("ui\u767b\u9646", 0, 0, 800, 480);

		int[] eventIds = { MM_NEW, MM_TOP, MM_SET,MM_SHOP, MM_MORE,MM_EXIT };
		String[] btn_names = { "button1", "button2", "button3","\u5546\u5e97", "\u66f4\u591a\u6e38\u620f", "button4" };
		int[] tmp_s = { 0, 0, 0, 300, 0,0 };
		int start_x = 300;
		int start_y = 135;

		// Buttons step 66 px down from y 135, and the shop (i 3) is shifted 300 px right. Items 4
		// and 5 use i-1, so item 4 shares the shop's row at y 333 on the left and item 5 lands at
		// y 399.
		for (int i = 0; i < eventIds.length; i++) {
			DButton btn = new DButton(eventIds[i], 200, 75, btn_names[i]);
			int x = start_x + tmp_s[i];
			int y;
			if(i>3)
			{
				y = start_y + (i-1) * 66;
			}else
			{
				y = start_y + i * 66;
			}
			btn.setPos(x, y);
			layout.add(btn);
		}

	}

}
