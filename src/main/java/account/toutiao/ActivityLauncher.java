/*
 * Starts EmptyActivity for either an activity-result flow or a permission request. The caller's
 * callback and any start data are passed through static fields on EmptyActivity rather than
 * through the Intent. Before each launch, the caller's fullscreen theme flag is copied into
 * EmptyActivity.shouldFullscreen. These fields must therefore be set before startActivity, and
 * each call replaces whatever the previous call stored.
 */
package account.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.TypedValue;

import com.bytedance.ttgame.module.pay.EmptyActivity;

public class ActivityLauncher {

    /**
     * Reads windowFullscreen from the activity's theme. Only a boolean-typed value with nonzero
     * data counts as fullscreen, so a missing or non-boolean attribute yields false.
     */
    private static boolean isActivityFullscreen(Activity activity) {
        TypedValue value = new TypedValue();
        TypedArray ta =
                activity
                        .getTheme()
                        .obtainStyledAttributes(new int[]{android.R.attr.windowFullscreen});
        boolean isFullscreen;
        ta.getValue(0, value);
        ta.recycle();
        if (value.type == TypedValue.TYPE_INT_BOOLEAN && value.data != 0) {
            isFullscreen = true;
            EmptyActivity.shouldFullscreen = true;
        } else {
            isFullscreen = false;
            EmptyActivity.shouldFullscreen = false;
        }
        return isFullscreen;
    }

    /**
     * The callback is held in a static field, so a second call made before the launched activity
     * uses it overwrites the first callback and its data.
     */
    public static void registerDoActivityResult(
            Activity activity,
            ActivityResultCallback doActivityResult,
            Object startActivityData) {
        ActivityLauncher.isActivityFullscreen(activity);
        EmptyActivity.doActivityResult = doActivityResult;
        EmptyActivity.startActivityData = startActivityData;
        Intent intent = new Intent(activity, EmptyActivity.class);

        activity.startActivity(intent);
    }

    public static void registerRequestPermission(
            Activity activity, PermissionRequestCallback requestPermissionResult) {
        ActivityLauncher.isActivityFullscreen(activity);
        EmptyActivity.requestPermissionResult = requestPermissionResult;
        Intent intent = new Intent(activity, EmptyActivity.class);
        activity.startActivity(intent);
    }

    public interface ActivityResultCallback {
        void doStartActivityForResult(Activity activity, Object startActivityData);

        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface PermissionRequestCallback {
        void requestPermission(Activity activity);

        void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }
}
