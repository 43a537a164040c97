/*
 * Offers sharing of a game through a dialog holding one clickable text. initData keeps the name
 * and URL, initView builds the text, and showAsDialog puts this view into an alert. A click sends
 * a plain-text share intent through the system chooser. initData must come before the click, and
 * initView before showAsDialog.
 */
package cn.telvebex.gamecommunity.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.telvebex.gamecommunity.utility.ResourcesUtil;

/**
 * The ways to share a game; here one: its name and url as text, to an app the user picks.
 */
public class ShareCategoryView extends LinearLayout {

  private String mGameName;
  private String mUrl;

  public ShareCategoryView(Context context) {
    super(context);
  }

  public void initData(String gameId, String gameName, String url) {
    mGameName = gameName;
    mUrl = url;
  }

  /**
   * Each call adds another text view, so call it once per dialog.
   */
  public void initView() {
    TextView text = new TextView(getContext());
    text.setText(ResourcesUtil.getString("gc_share_text"));
    text.setPadding(30, 30, 30, 30);
    text.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mGameName);
        // Without a URL only the name is sent; otherwise the name and URL are joined by one space.
        send.putExtra(Intent.EXTRA_TEXT, mUrl == null ? mGameName : mGameName + " " + mUrl);
        // The chooser is titled with the game name, and the user picks the receiving app in it.
        getContext().startActivity(Intent.createChooser(send, mGameName));
      }
    });
    addView(text);
  }

  public void showAsDialog(Context context) {
    new AlertDialog.Builder(context).setTitle(ResourcesUtil.getString("gc_share_title"))
        .setView(this).show();
  }
}
