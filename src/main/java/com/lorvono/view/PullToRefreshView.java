/*
 * Vertical LinearLayout that wraps one AdapterView, with a hidden header above it and a footer
 * added after it. onInterceptTouchEvent watches moves and takes the gesture once the list is at
 * its top or bottom and the move passes touchSlop. onTouchEvent then shifts the header's top
 * margin by half the finger movement. Pull and direction hold the gesture state: direction is 0
 * when idle, 1 for a header pull and -1 for a footer pull. A release past the header or footer
 * height holds that edge open and calls its listener until refreshComplete or loadMoreComplete
 * resets it.
 */
package com.lorvono.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorvono.R;

/**
 * 包住一个 AdapterView（如 GridView）：在顶部下拉松手即刷新，在底部上拉松手即加载更多。
 * 头部与底部用 NewsListView 的布局。
 */
public class PullToRefreshView extends LinearLayout {
	private View header, footer;
	private TextView headerHint, headerTime, footerHint;
	private ProgressBar headerProgress, footerProgress;
	/**
	 * touchSlop is the platform's minimum move, in pixels, before a drag counts as a pull.
	 */
	private int headerHeight, footerHeight, touchSlop;
	private AdapterView<?> adapterView;
	private float lastY;
	/** 拉开的距离：正为头部，负为底部。 */
	private int pull, direction;
	/**
	 * While either flag is set, canPull refuses new pulls.
	 */
	private boolean refreshing, loadingMore;
	private HeaderRefreshListener headerListener;
	private FooterRefreshListener footerListener;

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		LayoutInflater inflater = LayoutInflater.from(context);
		header = inflater.inflate(R.layout.news_listview_header, this, false);
		headerHint = (TextView) header.findViewById(R.id.news_listview_header_hint);
		headerTime = (TextView) header.findViewById(R.id.news_listview_header_time);
		headerProgress = (ProgressBar) header.findViewById(R.id.news_listview_header_progress);
		header.measure(0, 0);
		headerHeight = header.getMeasuredHeight();
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
		// A negative top margin equal to its height places the header just above the visible area.
		lp.topMargin = -headerHeight;
		addView(header, lp);
		footer = inflater.inflate(R.layout.news_listview_footer, this, false);
		footerHint = (TextView) footer.findViewById(R.id.news_listview_footer_hint);
		footerProgress = (ProgressBar) footer.findViewById(R.id.news_listview_footer_progress);
		footer.measure(0, 0);
		// The footer is only measured here. It is added in onFinishInflate, so it follows the
		// children from XML.
		footerHeight = footer.getMeasuredHeight();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// If several AdapterView children exist, the last one found is used.
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof AdapterView) {
				adapterView = (AdapterView<?>) getChildAt(i);
			}
		}
		addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
	}

	/**
	 * Says whether a drag of dy may start a pull. An empty list allows only downward pulls.
	 * Downward requires the first item's top to be at or below the top padding, and upward
	 * requires the last item's bottom to be within the bottom padding.
	 */
	private boolean canPull(float dy) {
		if (adapterView == null || refreshing || loadingMore) {
			return false;
		}
		int n = adapterView.getChildCount();
		if (n == 0) {
			return dy > 0;
		}
		if (dy > 0) {
			return adapterView.getFirstVisiblePosition() == 0
					&& adapterView.getChildAt(0).getTop() >= adapterView.getPaddingTop();
		}
		return adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
				&& adapterView.getChildAt(n - 1).getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom();
	}

	/** 移动超过 touchSlop 且列表已在顶部（或底部）时开始拉。 */
	private boolean startPull(MotionEvent e) {
		float dy = e.getRawY() - lastY;
		// The direction is fixed once per gesture. Resetting lastY makes the pull start from here
		// rather than including the slop. For example, with touchSlop 16, a 20 px downward move
		// sets direction 1 and the pull counts from that point.
		if (direction == 0 && Math.abs(dy) > touchSlop && canPull(dy)) {
			direction = dy > 0 ? 1 : -1;
			lastY = e.getRawY();
		}
		// Returning true from onInterceptTouchEvent takes the rest of the gesture away from the
		// AdapterView.
		return direction != 0;
	}

	private void setPull(int p) {
		pull = p;
		LayoutParams lp = (LayoutParams) header.getLayoutParams();
		// With headerHeight 80, p 0 gives a margin of -80 (hidden) and p -60 gives -140. That
		// moves every following child up 60 px, which is how a negative pull brings the footer
		// into view.
		lp.topMargin = p - headerHeight;
		header.setLayoutParams(lp);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		// A new gesture resets the direction and the starting point. Until a MOVE starts a pull,
		// events go to the child.
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			lastY = e.getRawY();
			direction = 0;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE) {
			return startPull(e);
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = e.getRawY();
			direction = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// This covers gestures that reached this view without a pull started during
			// interception.
			if (direction == 0) {
				startPull(e);
				break;
			}
			// Half the finger movement is added, as in NewsListView.
			int p = pull + (int) ((e.getRawY() - lastY) / 2);
			lastY = e.getRawY();
			// Clamping to zero keeps a header pull from turning into a footer pull within one
			// gesture, and the reverse.
			setPull(direction > 0 ? Math.max(0, p) : Math.min(0, p));
			headerHint.setText(pull > headerHeight ? R.string.news_listview_header_hint_ready
					: R.string.news_listview_header_hint_normal);
			footerHint.setText(-pull > footerHeight ? R.string.news_listview_footer_hint_ready
					: R.string.news_listview_footer_hint_normal);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (direction == 0) {
				break;
			}
			direction = 0;
			// If neither threshold is passed, the layout snaps back to zero. Otherwise the opened
			// edge is held at its full height while the listener works.
			if (pull > headerHeight) {
				refreshing = true;
				setPull(headerHeight);
				headerHint.setText(R.string.news_listview_loading);
				headerProgress.setVisibility(View.VISIBLE);
				if (headerListener != null) {
					headerListener.onHeaderRefresh(this);
				}
			} else if (-pull > footerHeight) {
				loadingMore = true;
				setPull(-footerHeight);
				footerHint.setText(R.string.news_listview_loading);
				footerProgress.setVisibility(View.VISIBLE);
				if (footerListener != null) {
					footerListener.onFooterRefresh(this);
				}
			} else {
				setPull(0);
			}
			break;
		}
		// Consumes every event so the rest of the gesture keeps arriving here.
		return true;
	}

	public void setHeaderRefreshListener(HeaderRefreshListener l) {
		headerListener = l;
	}

	public void setFooterRefreshListener(FooterRefreshListener l) {
		footerListener = l;
	}

	/**
	 * Must be called after onHeaderRefresh. Until then refreshing blocks every new pull.
	 */
	public void refreshComplete() {
		refreshing = false;
		setPull(0);
		headerHint.setText(R.string.news_listview_header_hint_normal);
		headerProgress.setVisibility(View.GONE);
	}

	/**
	 * Must be called after onFooterRefresh to clear loadingMore and hide the footer again.
	 */
	public void loadMoreComplete() {
		loadingMore = false;
		setPull(0);
		footerHint.setText(R.string.news_listview_footer_hint_normal);
		footerProgress.setVisibility(View.GONE);
	}

	/** time 为空表示还没有保存过刷新时间。 */
	public void setRefreshTime(String time) {
		headerTime.setText(getContext().getString(R.string.news_listview_header_last_time) + time);
		headerTime.setVisibility(time == null ? View.GONE : View.VISIBLE);
	}
}
