/*
 * Horizontally scrolling row of text tabs, one per ViewPager page. setViewPager makes this view
 * the pager's page listener and builds the tabs. notifyDataSetChanged rebuilds them from the
 * adapter's page titles. onPageSelected updates the highlighted tab and scrolls it to the centre,
 * then forwards every page event to the listener set here.
 */
package com.lorvono.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager 上方的标签条：每页一个标签（标题取自 adapter 的 getPageTitle），点标签翻到该页，
 * 翻页时选中的标签跟着变；翻页事件转给 setOnPageChangeListener 设的监听。
 */
public class TabPageIndicator extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
	private LinearLayout tabLayout;
	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener listener;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		// The wrap-content width lets the tab row grow wider than the view, so it can scroll.
		addView(tabLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager view) {
		viewPager = view;
		// This replaces any page listener already on the pager. Other code must register through
		// this class's setOnPageChangeListener to still get page events.
		view.setOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		this.listener = listener;
	}

	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		// A pager without an adapter gets no tabs.
		PagerAdapter adapter = viewPager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		// Side padding of 16 dp, for example 24 px at density 1.5.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			TextView tab = new TextView(getContext());
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, 0, padding, 0);
			// The index is copied into a final local so each click listener keeps its own page
			// number.
			final int index = i;
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(index);
				}
			});
			tabLayout.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// Marks the pager's current page after the rebuild, because the new tabs start unselected.
		selectTab(viewPager.getCurrentItem());
		requestLayout();
	}

	/** 选中的标签白字蓝底，其余深灰字无底色，并把它滚进视野。 */
	private void selectTab(int item) {
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			boolean selected = i == item;
			tab.setSelected(selected);
			tab.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
			tab.setBackgroundColor(selected ? 0xff2b7bd6 : Color.TRANSPARENT);
			if (selected) {
				final View child = tab;
				// Posted so the scroll runs after layout, when the tab's left edge and width are
				// known.
				post(new Runnable() {
					@Override
					public void run() {
						// Centres the tab. For example, in a 480 px view, a 120 px tab at left 600
						// scrolls to 600 - 180 = 420.
						smoothScrollTo(child.getLeft() - (getWidth() - child.getWidth()) / 2, 0);
					}
				});
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (listener != null) {
			listener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (listener != null) {
			listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
		if (listener != null) {
			listener.onPageSelected(position);
		}
	}
}
