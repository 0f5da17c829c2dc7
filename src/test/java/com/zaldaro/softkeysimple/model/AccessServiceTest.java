package com.zaldaro.softkeysimple.model;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccessServiceTest {
    /** Creates the service and connects it, as the system does once the service is enabled. */
    public static AccessService connect() {
        AccessService service = Robolectric.setupService(AccessService.class);
        service.onServiceConnected();
        return service;
    }

    public static View bar(AccessService service) {
        return service.bar;
    }

    @Test
    public void barFromDefaults() {
        LinearLayout bar = (LinearLayout) bar(connect());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bar.getLayoutParams();
        assertEquals(WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY, params.type);
        assertEquals(3, bar.getChildCount());
    }
}
