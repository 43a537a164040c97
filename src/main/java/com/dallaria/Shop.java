/*
 * Shop menu with six purchase buttons and a return button. Touching a buy button picks a billing
 * code, payIndex, and starts a GameInterface billing request. The payCallback then reports the
 * result in a Toast. On success it adds the matching number of bows to Hero.bowNum and saves the
 * new total through GameView.reWriteData.
 */
package com.dallaria;

import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import zcom.emag.base.GameCanvas;

import belvator.base.ui.BaseMenu;
import belvator.base.ui.DButton;
import belvator.game.obj.Hero;

public class Shop extends BaseMenu {

	public static final int BUY_10 = 0, BUY_30 = 1, BUY_50 = 2, BUY_80 = 3, BUY_150 = 4, BUY_250 = 5, RETURN = 6;
	public Shop(){
		init();
	}
	private String payIndex;
	
	@Override
	public void init() {
		// The layout covers an 800×480 screen.
		layout.init("商店界面", 0, 0, 800, 480);
		
		// Holds only the six buy ids, each at its own index; RETURN is not stored here.
		int [] eventIds = new int[6];
		eventIds[BUY_10] = BUY_10;
		eventIds[BUY_30] = BUY_30;
		eventIds[BUY_50] = BUY_50;
		eventIds[BUY_80] = BUY_80;
		eventIds[BUY_150] = BUY_150;
		eventIds[BUY_250] = BUY_250;
		// The buttons form two columns, x 275 and 580, on rows y 160, 255 and 345.
		int start_x = 275;
		int start_y = 160;
		DButton btn = new DButton(eventIds[BUY_10], 110, 80,
				"购买");
		btn.setPos(start_x, start_y);
		layout.add(btn);

		DButton btn1 = new DButton(eventIds[BUY_30], 110, 80,
				"购买");
		btn1.setPos(580, start_y);
		layout.add(btn1);
		
		DButton btn2 = new DButton(eventIds[BUY_50], 110, 80,
				"购买");
		btn2.setPos(start_x, 255);
		layout.add(btn2);
		
		DButton btn3 = new DButton(eventIds[BUY_80], 110, 80,
				"购买");
		btn3.setPos(580, 255);
		layout.add(btn3);
		
		DButton btn4 = new DButton(eventIds[BUY_150], 110, 80,
				"购买");
		btn4.setPos(start_x, 345);
		layout.add(btn4);
		
		DButton btn5 = new DButton(eventIds[BUY_250], 110, 80,
				"购买");
		btn5.setPos(580, 345);
		layout.add(btn5);
		
		DButton btn_return = new DButton(RETURN, 190, 80,
				"button5");
		// Puts the 190-wide button flush with the right edge; gmplay must already exist when Shop
		// is built.
		btn_return.setPos(GameCanvas.gameCanvas.gmplay.SCRW - 190, 10);
		layout.add(btn_return);
	}
	
	public final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {

		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			switch (resultCode) {
			// Result code 1 counts as success and 2 as failure; any other code is shown as
			// cancelled.
			case 1:
				result = "购买道具：[" + billingIndex + "] 成功！";
				// Example: BUY_50 sets payIndex to "003", so a success adds 50 bows.
				if(payIndex == "001") Hero.bowNum += 10;
				if(payIndex == "002") Hero.bowNum += 30;
				if(payIndex == "003") Hero.bowNum += 50;
				if(payIndex == "004") Hero.bowNum += 80;
				if(payIndex == "005") Hero.bowNum += 150;
				if(payIndex == "006") Hero.bowNum += 250;
				GameView.reWriteData(Hero.bowNum);
				break;
			case 2:
				result = "购买道具 :[" + billingIndex + "] 失败！";
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				break;
			}
			// Cleared so a later callback cannot add bows until another buy button sets a code
			// again.
			payIndex = null;
			Toast.makeText(GameActivity.gameActivity, result, Toast.LENGTH_SHORT).show();
		}
	};


	@Override
	public int handleTouchEnd() {
		// Each buy id maps to one billing code, from "001" for BUY_10 to "006" for BUY_250.
		switch (eventId) {
		case BUY_10:
			payIndex = "001";
			break;

		case BUY_30:
			payIndex = "002";
			break;
			
		case BUY_50:
			payIndex = "003";
			break;
			
		case BUY_80:
			payIndex = "004";
			break;
			
		case BUY_150:
			payIndex = "005";
			break;
			
		case BUY_250:
			payIndex = "006";
			break;
			
			
		case RETURN:
			GameScreen.setMainSta(GameScreen.STA_MAIN_MENU);
			break;
		}

		if (layout.curButton != null) {
			// Releases the pressed look of the touched button.
			layout.curButton.isPress = false;
		}

		// 只有购买按钮才发起计费
		if (eventId >= BUY_10 && eventId <= BUY_250) {
			GameInterface.doBilling(GameActivity.gameActivity, true, true, payIndex, null,
					payCallback);
		}
		
		return 0;
	}

}
