/*
 * Holds one game of a list as plain fields filled through setters, plus the icon's bytes once they
 * are known. getGameIcon runs the icon path. Util.getBitmap downloads the image off the main
 * thread and answers on it. The bitmap is rounded, stored as PNG bytes on this game and written to
 * DBHelper. The adapter then spreads the bytes to the other entries of the same id before the list
 * redraws. noRow must match whether DBHelper already has a row for the id, because an insert on an
 * existing id adds nothing and an update on a missing id changes nothing.
 */
package cn.telvebex.gamecommunity.resource;

import android.content.Context;
import android.graphics.Bitmap;

import cn.telvebex.gamecommunity.adapter.BaseListAdapter;
import cn.telvebex.gamecommunity.callback.IHttpRsp;
import cn.telvebex.gamecommunity.db.DBHelper;
import cn.telvebex.gamecommunity.utility.Util;

/**
 * 游戏: one entry of a game list.
 */
public class Game {

  private long id;
  private String gameId;
  private String gameName;
  private int userNum;
  private int shareNum;
  private String shareReason;
  private String cpName;
  private long lastOnlineDate;
  private String gameType;
  private float rank;
  private String gameDesc;
  private String gameDetailsUrl;
  private String gameImgUrl;
  /**
   * PNG bytes of the rounded icon; null until it is downloaded or read from the database.
   */
  private byte[] gameIconBlob;

  /**
   * Downloads the game's icon, rounds it and keeps its bytes on the game and in the database (a
   * new row when noRow, else the row's icon), then gives it to the adapter's entries and
   * refreshes the list. On failure the default image stays.
   */
  public static void getGameIcon(final Context context, final BaseListAdapter adapter,
      final Game game, final boolean noRow) {
    // A null or unreachable image URL ends in onFailure, which leaves everything unchanged.
    Util.getBitmap(game.getGameImgUrl(), new IHttpRsp() {
      public void onSuccess(Object rsp) {
        // Runs on the main thread, because Util.getBitmap posts its answer there; the rounding,
        // compression and database write all happen on that thread.
        Bitmap bmp = Util.getRoundedCornerBitmap(context, (Bitmap) rsp);
        // The rounded bitmap is what gets stored, so later reads from DBHelper already give the
        // rounded icon.
        game.setGameIconBlob(Util.getBytesFromBitmapRes(bmp));
        if (noRow) {
          DBHelper.getHelper(context).insertGame(game);
        } else {
          DBHelper.getHelper(context).updateGameIcon(game);
        }
        // refreshIcons runs before notifyDataSetChanged, so the redraw already sees the icon on
        // every entry with this game id.
        adapter.refreshIcons(game);
        adapter.notifyDataSetChanged();
      }

      public void onFailure(String errorMsg) {}
    });
  }

  public long getId() {
    return id;
  }

  public void setId(long id) {
    this.id = id;
  }

  public String getGameId() {
    return gameId;
  }

  public void setGameId(String gameId) {
    this.gameId = gameId;
  }

  public String getGameName() {
    return gameName;
  }

  public void setGameName(String gameName) {
    this.gameName = gameName;
  }

  public int getUserNum() {
    return userNum;
  }

  public void setUserNum(int userNum) {
    this.userNum = userNum;
  }

  public int getShareNum() {
    return shareNum;
  }

  public void setShareNum(int shareNum) {
    this.shareNum = shareNum;
  }

  public String getShareReason() {
    return shareReason;
  }

  public void setShareReason(String shareReason) {
    this.shareReason = shareReason;
  }

  public String getCPName() {
    return cpName;
  }

  public void setCPName(String cpName) {
    this.cpName = cpName;
  }

  /** In milliseconds since 1970. */
  public long getLastOnlineDate() {
    return lastOnlineDate;
  }

  public void setLastOnlineDate(long lastOnlineDate) {
    this.lastOnlineDate = lastOnlineDate;
  }

  public String getGameType() {
    return gameType;
  }

  public void setGameType(String gameType) {
    this.gameType = gameType;
  }

  public float getRank() {
    return rank;
  }

  public void setRank(float rank) {
    this.rank = rank;
  }

  public String getGameDesc() {
    return gameDesc;
  }

  public void setGameDesc(String gameDesc) {
    this.gameDesc = gameDesc;
  }

  public String getGameDetailsUrl() {
    return gameDetailsUrl;
  }

  public void setGameDetailsUrl(String gameDetailsUrl) {
    this.gameDetailsUrl = gameDetailsUrl;
  }

  public String getGameImgUrl() {
    return gameImgUrl;
  }

  public void setGameImgUrl(String gameImgUrl) {
    this.gameImgUrl = gameImgUrl;
  }

  public byte[] getGameIconBlob() {
    return gameIconBlob;
  }

  public void setGameIconBlob(byte[] gameIconBlob) {
    this.gameIconBlob = gameIconBlob;
  }
}
