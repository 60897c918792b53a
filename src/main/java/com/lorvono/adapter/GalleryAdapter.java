/*
 * Supplies ImageViews for a Gallery that seems endless: the count is Integer.MAX_VALUE, and each
 * position maps back onto the image list by remainder. Each entry's "pic" URL loads through the
 * shared ImageLoader, stretched to fill at a fixed height of 180 dip converted to pixels. An empty
 * image list shows the stub drawable at every position.
 */
package com.lorvono.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lorvono.R;
import com.lorvono.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class GalleryAdapter extends BaseAdapter {

	private ArrayList images;
	private Context context;
	protected ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private int imageHeight;

	public GalleryAdapter(Context context, ArrayList images) {
		this.context = context;
		this.images = images;
		initLoader();
	}

	private void initLoader() {
		imageLoader = ImageLoader.getInstance();
		if (!imageLoader.isInited()) {
			imageLoader
					.init(ImageLoaderConfiguration.createDefault(context));
		}
		displayOptions = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.ic_stub)
				.showImageForEmptyUri(R.drawable.ic_stub).cacheInMemory()
				.cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.build();
		// Converted once here, so every ImageView built in getView gets the same pixel height.
		imageHeight = AppUtils.dipToPx(context, 180.0F);
	}

	@Override
	public int getCount() {
		// Lets the gallery scroll almost without limit; positions are mapped onto the list in
		// getView and never index it directly.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not an image entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call and convertView is ignored, so gallery views are
		// never recycled.
		ImageView img = new ImageView(context);
		img.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img.setLayoutParams(new Gallery.LayoutParams(
				Gallery.LayoutParams.MATCH_PARENT, imageHeight));

		// the gallery loops endlessly over the images
		if (images.size() > 0) {
			// For example, with 3 images, position 7 gives 7 % 3 = 1, which is the second image.
			int index = position % images.size();
			String url = (String) ((HashMap) images.get(index)).get("pic");
			// An empty or missing "pic" leaves this new view with no image, because displayImage
			// is never called for it.
			if (!AppUtils.isEmptyString(url)) {
				imageLoader.displayImage(url, img, displayOptions);
			}
		} else {
			img.setImageResource(R.drawable.ic_stub);
		}

		return img;
	}

}
