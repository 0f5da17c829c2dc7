/*
 * Builds an alert whose lines and buttons depend on two flags in its arguments: the overlay line
 * and positive button appear only when overlay is not granted, the service line and negative
 * button only when the service is off. The flags live in the argument bundle, so they survive the
 * fragment being recreated. Checker reports the overlay grant on any API level.
 */
package com.zaldaro.softkeysimple.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zaldaro.softkeysimple.R;

/**
 * Says which of drawing over apps and the accessibility service is missing, with a button that
 * opens the settings screen of each missing one.
 */
public class PermissionDialog extends DialogFragment {
    private static final String OVERLAY = "overlayGranted";
    private static final String ACCESSIBILITY = "accessibilityEnabled";

    /**
     * A factory instead of a constructor with parameters, because a recreated DialogFragment is
     * built with the empty constructor and gets its state back only from its arguments.
     */
    public static PermissionDialog newInstance(boolean overlayGranted, boolean accessibilityEnabled) {
        Bundle args = new Bundle();
        args.putBoolean(OVERLAY, overlayGranted);
        args.putBoolean(ACCESSIBILITY, accessibilityEnabled);
        PermissionDialog dialog = new PermissionDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        boolean overlayGranted = requireArguments().getBoolean(OVERLAY);
        boolean accessibilityEnabled = requireArguments().getBoolean(ACCESSIBILITY);
        StringBuilder message = new StringBuilder();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext()).setTitle(R.string.permission_title);
        if (!overlayGranted) {
            // The newline separates this line from the service line; the trim below drops it when
            // this line is the only one.
            message.append(getString(R.string.permission_overlay_missing)).append('\n');
            // The package: data opens the overlay setting for this app instead of the list of all
            // apps.
            builder.setPositiveButton(R.string.permission_allow_overlay, (d, w) -> startActivity(new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName()))));
        }
        if (!accessibilityEnabled) {
            message.append(getString(R.string.permission_service_missing));
            builder.setNegativeButton(R.string.permission_enable_service,
                    (d, w) -> startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)));
        }
        // With both flags true no line or button is added, leaving a dialog with only its title.
        return builder.setMessage(message.toString().trim()).create();
    }

    public static class Checker {
        public static boolean hasOverlayPermission(Context context) {
            // Before API level M overlay access is granted at install, so only later levels ask
            // Settings.
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }
    }
}
