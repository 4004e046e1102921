/*
 * Drives the login flow against a test server: the form's checks decide when the login button is
 * enabled, a rejected password leaves the form usable, and the network interceptor stores the
 * session cookie. A saved session lets a restart from LoadingActivity reach home. An ended session
 * or a logout returns the user to the login screen. host and server come from the base class, and
 * the restart tests replace host with a fresh AppHost to start the app over.
 */
package com.ixvoro.android.recyclablebag;

import com.ixvoro.android.nearby.base.net.NetInterceptor;
import com.ixvoro.android.nearby.base.util.AccountUtil;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.ui.loading.LoadingActivity;
import com.ixvoro.android.recyclablebag.ui.login.LoginActivity;
import com.ixvoro.android.recyclablebag.ui.my.PersonalActivity;

import org.junit.Test;

import java.lang.reflect.Proxy;

import okhttp3.Interceptor;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    @Test
    public void emptyFieldsAndSpacesAreRefusedAndKeepTheButtonOff() {
        LoginActivity login = (LoginActivity) host.launch(LoginActivity.class);
        // The space makes the name invalid, so a toast appears while typing. The button stays
        // disabled even after the other two fields are filled.
        type(login, R.id.etUserName, "zhang wei");
        assertEquals("用户名错误，不能含有空格", latestToast());
        type(login, R.id.etPassword, "Bag@1234");
        type(login, R.id.etSiteName, "西湖网点");
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());

        // Without the space all three fields are valid and the button turns on. Clearing the site
        // name then turns it off again, with its own toast.
        type(login, R.id.etUserName, "zhangwei");
        assertTrue(login.findViewById(R.id.btnLogin).isEnabled());
        type(login, R.id.etSiteName, "");
        assertEquals("请输入站点名", latestToast());
        assertFalse(login.findViewById(R.id.btnLogin).isEnabled());
    }

    @Test
    public void goodCredentialsReachHome() {
        HomeActivity home = logIn();
        assertNotNull(home);
        assertTrue(home.findViewById(R.id.tvPurchaseInBound).isShown());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndTheFormStaysUsable() {
        LoginActivity login = (LoginActivity) host.launch(LoginActivity.class);
        type(login, R.id.etUserName, "zhangwei");
        type(login, R.id.etPassword, "wrong");
        type(login, R.id.etSiteName, "西湖网点");
        // After the server's error toast the app stays on LoginActivity with a clickable button,
        // so the retry with the right password reaches home.
        click(login, R.id.btnLogin);
        waitToast("用户名或密码错误");
        assertTrue(host.current() instanceof LoginActivity);
        assertTrue(login.findViewById(R.id.btnLogin).isClickable());

        type(login, R.id.etPassword, "Bag@1234");
        click(login, R.id.btnLogin);
        host.waitFor(HomeActivity.class, 8000);
    }

    @Test
    public void theSessionCookieIsSavedWhenAnotherCookieIsSetAfterIt() throws Exception {
        Request login = new Request.Builder().url(server.baseUrl() + "/gw/login").build();
        // The proxy answers request() with the login request. It answers every other call as
        // proceed would, with a 200 response for the request passed in, carrying two Set-Cookie
        // headers. The assertion checks that SESSION is kept even though SERVERID is set after it.
        Interceptor.Chain chain = (Interceptor.Chain) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{Interceptor.Chain.class}, (proxy, method, args) -> "request".equals(method.getName()) ? login
                        : new Response.Builder().request((Request) args[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .addHeader("Set-Cookie", "SESSION=s1; Path=/; HttpOnly").addHeader("Set-Cookie", "SERVERID=a1; Path=/").build());
        new NetInterceptor().intercept(chain);
        assertEquals("SESSION=s1", AccountUtil.getInstance().getCookie());
    }

    @Test
    public void aRestartWithTheSavedSessionSyncsAndOpensHomeUntilTheSessionEnds() {
        logIn();
        // The first restart reaches home on the saved session. After the server expires sessions,
        // the same restart must end on the login screen.
        host = new stubs.host.AppHost();
        host.launch(LoadingActivity.class);
        host.waitFor(HomeActivity.class, 8000);

        server.expireSessions();
        host = new stubs.host.AppHost();
        host.launch(LoadingActivity.class);
        host.waitFor(LoginActivity.class, 8000);
    }

    @Test
    public void aSessionEndedDuringUseSendsTheUserToLogin() {
        HomeActivity home = logIn();
        server.expireSessions();
        // This click makes a call with the expired session (NetMonitorTest records it as 401). The
        // app must return to login and turn off auto login.
        click(home, R.id.tvPurchaseInBound);
        host.waitFor(LoginActivity.class, 8000);
        assertFalse(AccountUtil.getInstance().shouldAutoLogin());
    }

    @Test
    public void logOutFromThePersonalPageReturnsToLogin() {
        PersonalActivity personal = openPersonal(logIn());
        click(personal, R.id.tvLogout);
        confirmDialog();
        host.waitFor(LoginActivity.class, 8000);
    }

    private PersonalActivity openPersonal(HomeActivity home) {
        // Clicks every ImageButton child of the toolbar, since the loop does not stop at the first
        // one, then waits up to 2000 ms for PersonalActivity.
        android.support.v7.widget.Toolbar toolbar = home.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        return host.waitFor(PersonalActivity.class, 2000);
    }
}
