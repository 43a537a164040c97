package cn.telvebex.gamecommunity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import cn.telvebex.gamecommunity.resource.Game;

/**
 * Base of the list adapters. Set as the list's OnScrollListener, it is busy while the list flings
 * and refreshes when the list comes to rest, so that the icons skipped meanwhile load.
 */
public abstract class BaseListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

  protected Context mContext;
  protected LayoutInflater mInflater;
  /** 还有下一页: one footer row more. */
  public boolean mHasNextPage;
  /** An empty list shows the empty text instead of the loading text. */
  public boolean mShowHeader;
  public boolean mLoadingDataError;
  private boolean mBusy;

  public BaseListAdapter(Context context) {
    mContext = context;
    mInflater = LayoutInflater.from(context);
  }

  public boolean isBusy() {
    return mBusy;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState) {
    mBusy = scrollState == SCROLL_STATE_FLING;
    if (scrollState == SCROLL_STATE_IDLE) notifyDataSetChanged();
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
      int totalItemCount) {}

  /** Gives the icon just loaded for cache's game id to the entries that have none. */
  public abstract void refreshIcons(Game cache);
}
