/*
 * Runs as one Robolectric test with native graphics so views draw real pixels into bitmaps.
 * MainActivity goes through the full lifecycle up to visible, so its decor view is attached before
 * its texts are walked and it is drawn; the accessibility settings are then written so the service
 * counts as enabled before the test helpers connect it.
 */
package com.zaldaro.softkeysimple;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zaldaro.softkeysimple.model.AccessService;
import com.zaldaro.softkeysimple.model.AccessServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's host here: launches MainActivity as the system does, prints the texts its screen shows
 * and writes target/main-screen.png; then connects AccessService as the system does once the
 * service is enabled and writes target/key-bar.png. Run it with: mvn -B test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {
    @Test
    public void launch() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        View screen = activity.getWindow().getDecorView();
        printTexts(screen);
        save(screen, 1080, 1920, "target/main-screen.png");

        // Both the global flag and this package's service name in the enabled list are written, as
        // the system stores them when the service is turned on.
        Settings.Secure.putInt(activity.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                activity.getPackageName() + "/" + AccessService.class.getName());
        AccessService service = AccessServiceTest.connect();
        View bar = AccessServiceTest.bar(service);
        // The bar's size comes from its layout params, so the image matches the window size the
        // service asked for.
        ViewGroup.LayoutParams params = bar.getLayoutParams();
        save(bar, params.width, params.height, "target/key-bar.png");
        System.out.println("Key bar: " + params.width + " x " + params.height + " px, written to target/key-bar.png");
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE is skipped with its whole subtree, since its children are not
        // shown either.
        if (view.getVisibility() != View.VISIBLE) return;
        // Empty texts are not printed.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("Screen text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static void save(View view, int width, int height, String path) throws Exception {
        // EXACTLY specs force the given size whatever the view would choose, and layout places it
        // at the origin, so drawing fills the whole bitmap.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
