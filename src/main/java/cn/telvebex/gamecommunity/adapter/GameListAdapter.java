/*
 * Feeds a list of Game objects into a list view, one row per game plus one text row when the list
 * is empty or another page is pending. getView either returns a placeholder text row from
 * Util.getTextItem or binds a recycled row through ViewHolder, filling the two info lines by
 * mGameType and attaching a click handler. Icons come from bytes stored on the Game, the database
 * cache or a fetch from the image URL, and fetched results are written back onto the Game and
 * drawn on a later bind. The paging and error flags are inherited state set outside this class.
 */
package cn.telvebex.gamecommunity.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.telvebex.gamecommunity.activity.BaseActivity;
import cn.telvebex.gamecommunity.activity.GameHomeActivity;
import cn.telvebex.gamecommunity.callback.IHttpRsp;
import cn.telvebex.gamecommunity.db.DBHelper;
import cn.telvebex.gamecommunity.resource.Game;
import cn.telvebex.gamecommunity.utility.Const;
import cn.telvebex.gamecommunity.utility.ResourcesUtil;
import cn.telvebex.gamecommunity.utility.Util;
import cn.telvebex.gamecommunity.view.ShareCategoryView;

import java.util.List;

/**
 * 游戏列表适配器类
 */
public class GameListAdapter extends BaseListAdapter {

  /**
   * Held by reference exactly as passed to setItems; may be null, and every accessor below treats
   * null the same as an empty list.
   */
  private List<Game> items;
  /**
   * Picks which Game fields fill the two info lines and what a click does; it applies to every
   * row, and a value outside 1 to 8 sets neither info line.
   */
  private int mGameType;

  public GameListAdapter(Context context) {
    super(context);
  }

  public GameListAdapter(BaseActivity context) {
    super(context);
  }

  public List<Game> getItems() {
    return items;
  }

  public void setItems(List<Game> item) {
    this.items = item;
  }

  /**
   * 设置游戏类型
   */
  public void setGameType(int gameType) {
    mGameType = gameType;
  }

  /**
   * 获取游戏类型
   */
  public int getGameType() {
    return mGameType;
  }

  /**
   * Counts one extra row for the placeholder or the next-page footer: null or empty items give 1,
   * ten games give 11 when mHasNextPage is set and 10 otherwise.
   */
  public int getCount() {
    int count = 0;
    if (items != null) {
      count = items.size();
    }
    // 空列表或有下一页时多出一行提示
    if (count == 0) {
      count++;
    } else {
      if (mHasNextPage) {
        count++;
      }
    }
    return count;
  }

  public Object getItem(int position) {
    return items != null && position > -1 && position < items.size() ? items.get(position) : null;
  }

  public long getItemId(int position) {
    return (items != null && position > -1 && position < items.size()) ? items.get(position).getId()
        : -1;
  }

