/*
 * Covers MainActivity's first start, the storing and restoring of settings, the bottom bar and the
 * home buttons under Robolectric. launch builds the activity through setup and idles the main
 * looper so posted work finishes; DayNightTest and DrawerTest reuse it.
 */
package com.zaldaro.softkeysimple;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * The same file and keys AccessService reads when it builds the bar.
     */
    private final SharedPreferences pref = app.getSharedPreferences("com.zaldaro.softkeysimple", Context.MODE_PRIVATE);

    /** Both permissions granted, so that only what a test does starts an activity. */
    @Before
    public void grant() {
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
    }

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the messages posted during setup before any check reads the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int selected(MainActivity activity, int id) {
        return ((Spinner) activity.findViewById(id)).getSelectedItemPosition();
    }

    @Test
    public void firstStartResetsSettingsAndShowsDefaults() {
        // Version 1 with width 40 stands for older stored settings; after launch the version reads
        // 2 and width shows its default 100, so an older version resets the settings.
        pref.edit().putInt("version", 1).putInt("width", 40).apply();
        MainActivity activity = launch();
        assertEquals(2, pref.getInt("version", 0));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.settings_layout).getVisibility());
        activity.getSupportActionBar().setTitle("bar");
        assertEquals("bar", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // 100, 25 and 10 are width percent, height in dp and transparency, the same defaults
        // AccessService falls back on.
        assertEquals("100 25 10", text(activity, R.id.count_width_seekbar) + " "
                + text(activity, R.id.count_height_seekbar) + " " + text(activity, R.id.count_transparency_seekbar));
        int[] spinners = {R.id.position_spinner, R.id.theme_spinner, R.id.vibrate_spinner, R.id.long_press_spinner,
                R.id.button_spinner1, R.id.button_spinner2, R.id.button_spinner3};
        StringBuilder choices = new StringBuilder();
        for (int id : spinners) choices.append(selected(activity, id));
        // One digit per spinner in the order above: position 0 (bottom), theme 0, vibrate 1, long
        // press 0 (none), then keys 2, 1, 3 (Back, Home, Recents), as in KEY_DEFAULTS.
        assertEquals("0010213", choices.toString());
        // Key index 2 shows Back, matching the ACTIONS order None, Home, Back, Recents.
        assertEquals("Back", ((Spinner) activity.findViewById(R.id.button_spinner1)).getSelectedItem());
    }

    @Test
    public void settingsAreStoredAndRestored() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_setting).performClick();
        ((SeekBar) activity.findViewById(R.id.height_seekbar)).setProgress(60);
        ((Spinner) activity.findViewById(R.id.position_spinner)).setSelection(3);
        ((Spinner) activity.findViewById(R.id.button_spinner2)).setSelection(0);
        // Idling delivers the spinners' selection callbacks, which run from the main looper,
        // before the file is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60", text(activity, R.id.count_height_seekbar));
        // The defaults in these reads differ from the expected values, so a key left unwritten
        // fails the check.
        assertEquals(60, pref.getInt("height", 0));
        assertEquals(3, pref.getInt("location", 0));
        // orta is the middle slot; 0 there hides that key in the bar.
        assertEquals(0, pref.getInt("orta", 1));

        // A second launch on the same preferences must show the stored values on its controls.
        MainActivity again = launch();
        assertEquals(60, ((SeekBar) again.findViewById(R.id.height_seekbar)).getProgress());
        assertEquals(3, selected(again, R.id.position_spinner));
        assertEquals(0, selected(again, R.id.button_spinner2));
    }

    @Test
    public void bottomBarSwitchesLayouts() {
        MainActivity activity = launch();
        ViewGroup bar = activity.findViewById(R.id.navigation);
        // Child 1 is the settings tab and child 0 home; the ad view is shown only with settings.
        bar.getChildAt(1).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.home_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        bar.getChildAt(0).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.settings_layout).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.home_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btn_setting).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.settings_layout).getVisibility());
        activity.findViewById(R.id.btn_accessibility).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        activity.findViewById(R.id.btn_how_to_use).performClick();
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_draw_overlays).performClick();
        // With both grants in place the overlay button only confirms by toast.
        assertEquals(activity.getString(R.string.perms_ok), ShadowToast.getTextOfLatestToast());
        // Revoking both makes the same button open two settings screens: notification-policy
        // access first, then this package's overlay page, in the order checked below.
        ShadowSettings.setCanDrawOverlays(false);
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(false);
        activity.findViewById(R.id.btn_draw_overlays).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        Intent overlay = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        assertEquals("package:" + app.getPackageName(), overlay.getDataString());
    }
}
