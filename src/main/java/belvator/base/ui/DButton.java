/*
 * A rectangular button, placed with setPos, that draws one of two images from its named animation
 * and reports its bounds for hit tests.
 */
package belvator.base.ui;

import android.graphics.Rect;

import zcom.emag.base.GmPlay;

public class DButton
{

    public int x;
    public int y;
    public int w;
    public int h;

    public int eventId;
    
    public String anim_name;
    
    public boolean isPress;

    public DButton(int eventId, int w, int h, String anim_name)
    {
        this.eventId = eventId;
        this.w = w;
        this.h = h;
        this.anim_name = anim_name;
        isPress = false;
    }

    public void drawSelf(GmPlay gmPlay)
    {
        // Index 1 is drawn while the button is pressed and index 0 otherwise, and DLayout flips
        // isPress on touch.
        if(isPress)
        {
            gmPlay.xani.DrawAnimaByName(gmPlay.m3f, x, y, anim_name, 1);
        }else {
            gmPlay.xani.DrawAnimaByName(gmPlay.m3f, x, y, anim_name, 0);
        }
    }


    public void setPos(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public Rect getRect()
    {
        return new Rect(x, y, x + w, y + h);
    }

}
