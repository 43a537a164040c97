/*
 * Drives GameListAdapter the way a screen does: a Robolectric activity owns a ListView that uses
 * the adapter both as its adapter and as its scroll listener. setUp resets DBHelper's shared
 * instance and counts data-set changes through an observer. It also starts an HTTP server on the
 * loopback address that serves the app's default icon PNG at /icon.png, answers 404 for every
 * other path and counts requests. The tests cover the row text for each game type, empty and
 * footer rows, the two kinds of click, and the icon path: waiting while the list flings,
 * downloading, storing in the database, sharing bytes among entries with one id, and keeping the
 * default icon on failure.
 */
package cn.telvebex.gamecommunity.adapter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.GameHomeActivity;
import cn.telvebex.gamecommunity.db.DBHelper;
import cn.telvebex.gamecommunity.resource.Game;
import cn.telvebex.gamecommunity.utility.Const;
import com.dallaria.R;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The adapter as a list's owner uses it: an activity with a ListView, games and a game type. */
@RunWith(RobolectricTestRunner.class)
public class GameListAdapterTest {
  private Activity owner;
  private ListView list;
  private GameListAdapter adapter;
  private HttpServer server;
  /**
   * Incremented on the server's thread and read on the test thread, mostly through waitFor.
   */
  private int requests;
  /**
   * Incremented each time the adapter notifies a change, whether from a scroll-state change or
   * from a finished download.
   */
  private int refreshes;

  @Before
  public void setUp() throws Exception {
    // The static field is cleared through reflection, so getHelper builds a new helper on this
    // test's application context.
    Field helper = DBHelper.class.getDeclaredField("helper");
    helper.setAccessible(true);
    helper.set(null, null); // one helper per process: each test is a new one
    owner = Robolectric.buildActivity(Activity.class).setup().get();
    list = new ListView(owner);
    adapter = new GameListAdapter(owner);
    adapter.setGameType(1);
    list.setAdapter(adapter);
    // The adapter must also be the scroll listener, so that fling and idle states reach it and set
    // or clear its busy flag.
    list.setOnScrollListener(adapter);
    adapter.registerDataSetObserver(new DataSetObserver() {
      public void onChanged() {
        refreshes++;
      }
    });
    // The served bytes come from the app's default icon file, read relative to the working
    // directory.
    byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/gc_game_icon.png"));
    // Port 0 lets the system pick a free port, which game() reads back to build the image URL.
    server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    server.createContext("/", exchange -> {
      requests++;
      boolean found = exchange.getRequestURI().getPath().equals("/icon.png");
      // A length of -1 tells the server there is no body, which is how the 404 is sent.
      exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
      if (found) {
        OutputStream out = exchange.getResponseBody();
        out.write(png);
        out.close();
      }
      // Closing the exchange finishes the response in both cases.
      exchange.close();
    });
    server.start();
  }

  @After
  public void tearDown() {
    // stop(0) shuts the server down at once, without waiting for open exchanges.
    server.stop(0);
  }

  /**
   * Builds a game with fixed field values. icon is a path on the test server, or null to leave the
   * game without an image URL.
   */
  private Game game(String gameId, String icon) {
    Game g = new Game();
    g.setGameId(gameId);
    g.setGameName("游戏" + gameId);
    g.setUserNum(12);
    g.setShareNum(3);
    g.setShareReason("好玩");
    g.setCPName("开发商");
    g.setLastOnlineDate(1367841600000L); // 2013-05-06, noon UTC
    g.setGameType("跑酷");
    g.setRank(3.5f);
    g.setGameDesc("一路狂奔");
    g.setGameDetailsUrl("http://127.0.0.1/details");
    if (icon != null) g.setGameImgUrl("http://127.0.0.1:" + server.getAddress().getPort() + icon);
    return g;
  }

  private void show(Game... games) {
    adapter.setItems(new ArrayList<Game>(Arrays.asList(games)));
  }

  private String text(View row, int id) {
    return ((TextView) row.findViewById(id)).getText().toString();
  }

  private int iconRes(View row) {
    ImageView icon = row.findViewById(R.id.gcIvGameIcon);
    // Reads which drawable resource the ImageView was created from, to tell the default icon apart
    // from a downloaded one.
    return shadowOf(icon.getDrawable()).getCreatedFromResId();
  }

