/*
 * Builds an overlay window of up to three image keys from the shared preferences file and attaches
 * it through the WindowManager as an accessibility overlay. The bar is added once the system
 * connects the service, rebuilt when an "update" start intent arrives while connected, and removed
 * on unbind or destroy. Tapping a key runs its global action and may vibrate, and a long press
 * runs the stored long-press action.
 */
package com.zaldaro.softkeysimple.model;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldaro.softkeysimple.R;

/**
 * Draws the soft-key bar from the settings that MainActivity saves, and performs each key's action.
 */
public class AccessService extends AccessibilityService {
    /** Key actions by the index MainActivity stores: None, Home, Back, Recents. */
    private static final int[] ACTIONS = {0, GLOBAL_ACTION_HOME, GLOBAL_ACTION_BACK, GLOBAL_ACTION_RECENTS};
    /**
     * Per action index, the typed array of icons with one entry per icon style; index 0 (None) has
     * no array because a hidden key loads no image.
     */
    private static final int[] IMAGES = {0, R.array.key_home, R.array.key_back, R.array.key_recent};
    /** Bar gravity by the stored location: 0 Bottom, 1 Right, 2 Left, 3 Top. */
    private static final int[] GRAVITIES = {
            Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity.RIGHT | Gravity.CENTER_VERTICAL,
            Gravity.LEFT | Gravity.CENTER_VERTICAL, Gravity.TOP | Gravity.CENTER_HORIZONTAL};
    /**
     * Preference keys of the three slots in bar order; KEY_DEFAULTS gives each slot's action index
     * when nothing is stored: Back, Home, Recents.
     */
    private static final String[] KEYS = {"sol", "orta", "sag"};
    private static final int[] KEY_DEFAULTS = {2, 1, 3};

    /**
     * The attached bar, or null when none is attached; removeBar relies on null to skip detaching.
     */
    LinearLayout bar;
    /**
     * True only between connect and unbind, so an update intent cannot add a bar before the system
     * has connected the service.
     */
    private boolean connected;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        connected = true;
        addBar();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only the "update" action rebuilds, so new preferences take effect; the old window is
        // removed first so it is not left behind.
        if (connected && intent != null && "update".equals(intent.getAction())) {
            removeBar();
            addBar();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        connected = false;
        removeBar();
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        removeBar();
        super.onDestroy();
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }

    private void addBar() {
        SharedPreferences pref = getSharedPreferences("com.zaldaro.softkeysimple", MODE_PRIVATE);
        int location = pref.getInt("location", 0);
        int icon = pref.getInt("icon", 0);
        // vibrate is stored as an int, with 1 meaning on and being the default.
        boolean vibrate = pref.getInt("vibrate", 1) == 1;
        // The stored long-press index is mapped to its global action here; 0 (None) gives action
        // 0, which the long-click listener treats as unhandled.
        int longPress = ACTIONS[pref.getInt("long_press", 0)];
        // Locations 1 and 2 (right, left) give a vertical bar: keys stack top to bottom and length
        // runs along the screen height.
        boolean vertical = location == 1 || location == 2;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Length is a percentage of the screen side; multiplying before dividing keeps integer
        // precision, e.g. 1080 px at 40 gives 1080*40/100 = 432, where 40/100 first would give 0.
        int length = (vertical ? metrics.heightPixels : metrics.widthPixels) * pref.getInt("width", 100) / 100;
        // Thickness is stored in dp and scaled to pixels, e.g. 25 dp at density 2.0 gives 50 px.
        int thickness = Math.round(pref.getInt("height", 25) * metrics.density);

        bar = new LinearLayout(this);
        bar.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (int k = 0; k < KEYS.length; k++) {
            // choice indexes both ACTIONS and IMAGES; 0 hides the slot and skips the image lookup,
            // since IMAGES[0] is not an array.
            int choice = pref.getInt(KEYS[k], KEY_DEFAULTS[k]);
            ImageView key = new ImageView(this);
            if (choice == 0) {
                key.setVisibility(View.GONE);
            } else {
                TypedArray images = getResources().obtainTypedArray(IMAGES[choice]);
                // The icon preference picks the entry of the action's array, so every array needs
                // an entry per icon style; a missing entry yields resource 0.
                key.setImageResource(images.getResourceId(icon, 0));
                images.recycle();
            }
            key.setOnClickListener(v -> {
                performGlobalAction(ACTIONS[choice]);
                if (vibrate) ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(30);
            });
            // Returning false when no long-press action is set leaves the long press unhandled;
            // otherwise the global action's result is returned.
            key.setOnLongClickListener(v -> longPress != 0 && performGlobalAction(longPress));
            // Weight 1 with a zero size along the bar splits its length evenly among visible keys;
            // GONE keys take no share.
            bar.addView(key, new LinearLayout.LayoutParams(
                    vertical ? LinearLayout.LayoutParams.MATCH_PARENT : 0, vertical ? 0 : LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }

        // The window is thickness by length when vertical and length by thickness otherwise; the
        // accessibility overlay type draws over other apps, and not-focusable leaves key input to
        // the app below.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                vertical ? thickness : length, vertical ? length : thickness,
                WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        // Location indexes GRAVITIES directly, so it must lie in 0 to 3.
        params.gravity = GRAVITIES[location];
        // Transparency 0 to 255 becomes window alpha, e.g. the default 10 gives (255-10)/255 ≈
        // 0.96, while 255 makes the bar fully clear.
        params.alpha = (255 - pref.getInt("transparency", 10)) / 255f;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(bar, params);
    }

    private void removeBar() {
        // The null check makes repeated calls, such as unbind followed by destroy, detach the view
        // only once.
        if (bar != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(bar);
            bar = null;
        }
    }
}
