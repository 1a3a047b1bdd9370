/*
 * Replacement for the maker's pull-to-refresh list: a view group holding a ListView. Dragging
 * down by PULL_THRESHOLD_DP while the list is at its top asks the listener to refresh; the user
 * scrolling the list to its last row asks it to load more, until setNoMoreData(). The list has
 * one header row (the refresh text) and one footer row (the load-more text).
 */
package com.solrozo.lib.base.ui.widget.ptrlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NpPullToRefreshListView extends FrameLayout {
    private static final int PULL_THRESHOLD_DP = 60;

    private final ListView listView;
    private final TextView headerText;
    private final TextView footerText;
    private final int touchSlop;
    private final int pullThreshold;

    private OnListViewListener listener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMoreData;
    private boolean pulling;
    private float downY;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    private String lastRefreshTime;

    public NpPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) (PULL_THRESHOLD_DP * getResources().getDisplayMetrics().density + 0.5f);

        listView = new ListView(context);
        headerText = newRowText();
        footerText = newRowText();
        listView.addHeaderView((View) headerText.getParent(), null, false);
        listView.addFooterView((View) footerText.getParent(), null, false);
        listView.setOnScrollListener(new ScrollListener());
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnListViewListener(OnListViewListener listener) {
        this.listener = listener;
    }

    public void setOnListViewListener(final OnPullRefreshListener listener) {
        this.listener = new OnListViewListener() {
            @Override
            public void onPullDownToRefresh(NpPullToRefreshListView refreshView) {
                listener.onRefresh(refreshView);
            }

            @Override
            public void onPullUpToRefresh(NpPullToRefreshListView refreshView) {
                listener.onLoadMore(refreshView);
            }
        };
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setEmptyView(View emptyView) {
        listView.setEmptyView(emptyView);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    public ListView getRefreshableView() {
        return listView;
    }

    public void stopRefresh() {
        refreshing = false;
        headerText.setVisibility(GONE);
    }

    public void onRefreshComplete() {
        stopRefresh();
    }

    public void onPullDownRefreshComplete() {
        stopRefresh();
    }

    public void stopLoadMore() {
        loadingMore = false;
        updateFooter();
    }

    public void onPullUpRefreshComplete() {
        stopLoadMore();
    }

    /**
     * Remembers now as the last refresh time, shown under "下拉刷新" while pulling.
     */
    public void updateRefreshTime() {
        lastRefreshTime = new SimpleDateFormat("HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * Stops load-more and shows "没有更多数据了" until the next pull-down refresh.
     */
    public void setNoMoreData() {
        noMoreData = true;
        loadingMore = false;
        updateFooter();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return startPullIfDragged(event);
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfDragged(event);
                break;
            case MotionEvent.ACTION_UP:
                if (pulling) {
                    pulling = false;
                    if (event.getY() - downY >= pullThreshold) {
                        startRefresh();
                    } else {
                        headerText.setVisibility(GONE);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    headerText.setVisibility(GONE);
                }
                break;
            default:
                break;
        }
        return true;
    }

    private boolean startPullIfDragged(MotionEvent event) {
        if (!pulling && !refreshing && event.getY() - downY > touchSlop && isAtTop()) {
            pulling = true;
            headerText.setText(lastRefreshTime == null ? "下拉刷新" : "下拉刷新\n最后更新：" + lastRefreshTime);
            headerText.setVisibility(VISIBLE);
        }
        return pulling;
    }

    /**
     * The hidden header row takes no height, so the list may lay out from the first data row.
     */
    private boolean isAtTop() {
        if (listView.getVisibility() != VISIBLE || listView.getChildCount() == 0) {
            return true;
        }
        return listView.getFirstVisiblePosition() <= listView.getHeaderViewsCount() && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    private void startRefresh() {
        refreshing = true;
        noMoreData = false;
        updateFooter();
        headerText.setText("正在刷新...");
        headerText.setVisibility(VISIBLE);
        if (listener != null) {
            listener.onPullDownToRefresh(this);
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        updateFooter();
        if (listener != null) {
            listener.onPullUpToRefresh(this);
        }
    }

    private void updateFooter() {
        if (noMoreData) {
            footerText.setText("没有更多数据了");
            footerText.setVisibility(VISIBLE);
        } else if (loadingMore) {
            footerText.setText("正在加载...");
            footerText.setVisibility(VISIBLE);
        } else {
            footerText.setVisibility(GONE);
        }
    }

    /**
     * A hidden text in a row of its own, so that the row takes no height while the text is gone.
     */
    private TextView newRowText() {
        FrameLayout row = new FrameLayout(getContext());
        TextView text = new TextView(getContext());
        int padding = pullThreshold / 4;
        text.setPadding(0, padding, 0, padding);
        text.setGravity(Gravity.CENTER);
        text.setVisibility(GONE);
        row.addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return text;
    }

    /**
     * Asks for more only while the user scrolls (touch or fling), so laying out a short list does
     * not load by itself; header and footer rows alone do not count as rows.
     */
    private class ScrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int state) {
            scrollState = state;
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int extraRows = listView.getHeaderViewsCount() + listView.getFooterViewsCount();
            if (scrollState != SCROLL_STATE_IDLE && !loadingMore && !noMoreData && !refreshing
                    && totalItemCount > extraRows && firstVisibleItem + visibleItemCount >= totalItemCount) {
                startLoadMore();
            }
        }
    }
}