  /**
   * Polls up to 250 times with 20 ms pauses, about 5 seconds in all. Each round runs the queued
   * main-looper tasks, so posted download answers get delivered. The assert fails if done is still
   * false.
   */
  private void waitFor(BooleanSupplier done) throws InterruptedException {
    for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertTrue(done.getAsBoolean());
  }

  @Test
  public void eachGameTypeFillsTheRowsInfoLines() {
    show(game("1", null));
    // Row i of expected holds the two info lines for game type i + 1, each built from the game's
    // fields.
    String[][] expected = {{"12人在玩，3人分享", "好玩"}, {"3人分享", "12位好友在玩"}, {"3人分享", "12人在玩"},
        {"3人分享", "12人在玩"}, {"开发商", "上线日期：2013-05-06"}, {"跑酷", "12人在玩"}, {"开发商", "12人在玩"},
        {"跑酷", "一路狂奔"}};
    // One row view is reused for every type, and getView must return that same view each time.
    View row = adapter.getView(0, null, list);
    RatingBar level = row.findViewById(R.id.gcRbGameLevel);
    for (int type = 1; type <= 8; type++) {
      adapter.setGameType(type);
      assertSame(row, adapter.getView(0, row, list));
      assertEquals("游戏1", text(row, R.id.gcTvGameName));
      assertEquals(expected[type - 1][0], text(row, R.id.gcTvGameInfo1));
      assertEquals(expected[type - 1][1], text(row, R.id.gcTvGameInfo2));
      // Among types 1 to 7, only type 7 shows the rating bar; type 8 is not checked.
      if (type <= 7) assertEquals(type == 7 ? View.VISIBLE : View.GONE, level.getVisibility());
    }
    // The rating bar carries the game's rank of 3.5.
    assertEquals(3.5f, level.getRating(), 0);
  }

  @Test
  public void emptyListsAndFootersShowTheirText() {
    ViewGroup parent = list;
    // With no items, the list still has one row showing the loading text. mShowHeader switches it
    // to the empty text, and mLoadingDataError switches it to the failed text.
    assertEquals(1, adapter.getCount());
    assertEquals("正在加载…", ((TextView) adapter.getView(0, null, parent)).getText().toString());
    adapter.mShowHeader = true;
    assertEquals("暂无游戏", ((TextView) adapter.getView(0, null, parent)).getText().toString());
    adapter.mLoadingDataError = true;
    assertEquals("加载失败", ((TextView) adapter.getView(0, null, parent)).getText().toString());
    // Two items, one of them null, plus the next-page footer make 3 rows. The null entry shows the
    // missing-game text, and the footer shows the failed or loading-more text depending on
    // mLoadingDataError.
    show(game("1", null), null);
    adapter.mHasNextPage = true;
    assertEquals(3, adapter.getCount());
    assertEquals("该游戏不存在", ((TextView) adapter.getView(1, null, parent)).getText().toString());
    assertEquals("加载失败", ((TextView) adapter.getView(2, null, parent)).getText().toString());
    adapter.mLoadingDataError = false;
    assertEquals("正在加载更多…", ((TextView) adapter.getView(2, null, parent)).getText().toString());
    // The footer has no item behind it, and its id is -1.
    assertNull(adapter.getItem(2));
    assertEquals(-1, adapter.getItemId(2));
  }

  @Test
  public void aClickOnADetailRowOpensItsPageOrSaysThereIsNone() {
    Game game = game("1", null);
    show(game);
    // A type 8 row opens the game's details URL on click; once the URL is null, a toast appears
    // instead.
    adapter.setGameType(8);
    adapter.getView(0, null, list).performClick();
    Intent page = shadowOf(owner).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, page.getAction());
    assertEquals("http://127.0.0.1/details", page.getDataString());
    game.setGameDetailsUrl(null);
    adapter.getView(0, null, list).performClick();
    assertEquals("暂无游戏详情", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void aClickOnAGameOffersItsHomeDownloadAndSharing() {
    show(game("7", null));
    // For other types a click opens a dialog: item 0 starts GameHomeActivity with the gameId
    // extra, item 1 starts a view intent, and item 2 opens the share dialog.
    adapter.getView(0, null, list).performClick();
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("请选择", shadowOf(dialog).getTitle().toString());
    assertEquals("游戏首页", shadowOf(dialog).getItems()[0].toString());
    shadowOf(dialog).clickOnItem(0);
    Intent home = shadowOf(owner).getNextStartedActivity();
    assertEquals(GameHomeActivity.class.getName(), home.getComponent().getClassName());
    assertEquals("7", home.getStringExtra("gameId"));
    // GameHomeActivity is built from the same intent, to check that its only view shows the game's
    // name.
    Activity page = Robolectric.buildActivity(GameHomeActivity.class, home).setup().get();
    assertEquals("游戏7", ((TextView) ((ViewGroup) page.findViewById(android.R.id.content))
        .getChildAt(0)).getText().toString());
    shadowOf(dialog).clickOnItem(1);
    assertEquals(Intent.ACTION_VIEW, shadowOf(owner).getNextStartedActivity().getAction());
    shadowOf(dialog).clickOnItem(2);
    AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("分享游戏", shadowOf(share).getTitle().toString());
    ((ViewGroup) shadowOf(share).getView()).getChildAt(0).performClick();
    // The share click goes through a chooser, so the send intent is carried in the chooser's
    // EXTRA_INTENT; its text is the name, a space and the details URL.
    Intent sent = shadowOf(owner).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, sent.getAction());
    assertEquals("游戏7 http://127.0.0.1/details", sent.getStringExtra(Intent.EXTRA_TEXT));
  }

