/*
 * Common base class for the app's activities; it adds nothing to Activity.
 */
package cn.telvebex.gamecommunity.activity;

import android.app.Activity;

public class BaseActivity extends Activity {
}
