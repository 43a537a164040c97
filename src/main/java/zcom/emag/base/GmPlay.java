/*
 * Game loop hub that owns the GameScreen and forwards frame ticks, touches and back presses to it.
 * It also exposes the drawing and animation objects to the rest of the game through the static gp.
 */
package zcom.emag.base;

import android.content.Context;
import android.view.MotionEvent;

import com.dallaria.GameScreen;

import xeng.M3DFast;
import xeng.XAnimaProject;

public class GmPlay {
    public static GmPlay gp = null;
    public int iTouchDown_x;
    public int iTouchDown_y;
    public int SCRW = 800;
    public int SCRH = 480;

    public M3DFast m3f;
    public XAnimaProject xani;

    public static final int MAX_FPS = 50;

    public int iPointArea = 0;
    
    private long preTime = System.currentTimeMillis();
    GameScreen gameScr;
    
    public GmPlay(M3DFast m3f, XAnimaProject ani, Context context) {
        GmPlay.gp = this;
        this.m3f = m3f;
        this.xani = ani;
        this.gameScr = new GameScreen(this, context);
    }

    public void GmTimer() {
        try {
            long curTime = System.currentTimeMillis(); // 获取当前时间

            long tmp = curTime - preTime;
            // The screen is drawn on every call, but logic runs only when fps is below 50, which
            // means at least 21 ms since the last logic step. preTime moves only then, so shorter
            // gaps add up. With zero elapsed milliseconds the division throws, and the catch skips
            // the whole frame.
            long fps = 1000 / tmp;

            // 游戏画面,必须显示一次
            gameScr.drawGameScreen();

            if (fps < MAX_FPS) {
                // 逻辑
                gameScr.logic();
                this.preTime = curTime;
            }
            drawFPS(fps);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void drawFPS(long fps) {

    }

    public void InitAnima() {
        xani.LoadAnimaProject("res");

    }

    public boolean onTouchEvent(MotionEvent event) {
        gameScr.onTouchEvent(event);
        return false;
    }
    
    public void onBack() {
        gameScr.onBack();
    }
}