  public View getView(final int position, View convertView, ViewGroup parent) {
    View view = null;
    // With no games the single row from getCount is a text row: code 5 after a loading error, the
    // empty-content string when mShowHeader is set, and code 3 otherwise.
    if (items == null || items.size() == 0) {
      if (mShowHeader) {
        if (mLoadingDataError) {
          view = Util.getTextItem(mContext, mInflater, (byte) 5);
        } else {
          view =
              Util.getTextItem(mContext, mInflater,
                  ResourcesUtil.getString("gc_game_empty_content"));
        }
      } else {
        view = Util.getTextItem(mContext, mInflater, (byte) 3);
      }
    } else {
      int count = items.size();
      Log.i("Test", "Game.count" + count + "ListView.position" + position);
      // Positions below the list size are games; the one position equal to it is the footer that
      // getCount adds when mHasNextPage is set.
      if (position < count) {
        final Game game = items.get(position);
        // A null entry gets text row code 1 and no click handler.
        if (game == null) {
          view = Util.getTextItem(mContext, mInflater, (byte) 1);
        } else {
          ViewHolder holder;
          // Only a convertView carrying a tag is reused; otherwise a fresh row is inflated and its
          // child views are looked up once and kept in the tag.
          if (convertView != null && convertView.getTag() != null) {
            view = convertView;
            holder = (ViewHolder) view.getTag();
          } else {
            view =
                mInflater.inflate(ResourcesUtil.getLayout("gc_list_item_game"), null);
            holder = new ViewHolder();
            holder.icon =
                (ImageView) view.findViewById(ResourcesUtil.getId("gcIvGameIcon"));
            holder.name =
                (TextView) view.findViewById(ResourcesUtil.getId("gcTvGameName"));
            holder.info1 =
                (TextView) view.findViewById(ResourcesUtil.getId("gcTvGameInfo1"));
            holder.info2 =
                (TextView) view.findViewById(ResourcesUtil.getId("gcTvGameInfo2"));
            holder.download =
                (ImageView) view.findViewById(ResourcesUtil.getId("gcIvDownload"));
            holder.share =
                (ImageView) view.findViewById(ResourcesUtil.getId("gcIvShare"));
            holder.level =
                (RatingBar) view.findViewById(ResourcesUtil.getId("gcRbGameLevel"));
            view.setTag(holder);
          }
          holder.name.setText(game.getGameName());
          getIcon(game, holder.icon);
          switch (mGameType) {
            // Type 1 joins two format strings into one and fills it with the user count, then the
            // share count.
            case 1:
              String strUserNum =
                  mContext.getString(ResourcesUtil.getString("gc_game_user_num"));
              strUserNum +=
                  mContext.getString(ResourcesUtil.getString("gc_game_user_num_share"));
              holder.info1.setText(String.format(strUserNum, game.getUserNum(),
                  game.getShareNum()));
              holder.info2.setText(game.getShareReason());
              break;
            case 2:
              holder.info1.setText(String.format(mContext
                  .getString(ResourcesUtil.getString("gc_game_share_num"), game.getShareNum())));
              holder.info2.setText(String.format(
                  mContext.getString(ResourcesUtil.getString("gc_game_friend_num")),
                  game.getUserNum()));
              break;
            case 3:
            case 4:
              holder.info1.setText(String.format(mContext
                  .getString(ResourcesUtil.getString("gc_game_share_num"), game.getShareNum())));
              holder.info2
                  .setText(String.format(mContext.getString(ResourcesUtil.getString("gc_game_user_num")),
                      game.getUserNum()));
              break;
            case 5:
              holder.info1.setText(game.getCPName());
              holder.info2.setText(String.format(
                  mContext.getString(ResourcesUtil.getString("gc_game_online_date")),
                  Util.getShortDate(game.getLastOnlineDate())));
              break;
            case 6:
              holder.info1.setText(game.getGameType());
              holder.info2.setText(String.format(
                  mContext.getString(ResourcesUtil.getString("gc_game_user_num")), game.getUserNum()));
              break;
            // Type 7 is the only case that shows the rating bar, filled from getRank().
            case 7:
              holder.info1.setText(game.getCPName());
              holder.info2.setText(String.format(
                  mContext.getString(ResourcesUtil.getString("gc_game_user_num")), game.getUserNum()));
              holder.level.setVisibility(View.VISIBLE);
              holder.level.setRating(game.getRank());
              break;
            case 8:
              holder.info1.setText(game.getGameType());
              holder.info2.setText(game.getGameDesc());
              holder.info2.setSingleLine(true);
              break;
          }
          // The listener is set on every bind, so a recycled row always acts on the game now at
          // this position.
          view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (game == null) return;
              // Type 8 skips the dialog and goes straight to the detail URL, or shows a message
              // when the game has none.
              if (mGameType == 8) {
                if (TextUtils.isEmpty(game.getGameDetailsUrl())) {
                  Util.showMessage(mContext,
                      ResourcesUtil.getString("gc_game_no_detail_url"));
                } else {
                  Util.openUrl(mContext, game.getGameDetailsUrl());
                }
              } else {
                Dialog gameDialog = new AlertDialog.Builder(mContext)
                    .setTitle(ResourcesUtil.getString("gc_friend_dialog_title"))
                    .setItems(ResourcesUtil.getArray("gc_array_game_dialog"),
                        new DialogInterface.OnClickListener() {
                          // which is the index of the tapped entry in gc_array_game_dialog; only
                          // 0, 1 and 2 do anything.
                          public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                              case 0: // 游戏首页
                                Intent intent = new Intent(mContext, GameHomeActivity.class);
                                intent.putExtra("gameId", game.getGameId());
                                intent.putExtra("gameName", game.getGameName());
                                mContext.startActivity(intent);
                                break;
                              case 1: // 下载
                                if (TextUtils.isEmpty(game.getGameDetailsUrl())) {
                                  Util.showMessage(mContext,
                                      ResourcesUtil.getString("gc_game_no_detail_url"));
                                } else {
                                  Util.openUrl(mContext, game.getGameDetailsUrl());
                                }
                                break;
                              case 2: // 分享
                                ShareCategoryView shareView = new ShareCategoryView(mContext);
                                shareView.initData(game.getGameId(), game.getGameName(),
                                    game.getGameDetailsUrl());
                                shareView.initView();
                                shareView.showAsDialog(mContext);
                                break;
                            }
                          }
                        }).create();
                gameDialog.show();
              }
            }
          });
        }
      } else {
        // Footer row past the last game: code 5 after a loading error, otherwise code 4.
        if (mLoadingDataError) {
          view = Util.getTextItem(mContext, mInflater, (byte) 5);
        } else
          view = Util.getTextItem(mContext, mInflater, (byte) 4);
      }
    }
    return view;
  }

  /**
   * Resolves the icon in order: bytes already on the Game, then the default image, then a direct
   * fetch when there is no game id, or the database cache and Game.getGameIcon when there is one;
   * nothing past the default happens while isBusy() is true or without an image URL.
   */
  private void getIcon(final Game game, final ImageView img) {
    if (game == null) return;
    if (game.getGameIconBlob() != null) {
      img.setImageBitmap(Util.getBitmapFromBytes(game.getGameIconBlob()));
      return;
    }
    // The default goes in first so a recycled row never keeps the previous game's icon while this
    // one loads.
    img.setImageResource(Const.IMG_GAME);
    if (isBusy()) return;
    if (!TextUtils.isEmpty(game.getGameImgUrl())) {
      if (TextUtils.isEmpty(game.getGameId())) {
        // Without an id there is no database key, so the image is fetched directly and kept only
        // in memory on the Game.
        Util.getBitmap(game.getGameImgUrl(), new IHttpRsp() {
          public void onSuccess(Object rsp) {
            Bitmap bmp = Util.getRoundedCornerBitmap(mContext, (Bitmap) rsp);
            // The rounded bitmap is kept as bytes and then recycled; notifyDataSetChanged rebinds
            // the rows so the first branch of this method decodes those bytes.
            game.setGameIconBlob(Util.getBytesFromBitmapRes(bmp));
            if (bmp != null && !bmp.isRecycled()) bmp.recycle();
            notifyDataSetChanged();
          }

          public void onFailure(String errorMsg) {}
        });
        return;
      }
      Game cache = DBHelper.getHelper(mContext).getGameById(game.getGameId());
      // A cached icon is copied onto the Game so later binds stop querying the database.
      if (cache != null && cache.getGameIconBlob() != null) {
        game.setGameIconBlob(cache.getGameIconBlob());
        img.setImageBitmap(Util.getBitmapFromBytes(cache.getGameIconBlob()));
      } else if (cache == null) {
        Game.getGameIcon(mContext, this, game, true);
      } else if (cache.getGameIconBlob() == null) {
        Game.getGameIcon(mContext, this, game, false);
      }
    }
  }

  @Override
  public void refreshIcons(Game cache) {
    if (cache == null || cache.getGameIconBlob() == null || items == null || items.isEmpty()) return;
    for (Game g : items) {
      // Every game with the same id that still lacks bytes receives them; games that already have
      // an icon keep theirs.
      if (g != null && cache.getGameId().equals(g.getGameId()) && g.getGameIconBlob() == null) g
          .setGameIconBlob(cache.getGameIconBlob());
    }
  }

  static final class ViewHolder {

    ImageView icon;
    TextView name;
    TextView info1;
    TextView info2;
    ImageView download;
    ImageView share;
    RatingBar level;

  }

}
