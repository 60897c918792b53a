/*
 * Backs a news list whose row 0, when galleryItems is non-empty, is a header with an image
 * gallery, a row of indicator dots and a title. Every later row is drawn from items, shifted down
 * by one. Gallery selection, clicks and timed scrolling are handled by separate listener, handler
 * and task classes, which reach back into this adapter's package-private fields (gallery, count,
 * galleryItems, scrollPosition, galleryTitle, indicatorAdapter). A row click or a gallery click
 * ends in playItem. playItem saves the play list, hands the chosen item to the application object,
 * then calls showNewsDetail on the activity.
 */
package com.lorvono.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.lorvono.R;
import com.lorvono.Lorvono;
import com.lorvono.activity.SlidingMainActivity;
import com.lorvono.fragment.NewsFragment;
import com.lorvono.util.AppUtils;
import com.lorvono.view.NewsGallery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimerTask;

/**
 * 新闻列表ListView的适配器，有焦点图时第一项为焦点图Gallery。
 *
 */

public class AudioNewsAdapter extends BaseAdapter {

	/**
	 * Must be a SlidingMainActivity, because playItem casts it to one.
	 */
	private Context context;

	private ArrayList items;
	
	/**
	 * Must be non-null when the adapter is built, since init reads its size.
	 */
	ArrayList galleryItems;

	private LayoutInflater inflater;

	/**
	 * Reassigned on every getView call, so it only refers to the row being bound.
	 */
	AudioNewsHolder holder;

	private SharedPreferences prefs;

	private SharedPreferences.Editor prefsEditor;
	
	protected ImageLoader imageLoader;

	/**
	 * The selected gallery index, folded into 0..count-1 by GalleryItemSelectedListener.
	 */
	int galleryPosition = 0;

	NewsGallery gallery;
	
	/**
	 * Gallery size, fixed at construction. The gallery listeners and handlers use it as the
	 * modulus for raw gallery positions.
	 */
	int count;
	
	TextView galleryTitle;

	private GridView indicatorGrid;

	/**
	 * One drawable id per gallery item.
	 */
	private Integer[] indicatorIcons;

	/**
	 * Pixel gap between dots and padding around the grid, used to size the indicator grid in
	 * getView.
	 */
	private int columnSpacing = 10;

	private int horizontalPadding = 3;

	private int verticalPadding = 3;

	/**
	 * Written by GalleryAutoScrollTask on the timer thread and read by GalleryScrollHandler.
	 */
	int scrollPosition = 0;
	
	private boolean showGallery;
	
	DotIndicatorAdapter indicatorAdapter;
	
	private DisplayImageOptions displayOptions;
	
	private TimerTask scrollTask = new GalleryAutoScrollTask(this);

	/**
	 * Created without a Looper argument, so it binds to the looper of the thread that builds the
	 * adapter. Build the adapter on the main thread so gallery updates run there.
	 */
	Handler scrollHandler = new GalleryScrollHandler(this);

	private AdapterView.OnItemSelectedListener selectedListener = new GalleryItemSelectedListener(this);

	private AdapterView.OnItemClickListener clickListener = new GalleryItemClickListener(this);

	Handler clickHandler = new GalleryClickHandler(this);

	public AudioNewsAdapter(Context context, ArrayList items, ArrayList galleryItems, boolean showGallery) {
		this.items = items;
		this.galleryItems = galleryItems;
		this.context = context;
		this.showGallery = showGallery;
		// init reads the fields just assigned, so it has to run last.
		init();
	}

