/*
 * Turns the system's screen-on, screen-off and user-present broadcasts into calls on one listener.
 * requestScreenStateUpdate stores the listener, registers the receiver and, through PowerManager,
 * reports the current screen state at once. stopScreenStateUpdate unregisters the receiver. The
 * two calls must be paired, because unregistering a receiver that is not registered throws
 * IllegalArgumentException.
 */
package zcom.emag.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

/**
 * Reports the screen going on or off and the user unlocking, from the system's broadcasts.
 */
public class ScreenObserver {
	private Context mContext;
	private ScreenStateListener mScreenStateListener;
	/**
	 * The receiver reads mScreenStateListener at each broadcast, so only the most recently given
	 * listener receives calls.
	 */
	private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) {
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				mScreenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
				mScreenStateListener.onUnlock();
			}
		}
	};

	public ScreenObserver(Context context) {
		mContext = context;
	}

	/** Starts reporting, and reports the current state at once. */
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		// The listener is set before registering, so a broadcast that arrives right after
		// registration already finds it.
		mScreenStateListener = listener;
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		mContext.registerReceiver(mScreenReceiver, filter);
		PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		if (manager.isScreenOn()) {
			// Only on or off is reported here; onUnlock comes only from a later user-present
			// broadcast.
			listener.onScreenOn();
		} else {
			listener.onScreenOff();
		}
	}

	public void stopScreenStateUpdate() {
		mContext.unregisterReceiver(mScreenReceiver);
	}

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();

		void onUnlock();
	}
}
