/*
 * Pager adapter whose pages and titles depend on a type string. For "zbit", each page is a
 * ForumFragment built from the entry's Integer "fid"; any other type gets an empty Fragment.
 * Titles come from "catname" for "news" and from "name" for "ting", "myfm" and "zbit"; other types
 * get an empty title. setType and setItems swap the source in place without refreshing the pager
 * themselves.
 */
package com.lorvono.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;

import com.lorvono.fragment.ForumFragment;

import java.util.ArrayList;
import java.util.HashMap;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

	private Context context;
	private FragmentManager fragmentManager;
	private ArrayList items;
	private String type;

	public TabPagerAdapter(FragmentManager fm, Context context,
			ArrayList items, String type) {
		super(fm);
		this.context = context;
		this.items = items;
		this.fragmentManager = fm;
		this.type = type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setItems(ArrayList items) {
		this.items = items;
	}

	public int getCount() {
		// items must be non-null, since the page count is read straight from it.
		return items.size();
	}

	public Fragment getItem(int position) {
		// type must be non-null, since equals is called on it here and in getPageTitle.
		if (type.equals("zbit")) {
			HashMap map = (HashMap) items.get(position);
			return ForumFragment.newInstance((Integer) map.get("fid"), context);
		} else {
			return new Fragment();
		}
	}

	public CharSequence getPageTitle(int position) {
		CharSequence title = "";
		if (type.equals("news")) {
			HashMap map = (HashMap) items.get(position);
			title = (String) map.get("catname");
		} else if (type.equals("ting") || type.equals("myfm")
				|| type.equals("zbit")) {
			HashMap map = (HashMap) items.get(position);
			title = (String) map.get("name");
		}
		return title;
	}

	@Override
	public boolean isViewFromObject(View v, Object o) {
		// A page owns a view only when that view is its fragment's own root view.
		return ((Fragment) o).getView() == v;
	}

}
