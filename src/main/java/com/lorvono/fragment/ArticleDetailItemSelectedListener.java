/*
 * Keeps the indicator on the selected image. The index is wrapped by imageCount, so with 4 images
 * index 9 sets loading to 1, and the grid adapter is then invalidated to redraw. With imageCount 0
 * nothing changes, which also avoids a division by zero.
 */
package com.lorvono.fragment;

import android.view.View;
import android.widget.AdapterView;

class ArticleDetailItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final EventDetailFragment fragment;
    ArticleDetailItemSelectedListener(EventDetailFragment detailsFragment2) {
        fragment = detailsFragment2;
    }
    
    @Override
    public void onItemSelected(AdapterView<?> adapter, View view, int index, long id) {
        if(fragment.imageCount == 0)
            return;
        int i = index % fragment.imageCount;
        fragment.loading = i;
        fragment.gridAdapter.notifyDataSetInvalidated();
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> adapterview) {
    }
}
