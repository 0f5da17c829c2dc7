/*
 * Exercises MainActivity's navigation drawer, options menu and back button under Robolectric,
 * checking each item by the intent it starts or the dialog it shows. Both permissions are granted
 * before launch so no permission screen adds an intent of its own. tap opens the drawer, fires an
 * item, checks the drawer closed and returns the next recorded intent, so each check sees only
 * what that item started.
 */
package com.zaldaro.softkeysimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private MainActivity activity;
    private DrawerLayout drawer;

    @Before
    public void launch() {
        // Overlay and notification-policy access are granted, so the screen has nothing to ask for
        // at start.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .setNotificationPolicyAccessGranted(true);
        activity = MainActivityTest.launch();
        drawer = activity.findViewById(R.id.drawer_layout);
    }

    /** Opens the drawer, taps the item, and checks that the drawer closed. */
    private Intent tap(int id) {
        // false opens the drawer without animation, so it is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        assertClosed();
        // getNextStartedActivity removes the intent it returns, so one tap's intent cannot be seen
        // by the next; null means nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Runs the drawer's slide to its end, as drawing frames would. */
    private void assertClosed() {
        // 100 frames of 16 ms give 1.6 s of clock time; computeScroll advances the drawer's
        // scroller each frame because nothing draws here.
        for (int frame = 0; frame < 100; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
    }

    private static Intent chosen(Intent chooser) {
        // Share and send go through a chooser, so the real intent is the one wrapped in
        // EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    @Test
    public void drawerItemsDoTheirJobs() {
        assertEquals(HelpActivity.class.getName(), tap(R.id.nav_how_to_use).getComponent().getClassName());
        assertEquals(AboutApp.class.getName(), tap(R.id.nav_about).getComponent().getClassName());
        Intent policy = tap(R.id.nav_policy);
        assertEquals(Webview.class.getName(), policy.getComponent().getClassName());
        assertEquals("Privacy Policy", policy.getStringExtra("key"));
        assertTrue(policy.getStringExtra("keyHTML").endsWith("privacy-policy.html"));
        // These items only need to open a web address; their exact targets are not checked.
        for (int id : new int[]{R.id.nav_telegram, R.id.nav_twitter, R.id.nav_video, R.id.nav_instagram}) {
            Intent view = tap(id);
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().startsWith("http"));
        }
        // The expected https address means rating took the fallback used when no app resolves the
        // market link.
        assertEquals("https://play.google.com/store/apps/details?id=com.zaldaro.softkeysimple", tap(R.id.nav_rate).getDataString());
        assertTrue(chosen(tap(R.id.nav_share)).getStringExtra(Intent.EXTRA_TEXT).contains("id=com.zaldaro.softkeysimple"));
        Intent mail = chosen(tap(R.id.nav_send));
        assertEquals("mailto:", mail.getDataString());
        assertEquals("SoftKey Simple", mail.getCharSequenceExtra(Intent.EXTRA_SUBJECT).toString());
        // Exit starts nothing; it shows a dialog whose yes button is checked next.
        assertEquals(null, tap(R.id.nav_exit));
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).isShown());
    }

    @Test
    public void optionsMenuItemsDoTheirJobs() {
        shadowOf(activity).clickMenuItem(R.id.action_how_to_use);
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_rate_us);
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=com.zaldaro.softkeysimple"));
    }

    @Test
    public void backClosesTheDrawerThenAsksBeforeExit() {
        // The dialog latest at launch is kept to prove that back with an open drawer shows no new
        // one.
        Dialog permissions = ShadowDialog.getLatestDialog();
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the drawer.
        activity.onBackPressed();
        assertClosed();
        assertEquals(permissions, ShadowDialog.getLatestDialog());

        activity.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        // No dismisses the dialog and keeps the activity; a new back asks again, and yes finishes
        // it.
        exit.findViewById(R.id.no_button).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes_button).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void screensShowTheirContent() {
        // Each screen is built from the very intent the drawer produced, so target and extras are
        // checked together.
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, tap(R.id.nav_how_to_use)).setup().get();
        assertTrue(((TextView) help.findViewById(R.id.help_text)).getText().toString().contains("Do Not Disturb access"));
        AboutApp about = Robolectric.buildActivity(AboutApp.class, tap(R.id.nav_about)).setup().get();
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        Intent policy = tap(R.id.nav_policy);
        Webview page = Robolectric.buildActivity(Webview.class, policy).setup().get();
        assertEquals("Privacy Policy", page.getTitle().toString());
        // Webview sets its WebView as the content view, so it is the content frame's first child.
        WebView web = (WebView) ((android.view.ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(policy.getStringExtra("keyHTML"), shadowOf(web).getLastLoadedUrl());
    }
}
