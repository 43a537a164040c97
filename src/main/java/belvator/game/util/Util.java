/*
 * Breaks a string into lines no wider than a pixel width, measuring each character with a shared
 * default Paint, and separately tests whether a point lies inside a rectangle; the two static
 * methods share no state.
 */
package belvator.game.util;

import android.graphics.Paint;

import java.util.Vector;

public class Util {
	static Paint paint = new Paint();

	public static String[] splitString(String s, int width, int wordSize) {
		String[] _s;
		if (s == null)
			return null;

		Vector<String> vec = new Vector<String>();
		String tmpStr;
		for (int start = 0; start < s.length();) {

			// 当前行位置（最后一个字符）
			int tmpStrEnd = 0;

			// 下一行的起点位置
			int tmpStrWidth = 0;
			int nextLineStart = 0;

			// 对每行进行循环
			int i;
			for (i = start; i < s.length(); i++) {

				// 当前字符
				char ch = s.charAt(i);

				// 碰到换行符
				if (ch == '\n') {
					tmpStrEnd = i;
					nextLineStart = i + 1;
					break;
				}

				// 长度超过一行
				tmpStrWidth += paint.measureText("" + ch);
				// Example: with width 10 and 4-pixel characters, the sum reaches 12 at the third
				// character, so the line ends before it and the next line starts there.
				if (tmpStrWidth > width) {
					// A character wider than the line still takes a line of its own.
					if (i == start)
						i++;

					if (tmpStrEnd == 0)
						tmpStrEnd = i;

					if (nextLineStart == 0)
						nextLineStart = i;

					break;
				}
			}

			// 最后一行
			if (i == s.length()) {

				tmpStrEnd = i;
				nextLineStart = i;
			}
			tmpStr = s.substring(start, tmpStrEnd);
			start = nextLineStart;

			vec.addElement(tmpStr);
		}

		// 转换到数组
		_s = new String[vec.size()];
		for (int i = 0; i < vec.size(); i++) {
			_s[i] = vec.elementAt(i).trim();
		}

		return _s;
	}

	public static boolean IsInRect(int x, int y, int sx, int sy, int w, int h) {
		// Comparisons are strict, so a point on an edge counts as outside.
		if (x > sx && x < sx + w && y > sy && y < sy + h) {
			return true;
		}
		return false;
	}
}
