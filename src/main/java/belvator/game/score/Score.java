package belvator.game.score;

import android.app.Activity;
import android.content.SharedPreferences;

import belvator.game.map.Map;

public class Score {

	private static Activity activity = null;

	public static void init(Activity activity) {
		Score.activity = activity;
	}

	/**
	 * Writes Map.distance as the top score only when it beats the stored one, and always returns
	 * true. init must run first.
	 */
	public static boolean saveGame() {
		if (Map.distance > readGame()) {
			SharedPreferences.Editor sharedata = activity
					.getSharedPreferences("data", 0).edit();
			sharedata.putInt("topscore", Map.distance);
			sharedata.commit();
		}
		return true;
	}

	public static int readGame() {
		// Returns 0 until a top score has been stored.
		return activity.getSharedPreferences("data", 0).getInt("topscore", 0);

	}
}
