package com.obraren.vipgift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.obraren.business.permission.MustCheckPermissionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app under Robolectric from the launcher intent and walks it to the main screen,
 * printing each screen (the README's start command; not part of the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    private static void show(String screen) {
        System.out.println("[screen] " + screen);
    }

    @Test
    public void run() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        show(launch.getClass().getSimpleName());
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        if (privacy != null) {
            show("privacy agreement dialog -> 同意");
            privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        Intent permission = shadowOf(launch).getNextStartedActivityForResult().intent;
        MustCheckPermissionActivity check = Robolectric.buildActivity(MustCheckPermissionActivity.class, permission).setup().get();
        show(check.getClass().getSimpleName() + " -> answered");
        check.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(launch).receiveResult(permission, shadowOf(check).getResultCode(), null);
        Intent next = shadowOf(launch).getNextStartedActivity();
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(screen, next).setup().get();
        show(main.getClass().getSimpleName() + " (game tab)");
    }
}
