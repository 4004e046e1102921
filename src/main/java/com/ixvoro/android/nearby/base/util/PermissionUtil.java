/*
 * Checks runtime permissions for an Activity, a framework Fragment or a support Fragment and asks
 * for any that are missing. The public hasRequestPermissions overloads and the camera, call and
 * SMS shortcuts all lead to shouldRequestPermission. That method gathers the denied permissions,
 * may show a dialog first, and sends the request through the API that matches the caller's type.
 * The grant results arrive later in the caller's onRequestPermissionsResult under the same
 * requestCode, where verifyPermissions can test them.
 */
package com.ixvoro.android.nearby.base.util;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v13.app.FragmentCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * permission Utility class
 */
public class PermissionUtil {

    private static String TAG = "PermissionUtil";


    /**
     * Constructor.
     */
    private PermissionUtil() {
    }


    /**
     * 检查权限并请求.
     */
    public static boolean hasRequestPermissions(Activity mActivity, int requestCode, String... permissions) {
        // True means nothing needs requesting. False means a request or a dialog has just been
        // started, so the caller should wait for the permission callback.
        return !shouldRequestPermission(mActivity, requestCode, permissions);
    }


    public static boolean hasRequestPermissions(android.app.Fragment fragment, int requestCode, String... permissions) {
        return !shouldRequestPermission(fragment, requestCode, permissions);
    }

    public static boolean hasRequestPermissions(android.support.v4.app.Fragment fragment, int requestCode, String... permissions) {
        return !shouldRequestPermission(fragment, requestCode, permissions);
    }

    /**
     * @return 是否有权限需要请求
     */
    private static boolean shouldRequestPermission(final Object target, final int requestCode, String[] permissions) {

        // The Activity is needed for the permission checks and the dialog, even when the target is
        // a fragment.
        Activity mActivity = null;
        if (target instanceof Activity) {
            mActivity = (Activity) target;
        } else if (target instanceof android.app.Fragment) {
            mActivity = ((android.app.Fragment) target).getActivity();
        } else if (target instanceof android.support.v4.app.Fragment) {
            mActivity = ((android.support.v4.app.Fragment) target).getActivity();
        }

        List<String> denieds = new ArrayList<String>();
        boolean showPermissionRationale = false;
        for (String permission : permissions) {

            boolean denied = false;
            try {
                // Only permissions not already granted are collected for the request.
                denied = ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED;
                if (denied) {
                    denieds.add(permission);
                }
            } catch (Exception e) {
                // If the check itself throws, the permission counts as denied on API 23 and above.
                // Below that it is left out, since runtime grants do not apply there.
                if (Build.VERSION.SDK_INT >= 23) {
                    denieds.add(permission);
                    denied = true;
                }
            }

            try {
                if (denied && !showPermissionRationale) {
                    // Once any denied permission gets false from
                    // shouldShowRequestPermissionRationale, the flag stays true and later
                    // permissions are not checked for it.
                    showPermissionRationale = !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        final String[] requestPermissions = denieds.toArray(new String[denieds.size()]);
        if (requestPermissions.length > 0) {
            // When the flag is set, a non-cancelable dialog asks the user to allow the permissions
            // in settings. Pressing OK still sends the request, and Cancel sends nothing. In both
            // cases the method has already returned true.
            if (showPermissionRationale) {

                new AlertDialog.Builder(mActivity).setMessage("该操作需要获取权限,请在设置管理中配置权限").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (target instanceof Activity) {
                            ActivityCompat.requestPermissions((Activity) target, requestPermissions, requestCode);
                        } else if (target instanceof android.app.Fragment) {
                            FragmentCompat.requestPermissions((android.app.Fragment) target, requestPermissions, requestCode);
                        } else if (target instanceof android.support.v4.app.Fragment) {
                            ((android.support.v4.app.Fragment) target).requestPermissions(requestPermissions, requestCode);
                        }
                    }
                }).setNegativeButton("取消", null).show();

            } else {

                // Each target type has its own request API, so the result callback reaches the
                // component that asked.
                if (target instanceof Activity) {
                    ActivityCompat.requestPermissions(mActivity, requestPermissions, requestCode);
                } else if (target instanceof android.app.Fragment) {
                    FragmentCompat.requestPermissions((android.app.Fragment) target, requestPermissions, requestCode);
                } else if (target instanceof android.support.v4.app.Fragment) {
                    ((android.support.v4.app.Fragment) target).requestPermissions(requestPermissions, requestCode);
                }

            }
            // Returned as soon as anything was denied, whether the request went out directly or
            // waits behind the dialog.
            return true;
        }
        return false;
    }


    /**
     * Check that all given permissions have been granted by verifying that each entry in the
     * given array is of the value {@link PackageManager#PERMISSION_GRANTED}.
     *
     * @see android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback#onRequestPermissionsResult(int, String[], int[])
     */
    public static boolean verifyPermissions(int... grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            // An empty result array counts as not granted; a single non-granted entry among the
            // rest also returns false.
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * 判断是否有相机权限
     */
    public static boolean hasCameraPermission(Activity mActivity, int requestCode) {
        // Shortcut for the CAMERA permission. The call and SMS helpers below follow the same
        // pattern with their own permission.
        return PermissionUtil.hasRequestPermissions(mActivity, requestCode, new String[]{Manifest.permission.CAMERA});
    }


    /**
     * 判断是否有拨电话权限
     */
    public static boolean hasCallPermission(Activity mActivity, int requestCode) {
        return PermissionUtil.hasRequestPermissions(mActivity, requestCode, new String[]{Manifest.permission.CALL_PHONE});
    }

    /**
     * 判断是否有发短信权限
     */
    public static boolean hasSmsPermission(Activity mActivity, int requestCode) {
        return PermissionUtil.hasRequestPermissions(mActivity, requestCode, new String[]{Manifest.permission.SEND_SMS});
    }

    /**
     * 判断是否有发短信权限
     */
    public static boolean hasSmsPermission(android.support.v4.app.Fragment fragment, int requestCode) {
        return PermissionUtil.hasRequestPermissions(fragment, requestCode, new String[]{Manifest.permission.SEND_SMS});
    }

}
