/*
 * Runs the app's main screen, where the user sets up on-screen navigation keys and the permissions
 * they need. onCreate builds the position and button-style lists, checks the overlay and Do Not
 * Disturb permissions, and sets up a bottom bar that switches between a home panel and a settings
 * panel, loading interstitial and banner ads along the way. Each settings control writes its value
 * to the package-named shared preferences file. When the accessibility service is enabled and the
 * permission checks pass, the control also starts and stops AccessService with the action
 * "update". onResume refreshes overlayGranted, through an app-op watcher on Oreo and later, and
 * shows a PermissionDialog while either permission is missing. A navigation drawer, an options
 * menu and a day/night switch handle help, sharing, external pages and theme restarts.
 */
package com.zaldaro.softkeysimple;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.navigation.NavigationView;
import com.zaldaro.softkeysimple.model.AccessService;
import com.zaldaro.softkeysimple.model.ButtonStyle;
import com.zaldaro.softkeysimple.model.ButtonStyleAdapter;
import com.zaldaro.softkeysimple.model.PositionAdapter;
import com.zaldaro.softkeysimple.model.PositionItem;
import com.zaldaro.softkeysimple.util.AppSettings;
import com.zaldaro.softkeysimple.util.Feedback;
import com.zaldaro.softkeysimple.util.PermissionDialog;
import com.zaldaro.switchdn.DayNightSwitch;
import com.zaldaro.switchdn.DayNightSwitchAnimListener;

import java.util.ArrayList;

