/*
 * Holds fixed resource ids used across the app; here, the default game icon.
 */
package cn.telvebex.gamecommunity.utility;

import com.dallaria.R;

public class Const {
  /** 默认游戏图标 */
  public static final int IMG_GAME = R.drawable.gc_game_icon;
}
