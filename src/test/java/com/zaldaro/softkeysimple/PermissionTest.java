/*
 * Robolectric tests of how MainActivity notices and asks for three grants: drawing overlays, its
 * own accessibility service, and Do Not Disturb (notification policy) access. Each test sets the
 * grant state through Settings.Secure or Robolectric shadows and starts an activity. It then
 * checks either the dialog held by the "permissionDialog" fragment or the settings screens the
 * activity started. Started screens queue up on the activity's shadow, so each
 * getNextStartedActivity call takes one, in start order. The main looper is idled before a dialog
 * is read and after a button click, since fragment transactions run from it.
 */
package com.zaldaro.softkeysimple;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zaldaro.softkeysimple.model.AccessService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    /**
     * Component name in package/class form, the form the enabled-services setting uses for its
     * colon-separated entries.
     */
    private final String service = app.getPackageName() + "/" + AccessService.class.getName();

    private void grantDoNotDisturb(boolean granted) {
        // MainActivity's Do Not Disturb check reads this grant from the shadow
        // NotificationManager.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(granted);
    }

    /**
     * Turns on both the accessibility switch and the service list;
     * accessibilityCheckNeedsTheSwitchAndThisService shows that either one alone is not enough.
     */
    private void enableService() {
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, service);
    }

    private AlertDialog shownDialog(MainActivity activity) {
        // Idles first so a pending transaction that shows the dialog has run; gives null when no
        // fragment has the tag, as after a pause.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("permissionDialog");
        return fragment == null ? null : (AlertDialog) fragment.getDialog();
    }

    @Test
    public void resumeAsksForWhatIsMissing() {
        // With Do Not Disturb granted, only the overlay and the service are missing, and the
        // message must name both.
        grantDoNotDisturb(true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // Drops the screen started during setup so the later reads see only what the dialog
        // buttons start.
        shadowOf(activity).getNextStartedActivity();
        AlertDialog dialog = shownDialog(activity);
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message.contains(activity.getString(R.string.permission_overlay_missing)));
        assertTrue(message.contains(activity.getString(R.string.permission_service_missing)));
        // The positive button leads to the overlay screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        // Resuming asks again because both grants are still missing; this time the negative button
        // opens accessibility settings.
        controller.pause().resume();
        shownDialog(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        // After a pause the tagged fragment is gone.
        controller.pause();
        assertNull(shownDialog(activity));

        // With every grant in place, a fresh activity shows no dialog at all.
        ShadowSettings.setCanDrawOverlays(true);
        enableService();
        assertNull(shownDialog(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }

    @Test
    public void overlayGrantIsSeenAfterRepeatedResumes() {
        enableService();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // Resumes once before the grant, so the activity has already seen the overlay as missing.
        controller.pause().resume();
        // Grants the overlay through the app-op instead of ShadowSettings; no dialog remains only
        // if the last resume re-reads this state rather than reusing an earlier answer.
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(
                AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        controller.pause().resume();
        assertNull(shownDialog(controller.get()));
    }

    @Test
    public void accessibilityCheckNeedsTheSwitchAndThisService() {
        MainActivity activity = MainActivityTest.launch();
        // Colon-separated list whose second entry is this service in upper case, while the
        // accessibility switch has never been written.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "other/x:" + service.toUpperCase());
        assertFalse(activity.isAccessibilityServiceEnabled());
        // With the switch unset the check fails and toasts the setting's key name.
        assertEquals(Settings.Secure.ACCESSIBILITY_ENABLED, ShadowToast.getTextOfLatestToast());
        // Once the switch is 1 the upper-case entry matches, so the match ignores case and looks
        // past the first entry.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        assertTrue(activity.isAccessibilityServiceEnabled());
        // The switch is on but this service is absent, so the check still fails.
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "other/x");
        assertFalse(activity.isAccessibilityServiceEnabled());
        // The service is listed but the switch is 0, which fails too: both conditions are
        // required.
        Settings.Secure.putInt(resolver, Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        Settings.Secure.putString(resolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, service);
        assertFalse(activity.isAccessibilityServiceEnabled());
    }

    @Test
    public void overlayCheckOpensWhatIsMissingAndFollowsDoNotDisturb() {
        MainActivity activity = MainActivityTest.launch();
        // With nothing granted, launch starts the Do Not Disturb screen first and the overlay
        // screen second.
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());

        grantDoNotDisturb(true);
        // Do Not Disturb alone is not enough; only the overlay screen opens.
        assertFalse(activity.checkOverlayPermissions());
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        ShadowSettings.setCanDrawOverlays(true);
        // Both are granted, so the check passes, and the empty queue at the end shows it started
        // no screen.
        assertTrue(activity.checkOverlayPermissions());
        grantDoNotDisturb(false);
        // Revoking Do Not Disturb fails the check even with overlays allowed, and only its own
        // screen opens, as the final null confirms.
        assertFalse(activity.checkOverlayPermissions());
        assertEquals(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