import me.ibrahimsn.lib.SmoothBottomBar;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * One interstitial ad is shared by every panel switch. When it is loaded, showing it defers
     * the switch to the close listener, which also requests the next ad.
     */
    InterstitialAd interstitialAd;
    /**
     * Passed unchanged to Feedback.sendFeedback; nothing in this class assigns it.
     */
    float scale;

    public Bundle savedState;
    /**
     * Filled before the adapters are built in onCreate. A spinner index stored under "location" or
     * "icon" is a position in the matching list.
     */
    private ArrayList<PositionItem> positionItems;
    private ArrayList<ButtonStyle> buttonStyles;

    /**
     * volatile because the app-op callback writes it and onResume reads it.
     */
    private volatile boolean overlayGranted = false;
    /**
     * Holds the registered app-op watcher, or null when none is registered. While it is non-null,
     * onResume trusts overlayGranted instead of reading the permission again.
     */
    private AppOpsManager.OnOpChangedListener overlayOpListener = null;
    /**
     * Holds the last dialog created by onResume, so that onPause can dismiss it.
     */
    private PermissionDialog permissionDialog;

    /**
     * Keeps overlayGranted current on Oreo and later. While the permission is not granted and no
     * watcher is registered, this registers one for this app's overlay op. Once it is granted, a
     * later call unregisters the watcher and clears overlayOpListener, so onResume reads the
     * permission fresh. onDestroy unregisters a watcher that is still registered.
     */
    private void watchOverlayPermission() {
        final AppOpsManager appOpsManager =
                (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
        if (!overlayGranted && overlayOpListener == null) {
            overlayOpListener =
                    (op, pkg) -> {
                        // With a null package name, startWatchingMode reports the op for every
                        // package, so changes for other apps are filtered out here.
                        if (getPackageName().equals(pkg)) {
                            if (AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW.equals(op)) {
                                // Flips the flag on each reported change of this app's overlay op.
                                // For example, false becomes true when the user grants the
                                // permission in settings.
                                overlayGranted = !overlayGranted;
                            }
                        }
                    };
            if (appOpsManager != null) {
                appOpsManager.startWatchingMode(
                        AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, null, overlayOpListener);
            }
        } else if (overlayGranted && appOpsManager != null && overlayOpListener != null) {
            appOpsManager.stopWatchingMode(overlayOpListener);
            overlayOpListener = null;
        }
    }

    /**
     * Order defines the stored "location" values: 0 Bottom, 1 Right, 2 Left, 3 Top. Reordering
     * would make saved values select a different side.
     */
    private void loadPositionItems() {
        positionItems = new ArrayList<>();
        positionItems.add(new PositionItem("Bottom", R.drawable.ic_arrow_down));
        positionItems.add(new PositionItem("Right", R.drawable.ic_arrow_right));
        positionItems.add(new PositionItem("Left", R.drawable.ic_arrow_left));
        positionItems.add(new PositionItem("Top", R.drawable.ic_arrow_up));
    }

    /**
     * Thirty-two entries; the theme spinner stores the chosen index, 0 to 31, under "icon".
     * Inserting or reordering entries changes what a saved value selects.
     */
    private void loadButtonStyles() {
        buttonStyles = new ArrayList<>();
        buttonStyles.add(new ButtonStyle("New Button Style 1", "Matches your device resolution", R.drawable.ic_check_circle_green, R.mipmap.ic_back_2));
        buttonStyles.add(new ButtonStyle("New Button Style 2", "Matches your device resolution", R.drawable.ic_check_circle_green, R.drawable.ic_back_1));
        buttonStyles.add(new ButtonStyle("New Button Style 3", "Matches your device resolution", R.drawable.ic_check_circle_green, R.mipmap.ic_back_3));
        buttonStyles.add(new ButtonStyle("New Button Style 4", "Matches your device resolution", R.drawable.ic_check_circle_green, R.mipmap.ic_back_4));
        buttonStyles.add(new ButtonStyle("Button Style 5", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_5));
        buttonStyles.add(new ButtonStyle("Button Style 6", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_6));
        buttonStyles.add(new ButtonStyle("Button Style 7", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_7));
        buttonStyles.add(new ButtonStyle("Button Style 8", "Matches your device resolution", R.drawable.ic_check_circle_green, R.mipmap.ic_back_8));
        buttonStyles.add(new ButtonStyle("Button Style 9", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_9));
        buttonStyles.add(new ButtonStyle("Button Style 10", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_10));
        buttonStyles.add(new ButtonStyle("Button Style 11", "", R.drawable.ic_premium_quality, R.mipmap.ic_back_11));
        buttonStyles.add(new ButtonStyle("Button Style 12", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_12));
        buttonStyles.add(new ButtonStyle("Button Style 13", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_13));
        buttonStyles.add(new ButtonStyle("Button Style 14", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_14));
        buttonStyles.add(new ButtonStyle("Button Style 15", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_15));
        buttonStyles.add(new ButtonStyle("Button Style 16", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_16));
        buttonStyles.add(new ButtonStyle("Button Style 17", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_17));
        buttonStyles.add(new ButtonStyle("Button Style 18", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_18));
        buttonStyles.add(new ButtonStyle("Button Style 19", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_19));
        buttonStyles.add(new ButtonStyle("Button Style 20", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_20));
        buttonStyles.add(new ButtonStyle("Button Style 21", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_21));
        buttonStyles.add(new ButtonStyle("Button Style 22", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_22));
        buttonStyles.add(new ButtonStyle("Button Style 23", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_23));
        buttonStyles.add(new ButtonStyle("Button Style 24", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_24));
        buttonStyles.add(new ButtonStyle("Button Style 25", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_25));
        buttonStyles.add(new ButtonStyle("Button Style 26", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_26));
        buttonStyles.add(new ButtonStyle("Button Style 27", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_27));
        buttonStyles.add(new ButtonStyle("Button Style 28", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_28));
        buttonStyles.add(new ButtonStyle("Button Style 29", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_29));
        buttonStyles.add(new ButtonStyle("Button Style 30", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_30));
        buttonStyles.add(new ButtonStyle("Button Style 31", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_home_31));
        buttonStyles.add(new ButtonStyle("Button Style 32", "Premium Button", R.drawable.ic_premium_quality, R.mipmap.ic_back_32));
    }

    private boolean isAndroidOreoOrLater() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O);
    }

    private void sendFeedback() {
        Feedback.sendFeedback(this, scale);
    }

    /**
     * Only the two buttons close this dialog, because it is not cancelable: back presses and
     * outside touches leave it open. "Yes" finishes the activity and "no" only dismisses the
     * dialog.
     */
    private void showExitDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        // A transparent window background lets the custom layout's own shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);

        Button yesButton = dialog.findViewById(R.id.yes_button);
        Button noButton = dialog.findViewById(R.id.no_button);

        yesButton.setOnClickListener(v -> finish());

        noButton.setOnClickListener(v -> dialog.dismiss());

        dialog.show();
    }

    private void rateApp() {
        Feedback.rateApp(this, savedState);
    }

    private void shareApp() {
        // The shared text ends with a store link built from this app's package name, so it stays
        // correct if the package name changes.
        String app_url = " SoftKey Beta - Home Back Button\n" + "\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.SUBJECT", "SoftKey Beta - Home Back Button");
        shareIntent.putExtra("android.intent.extra.TEXT", app_url);
        this.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Returns true only when overlay drawing is allowed (always so below Marshmallow) and, if a
     * NotificationManager exists, Do Not Disturb access is granted on Nougat and later. Each
     * missing permission opens its settings screen as a side effect, and both screens can open in
     * one call. Example: on API 29 with overlays allowed but no Do Not Disturb access, it opens
     * the policy settings and returns false. Any exception is shown as a toast and gives false.
     */
    boolean checkOverlayPermissions() {
        try {
            boolean granted = false;
            boolean canDrawOverlays;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
                startActivity(
                        new Intent(
                                Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getPackageName())));
                canDrawOverlays = false;
            } else {
                canDrawOverlays = true;
            }
            // The overlay result alone decides the answer when there is no NotificationManager or
            // the Do Not Disturb check does not apply.
            NotificationManager nm =
                    (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // When a NotificationManager is available, the result also needs Do Not Disturb access
            if (nm != null){
                // for api 24+ check if Do Not Disturb access is granted
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !nm.isNotificationPolicyAccessGranted()) {
                    startActivity(new Intent(
                            Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS));
                } else {
                    granted = canDrawOverlays;
                }
            } else {
                granted = canDrawOverlays;
            }
            return granted;
        } catch (Exception e) {
            showToast(e.getLocalizedMessage());
            return false;
        }
    }


    /**
     * True only when accessibility is switched on globally and this app's service is in the
     * enabled list. Entries are colon-separated "package/class" names, matched ignoring case, for
     * example "<package>/com.zaldaro.softkeysimple.model.AccessService".
     */
    boolean isAccessibilityServiceEnabled() {
        String service = getPackageName() + "/" + AccessService.class.getCanonicalName();
        // Stays 0 when the setting is missing; the exception only produces a toast, and the method
        // then returns false.
        int accessibilityEnabled = 0;
        try {
            accessibilityEnabled =
                    Settings.Secure.getInt(
                            getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            showToast(e.getLocalizedMessage());
        }

        // ENABLED_ACCESSIBILITY_SERVICES is one colon-joined string, so it is split on ':' and
        // each entry is compared in turn.
        TextUtils.SimpleStringSplitter mStringColonSplitter =
                new TextUtils.SimpleStringSplitter(':');

        if (accessibilityEnabled == 1) {
            String settingValue =
                    Settings.Secure.getString(
                            getContentResolver(),
                            Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (settingValue != null) {
                mStringColonSplitter.setString(settingValue);
                while (mStringColonSplitter.hasNext()) {
                    String accessibilityService = mStringColonSplitter.next();

                    if (accessibilityService.equalsIgnoreCase(service)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Sends an intent with the action "update" through startService and then calls stopService, so
     * the running service receives a start command carrying the new settings trigger. Any
     * exception is shown as a toast.
     */
    void restartAccessService() {
        try {
            Intent i = new Intent(getApplicationContext(), AccessService.class);
            i.setAction("update");
            startService(i);
            stopService(i);
        } catch (Exception e) {
            showToast(e.getLocalizedMessage());
        }
    }

    /**
     * Branches that only build an intent fall through to one shared startActivity at the end.
     * Rate, share, feedback, exit and unknown ids act and return early. Every path closes the
     * drawer and returns true, so the item is always marked as handled.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent;

        if (id == R.id.nav_how_to_use) {
            intent = new Intent(this, HelpActivity.class);

        } else if (id == R.id.nav_about) {
            intent = new Intent(this, AboutApp.class);

        } else if (id == R.id.nav_policy) {
            // Webview reads the page address from the "keyHTML" extra and the screen title from
            // the "key" extra.
            intent = new Intent(this, Webview.class);
            intent.putExtra("keyHTML", "http://app-site.example/apps/softkey-beta/privacy-policy.html");
            intent.putExtra("key", "Privacy Policy");

        } else if (id == R.id.nav_telegram) {
            // The remaining external items open their page in whatever app handles ACTION_VIEW for
            // that URI.
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://t.me/example_channel/"));

        } else if (id == R.id.nav_twitter) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("http://twitter.com/example_user/"));

        } else if (id == R.id.nav_video) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.app-site.example/how-to-use-softkeys-beta-apps.html"));

        } else if (id == R.id.nav_instagram) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://www.instagram.com/example.user/"));

        } else if (id == R.id.nav_rate) {
            rateApp();
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            return true;

        } else if (id == R.id.nav_share) {
            shareApp();
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            return true;

        } else if (id == R.id.nav_send) {
            sendFeedback();
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            return true;

        } else {
            // Exit shows the confirmation dialog. Any other unmatched id only closes the drawer.
            if (id == R.id.nav_exit) {
                showExitDialog();
            }
            ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
            return true;
        }
        startActivity(intent);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Uses the application context and the long duration so that error messages from listeners
     * stay readable.
     */
    void showToast(final String message) {
        Toast toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * A back press closes an open drawer first. Otherwise it asks for confirmation instead of
     * finishing right away.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Both lists must exist before the adapters are created further down in this method.
        loadPositionItems();
        loadButtonStyles();

        // The result is ignored; the call is made so that missing permissions open their settings
        // screens at launch.
        checkOverlayPermissions();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ads));
        AdRequest adRequest = new AdRequest.Builder().build();
        // Requests the first interstitial so that it may be ready by the first panel switch.
        interstitialAd.loadAd(adRequest);
        interstitialAd.isLoaded();

        // An exception anywhere in this setup block is shown as a toast, and the drawer and
        // day/night setup after the block still runs.
        try {
            NestedScrollView homeLayout = findViewById(R.id.home_layout);
            NestedScrollView settingsLayout = findViewById(R.id.settings_layout);
            AdView bottomNavAdView = findViewById(R.id.adView);

            SmoothBottomBar bottomBar = findViewById(R.id.navigation);

            // Index 0 is the home panel and index 1 the settings panel. Returning false reports
            // the selection as not consumed.
            bottomBar.setOnItemSelectedListener(i -> {
                switch (i) {
                    case 0:
                        // The banner at the bottom is hidden on the home panel. The settings
                        // branch shows it and requests a fresh ad.
                        bottomNavAdView.setVisibility(View.GONE);
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            settingsLayout.setVisibility(View.GONE);
                            homeLayout.setVisibility(View.VISIBLE);
                        }
                        // Setting the listener on each selection replaces the previous one, so the
                        // panel shown after the ad closes matches the latest tab. It also reloads
                        // the ad for the next switch.
                        interstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);
                                interstitialAd.isLoaded();
                                settingsLayout.setVisibility(View.GONE);
                                homeLayout.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                    case 1:
                        // The banner is made visible before the load request so that a returned ad
                        // can show at once.
                        bottomNavAdView.setVisibility(View.VISIBLE);
                        bottomNavAdView.loadAd(new AdRequest.Builder().build());
                        if (interstitialAd != null && interstitialAd.isLoaded()) {
                            interstitialAd.show();
                        } else {
                            homeLayout.setVisibility(View.GONE);
                            settingsLayout.setVisibility(View.VISIBLE);
                        }
                        // Same flow as the home branch, with the panels reversed: after the ad
                        // closes, the settings panel is shown and the next ad is requested.
                        interstitialAd.setAdListener(new AdListener() {
                            public void onAdClosed() {
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);
                                interstitialAd.isLoaded();
                                homeLayout.setVisibility(View.GONE);
                                settingsLayout.setVisibility(View.VISIBLE);
                            }
                        });
                        break;
                }
                return false;
            });

            final Button permissionButton = findViewById(R.id.btn_draw_overlays);
            final Button accessibilityButton = findViewById(R.id.btn_accessibility);
            final Button settingButton = findViewById(R.id.btn_setting);
            final Button howtoUseButton = findViewById(R.id.btn_how_to_use);

            final SeekBar widthSeekBar = findViewById(R.id.width_seekbar);
            final SeekBar heightSeekBar = findViewById(R.id.height_seekbar);
            final SeekBar transparencySeekbar = findViewById(R.id.transparency_seekbar);

            final Spinner positionSpinner = findViewById(R.id.position_spinner);
            final Spinner theme_spinner = findViewById(R.id.theme_spinner);
            final Spinner vibrateSpinner = findViewById(R.id.vibrate_spinner);
            final Spinner longPressSpinner = findViewById(R.id.long_press_spinner);

            final Spinner button1Spinner = findViewById(R.id.button_spinner1);
            final Spinner button2Spinner = findViewById(R.id.button_spinner2);
            final Spinner button3Spinner = findViewById(R.id.button_spinner3);

            // These maximums fix the stored ranges: width and height are 0 to 100, and
            // transparency is 0 to 255.
            widthSeekBar.setMax(100);
            heightSeekBar.setMax(100);
            transparencySeekbar.setMax(255);

            // All listeners share one editor, and each put is followed by apply, which saves
            // asynchronously.
            SharedPreferences pref = getApplicationContext().getSharedPreferences("com.zaldaro.softkeysimple", MODE_PRIVATE);
            final SharedPreferences.Editor editor = pref.edit();

            // Reset stored settings when the preference version differs
            if (pref.getInt("version", 1) != 2) {
                pref.edit().clear().apply();
                pref.edit().putInt("version", 2).apply();
            }

            // Defaults used when a key is absent: width 100, height 25, transparency 10, location
            // 0 (Bottom), icon 0, vibrate 1, long_press 0, sol 2, orta 1 and sag 3.
            final int width = pref.getInt("width", 100);
            final int height = pref.getInt("height", 25);
            final int transparency = pref.getInt("transparency", 10);
            final int location = pref.getInt("location", 0);
            final int icon = pref.getInt("icon", 0);
            final int vibrate = pref.getInt("vibrate", 1);
            final int longPress = pref.getInt("long_press", 0);

            final int sol = pref.getInt("sol", 2);
            final int orta = pref.getInt("orta", 1);
            final int sag = pref.getInt("sag", 3);

            final TextView widthSeekbarCount = findViewById(R.id.count_width_seekbar);
            // fromUser is ignored, so every progress step is saved, including steps during a drag
            // and programmatic setProgress calls. The same pattern repeats for height and
            // transparency.
            widthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    widthSeekbarCount.setText(String.valueOf(progress));
                    editor.putInt("width", seekBar.getProgress()).apply();
                    // The service is restarted only when both checks pass. While a permission is
                    // missing, checkOverlayPermissions opens its settings screen again on each
                    // change.
                    if (isAccessibilityServiceEnabled() && checkOverlayPermissions())
                        restartAccessService();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {/*NA*/}

                public void onStopTrackingTouch(SeekBar seekBar) {/*NA*/}
            });

            final TextView heightSeekbarCount = findViewById(R.id.count_height_seekbar);
            heightSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    heightSeekbarCount.setText(String.valueOf(progress));
                    editor.putInt("height", seekBar.getProgress()).apply();
                    if (isAccessibilityServiceEnabled() && checkOverlayPermissions())
                        restartAccessService();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {/*NA*/}

                public void onStopTrackingTouch(SeekBar seekBar) {/*NA*/}
            });

            final TextView transparencySeekbarCount = findViewById(R.id.count_transparency_seekbar);
            transparencySeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    transparencySeekbarCount.setText(String.valueOf(progress));
                    editor.putInt("transparency", seekBar.getProgress()).apply();
                    if (isAccessibilityServiceEnabled() && checkOverlayPermissions())
                        restartAccessService();
                }

                public void onStartTrackingTouch(SeekBar seekBar) {/*NA*/}

                public void onStopTrackingTouch(SeekBar seekBar) {/*NA*/}
            });

            PositionAdapter positionAdapter = new PositionAdapter(this, positionItems);

            positionSpinner.setAdapter(positionAdapter);

            // Stores the selected index from the positionItems order (0 Bottom to 3 Top) under
            // "location".
            positionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    editor.putInt("location", i).apply();
                    if (isAccessibilityServiceEnabled() && checkOverlayPermissions())
                        restartAccessService();
                }

                public void onNothingSelected(AdapterView<?> parent) {/*NA*/}
            });

            ButtonStyleAdapter themeAdapter = new ButtonStyleAdapter(this, buttonStyles);
            theme_spinner.setAdapter(themeAdapter);

            // Stores the selected index from the buttonStyles order under "icon".
            theme_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    editor.putInt("icon", position).apply();
                    if (isAccessibilityServiceEnabled() && checkOverlayPermissions())
                        restartAccessService();
                }

                public void onNothingSelected(AdapterView<?> parent) {/*NA*/}
            });

            // The vibrate and long-press spinners get no adapter here, so their entries come from
            // the layout. Only the selected index is stored.
            vibrateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    editor.putInt("vibrate", position).apply();
                    if (isAccessibilityServiceEnabled() && checkOverlayPermissions())
                        restartAccessService();
                }

                public void onNothingSelected(AdapterView<?> parent) {/*NA*/}
            });

            longPressSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    editor.putInt("long_press", i).apply();
                    if (isAccessibilityServiceEnabled() && checkOverlayPermissions())
                        restartAccessService();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            // The three button spinners store their indices under "sol", "orta" and "sag", whose
            // defaults are 2, 1 and 3.
            button1Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    editor.putInt("sol", position).apply();
                    if (isAccessibilityServiceEnabled() && checkOverlayPermissions())
                        restartAccessService();
                }

                public void onNothingSelected(AdapterView<?> parent) {/*NA*/}
            });

            button2Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    editor.putInt("orta", position).apply();
                    if (isAccessibilityServiceEnabled() && checkOverlayPermissions())
                        restartAccessService();
                }

                public void onNothingSelected(AdapterView<?> parent) {/*NA*/}
            });

            button3Spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    editor.putInt("sag", position).apply();
                    if (isAccessibilityServiceEnabled() && checkOverlayPermissions())
                        restartAccessService();
                }

                public void onNothingSelected(AdapterView<?> parent) {/*NA*/}
            });

            // Shows the success toast only when every check passes. Otherwise the check itself has
            // already opened the missing settings screen.
            permissionButton.setOnClickListener((View v) -> {
                if (checkOverlayPermissions()) {
                    showToast(getString(R.string.perms_ok));
                }
            });

            accessibilityButton.setOnClickListener((View v) -> startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)));

            // Switches to the settings panel the same way bottom-bar index 1 does, but leaves the
            // bottom banner unchanged.
            settingButton.setOnClickListener((View v) -> {
                if (interstitialAd != null && interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    homeLayout.setVisibility(View.GONE);
                    settingsLayout.setVisibility(View.VISIBLE);
                }
                interstitialAd.setAdListener(new AdListener() {
                    public void onAdClosed() {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                        interstitialAd.isLoaded();
                        homeLayout.setVisibility(View.GONE);
                        settingsLayout.setVisibility(View.VISIBLE);
                    }
                });
            });

            howtoUseButton.setOnClickListener((View v) -> startActivity(new Intent(this, HelpActivity.class)));

            // Restores saved values after the listeners are attached. setProgress calls that
            // change a value therefore run the listeners, which write the same values back and may
            // restart the service.
            widthSeekBar.setProgress(width);
            heightSeekBar.setProgress(height);
            transparencySeekbar.setProgress(transparency);
            positionSpinner.setSelection(location);
            theme_spinner.setSelection(icon);
            vibrateSpinner.setSelection(vibrate);
            longPressSpinner.setSelection(longPress);
            button1Spinner.setSelection(sol);
            button2Spinner.setSelection(orta);
            button3Spinner.setSelection(sag);
            // This banner is a separate view from the bottom-bar banner and gets its own request
            // at startup.
            AdView adView = findViewById(R.id.admob_adview);
            AdRequest ad = new AdRequest.Builder().build();
            adView.loadAd(ad);
        } catch (Exception e) {
            showToast(e.getLocalizedMessage());
        }

        // Runs outside the try block, so the drawer works even when the panel setup threw an
        // exception.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each drawer icon's own colors instead of tinting them.
        navigationView.setItemIconTintList(null);
        // The day/night switch lives in the action view of the nav_theme menu item, not in the
        // main layout.
        DayNightSwitch dayNightSwitch = MenuItemCompat.getActionView(navigationView.getMenu().findItem(R.id.nav_theme)).findViewById(R.id.switch_item);
        dayNightSwitch.setDuration(5);
        dayNightSwitch.setIsNight(AppSettings.getInstance(this).nightMode);
        // The mode is saved as soon as the switch flips. Recreating the activity waits for the
        // animation to end.
        dayNightSwitch.setListener(isNight -> {
            AppSettings.getInstance(this).nightMode = isNight;
            AppSettings.getInstance(this).save();
        });
        dayNightSwitch.setAnimListener(new DayNightSwitchAnimListener() {
            @Override
            public void onAnimStart() {
            }

            @Override
            public void onAnimValueChanged(float progress) {
            }

            @Override
            public void onAnimEnd() {
                // Starts a fresh instance of this activity with the same extras, fades between the
                // two, and finishes this instance.
                Intent intent = new Intent(MainActivity.this, MainActivity.this.getClass());
                intent.putExtras(getIntent());
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Releases the AppSettings instance for this context. It also unregisters an app-op watcher
     * that watchOverlayPermission left registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppSettings.getInstance(this).release(this);
        if (overlayOpListener != null) {
            ((AppOpsManager) getSystemService(Context.APP_OPS_SERVICE)).stopWatchingMode(overlayOpListener);
            overlayOpListener = null;
        }
    }

    /**
     * Only how-to and rate are handled here; other items go to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_how_to_use) {
            Intent i = new Intent(this, HelpActivity.class);
            startActivity(i);
            return true;
        } else if (id == R.id.action_rate_us) {
            rateApp();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Dismissing here keeps the dialog from staying up while the user is in settings. onResume
     * creates a new one if a permission is still missing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (permissionDialog != null) {
            permissionDialog.dismiss();
        }
    }

    /**
     * Below Oreo the permission is read on each resume. On Oreo and later it is read directly only
     * while no watcher is registered. Example: on first resume without the permission, the flag is
     * false and a watcher is registered. The user grants it and the callback sets true. On the
     * next resume the direct read is skipped, the flag is true, and the watcher is removed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (isAndroidOreoOrLater()) {
            if (overlayOpListener == null) {
                overlayGranted = PermissionDialog.Checker.hasOverlayPermission(this);
            }
            watchOverlayPermission();
        } else {
            overlayGranted = PermissionDialog.Checker.hasOverlayPermission(this);
        }
        boolean accessibilityEnabled = isAccessibilityServiceEnabled();

        // Shown whenever either permission is missing; both states are passed in so the dialog
        // reflects what remains to be granted.
        if (!overlayGranted || !accessibilityEnabled) {
            permissionDialog = PermissionDialog.newInstance(overlayGranted, accessibilityEnabled);
            permissionDialog.show(getSupportFragmentManager(), "permissionDialog");
        }
    }
}
