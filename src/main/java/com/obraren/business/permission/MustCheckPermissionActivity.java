/*
 * Asks once for the phone-state and storage permissions. Callers first check
 * needRequestPermission, then start this screen, which requests the permissions, records in
 * private preferences that the user was asked, and returns RESULT_OK whatever was granted. Once
 * that record exists, needRequestPermission stays false even if a permission is revoked later.
 */
package com.obraren.business.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 必要权限申请页：申请一次，用户作答后以 RESULT_OK 返回
 */
public class MustCheckPermissionActivity extends Activity {
    private static final String PREFS = "must_check_permission";
    private static final String KEY_ASKED = "asked";
    private static final int REQUEST_CODE = 1;
    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * 还没问过用户且有必要权限未授予时需要申请
     */
    public static boolean needRequestPermission(Activity activity) {
        // The asked flag wins over the grant state, so a user who denied once is not asked again.
        if (activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ASKED, false)) {
            return false;
        }
        for (String permission : PERMISSIONS) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requests the whole list, including any permission already granted.
        requestPermissions(PERMISSIONS, REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ASKED, true).apply();
        setResult(RESULT_OK);
        finish();
    }
}