  @Test
  public void iconsWaitWhileTheListFlingsAndAGameWithoutIdIsFetchedStraight() throws Exception {
    // For a game with an empty id, the test expects a download but no database row afterwards.
    Game game = game("", "/icon.png");
    show(game);
    // While the list flings, getView keeps the default icon and sends no request; the 100 ms sleep
    // gives any stray request time to show up.
    adapter.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_FLING);
    assertEquals(Const.IMG_GAME, iconRes(adapter.getView(0, null, list)));
    Thread.sleep(100);
    assertEquals(0, requests);
    // Going idle clears the busy flag and refreshes the list exactly once; the next getView starts
    // the download.
    adapter.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    assertEquals(1, refreshes);
    adapter.getView(0, null, list);
    waitFor(() -> game.getGameIconBlob() != null);
    assertEquals(1, requests);
    assertTrue(iconRes(adapter.getView(0, null, list)) != Const.IMG_GAME);
    assertNull(DBHelper.getHelper(owner).getGameById(""));
  }

  @Test
  public void aDownloadedIconIsStoredAndGivenToEveryEntryOfItsGame() throws Exception {
    // Two entries share id 5, and id 6 already has a row without an icon. This covers three paths:
    // a new row, an entry served by another entry's download, and an updated row.
    Game first = game("5", "/icon.png"), same = game("5", "/icon.png"), stored = game("6", "/icon.png");
    DBHelper.getHelper(owner).insertGame(stored); // a row without its icon
    show(first, same, stored);
    adapter.getView(0, null, list);
    // Waiting for a refresh as well makes sure the whole success callback ran, not only the line
    // that sets the bytes.
    waitFor(() -> first.getGameIconBlob() != null && refreshes > 0);
    // The second id-5 entry got its bytes through refreshIcons, without a request of its own.
    assertArrayEquals(first.getGameIconBlob(), same.getGameIconBlob());
    assertArrayEquals(first.getGameIconBlob(), DBHelper.getHelper(owner).getGameById("5").getGameIconBlob());
    // Row 2 is id 6, which already has a row, so its download updates that row's icon.
    adapter.getView(2, null, list);
    waitFor(() -> stored.getGameIconBlob() != null);
    assertNotNull(DBHelper.getHelper(owner).getGameById("6").getGameIconBlob());
    Game again = game("5", "/icon.png"); // from the database now, not the server
    show(again);
    adapter.getView(0, null, list);
    assertNotNull(again.getGameIconBlob());
    // Only the two downloads reached the server. The third id-5 entry already had its bytes when
    // getView returned, read from the database.
    assertEquals(2, requests);
  }

  @Test
  public void aFailedDownloadKeepsTheDefaultIcon() throws Exception {
    Game game = game("9", "/missing.png");
    show(game);
    View row = adapter.getView(0, null, list);
    // The 404 is counted as soon as the request arrives; the extra sleep and the looper idle then
    // let the failure answer run.
    waitFor(() -> requests == 1);
    Thread.sleep(100);
    shadowOf(Looper.getMainLooper()).idle();
    assertNull(game.getGameIconBlob());
    assertEquals(Const.IMG_GAME, iconRes(row));
    // After a failure the bytes stay null, the default icon stays in place and no refresh happens.
    assertEquals(0, refreshes);
  }
}
