/*
 * Binds PositionItem entries to rows inflated from item_position, setting the arrow image and the
 * name. The drop-down reuses getView, so the open list and the closed spinner show the same row.
 */
package com.zaldaro.softkeysimple.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldaro.softkeysimple.R;

import java.util.ArrayList;

/**
 * Shows each position with its arrow image and its name, in the closed spinner and its drop-down.
 */
public class PositionAdapter extends ArrayAdapter<PositionItem> {
    public PositionAdapter(Context context, ArrayList<PositionItem> items) {
        // Resource 0 is passed because rows come from getView's own layout.
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView is inflated; recycled rows get both icon and name again, so they
        // never show a previous item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_position, parent, false);
        }
        PositionItem item = getItem(position);
        ((ImageView) convertView.findViewById(R.id.position_icon)).setImageResource(item.iconRes);
        ((TextView) convertView.findViewById(R.id.position_name)).setText(item.name);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
