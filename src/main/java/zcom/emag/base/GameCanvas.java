/*
 * OpenGL renderer that creates the drawing and animation objects and the GmPlay game, then drives
 * the game once per frame. onSurfaceCreated must run first, since m3f and gmplay are null until
 * then. onSurfaceChanged records the real screen size, which BaseMenu uses to scale touches.
 * onDrawFrame clears the buffers, sets the camera and ticks GmPlay. The constructor publishes the
 * instance in the static gameCanvas for that global access.
 */
package zcom.emag.base;

import android.content.Context;
import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import xeng.M3DFast;
import xeng.M3DFast_;
import xeng.XAnimaProject;

public class GameCanvas implements GLSurfaceView.Renderer {
    M3DFast m3f;
    XAnimaProject ani;
    private Context context = null;

    public int iRealScrW;
    public int iRealScrH;
    
    public static GameCanvas gameCanvas;
    
    public GameCanvas(Context context) {
        this.context = context;
        GameCanvas.gameCanvas = this;
    }

    public GmPlay gmplay;
    int dh, dw, dx, dy;

    /*
     * 绘制帧回调函数
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        // 清除颜色缓冲和深度缓冲
        gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        // 设置显示角度，以原点为中心，注意两个参数(W方向，H方向),
        // 必须与游戏贴图坐标一致
        m3f.LookAt(100, 100, 100, 0, 0, 0);
        m3f.InitNDWH(50, 50);

        // 开始计时器
        gmplay.GmTimer();
    }

    /*
     * 当surface发生改变时被调用，一般可对视图大小、样式进行设置 width,height视图的宽度、高度
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        m3f.resize(width, height);


        System.out.println("手机真实宽:" + width);
        System.out.println("手机真实高:" + height);

        // The logical viewport is set to 800 by 480, the same size as GmPlay's SCRW and SCRH,
        // while the real size is kept in iRealScrW and iRealScrH.
        M3DFast_.iNVPW = 800;
        M3DFast_.iNVPH = 480;
        iRealScrH = height;
        iRealScrW = width;
        System.out.println(gmplay.SCRW+"   "+gmplay.SCRH);
    }

    /*
     * 第一次创建 surface 时被调用，一般可对视图大小、样式 等进行设置
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        /**
         * glClearColor()表示每次清屏时就用这个颜色将屏幕涂抹一遍
         */
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);// 全黑

        m3f = new M3DFast(gl, context);

        ani = new XAnimaProject(context);

        gmplay = new GmPlay(m3f, ani, context);
        gmplay.InitAnima();

    }
}
