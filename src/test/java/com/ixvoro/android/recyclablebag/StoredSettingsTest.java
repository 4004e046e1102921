/*
 * Checks that SPConfig writes the login values and session cookie to its SharedPreferences file in
 * a form that does not contain the plain text, and restores them after a simulated restart.
 * newProcess clears the SPConfig and AccountUtil singletons so the next access rebuilds them from
 * storage, much as a new process would. A fresh AppHost then launches the login screen, whose
 * fields must be filled from the stored values. Last, a stored value that cannot be decrypted must
 * come back as empty without affecting the other fields.
 */
package com.ixvoro.android.recyclablebag;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvoro.android.nearby.base.config.SPConfig;
import com.ixvoro.android.nearby.base.util.AccountUtil;
import com.ixvoro.android.recyclablebag.ui.login.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import stubs.host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * SPConfig keeps the session, the account and the login form encrypted and reads them back later.
 */
public class StoredSettingsTest extends AppTestBase {

    @Test
    public void loginValuesAreStoredEncryptedAndFillTheFormAtTheNextStart() {
        // The singletons are cleared first as well, so this test starts from an empty state
        // whatever ran before it.
        newProcess();
        logIn("lina", "Bag@5678", "滨江网点");
        SharedPreferences stored = RuntimeEnvironment.getApplication().getSharedPreferences(SPConfig.SP_NAME, Context.MODE_PRIVATE);
        assertStoredHidden(stored, SPConfig.KEY_USERNAME, "lina");
        assertStoredHidden(stored, SPConfig.KEY_PASSWORD, "Bag@5678");
        assertStoredHidden(stored, SPConfig.KEY_SITENAME, "滨江网点");
        assertStoredHidden(stored, SPConfig.KEY_ACCOUNT, "lina");
        // Only the cookie's "SESSION=" prefix is checked, because the session value comes from the
        // server.
        assertStoredHidden(stored, SPConfig.KEY_SEESION, "SESSION=");

        newProcess();
        // The old host's activities belong to the process being replaced, so a new host is
        // created.
        host = new AppHost();
        LoginActivity login = (LoginActivity) host.launch(LoginActivity.class);
        assertEquals("lina", text(login, R.id.etUserName));
        assertEquals("Bag@5678", text(login, R.id.etPassword));
        assertEquals("滨江网点", text(login, R.id.etSiteName));
        // The account is rebuilt from storage as well, not only the form fields.
        assertEquals("滨江网点", SPConfig.getInstance().getAccount().siteName);
        assertTrue(SPConfig.getInstance().getCookie().startsWith("SESSION="));

        // a value that does not decrypt reads as nothing
        stored.edit().putString(SPConfig.KEY_PASSWORD, "plain").commit();
        newProcess();
        host = new AppHost();
        login = (LoginActivity) host.launch(LoginActivity.class);
        // An undecryptable password gives an empty field, while the username, which still
        // decrypts, is shown as before.
        assertEquals("", text(login, R.id.etPassword));
        assertEquals("lina", text(login, R.id.etUserName));
    }

    /**
     * A new process has no SPConfig or AccountUtil yet; under Robolectric their statics outlive
     * the Application of an earlier test.
     */
    private static void newProcess() {
        // The fields are private statics, so reflection clears them; the next getInstance() then
        // reads from SharedPreferences again.
        ReflectionHelpers.setStaticField(SPConfig.class, "sInst", null);
        ReflectionHelpers.setStaticField(AccountUtil.class, "instance", null);
    }

    private static void assertStoredHidden(SharedPreferences stored, String key, String plain) {
        // Defaults to "" so that a missing key fails the first assertion with a clear message.
        String raw = stored.getString(key, "");
        assertFalse(key + " not stored", raw.isEmpty());
        // This only proves the plain value is not a substring of the stored one; it does not prove
        // any particular cipher.
        assertFalse(key + " stored as plain text: " + raw, raw.contains(plain));
    }
}
