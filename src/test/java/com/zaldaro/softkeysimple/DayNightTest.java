/*
 * Checks that the drawer's day/night switch stores the choice in app_settings, restarts
 * MainActivity in that theme, and that a later process start reads it back. The default night mode
 * is static and global, so after each test the shared AppSettings is dropped and the mode reset,
 * letting later tests start in system mode.
 */
package com.zaldaro.softkeysimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.view.MenuItemCompat;

import com.google.android.material.navigation.NavigationView;
import com.zaldaro.softkeysimple.util.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DayNightTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void resetNightMode() {
        AppSettings.getInstance(app).release(app);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    /** Taps the drawer's switch, lets its animation end, and starts the screen it hands on to. */
    private static MainActivity tapSwitch(MainActivity activity) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        // The switch is the action view of the theme menu item, so it is reached through that item
        // rather than by id in the activity.
        MenuItemCompat.getActionView(nav.getMenu().findItem(R.id.nav_theme)).findViewById(R.id.switch_item).performClick();
        // Advancing the main looper by 100 ms runs the posted animation frames and any work they
        // schedule.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.isFinishing());
        // The restarted screen is read from the recorded intent and built by hand, since under
        // Robolectric started activities are only recorded, not launched.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static boolean isNight(MainActivity activity) {
        // The night bit of uiMode shows which theme resources the activity resolved.
        return (activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }

    @Test
    public void switchStoresTheChoiceAndRestartsInThatTheme() {
        // Dropping the instance first makes launch read the file fresh instead of reusing state
        // left by another test.
        AppSettings.getInstance(app).release(app);
        MainActivity day = MainActivityTest.launch();
        assertEquals(false, isNight(day));
        MainActivity night = tapSwitch(day);
        assertTrue(isNight(night));
        assertTrue(app.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getBoolean("nightMode", false));

        // Releasing, resetting the mode and running App.onCreate again stand for a new process, so
        // only the stored file can make the next screen night.
        AppSettings.getInstance(app).release(app);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        ((App) app).onCreate();
        MainActivity fresh = MainActivityTest.launch();
        assertTrue(isNight(fresh));
        assertEquals(false, isNight(tapSwitch(fresh)));
    }
}
