/*
 * Supplies the portrait images from the activity's portraitIds array and marks the chosen one with
 * a check image. Each item is the resource id itself, and the check appears where the id, not the
 * position, equals selectedId, so every value handed in must be a resource id.
 */
package com.ixtavex.chinaweather.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixtavex.chinaweather.R;

public final class PortraitAdapter extends BaseAdapter {

    public PortraitAdapter(PortraitChangeActivity activity,
            int selectedId_) {
        super();
        this.activity = activity;
        selectedId = selectedId_;
    }

    final PortraitChangeActivity activity;
    private int selectedId;

    @Override
    public final int getCount() {
        return activity.portraitIds.length;
    }

    /**
     * Takes a portrait resource id, not a position; the check only moves after the adapter's views
     * are redrawn.
     */
    public final void setSelectedIndex(int id) {
        selectedId = id;
    }

    @Override
    public final Object getItem(int item) {
        return activity.portraitIds[item];
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int position, View v,
            ViewGroup parent) {
        v = activity.inflater.inflate(R.layout.user_pic_item,
                null);
        ImageView imageUser = (ImageView) v
                .findViewById(R.id.item_image);
        ImageView imageSelect = (ImageView) v
                .findViewById(R.id.item_check);
        // Example: with portraitIds {A, B, C} and selectedId B, only the second row shows the
        // check, and a selectedId not in the array shows none.
        if (activity.portraitIds[position] == selectedId) {
            imageSelect.setVisibility(View.VISIBLE);
        } else {
            imageSelect.setVisibility(View.GONE);
        }
        imageUser
                .setImageResource(activity.portraitIds[position]);
        return v;
    }
}
