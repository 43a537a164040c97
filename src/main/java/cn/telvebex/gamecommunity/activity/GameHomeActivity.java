/*
 * Shows a game's home page. The gameName extra is read from the starting intent and becomes both
 * the window title and the text of its single view.
 */
package cn.telvebex.gamecommunity.activity;

import android.os.Bundle;
import android.widget.TextView;

/**
 * 游戏首页: opened with the extras gameId and gameName.
 */
public class GameHomeActivity extends BaseActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    String gameName = getIntent().getStringExtra("gameName");
    setTitle(gameName);
    TextView name = new TextView(this);
    name.setText(gameName);
    setContentView(name);
  }
}
