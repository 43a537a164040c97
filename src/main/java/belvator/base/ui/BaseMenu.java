/*
 * Base for a touch menu that owns a DLayout of buttons. Drawing goes to the layout, and touch
 * events, scaled to game coordinates, become press, move and release calls on it. On release the
 * layout's chosen event id is stored in eventId before the subclass's handleTouchEnd runs, so that
 * method reads it there.
 */
package belvator.base.ui;

import android.view.MotionEvent;

import zcom.emag.base.GameCanvas;
import zcom.emag.base.GmPlay;

public abstract class BaseMenu {
    
    private boolean isShow;
    public DLayout layout = null;
    
    public int eventId = -1;
    
    public BaseMenu()
    {
        layout = new DLayout();
        isShow = true;
        eventId = -1;
    }
    
    public abstract void init();
    
    /**
     * 绘制菜单
     */
    public void drawSelf(GmPlay gmPlay)
    {
        layout.drawSelf(gmPlay);
    }
    
    
    public boolean onTouchEvent(MotionEvent event)
    {
        if(isShow)
        {
            // Scales from real screen pixels to the game's logical size: on a screen 1600 pixels
            // wide, x 400 becomes 400*800/1600 = 200.
            int x = (int) (event.getX()*GameCanvas.gameCanvas.gmplay.SCRW/GameCanvas.gameCanvas.iRealScrW);
            int y = (int) (event.getY()*GameCanvas.gameCanvas.gmplay.SCRH/GameCanvas.gameCanvas.iRealScrH);

            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: //落下
                layout.onTouchBegin( x, y);
                break;
            case MotionEvent.ACTION_UP:// 抬起
                eventId = layout.onTouchEnd( x, y);
                handleTouchEnd();
                break;
            case MotionEvent.ACTION_MOVE:// 移动
                layout.onTouchMove( x, y);
                break;
            }
            
            
        }
        return false;
    }
    
    public abstract int handleTouchEnd();
    
    public void destroy()
    {
        layout.destroy();
        layout = null;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
    
}
