/*
 * ListView with a pull-down header and a load-more footer. onTouchEvent sizes the header from
 * finger movement and starts a refresh on release. Reaching the last row while idle, or tapping
 * the footer, starts a load-more. The refreshing and loadingMore flags block repeat callbacks
 * until the owner calls stopRefresh or stopLoadMore. Outside scroll listeners are kept apart,
 * because the view registers itself as its own scroll listener.
 */
package com.lorvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvono.R;

/**
 * 下拉刷新、加载更多的列表：头部显示上次更新时间，拉过头部高度松开即刷新；
 * 滚到底部或点击底部即加载更多。
 */
public class NewsListView extends ListView implements AbsListView.OnScrollListener {
	private PullRefreshListener listener;
	private AbsListView.OnScrollListener scrollListener;
	private View header, headerContent, footerContent;
	private TextView headerHint, headerTime, footerHint;
	private ProgressBar headerProgress, footerProgress;
	private int headerHeight;
	/**
	 * -1 means no gesture is being tracked. The touch handler sets it again on ACTION_DOWN and
	 * clears it on release.
	 */
	private float lastY = -1;
	private boolean refreshEnabled = true, refreshing, loadMoreEnabled, loadingMore;

	public NewsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.news_listview_header, null);
		headerContent = header.findViewById(R.id.news_listview_header_content);
		headerHint = (TextView) header.findViewById(R.id.news_listview_header_hint);
		headerTime = (TextView) header.findViewById(R.id.news_listview_header_time);
		headerProgress = (ProgressBar) header.findViewById(R.id.news_listview_header_progress);
		// Measuring with unspecified specs gives the header's natural height before any layout
		// pass, and that height becomes the full-open height.
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		// The header starts fully hidden, because a top padding of -headerHeight pushes its
		// content out of view.
		setHeaderHeight(0);
		addHeaderView(header, null, false);
		View footer = inflater.inflate(R.layout.news_listview_footer, null);
		footerContent = footer.findViewById(R.id.news_listview_footer_content);
		footerHint = (TextView) footer.findViewById(R.id.news_listview_footer_hint);
		footerProgress = (ProgressBar) footer.findViewById(R.id.news_listview_footer_progress);
		// The footer content stays GONE until setPullLoadEnable(true) shows it.
		footerContent.setVisibility(View.GONE);
		footerContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Registers on super because setOnScrollListener is overridden below to store an outside
		// listener. Both the load-more check and the outside listener then receive scroll events.
		super.setOnScrollListener(this);
	}

	/** 头部露出 h 像素（0 为收起）。 */
	private void setHeaderHeight(int h) {
		// For example, with headerHeight 80, h 0 gives padding -80 (hidden), h 80 gives 0 (fully
		// shown) and h 120 gives 40 of extra space above the content.
		header.setPadding(0, h - headerHeight, 0, 0);
	}

	private void resetHeader() {
		// While refreshing, the header stays fully open with the loading hint and spinner.
		// Otherwise it collapses.
		setHeaderHeight(refreshing ? headerHeight : 0);
		headerHint.setText(refreshing ? R.string.news_listview_loading : R.string.news_listview_header_hint_normal);
		headerProgress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
	}

	private void startLoadMore() {
		// This guard drops repeat triggers from scrolling and footer taps while a load runs. Only
		// stopLoadMore clears loadingMore.
		if (loadMoreEnabled && !loadingMore) {
			loadingMore = true;
			footerHint.setText(R.string.news_listview_loading);
			footerProgress.setVisibility(View.VISIBLE);
			if (listener != null) {
				listener.onLoadMore();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// If no ACTION_DOWN set lastY, tracking starts from this event, so the first delta is zero
		// rather than a jump.
		if (lastY == -1) {
			lastY = ev.getRawY();
		}
		// The currently visible header height, read back from the padding that setHeaderHeight
		// set.
		int shown = headerHeight + header.getPaddingTop();
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (refreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (shown > 0 || deltaY > 0)) {
				// Half the finger movement is applied, so a 60 px drag opens the header 30 px. The
				// result is kept at zero or above.
				shown = Math.max(0, shown + (int) (deltaY / 2));
				setHeaderHeight(shown);
				headerHint.setText(shown > headerHeight ? R.string.news_listview_header_hint_ready
						: R.string.news_listview_header_hint_normal);
				// Keeps the list pinned to the top while the header grows.
				setSelection(0);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			if (shown > 0 && !refreshing) {
				// Releasing past the full height starts a refresh. For example, with headerHeight
				// 80, shown 100 refreshes and shown 50 only collapses the header.
				refreshing = refreshEnabled && shown > headerHeight;
				resetHeader();
				if (refreshing && listener != null) {
					listener.onRefresh();
				}
			}
			break;
		}
		// The event always goes on to ListView, so normal scrolling and item clicks keep working.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		scrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and the footer, so this fires when the footer row is on
		// screen and scrolling has stopped.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	public void setPullRefreshEnable(boolean enable) {
		refreshEnabled = enable;
		// INVISIBLE hides the hint and time but keeps their space. Pulling is blocked by
		// refreshEnabled.
		headerContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		loadMoreEnabled = enable;
		footerContent.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		resetHeader();
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerHint.setText(R.string.news_listview_footer_hint_normal);
		footerProgress.setVisibility(View.GONE);
	}

	/** time 为空表示还没有保存过刷新时间。 */
	public void setRefreshTime(String time) {
		// A null time still builds the label text, but the view is then hidden.
		headerTime.setText(getContext().getString(R.string.news_listview_header_last_time) + time);
		headerTime.setVisibility(time == null ? View.GONE : View.VISIBLE);
	}

	public void setPullRefreshListener(PullRefreshListener l) {
		listener = l;
	}
}
