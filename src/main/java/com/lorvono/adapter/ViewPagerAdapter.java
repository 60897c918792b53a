/*
 * Pages through a fixed list of ready-made Views. A page is added to the ViewPager when it is
 * instantiated and removed when it is destroyed. Each View also serves as its own page key, which
 * is why isViewFromObject compares by identity.
 */
package com.lorvono.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	
	private List pages;
	
	public ViewPagerAdapter(List pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) pages.get(position));
	}

	@Override
	public void finishUpdate(View container) {}

	@Override
	public int getCount() {
		// A null list yields zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View collection, int position) {
		((ViewPager) collection).addView((View) pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {}

	@Override
	public Parcelable saveState() {
		// No state is saved and restoreState ignores any it receives, so the pager keeps nothing
		// across recreation.
		return null;
	}

	@Override
	public void startUpdate(View container) {}

}
