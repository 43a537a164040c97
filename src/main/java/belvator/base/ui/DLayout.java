/*
 * Holds a background and a list of buttons, and turns a touch sequence into at most one button
 * event. A press on a button toggles its isPress and records its eventId in pressId. Moving off
 * that button toggles it back and clears pressId. A release returns the event id only when it
 * lands on a button whose id equals pressId. pressId is the state the three touch methods share,
 * and refresh clears it along with every pressed flag.
 */
package belvator.base.ui;

import java.util.ArrayList;

import zcom.emag.base.GmPlay;

public class DLayout {

    public String bg_name;
    
    public int x;
    public int y;
    public int w;
    public int h;
   
    public ArrayList<DButton> buttonLst = null;
    public DButton curButton;
    
    private int pressId;
    
    public DLayout()
    {
        buttonLst = new ArrayList<DButton>();
        pressId = -1;
    }
    
    public void init(String  bg_name , int x , int y , int w , int h)
    {
        this.bg_name = bg_name;
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
    }
    
    public void drawSelf(GmPlay gmPlay)
    {
        // bg_name is set only by init, which must run before drawing, and an empty name skips the
        // background.
        if(!bg_name.equals(""))
            gmPlay.xani.DrawAnimaByName(gmPlay.m3f, x, y, bg_name, 0);
        
        int size = buttonLst.size();
        for(int i = 0 ; i < size ; i++ )
        {
            buttonLst.get(i).drawSelf(gmPlay);
        }
        
    }
    
    public void add(DButton btn)
    {
        buttonLst.add(btn);
    }
    
    public void destroy()
    {
        buttonLst.clear();
        buttonLst = null;
    }
    
    public int onTouchBegin(int x , int y)
    {
        int eventId = -1;
        DButton button = collisionDetection(x,y);
        if(button!=null)
        {
            button.isPress = !button.isPress;
            eventId = pressId = button.eventId;
        }
        return eventId;
    }
    
    public int onTouchEnd(int x , int y)
    {
        int eventId = -1;
        curButton = collisionDetection(x,y);
        if(curButton!=null)
        {
            // Releasing on a different button, or after the finger has left the pressed one,
            // returns -1, and isPress is not reset here.
            if(curButton.eventId==pressId)
            {
               pressId = -1;
               eventId = curButton.eventId;
            }
        }
      
        return eventId;
    }
    
    public int onTouchMove( int x , int y)
    {
        int ret = -1;
        int size = buttonLst.size();
        for(int i = 0 ; i < size ;i++ )
        {
            if(buttonLst.get(i).eventId==pressId)
            {
                if(!buttonLst.get(i).getRect().contains(x, y))
                {
                    buttonLst.get(i).isPress = !buttonLst.get(i).isPress;
                    pressId = -1;
                }
                break;
            }
        }
        
        return ret;
    }
    
    
    /**
     * Returns the first button in insertion order that contains the point, so the earlier button
     * wins where two overlap. Rect.contains counts the left and top edges but not the right and
     * bottom edges.
     */
    public DButton collisionDetection(int x,int y)
    {
        int size = buttonLst.size();
        for(int i = 0 ; i < size ;i++ )
        {
            if(buttonLst.get(i).getRect().contains(x, y))
            {
                return buttonLst.get(i);
            }
        }
        return null;
    }
    
    public void refresh()
    {
        int size = buttonLst.size();
        for(int i = 0 ; i < size ;i++ )
        {
            buttonLst.get(i).isPress = false;
        }
        pressId = -1;
    }
}
