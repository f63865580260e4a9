/*
 * Drives the real app from its launcher intent to the main screen under Robolectric, against the
 * local server that ServerTestBase sets up. A dispatcher answers every request with a success
 * envelope. The launch activity's privacy dialog and its permission screen are answered in turn,
 * and the activity started after them is built. The main looper is then advanced until UserManager
 * holds login info.
 */
package com.obraren.vipgift;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.obraren.business.permission.MustCheckPermissionActivity;
import com.obraren.vipgift.application.VipgiftApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import testing.ServerTestBase;
import user.account.UserManager;

/**
 * Starts the real app under Robolectric from the launcher intent and walks it to the main screen,
 * printing each screen and each request that reaches the local server the app's host setting
 * points at (the README's start command; not part of the test run).
 */
@Config(application = VipgiftApplication.class)
public class StartApp extends ServerTestBase {
    private static void show(String screen) {
        System.out.println("[screen] " + screen);
    }

    @Test
    public void run() throws Exception {
        // Every path gets status 1 and errorcode 0. Only paths starting with the account login
        // path also carry data.userId 1001, which is the id printed at the end.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                System.out.println("[request] " + request.getMethod() + " " + request.getPath());
                boolean login = request.getPath().startsWith("/hh-account-service/api/account/login");
                return new MockResponse().setBody("{\"result\":{\"status\":1,\"errorcode\":0}"
                        + (login ? ",\"data\":{\"userId\":\"1001\"}}" : "}"));
            }
        });
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        show(launch.getClass().getSimpleName());
        // A dialog is present only when the app showed one at launch. Idling the main looper after
        // the click runs whatever the click posted there, before the permission request is looked
        // up.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        if (privacy != null) {
            show("privacy agreement dialog -> 同意");
            privacy.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // LaunchActivity starts the permission check for a result. That intent is replayed into a
        // real MustCheckPermissionActivity, and its result code is handed back through
        // receiveResult, so LaunchActivity goes on to start the next screen.
        Intent permission = shadowOf(launch).getNextStartedActivityForResult().intent;
        MustCheckPermissionActivity check = Robolectric.buildActivity(MustCheckPermissionActivity.class, permission).setup().get();
        show(check.getClass().getSimpleName() + " -> answered");
        // Answers the request with code 1 and empty permission and result arrays.
        check.onRequestPermissionsResult(1, new String[0], new int[0]);
        shadowOf(launch).receiveResult(permission, shadowOf(check).getResultCode(), null);
        Intent next = shadowOf(launch).getNextStartedActivity();
        // The next screen is not fixed here: its class is loaded from the started intent's
        // component name.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(screen, next).setup().get();
        show(main.getClass().getSimpleName() + " (game tab)");
        // Login completes asynchronously. Each of up to 100 rounds advances the main looper by 50
        // ms and sleeps 50 ms of real time, so the loop waits about 5 seconds at most.
        for (int i = 0; i < 100 && UserManager.getInstance().getLoginInfo() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        System.out.println("[account] logged in as " + UserManager.getInstance().getLoginInfo().userId);
    }
}
