/*
 * Pull-to-refresh is worked out in onTouchEvent. Each move adds its vertical change to pulled
 * while row 0 is visible. On release, a pull past 60dp sets refreshing and calls onRefresh, and
 * the hint changes its text along the way. Further pulls are ignored until the owner calls
 * stopRefresh. Load-more is raised from onScroll whenever the last row is in view.
 */
package com.solrozo.app.inspector.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose header (row 0) shows the pull-to-refresh hint and the no-data text. Pulling
 * down at the top past the threshold and letting go calls onRefresh until stopRefresh; reaching
 * the end calls onLoadMore when load-more is enabled.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    private XListViewListener listener;
    private final TextView hintView;
    private final TextView nodataView;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean refreshing;
    /**
     * -1 means no previous touch position, so the next move counts as a change of zero.
     */
    private float lastY = -1;
    /**
     * The distance pulled down in the current gesture, in pixels; it never goes below 0.
     */
    private float pulled;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout header = new LinearLayout(context);
        header.setOrientation(LinearLayout.VERTICAL);
        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setText("下拉刷新");
        nodataView = new TextView(context);
        nodataView.setGravity(Gravity.CENTER);
        nodataView.setVisibility(View.GONE);
        header.addView(hintView);
        header.addView(nodataView);
        // The header is row 0 of the list, so adapter position p appears as list position p + 1.
        addHeaderView(header);
        setOnScrollListener(this);
    }

    public void setXListViewListener(XListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        hintView.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
    }

    public void stopRefresh() {
        refreshing = false;
        hintView.setText("下拉刷新");
    }

    public void setNodata(String text) {
        nodataView.setText(text);
        nodataView.setVisibility(View.VISIBLE);
    }

    public void hideNodata() {
        nodataView.setVisibility(View.GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A move without a preceding down counts as no change, so the pull does not jump.
                float delta = lastY == -1 ? 0 : ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // A pull starts only with a downward move while row 0 is visible, and after that
                // upward moves reduce it. The clamp keeps it at 0 or above. At density 2 the
                // threshold is 120 px, so a pull of 130 shows the release text and 100 shows the
                // pull text.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (pulled > 0 || delta > 0)) {
                    pulled = Math.max(0, pulled + delta);
                    hintView.setText(pulled > threshold() ? "松开刷新" : "下拉刷新");
                }
                break;
            // Any action other than down or move, including up and cancel, ends the gesture; a
            // cancel past the threshold also starts a refresh.
            default:
                if (pullRefreshEnable && !refreshing && pulled > threshold()) {
                    refreshing = true;
                    hintView.setText("正在刷新...");
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                pulled = 0;
                lastY = -1;
                break;
        }
        // The event is always passed on, so the list keeps scrolling normally while a pull is
        // tracked.
        return super.onTouchEvent(ev);
    }

    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The header counts in totalItemCount, so with an empty adapter this still fires. It fires
        // on every scroll callback while the end is visible, not once per arrival.
        if (pullLoadEnable && listener != null && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            listener.onLoadMore();
        }
    }
}