	private void init() {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		prefs = context.getSharedPreferences("com.shoujibao",
				Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		
		this.displayOptions = new DisplayImageOptions.Builder()
	        .showStubImage(R.drawable.post_default)
	        .cacheInMemory()
	        .cacheOnDisc()
	        .build();
		
		// init UIL
		this.imageLoader = ImageLoader.getInstance();
	    // The loader is shared across adapters, and only the first one to get here configures it
	    // with defaults.
	    if (!this.imageLoader.isInited()) {
	    	this.imageLoader.init(ImageLoaderConfiguration.createDefault(this.context));
	    }
			
		// Example: 3 gallery items give icons active, inactive, inactive. 0 items give an empty
		// array and no header row.
		count = galleryItems.size();
		indicatorIcons = new Integer[count];
		for(int i = 0; i < count;i++) {
			indicatorIcons[i] = R.drawable.indicator_inactive;
		}
		if (count > 0) {
			indicatorIcons[0] = R.drawable.indicator_active;
		}
	}

	/**
	 * The item must carry an Integer "aid" and a non-null String "nid", or unboxing or equals
	 * throws. The whole list, not just this item, goes to the application. The aid becomes the
	 * keyword, so aid 42 gives "42". The detail map is set only when nid is "1".
	 */
	final void playItem(HashMap item) {
		savePlayList();
		Lorvono application = ((Lorvono) context
				.getApplicationContext());
		application.setItems(items);
		int aid = (Integer) item.get("aid");
		application.setCategoryMap(item);
		application.setCategory("news");
		application
			.setKeyword(String.valueOf(aid));
			
		String nid = (String) item.get("nid");
    	if (nid.equals("1")) {
			application.setDetailMap(item);
    	}
    	((SlidingMainActivity) context).showNewsDetail(true);
	}

	/**
	 * Stores every item's playId, each followed by a comma: ids a and b give "a,b,", and an empty
	 * list stores "".
	 */
	private void savePlayList() {
		prefsEditor.putString("playListIds", "");
		prefsEditor.commit();
		int size = items.size();
		String urls = "";
		for (int i = 0; i < size; i++) {
			HashMap item = (HashMap) items.get(i);
			String playId = (String) item.get("playId");
			urls = urls + playId + ",";
		}
		prefsEditor.putString("playListIds", urls);
		prefsEditor.commit();
	}

	@Override
	public int getCount() {
		// The count gains one for the header row whenever galleryItems is non-empty. 8 items give
		// 9 with a gallery and 8 without. During a refresh with 12 items, index 10 is removed
		// first, so the result is 12 with a gallery or 11 without.
		int count;
		if (items == null){
			count = 0;
		//下拉刷新，多于10条内容是移除第11条
		} else if (NewsFragment.refreshing && items.size() > 10) {
			//有焦点图
			if (null != galleryItems && galleryItems.size() != 0) {
				items.remove(10);
				notifyDataSetChanged();
				count = items.size() + 1;
			//没有焦点图
			} else {
				items.remove(10);
				notifyDataSetChanged();
				count = items.size();
			}
		//非下拉刷新或少于10条内容
		} else {
			//有焦点图+1
			if (null != galleryItems && galleryItems.size() != 0) {
				count = items.size() + 1;
			//没有焦点图
			} else {
				count = items.size();
			}
		}

		return count;
	}

	@Override
	public Object getItem(int position) {
		// Takes a raw index into items; getView subtracts one for the header before calling it.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		holder = null;
		// A fresh header is inflated on every call, ignoring convertView, and the gallery, grid
		// and title fields are replaced with its views.
		if (this.galleryItems != null && this.galleryItems.size() != 0
				&& position == 0) {
			convertView = inflater.inflate(R.layout.zixun_list_item_header, null);
			gallery = (NewsGallery) convertView.findViewById(R.id.newsGallery);
			int height = AppUtils.dipToPx(this.context, 180.0F);
			gallery.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.FILL_PARENT, height));

			indicatorGrid = ((GridView) convertView.findViewById(R.id.indicatorGrid));
			galleryTitle = ((TextView) convertView.findViewById(R.id.galleryTitle));
			if (galleryItems.size() != 0) {
				gallery.setOnItemSelectedListener(selectedListener);
				gallery.setOnItemClickListener(clickListener);
				// Selection callbacks fire only after a fling settles, so the dots and title
				// update once per fling.
				gallery.setCallbackDuringFling(false);
				GalleryAdapter adapter = new GalleryAdapter(context, galleryItems);
				gallery.setAdapter(adapter);
	
				indicatorAdapter = new DotIndicatorAdapter(this, context);
				indicatorGrid.setAdapter(indicatorAdapter);
				// The inactive dot bitmap is decoded only to read its size, and it is recycled
				// once measured.
				Bitmap dot = BitmapFactory.decodeResource(this.context
						.getResources(), R.drawable.indicator_inactive);
				int dotWidth = dot.getWidth();
				int dotHeight = dot.getHeight();
				indicatorGrid.setColumnWidth(dotWidth);
				indicatorGrid.setHorizontalSpacing(columnSpacing);
				indicatorGrid.setNumColumns(indicatorIcons.length);
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicatorGrid
						.getLayoutParams();
				// The width fits n dots, n-1 gaps and padding on both sides. For example, 5 dots
				// 12 px wide give 60 + 40 + 6 = 106 px. The height is the dot height plus 6.
				lp.width = (dotWidth * indicatorIcons.length
						+ columnSpacing * (indicatorIcons.length - 1) + (horizontalPadding << 1));
	
				lp.height = (dotHeight + (verticalPadding << 1));
				indicatorGrid.setLayoutParams(lp);
	
				indicatorGrid.setPadding(horizontalPadding, verticalPadding,
						horizontalPadding, verticalPadding);
				if ((dot != null) && (!dot.isRecycled()))
					dot.recycle();
			} else {
				gallery.setVisibility(View.GONE);
			}
		} else {
			// A view without a tag, including a recycled header, is inflated afresh. Tagged rows
			// reuse their holder.
			if (convertView == null || convertView.getTag() == null) {
				holder = new AudioNewsHolder(this);
				convertView = inflater.inflate(R.layout.item_post, null);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iconLabel);
				holder.title = (TextView) convertView
						.findViewById(R.id.titleLabel);
				holder.subtitle = (TextView) convertView
						.findViewById(R.id.infoLabel);
				holder.container = convertView.findViewById(R.id.container);
				convertView.setTag(holder);
			} else {
				holder = (AudioNewsHolder) convertView.getTag();
			}

