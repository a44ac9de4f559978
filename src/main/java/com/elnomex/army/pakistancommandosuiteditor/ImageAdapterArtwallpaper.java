/*
 * Adapts the resource-id array PreviewActivity.suits_images to a grid. The count is the array
 * length, each item is the boxed resource id, and the item id is just the position. A grid
 * position therefore indexes the same array that PreviewActivity draws from.
 */
package com.elnomex.army.pakistancommandosuiteditor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.elnomex.army.pakistancommandosuiteditor.Camera.api.PreviewActivity;

/**
 * The suits of the grid, one ImageView each, in the order that PreviewActivity draws them.
 */
public class ImageAdapterArtwallpaper extends BaseAdapter {

    private Context mContext;

    public ImageAdapterArtwallpaper(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return PreviewActivity.suits_images.length;
    }

    @Override
    public Object getItem(int position) {
        return PreviewActivity.suits_images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is null or a recycled view from this adapter, so the cast holds; only new
        // views get layout params.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(mContext);
            // The cell is the full column width and 200 raw pixels tall, not density-scaled.
            imageView.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        }
        // Set on every call because a recycled view still shows the suit of its previous position.
        imageView.setImageResource(PreviewActivity.suits_images[position]);
        return imageView;
    }
}
