/*
 * Robolectric tests of AccessService, which puts a bar of soft keys on screen as an accessibility
 * overlay and maps taps and long presses to global actions. Each test writes options into the
 * "com.zaldaro.softkeysimple" SharedPreferences and then either connects a fresh service, which
 * builds the bar from them, or sends an "update" start command. Keys are checked through the
 * shadows of their drawables, the service's performed global actions, the vibrator and the bar's
 * window layout params. connect and bar are public and static so other tests can reuse them.
 */
package com.zaldaro.softkeysimple.model;

import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_BACK;
import static android.accessibilityservice.AccessibilityService.GLOBAL_ACTION_RECENTS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zaldaro.softkeysimple.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccessServiceTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Values are applied before connect() so the new service builds its bar from them.
     */
    private final SharedPreferences.Editor settings =
            app.getSharedPreferences("com.zaldaro.softkeysimple", Context.MODE_PRIVATE).edit();

    /** Creates the service and connects it, as the system does once the service is enabled. */
    public static AccessService connect() {
        // setupService runs onCreate but not onServiceConnected, so the latter is called here by
        // hand.
        AccessService service = Robolectric.setupService(AccessService.class);
        service.onServiceConnected();
        return service;
    }

    /**
     * Reads the package-visible bar field directly, which works because this test shares
     * AccessService's package.
     */
    public static LinearLayout bar(AccessService service) {
        return service.bar;
    }

    private static int image(View key) {
        // Gives the resource id the key's drawable was loaded from; keys are ImageViews.
        return shadowOf(((ImageView) key).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void keysShowTheChosenActionsInTheChosenStyle() {
        LinearLayout bar = bar(connect());
        // The window type must be the accessibility overlay, which an accessibility service may
        // add without the overlay permission.
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, ((WindowManager.LayoutParams) bar.getLayoutParams()).type);
        // The defaults are back, home and recents from left to right, all with the _2 images.
        assertEquals(R.mipmap.ic_back_2, image(bar.getChildAt(0)));
        assertEquals(R.mipmap.ic_home_2, image(bar.getChildAt(1)));
        assertEquals(R.mipmap.ic_recent_2, image(bar.getChildAt(2)));

        // icon 30 switches the keys to the _31 images, sol 0 hides the first slot, and sag 2 makes
        // the last slot a back key.
        settings.putInt("icon", 30).putInt("sol", 0).putInt("sag", 2).apply();
        bar = bar(connect());
        assertEquals(View.GONE, bar.getChildAt(0).getVisibility());
        assertEquals(R.mipmap.ic_home_31, image(bar.getChildAt(1)));
        assertEquals(R.mipmap.ic_back_31, image(bar.getChildAt(2)));
    }

    @Test
    public void tapAndLongPressPerformTheirActions() {
        // long_press 3 gives the middle key a long-press action. The tap on the first key records
        // back and the long press records recents, in that order.
        settings.putInt("long_press", 3).apply();
        AccessService service = connect();
        List<Integer> performed = shadowOf(service).getGlobalActionsPerformed();
        bar(service).getChildAt(0).performClick();
        assertTrue(bar(service).getChildAt(1).performLongClick());
        assertEquals(Arrays.asList(GLOBAL_ACTION_BACK, GLOBAL_ACTION_RECENTS), performed);
        // With vibrate left unset, the vibrator's last request is 30 ms.
        assertEquals(30, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());

        settings.putInt("long_press", 0).putInt("vibrate", 0).apply();
        // Clears the 30 ms recorded above, so the 0 below shows that nothing vibrated.
        ShadowVibrator.reset();
        service = connect();
        performed = shadowOf(service).getGlobalActionsPerformed();
        // long_press 0 leaves the long press unhandled, so performLongClick reports false and no
        // action is added.
        assertFalse(bar(service).getChildAt(1).performLongClick());
        // A tap on the third key still gives recents by default.
        bar(service).getChildAt(2).performClick();
        assertEquals(Arrays.asList(GLOBAL_ACTION_RECENTS), performed);
        assertEquals(0, shadowOf(app.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void locationAndSizePlaceTheBar() {
        // The defaults are bottom centre, full screen width, a height of 25 dp rounded to pixels
        // (50 px at density 2), and alpha 245/255, about 0.96.
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bar(connect()).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        assertEquals(metrics.widthPixels, params.width);
        assertEquals(Math.round(25 * metrics.density), params.height);
        assertEquals(245 / 255f, params.alpha, 0.001);

        // location 1 docks the bar to the right edge with keys stacked vertically. height 40
        // becomes its thickness (40 dp), and width 50 gives half of heightPixels as its length,
        // such as 400 px on an 800 px tall screen.
        settings.putInt("location", 1).putInt("width", 50).putInt("height", 40).apply();
        LinearLayout bar = bar(connect());
        params = (WindowManager.LayoutParams) bar.getLayoutParams();
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, params.gravity);
        assertEquals(LinearLayout.VERTICAL, bar.getOrientation());
        assertEquals(Math.round(40 * metrics.density), params.width);
        assertEquals(metrics.heightPixels / 2, params.height);
    }

    @Test
    public void updateRedrawsTheBarAndDestroyRemovesIt() {
        AccessService service = connect();
        LinearLayout old = bar(service);
        // location 3, set after connecting, is applied by the "update" start command below, which
        // moves the bar to the top.
        settings.putInt("location", 3).apply();
        service.onStartCommand(new Intent(app, AccessService.class).setAction("update"), 0, 1);
        // Idled so any work the command posted to the main looper has run before the views are
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The old bar is detached and the bar field now holds a new, attached one.
        assertFalse(old.isAttachedToWindow());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, ((WindowManager.LayoutParams) bar(service).getLayoutParams()).gravity);
        LinearLayout current = bar(service);
        assertTrue(current.isAttachedToWindow());
        // onDestroy removes the current bar from the window once the looper runs.
        service.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(current.isAttachedToWindow());
    }
}
