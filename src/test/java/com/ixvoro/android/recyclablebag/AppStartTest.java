/*
 * Checks the app's cold start: launching LoadingActivity must lead on its own to LoginActivity
 * within eight seconds, and that screen must show the user name, password and site name fields.
 */
package com.ixvoro.android.recyclablebag;

import com.ixvoro.android.recyclablebag.ui.loading.LoadingActivity;
import com.ixvoro.android.recyclablebag.ui.login.LoginActivity;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTestBase {

    @Test
    public void startsFromTheLauncherAndReachesTheLoginForm() {
        host.launch(LoadingActivity.class);
        // Waits up to 8000 ms for the loading screen to hand over to login.
        LoginActivity login = host.waitFor(LoginActivity.class, 8000);
        // isShown also needs every parent to be visible, so a field hidden inside a collapsed
        // group fails.
        assertTrue(login.findViewById(R.id.etUserName).isShown());
        assertTrue(login.findViewById(R.id.etPassword).isShown());
        assertTrue(login.findViewById(R.id.etSiteName).isShown());
    }
}
