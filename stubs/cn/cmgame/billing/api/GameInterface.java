package cn.cmgame.billing.api;

import android.app.Activity;

/**
 * Stand-in for the billing SDK, which can't be had here. It answers every billing request unpaid
 * (code 2); only a test's own call to setBillingResult makes it answer otherwise.
 */
public class GameInterface {
	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static Activity app;
	private static int billingResult = 2;
	public static int moreGamesViews;

	public static void initializeApp(Activity activity) {
		app = activity;
	}

	public static boolean isInitialized() {
		return app != null;
	}

	/** The SDK's default. */
	public static boolean isMusicEnabled() {
		return true;
	}

	public static void setActivateFlag(String index, boolean flag) {
	}

	/** For tests only: the code the next billing requests answer with. */
	public static void setBillingResult(int code) {
		billingResult = code;
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated,
			String billingIndex, String cpParam, IPayCallback callback) {
		callback.onResult(billingResult, billingIndex, null);
	}

	public static void exit(Activity activity) {
		activity.finish();
	}

	public static void viewMoreGames(Activity activity) {
		moreGamesViews++;
	}
}
