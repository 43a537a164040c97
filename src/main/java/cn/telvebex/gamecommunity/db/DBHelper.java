/*
 * Caches game icons in a SQLite table keyed by game id, so each game's icon can be downloaded once
 * and read back later as bytes. getHelper hands out one shared instance. getGameById reads a row,
 * insertGame adds one, and updateGameIcon rewrites only the icon of a row that already exists.
 */
package cn.telvebex.gamecommunity.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.telvebex.gamecommunity.resource.Game;

/**
 * Keeps the games' icons, one row a game id. One helper per process.
 */
public class DBHelper extends SQLiteOpenHelper {

  private static final String TABLE = "game";
  /**
   * Shared instance, created lazily in getHelper while holding the class lock.
   */
  private static DBHelper helper;

  private DBHelper(Context context) {
    super(context, "gamecommunity.db", null, 1);
  }

  public static synchronized DBHelper getHelper(Context context) {
    // The helper keeps the application context instead of the caller's, so the process-wide
    // instance does not hold on to an activity.
    if (helper == null) helper = new DBHelper(context.getApplicationContext());
    return helper;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // game_id is the primary key, so a second insertGame for the same id does not add a row;
    // SQLiteDatabase.insert reports the conflict by returning -1.
    db.execSQL("CREATE TABLE " + TABLE
        + " (game_id TEXT PRIMARY KEY, game_name TEXT, game_icon BLOB)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}

  /** The stored game, or null when there is no row for gameId. */
  public Game getGameById(String gameId) {
    Cursor c = getReadableDatabase().rawQuery(
        "SELECT game_name, game_icon FROM " + TABLE + " WHERE game_id = ?",
        new String[] {gameId});
    try {
      if (!c.moveToFirst()) return null;
      Game game = new Game();
      game.setGameId(gameId);
      game.setGameName(c.getString(0));
      game.setGameIconBlob(c.getBlob(1));
      return game;
    } finally {
      c.close();
    }
  }

  public void insertGame(Game game) {
    ContentValues values = new ContentValues();
    values.put("game_id", game.getGameId());
    values.put("game_name", game.getGameName());
    values.put("game_icon", game.getGameIconBlob());
    getWritableDatabase().insert(TABLE, null, values);
  }

  /**
   * Changes nothing when no row has the game's id; insertGame covers that case.
   */
  public void updateGameIcon(Game game) {
    ContentValues values = new ContentValues();
    values.put("game_icon", game.getGameIconBlob());
    getWritableDatabase().update(TABLE, values, "game_id = ?", new String[] {game.getGameId()});
  }
}
