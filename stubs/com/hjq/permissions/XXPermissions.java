// Stand-in for XXPermissions (not served): a small working replacement written from the app's calls.
// Checks with ContextCompat.checkSelfPermission and asks through the activity's own permission request.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private static int sKey;
    private final ComponentActivity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(ComponentActivity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(ComponentActivity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String permission) {
        mPermissions.add(permission);
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String p : permissions) if (!granted(context, p)) return false;
        return true;
    }

    @SuppressWarnings("unchecked")
    public void request(OnPermissionCallback callback) {
        List<String> ask = new ArrayList<>();
        // On Android 11 and later the all-files permission goes into the normal runtime request,
        // which shows no dialog for it, so it comes back denied unless already granted;
        // XXPermissions opens its settings page instead.
        for (String p : mPermissions) if (!granted(mActivity, p)) ask.add(real(p));
        if (ask.isEmpty()) {
            callback.onGranted(new ArrayList<>(mPermissions), true);
            return;
        }
        ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = mActivity.getActivityResultRegistry().register("XXPermissions#" + sKey++,
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>(), denied = new ArrayList<>();
                    boolean never = false;
                    for (String p : mPermissions) {
                        if (Boolean.TRUE.equals(result.get(real(p))) || granted(mActivity, p)) granted.add(p);
                        else {
                            denied.add(p);
                            never |= !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, real(p));
                        }
                    }
                    if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
                    if (!denied.isEmpty()) callback.onDenied(denied, never);
                });
        launcher[0].launch(ask.toArray(new String[0]));
    }

    /** Opens the system page where the user can grant what was denied for good. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // Only the app's details page or the all-files page is opened; XXPermissions chooses a
        // settings page for each permission.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName()));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && permissions.contains(Permission.MANAGE_EXTERNAL_STORAGE)
                && !granted(activity, Permission.MANAGE_EXTERNAL_STORAGE)) {
            intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        }
        activity.startActivity(intent);
    }

    // All-files access exists from Android 11; before it, storage write access stands for it.
    private static String real(String p) {
        return Permission.MANAGE_EXTERNAL_STORAGE.equals(p) && Build.VERSION.SDK_INT < Build.VERSION_CODES.R ? Manifest.permission.WRITE_EXTERNAL_STORAGE : p;
    }

    private static boolean granted(Context context, String p) {
        return ContextCompat.checkSelfPermission(context, real(p)) == PackageManager.PERMISSION_GRANTED
                || Permission.MANAGE_EXTERNAL_STORAGE.equals(p) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
    }
}
