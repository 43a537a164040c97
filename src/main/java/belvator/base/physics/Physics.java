/*
 * Moves a rectangle with constant acceleration using a fixed time step. Each logic call saves the
 * old position in preX and preY, then advances the position by the current velocity and the
 * velocity by the acceleration. Velocity, acceleration, their starting values and the elapsed time
 * t are static, so every Physics object shares them, and init on any one object resets them for
 * all. Only position and size belong to each object. Subclasses supply the touch handling.
 */
package belvator.base.physics;

import android.graphics.RectF;
import android.view.MotionEvent;

public abstract class Physics {

    public static final float DT = 0.3f;
    // x初速
    public static float xv0 = 0.0f;
     // y初速
    public static float yv0 = 0.0f;
    // x当前
    public static float xv = 0.0f;
     // y当前
    public static float yv = 0.0f;
    //重力加速度 
    public static float xg = 0.0f;
     //重力加速度
    public static float yg = 0.0f;

    // 飞行时间
    public static float t = 0.0f;
    public static final float CONSTANT_GRAVITY = 2.0f;
    //当前坐标
    public float x;
    public float y;
    
    public float preX;
    public float preY;
    // 宽
    public float w;
    // 高
    public float h;
    public RectF rectf = null;

    public Physics(int x ,int y,int w,int h,int xg,int yg,int xv0,int yv0)
    {
        init(x, y, w, h, xg, yg, xv0, yv0);
    }
    
    public void init(int x, int y, int w, int h, int xg, int yg, int xv0,
            int yv0) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.xg = xg;
        this.yg = yg;
        this.xv0 = xv0;
        this.yv0 = yv0;
        xv = xv0;
        yv = yv0;
        t = 0;
    }
    
    public void logic()
    {
        preX = x;
        preY = y;
        // Position moves by the velocity from before this step's update: with y 0, yv 10 and yg 2,
        // y becomes 3 and yv becomes 10.6.
        float xds = xv*DT;
        xv = xv+xg*DT;
        x = x + xds;
        
        float yds = yv*DT;
        yv = yv+yg*DT;
        y=y+yds;
        
        t += DT;
    }
    public RectF getRectF()
    {
        // Builds a new rectangle on each call from the current top-left corner and the size.
        return new RectF(x, y, x + w, y + h);
    }
    public abstract boolean onTouchEvent(MotionEvent event);

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public static float getXv() {
        return xv;
    }

    public static void setXv(float xv) {
        Physics.xv = xv;
    }

    public static float getYv() {
        return yv;
    }

    public static void setYv(float yv) {
        Physics.yv = yv;
    }

    public static float getXg() {
        return xg;
    }

    public static void setXg(float xg) {
        Physics.xg = xg;
    }

    public static float getYg() {
        return yg;
    }

    public static void setYg(float yg) {
        Physics.yg = yg;
    }

    public float getPreX() {
        return preX;
    }

    public void setPreX(float preX) {
        this.preX = preX;
    }

    public float getPreY() {
        return preY;
    }

    public void setPreY(float preY) {
        this.preY = preY;
    }

    

}
