/*
 * Checks the game's rules through its public calls under Robolectric: rectangle overlap, which map
 * object a rectangle hits, bullets against each object id, button presses in a layout, the end of
 * an animation, text wrapping, the hero's vertical bounds, object spawning and removal, and the
 * configured sizes. Each test builds its own objects, but Map.distance and the hero's speed are
 * static, so they are set explicitly where a test depends on them.
 */
package belvator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.RectF;

import belvator.base.animation.Animation;
import belvator.base.animation.Frame;

import belvator.base.ui.DButton;
import belvator.base.ui.DLayout;
import belvator.game.config.gConfig;
import belvator.game.manager.ObjectManager;
import belvator.game.map.Map;
import belvator.game.obj.HeroPhysics;
import belvator.game.obj.MapObj;
import belvator.game.obj.gObject;
import belvator.game.util.Util;
import belvator.game.util.gMath;
import com.dallaria.GameSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the game's jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
	/**
	 * A 40 by 40 map object of the given id at (x, y); every test passes the same values for the
	 * remaining arguments.
	 */
	private static MapObj obj(int id, int x, int y) {
		return new MapObj(id, x, y, 40, 40, 0, "m1", 1);
	}

	@Test
	public void rectanglesCollideOnlyWhenTheyOverlap() {
		Rect a = new Rect(0, 0, 10, 10);
		// A one-pixel overlap at 9,9 counts, and so does containment in either order.
		assertTrue(gMath.isCollisionWithRect(a, new Rect(9, 9, 20, 20)));
		assertTrue(gMath.isCollisionWithRect(a, new Rect(2, 2, 4, 4)));
		assertTrue(gMath.isCollisionWithRect(new Rect(2, 2, 4, 4), a));
		// Rect right and bottom are exclusive, so a rectangle starting at x 10 only shares an edge
		// with one spanning 0 to 10, and there is no hit.
		assertFalse(gMath.isCollisionWithRect(a, new Rect(10, 0, 20, 10)));
		assertFalse(gMath.isCollisionWithRect(a, new Rect(0, 10, 10, 20)));
		assertFalse(gMath.isCollisionWithRect(a, new Rect(-30, 20, -20, 30)));
	}

	@Test
	public void theMapGivesTheFirstObjectHitAndMarksItDead() {
		Map map = new Map();
		MapObj first = obj(3, 100, 100), second = obj(4, 110, 110);
		map.mapObjManager.add(first);
		map.mapObjManager.add(second);
		assertEquals(-1, map.collide(new Rect(300, 300, 320, 320)));
		// The rectangle from 120 to 130 lies inside both objects (100 to 140 and 110 to 150); the
		// one added first, id 3, is returned.
		assertEquals(3, map.collide(new Rect(120, 120, 130, 130)));
		assertFalse(first.isAlive());
		assertTrue(second.isAlive());
		// A hit object is only marked dead; logic() is what removes it, leaving one object.
		map.mapObjManager.logic();
		assertEquals(1, map.mapObjManager.size());
	}

	@Test
	public void aBulletDestroysObstaclesButPassesPickUps() {
		ObjectManager bullets = new ObjectManager(), objects = new ObjectManager();
		// The bullet is itself a map object, id 0 at 100,100, so it overlaps every object placed
		// at 110,110.
		gObject bullet = obj(0, 100, 100);
		bullets.add(bullet);
		// Ids 4 and 7 leave both the bullet and the object alive.
		for (int id : new int[] { 4, 7 }) {
			objects.add(obj(id, 110, 110));
			new GameSystem().collide(bullets, objects);
			assertTrue(bullet.isAlive() && objects.get(0).isAlive());
			objects.remove(0);
		}
		for (int id : new int[] { 0, 1, 2, 3, 5, 6 }) {
			gObject enemy = obj(id, 110, 110);
			objects.add(enemy);
			// The bullet is revived each round, so every id meets a live bullet.
			bullet.setAlive(true);
			new GameSystem().collide(bullets, objects);
			// Ids 0 to 3, 5 and 6 kill both the bullet and the object.
			assertFalse(bullet.isAlive() || enemy.isAlive());
			objects.remove(0);
		}
	}

	@Test
	public void aButtonCountsOnlyWhenReleasedWherePressed() {
		DLayout layout = new DLayout();
		DButton a = new DButton(1, 100, 50, "button1"), b = new DButton(2, 100, 50, "button2");
		b.setPos(0, 100);
		layout.add(a);
		layout.add(b);
		assertEquals(1, layout.onTouchBegin(10, 10));
		assertTrue(a.isPress);
		// The release at 50,40 is still inside button 1's 100 by 50 bounds, so button 1 counts.
		assertEquals(1, layout.onTouchEnd(50, 40));
		layout.refresh();
		layout.onTouchBegin(10, 10);
		layout.onTouchMove(20, 20);
		assertTrue(a.isPress);
		layout.onTouchMove(150, 20); // dragged off
		assertFalse(a.isPress);
		// Once dragged off, a release gives -1 even back on the button.
		assertEquals(-1, layout.onTouchEnd(10, 10));
		layout.onTouchBegin(10, 10);
		assertEquals(-1, layout.onTouchEnd(10, 110)); // released on another button
		// A release with no press pending and off every button also gives -1.
		assertEquals(-1, layout.onTouchEnd(500, 500));
	}

	@Test
	public void anAnimationEndsAfterItsFramesAlsoWhenRefilledWithFewer() {
		Animation anim = new Animation();
		for (int i = 0; i < 3; i++)
			anim.addFrame(new Frame("m1", i));
		// Three frames are added and then cleared before one is added, so the end has to follow
		// the frame count after clear.
		anim.clear();
		anim.addFrame(new Frame("m1", 0));
		// With one frame, nextFrame returns false for ANIM_STEP - 1 calls and true on the call
		// numbered ANIM_STEP.
		for (int i = 1; i < Animation.ANIM_STEP; i++)
			assertFalse(anim.nextFrame());
		assertTrue(anim.nextFrame());
		assertTrue(anim.isDone());
	}

	/**
	 * The timeout fails the test if splitString loops instead of returning.
	 */
	@Test(timeout = 10000)
	public void textWrapsToTheWidthAndAnOverWideCharacterTakesALine() {
		// A newline splits the text even when a width of 1000 would fit all of it.
		assertArrayEquals(new String[] { "ab", "c" }, Util.splitString("ab\nc", 1000, 0));
		// With width 0 no character fits, yet each one still gets its own line.
		assertArrayEquals(new String[] { "a", "b" }, Util.splitString("ab", 0, 0));
	}

	@Test
	public void theHeroStaysBetweenCeilingAndFloor() {
		HeroPhysics body = new HeroPhysics(200, 350, 100, 60, 0, 8, 24, 0);
		// Twenty steps are enough for the body to settle on the floor.
		for (int i = 0; i < 20; i++)
			body.logic();
		assertTrue(body.isOnFloor());
		// setYv and getYv are static, so the speed belongs to the class. An upward speed of -2000
		// would overshoot the ceiling in one step; y must be clamped to GROUND_Y_TOP with the
		// speed zeroed.
		HeroPhysics.setYv(-2000);
		body.logic();
		assertEquals(HeroPhysics.GROUND_Y_TOP, body.getY(), 0);
		assertEquals(0, HeroPhysics.getYv(), 0);
		assertFalse(body.isOnFloor());
		// The rectangle spans the 100 by 60 size from the body's position.
		assertEquals(new RectF(body.getX(), body.getY(), body.getX() + 100, body.getY() + 60), body.getRectF());
	}

	@Test
	public void objectsSpawnInTheirRowsPastTheFirstHundredAndGoPastTheLeftEdge() {
		new Map();
		ObjectManager objects = new ObjectManager();
		// Map.distance is static. At 100 nothing spawns; at 90000, createNew(800) yields 36
		// objects.
		Map.distance = 100;
		objects.createNew(800);
		assertEquals(0, objects.size());
		Map.distance = 90000;
		objects.createNew(800);
		assertEquals(36, objects.size());
		for (int i = 0; i < objects.size(); i++) {
			gObject o = objects.get(i);
			// Every spawn starts at or beyond the x of 800 that was passed in.
			assertTrue(o.x >= 800);
			// Rows by y: y 0 holds only id 1, y 420 holds ids 0, 2, 5 and 6, and any other y must
			// be above 360 with id 3, 4 or 7.
			if (o.y == 0)
				assertEquals(1, o.id);
			else if (o.y == 420)
				assertTrue("0256".indexOf("" + o.id) >= 0);
			else
				assertTrue(o.y < 360 && "347".indexOf("" + o.id) >= 0);
		}
		// Moving left by 1100 takes a spawn at 800 to -300; logic() drops those past the left
		// edge, so every survivor is at -200 or more.
		objects.moveLeft(1100);
		objects.logic();
		assertTrue(objects.size() < 36);
		for (int i = 0; i < objects.size(); i++)
			assertTrue(objects.get(i).x >= -200);
	}

	@Test
	public void theConfigHoldsTheCodesOwnSizesAndFrameCounts() {
		// initProperties needs a real Context, so a Robolectric activity is built for it.
		gConfig.initProperties(Robolectric.buildActivity(Activity.class).setup().get());
		assertEquals(2, gConfig.TB_NUM);
		assertEquals(65, gConfig.HERO_W);
		assertEquals(60, gConfig.HERO_H);
		// frame_num must equal these ten counts, and enemy_frame_num must equal ObjectManager's
		// anim_max.
		assertArrayEquals(new int[] { 6, 4, 1, 3, 3, 6, 6, 1, 3, 3 }, gConfig.frame_num);
		assertArrayEquals(new ObjectManager().anim_max, gConfig.enemy_frame_num);
	}
}
