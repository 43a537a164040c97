/*
 * Plays a list of Frame entries as an animation drawn through GmPlay's animation player. addFrame
 * appends a frame and counts it in maxFrame. Each nextFrame call is one tick, and every ANIM_STEP
 * ticks move the shown frame on by one. drawSelf draws the frame the tick counter points at, so
 * callers tick and draw once per game frame. A looping animation wraps forever. A non-looping one
 * sets flag to ANIM_END, and after that ticks do nothing until restart.
 */
package belvator.base.animation;

import java.util.ArrayList;

import zcom.emag.base.GmPlay;

public class Animation {

    public static final int ANIM_END = 1;
    public static final int ANIM_RUN = 0;
    
    public static final int ANIM_STEP = 5; //表示将5帧当成一帧
    
    private ArrayList<Frame> animList = null;  //动画列表
    
    private int curFrame = 0;
    private int maxFrame = 0;
    private int tmpFrame = 0;
    private boolean isLoop;
    private int flag = 0; // 0表示未结束，1表示结束
    
    public Animation()
    {
        animList = new ArrayList<Frame>();
    }
    
    public void drawSelf(GmPlay gmPlay, int x, int y)
    {
        // Throws if no frame has been added, because curFrame starts at 0 and indexes the list
        // directly.
        Frame frame = animList.get(curFrame);
        String anim_name = frame.getAnim_name();
        int anim_id = frame.getAnim_id();
        gmPlay.xani.DrawAnimaByName(gmPlay.m3f, x, y, anim_name, anim_id);
    }
    
    public  boolean nextFrame()
    {
        boolean isLast = false;
        if(flag!=ANIM_END)
        {
            tmpFrame++;
            // Example with maxFrame 3: ticks 1 to 4 give frame 0, ticks 5 to 9 give frame 1, and
            // ticks 10 to 14 give frame 2. Tick 15 gives 3, which triggers the wrap or the end
            // below.
            curFrame = tmpFrame / ANIM_STEP;
             if(isLoop)
             {
                 if(curFrame>=maxFrame)
                 {
                     curFrame = 0;
                     tmpFrame = 0;
                 }
             }
             else
             {
                 if(curFrame>=maxFrame)
                 {
                     //动画结束
                     flag = ANIM_END;
                     isLast = true;
                     curFrame = 0;
                     tmpFrame = 0;
                     return isLast;
                 }
             }
        }
        return isLast;
        
    }
    
    public void addFrame(Frame frame)
    {
        animList.add(frame);
        maxFrame++;
    }

    public void clear()
    {
        for(int i = 0 ; i < animList.size() ; i++ )
        {
        }
        
        animList.clear();
        maxFrame = 0;
    }
    
    public void restart()
    {
        curFrame = 0;
        tmpFrame = 0;
        flag = 0;
    }
    
    public void stop()
    {
        flag = ANIM_END;
    }
    
    public boolean isDone()
    {
        if(flag == ANIM_END)
            return true;
        
        return false;
        
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }
    
   
}
