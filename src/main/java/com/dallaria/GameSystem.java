/*
 * Runs the game state for one session: a hero and a map, created by restart and cleared by
 * destroy. Each tick, logic updates the map, passes the map's collision result with the hero's
 * rectangle to the hero, then updates the hero. When the hero moves past screen x HERO_X, the hero
 * is pulled back and the map and bullets are shifted by the same amount, which scrolls the world.
 * After scrolling, bullets are checked against map objects. restart (via init) must run before
 * logic, pauseGame or resumeGame, because those use hero.
 */
package com.dallaria;

import android.view.MotionEvent;

import belvator.game.manager.ObjectManager;
import belvator.game.map.Map;
import belvator.game.obj.Block;
import belvator.game.obj.Hero;
import belvator.game.obj.gObject;
import belvator.game.util.gMath;

public class GameSystem {
	/**
	 * 游戏控制类，游戏中所有的状态，均由该类管理，包括角色的控制，操作控制
	 *
	 */
	public static final int HERO_X = 200;

	public Hero hero;
	private Map map;
	private Block src = null;
	private Block obj = null;

	/**
	 * 初始化游戏内容
	 */
	public void init() {
		restart();
	}

	/**
	 * 重新开始游戏
	 */
	public void restart() {
		hero = null;
		map = null;

		hero = new Hero();
		map = new Map();

	}

	// 释放资源
	public void destroy() {
		hero.destroy();
		hero = null;
		map = null;
	}

	// 游戏逻辑
	public void logic() {
		// map is null after destroy, so logic does nothing until restart creates a new map.
		if (map != null) {
			map.logic();
			// The collision result is applied before hero.logic, so the hero's update for this
			// tick already sees the correction.
			hero.doAfterCollide(map.collide(hero.getRect()));
			hero.logic();

			int x = (int) hero.getX();
			// Example: hero at x 215 gives ds 15, so the hero goes back to 200 while bullets and
			// map move by 15; with ds zero or below nothing scrolls.
			int ds = x - HERO_X;

			if (ds > 0) {
				hero.setX(x - ds);

				hero.bulletMove(ds);

				map.move(ds);

				collide(hero.bulletManager, map.mapObjManager);

			}
		}

	}

	/**
	 * Tests every bullet against every map object and stops at the first hit whose object id is
	 * listed, marking both dead, so at most one pair is removed per call; ids not listed, such as
	 * 4, let bullets pass.
	 */
	public void collide(ObjectManager bulletManager,
			ObjectManager mapObjManager) {
		for (int i = 0; i < bulletManager.size(); i++) {
			gObject bullet = bulletManager.get(i);
			for (int j = 0; j < mapObjManager.size(); j++) {
				gObject obj = mapObjManager.get(j);
				if (gMath.isCollisionWithRect(bullet.getRect(), obj.getRect())) {
					switch (obj.id) {
					case 0:
					case 1:
					case 2:
					case 3:
					case 5:
					case 6:
						bullet.isAlive = false;
						obj.isAlive = false;
						return;

					default:
						break;
					}

				}
			}
		}
	}

	/**
	 * 开始一局新游戏
	 */
	public void beginNewGame() {
	}

	/**
	 * 暂停游戏
	 */
	public void pauseGame() {
		hero.pause();
	}

	/**
	 * 继续游戏
	 */
	public void resumeGame() {
		// Saved preferences are reloaded before the hero resumes.
		GameView.reLoadData();
		hero.resume();
	}

	/** touch事件，所有按键的touch事件均在这里，包括游戏界面 */
	public boolean onTouchEvent(MotionEvent event) {
		if (hero != null) {
			hero.onTouchEvent(event);
		}

		// Always returns false, even when the hero took the event.
		return false;
	}

	public void setMap(Map map) {
		this.map = map;
	}

	public Map getMap() {
		return this.map;
	}

	public void setObj(Block obj) {
		this.obj = obj;
	}

	public Block getObj() {
		return this.obj;
	}

	public void setSrc(Block src) {
		this.src = src;
	}

	public Block getSrc() {
		return this.src;
	}

	public boolean collision() {

		return true;
	}

	public Hero getHero() {
		return hero;
	}

	public void setHero(Hero hero) {
		this.hero = hero;
	}



}
