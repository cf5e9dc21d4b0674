package com.bytedance.ttgame.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import account.toutiao.ActivityLauncher;

/**
 * A blank activity that ActivityLauncher opens to start an activity for a result, or to ask for a permission,
 * on behalf of a caller without an activity of its own; it hands the answer back and closes.
 */
public class EmptyActivity extends Activity {
    public static boolean shouldFullscreen;
    public static ActivityLauncher.ActivityResultCallback doActivityResult;
    public static Object startActivityData;
    public static ActivityLauncher.PermissionRequestCallback requestPermissionResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (shouldFullscreen) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        if (doActivityResult != null) {
            doActivityResult.doStartActivityForResult(this, startActivityData);
        } else if (requestPermissionResult != null) {
            requestPermissionResult.requestPermission(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityLauncher.ActivityResultCallback callback = doActivityResult;
        doActivityResult = null;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityLauncher.PermissionRequestCallback callback = requestPermissionResult;
        requestPermissionResult = null;
        if (callback != null) {
            callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        finish();
    }
}
