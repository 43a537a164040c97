/*
 * A single map tile: it keeps a rectangle, an image id and an animation name, and draws that
 * animation's frame 0 at the rectangle's top-left corner. The move methods shift the rectangle in
 * place. An image id of -1 marks the block as empty; clearData and disappear set this, and isClear
 * and isNull test for it.
 */
package belvator.game.obj;

import android.graphics.Rect;

import com.dallaria.DebugInfo;

import zcom.emag.base.GmPlay;

/**
 * <p>
 * Description: </br>块对象
 */
public class Block
{	
	/**
	 * Sentinel image id for an empty block; the id must never be -1 for a block that is still
	 * shown.
	 */
	public static final int BLOCK_NULL = -1;
	private int drawType = -1;//图片对象静态数组下标,用于寻找图片对象
	private int imgID = BLOCK_NULL;//图片ID,用于寻找图片
	private int id =0;
	private Rect rect = null;//块矩形
	private String anim_name;
	/**
	 * setRect stores the caller's Rect itself, so moveDown and moveLeft also change that
	 * caller-held object.
	 */
	public Block(int id,Rect rect, int imgID,String anim_name){
		this.id = id;
		setRect(rect);
		setImgID(imgID);
		v_h_dir = -1;
		this.anim_name = anim_name;
		
	}
	
	/**
	 * This form leaves id at 0 and anim_name null.
	 */
	public Block(Rect r, int imgID)
	{
		setRect(r);
		setImgID(imgID);
		v_h_dir = -1;
	}
	
	public Block(Rect r, int imgID,String anim_name)
	{
		setRect(r);
		setImgID(imgID);
		v_h_dir = -1;
		this.anim_name = anim_name;
	}
	
	public int v_h_dir;//v:velocity 速度;h:horizontal 水平;dir:direction 方向;
	public final int V_H = 1;
	public int V_V_SPACE = 100;
	public final int V_V =1;
	public int v_v_dir = -1,V_v_cur = 0;
	public void clearData(){
		imgID = -1;
	}
	public void logic(){

	}
	public void drawSelf(GmPlay gmplay){
		gmplay.xani.DrawAnimaByName(gmplay.m3f, rect.left,rect.top,anim_name, 0);
	}

	public void drawRect(GmPlay gmplay){
		DebugInfo.drawRect(gmplay, getRect());
	}
	
	/** 下移    */
	public void moveDown(int height){
		// Both edges move, so the height is kept: top 100 and bottom 150 after moveDown(20) become
		// 120 and 170.
		rect.top+=height;
		rect.bottom+=height;
	}
	
	/** 左移   */
	public void moveLeft(int width){
		rect.left-=width;
		rect.right-=width;
	}
	
	public boolean isClear(){
		return imgID == -1;
	}
	
	/**
	 * 空块 </br>
	 */
	public boolean isNull(){
		return imgID == BLOCK_NULL;
	}
	
	/**
	 * 块消失  <br>
	 * 变成空白块
	 */
	public void disappear(){
		imgID = BLOCK_NULL;
	}
	
	/**
	 * 获取块矩形</br>
	 */
	public Rect getRect() {
		return rect;
	}
	
	public void setRect(Rect block_rect) {
		this.rect = block_rect;
	}
	
	public void setDrawType(int t){
		drawType = t;
	}
	
	public int getDrawType(){
		return drawType;
	}
	
	public void setImgID(int ID) {
		imgID = ID;
	}
	
	public int getImgID() {
		return imgID;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getAnim_name() {
		return anim_name;
	}

	public void setAnim_name(String animName) {
		anim_name = animName;
	}
}
