// Stand-in for the third-party SmoothBottomBar (no registry here serves it): one tab per item of the
// menu given as app:menu, showing its title; the selected tab is told apart, and a tap on tab i
// selects it and reports i to the listener.
package me.ibrahimsn.lib;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Menu;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

/**
 * Builds real child TextViews, whereas the library's bar is a single View that draws its items,
 * icons and animated indicator itself, so child lookups on this stub have no counterpart there.
 */
public class SmoothBottomBar extends LinearLayout {
    public interface OnItemSelectedListener {
        boolean onItemSelect(int pos);
    }

    private OnItemSelectedListener listener;

    public SmoothBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x3f, 0x51, 0xb5));
        int menuRes = attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "menu", 0);
        PopupMenu popup = new PopupMenu(context, this);
        popup.getMenuInflater().inflate(menuRes, popup.getMenu());
        Menu menu = popup.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            final int index = i;
            TextView tab = new TextView(context);
            tab.setText(menu.getItem(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> {
                select(index);
                if (listener != null) listener.onItemSelect(index);
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(0);
    }

    private void select(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setTextColor(i == index ? Color.WHITE : Color.rgb(0xc5, 0xca, 0xe9));
            tab.setTypeface(null, i == index ? Typeface.BOLD : Typeface.NORMAL);
            tab.setBackgroundColor(i == index ? Color.rgb(0x30, 0x3f, 0x9f) : Color.TRANSPARENT);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }
}
