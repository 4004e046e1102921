/*
 * Stand-in for android.support.v13.app.FragmentCompat of the support-v13 library (28.0.0), which
 * the package registry does not serve. Only the member PermissionUtil calls.
 */
package android.support.v13.app;

import android.app.Fragment;
import android.os.Build;

public class FragmentCompat {

    private FragmentCompat() {
    }

    /**
     * Requests the permissions through the fragment on API 23+. Below 23 permissions are granted
     * at install, so there is nothing to ask for.
     */
    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        if (Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }
}
