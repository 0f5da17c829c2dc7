/*
 * Binds ButtonStyle items to rows inflated from item_button_style, filling the preview, title,
 * subtitle and status views for each position. The same binding serves both the spinner's closed
 * view and its drop-down list, so the two always look alike.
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
 * Shows each button style with its preview, title, subtitle and status image.
 */
public class ButtonStyleAdapter extends ArrayAdapter<ButtonStyle> {
    public ButtonStyleAdapter(Context context, ArrayList<ButtonStyle> styles) {
        // Resource 0 is passed because getView inflates its own row layout instead of using the
        // base adapter's.
        super(context, 0, styles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the right layout, so only a null convertView is inflated; all
        // four views are rebound on every call so no earlier item's data remains.
        if (convertView == null) {
            // Passing the parent with attach false applies the row's layout parameters without
            // adding it, which the adapter view does itself.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_button_style, parent, false);
        }
        ButtonStyle style = getItem(position);
        ((ImageView) convertView.findViewById(R.id.style_preview)).setImageResource(style.previewIcon);
        ((TextView) convertView.findViewById(R.id.style_title)).setText(style.title);
        ((TextView) convertView.findViewById(R.id.style_subtitle)).setText(style.subtitle);
        ((ImageView) convertView.findViewById(R.id.style_status)).setImageResource(style.statusIcon);
        return convertView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }
}
