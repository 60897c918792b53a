/*
 * Supplies a row of page indicator dots for EventDetailFragment. The position equal to the
 * fragment's loading field uses indicator_loading and every other position uses indicator_normal.
 * Changing loading and notifying the adapter therefore moves the highlight.
 */
package com.lorvono.fragment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvono.R;

public class IndicatorAdapter extends BaseAdapter {
	final EventDetailFragment fragment;
    /**
     * Only its length is used, which fixes the count at six whatever the fragment's image count
     * is.
     */
    private Integer pageIcons[] = {
        Integer.valueOf(R.drawable.indicator_normal), Integer.valueOf(R.drawable.indicator_normal), Integer.valueOf(R.drawable.indicator_normal), Integer.valueOf(R.drawable.indicator_normal),Integer.valueOf(R.drawable.indicator_normal),Integer.valueOf(R.drawable.indicator_normal)
    };
    private Integer indicatorIcons[] = {
        Integer.valueOf(R.drawable.indicator_loading), Integer.valueOf(R.drawable.indicator_normal)
    };
    private Context context;
    
    public IndicatorAdapter(EventDetailFragment eventDetailFragment, Context ctx) {
        fragment = eventDetailFragment;
        context = ctx;
    }
    
    @Override
    public int getCount() {
        return pageIcons.length;
    }
    
    @Override
    public Object getItem(int i) {
        int j;
        // Returns a drawable id, not a view: indicatorIcons[0] for the highlighted position and
        // indicatorIcons[1] otherwise.
        if(i == fragment.loading)
            j = 0;
        else
            j = 1;
        return indicatorIcons[j];
    }
    
    @Override
    public long getItemId(int i) {
        return i;
    }
    
    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        // A new ImageView is built on every call, and the passed-in view is not reused.
        // AbsListView layout params are used because the parent is an adapter view.
        ImageView imageview = new ImageView(context);
        imageview.setLayoutParams(new android.widget.AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if(i == fragment.loading) {
            imageview.setImageResource(indicatorIcons[0].intValue());
        } else {
            imageview.setImageResource(indicatorIcons[1].intValue());
        }
        imageview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return imageview;
    }
}
