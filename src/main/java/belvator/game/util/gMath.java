package belvator.game.util;

import android.graphics.Rect;

public class gMath {
	/**
	 * Returns Collision between the two rectangles.
	 * 
	 * @param A
	 *            Rectangle A.
	 * @param B
	 *            Rectangle B.
	 * @return Returns Collision between the two.
	 */
	public static boolean isCollisionWithRect(Rect A, Rect B) {
		// Rect edges become position and size, e.g. left 2, right 7 gives width 5.
		return isCollisionWithRect(A.left, A.top, A.right - A.left,
				A.bottom - A.top, B.left, B.top, B.right - B.left,
				B.bottom - B.top);
	}

	/**
	 * Returns Collision between the two.
	 * 
	 * @param x1
	 *            Rectangle A position X.
	 * @param y1
	 *            Rectangle A position Y.
	 * @param w1
	 *            Rectangle A width.
	 * @param h1
	 *            Rectangle A height.
	 * @param x2
	 *            Rectangle B position X.
	 * @param y2
	 *            Rectangle B position Y.
	 * @param w2
	 *            Rectangle B width.
	 * @param h2
	 *            Rectangle B height.
	 * @return Returns Collision between the two.
	 */
	public static boolean isCollisionWithRect(int x1, int y1, int w1, int h1,
			int x2, int y2, int w2, int h2) {
		// Overlap is strict on both axes, so rectangles that only touch do not collide. A at x 0,
		// width 10 and B at x 10 give 10 > 10, which is false.
		return (x1 < x2 || x1 < x2 + w2) && (x1 > x2 || x1 + w1 > x2)
				&& (y1 < y2 || y1 < y2 + h2) && (y1 > y2 || y1 + h1 > y2);
	}
}
