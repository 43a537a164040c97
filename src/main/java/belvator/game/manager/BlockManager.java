/*
 * Keeps an ordered list of Block chunks that a subclass fills through createNew and add, and
 * passes logic, movement and drawing to each chunk in insertion order. Each logic call first
 * prunes the chunks that have scrolled fully past the left edge, then runs the rest.
 */
package belvator.game.manager;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.Iterator;

import zcom.emag.base.GmPlay;

import belvator.game.obj.Block;

public abstract class BlockManager {
	private ArrayList<Block> blockLst = new ArrayList<Block>();
	public void logic(){
		update();
		int size = blockLst.size();
		for(int i=0; i<size; i++){
			blockLst.get(i).logic();
		}		
	}
	abstract public void createNew(int x);
	
	public void add(Block block){
		blockLst.add(block);
	}
	
	public int size(){
		return blockLst.size();
	}
	public Block get(int index){
		return blockLst.get(index);
	}
	public void moveDown(int move){
		int size = blockLst.size();
		for(int i=0; i<size; i++){
			blockLst.get(i).moveDown(move);
		}			
	}	
	public void moveLeft(int move){
		int size = blockLst.size();
		for(int i=0; i<size; i++){
			blockLst.get(i).moveLeft(move);
		}				
	}	
	public void drawSelf(GmPlay gmPlay){
		int size = blockLst.size();
		for(int i=0; i<size; i++){
			blockLst.get(i).drawSelf(gmPlay);
		}				
	}	
	public void drawRect(GmPlay gmPlay){
		Iterator<Block> ite = blockLst.iterator();
		while(ite.hasNext()){
			Block obj = ite.next();
			obj.drawRect(gmPlay);
		}		
	}

	/**
	 * A chunk is dropped once its right edge is below 0. The i-- after remove keeps the element
	 * shifted into slot i from being skipped, and the size is re-read each pass because the list
	 * shrinks.
	 */
	public void update(){
		for(int i=0; i<blockLst.size(); i++){ 
			Rect rect = blockLst.get(i).getRect();
			if(rect.right < 0){
				blockLst.remove(i);
				i--;
			}
		}		
	}	
}