			HashMap item = null;
			// With a gallery, list position p shows items[p-1], so position 1 shows the first
			// item.
			if (null != this.galleryItems && this.galleryItems.size() != 0) {
				item = (HashMap) getItem(position - 1);
			} else {
				item = (HashMap) getItem(position);
			}

			if (item != null) {
				int aid = (Integer) item.get("aid");
				String title = (String) item.get("title");
		    	String viewnum = (String) item.get("viewnum");
		    	String commentnum = (String) item.get("commentnum");
		    	String pic = (String) item.get("pic");
		    	String ismp3 = (String) item.get("ismp3");
		    	String username = (String) item.get("username");
		    	String dateline = (String) item.get("dateline");
				
				// A row with no picture hides its icon (GONE) so the text takes its space. A
				// recycled row gets VISIBLE back before loading.
				if (!AppUtils.isEmptyString(pic)) {
					holder.icon.setVisibility(View.VISIBLE);
					this.imageLoader.displayImage(pic,
				    		  holder.icon, displayOptions);
				} else {
					holder.icon.setVisibility(View.GONE);
				}
				holder.title.setText(title);

				// The subtitle holds only the view count, as the label, the number and two spaces,
				// or is cleared when viewnum is empty.
				String text = "";
				if (!AppUtils.isEmptyString(viewnum)) {
					text = text + context.getString(R.string.viewnum) + viewnum + "  ";
				}

				holder.subtitle.setText(text);

				// A new listener is bound on every call, so a recycled row plays its current item
				// rather than the one it showed before.
				holder.container.setOnClickListener(new AudioNewsClickListener(this, item));
			}
		}

		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}
}
