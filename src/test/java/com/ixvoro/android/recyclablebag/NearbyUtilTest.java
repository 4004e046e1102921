package com.ixvoro.android.recyclablebag;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import com.ixvoro.android.nearby.base.model.Q9Rule;
import com.ixvoro.android.nearby.base.util.CheckUtil;
import com.ixvoro.android.nearby.base.util.PermissionUtil;
import com.ixvoro.android.nearby.base.util.Q9ValiUtil;
import com.ixvoro.android.nearby.base.util.RxBus2;
import com.ixvoro.android.nearby.base.util.ScreenSwitchUtils;
import com.ixvoro.android.nearby.base.util.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of nearby.base.util's public calls the app does not use yet, one test per class.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyUtilTest {

    @Test
    public void q9BillRulesCheckPrefixLengthCharactersAndTheElectronicCheckDigit() {
        assertTrue(Q9ValiUtil.checkMatch("0000123456789"));
        assertFalse(Q9ValiUtil.checkMatch("0000-23456789"));
        assertFalse(Q9ValiUtil.checkMatch("000012345678"));
        assertFalse(Q9ValiUtil.checkMatch(""));
        assertFalse(Q9ValiUtil.checkMatch(null));
        // electronic bills: a check digit inside the code, Luhn over the rest
        assertTrue(Q9ValiUtil.checkMatch("50123456789312"));
        assertFalse(Q9ValiUtil.checkMatch("50123456789412"));
        assertFalse(Q9ValiUtil.checkMatch("5012345678A312"));
        assertTrue(Q9ValiUtil.checkMatch("71234564890123"));
        assertFalse(Q9ValiUtil.checkMatch("71234565890123"));
        assertTrue(Q9ValiUtil.checkMatch("5812345778901234"));
        assertFalse(Q9ValiUtil.checkMatch("5812345878901234"));

        Q9Rule pay = Q9ValiUtil.getMatchRule("B000123456789");
        assertEquals("到付", Q9ValiUtil.getKindName("B000123456789"));
        assertTrue(Q9ValiUtil.isPayBill("B000123456789"));
        assertTrue(Q9ValiUtil.needMoney(pay));
        assertTrue(Q9ValiUtil.needSite(pay));
        assertEquals("01", Q9ValiUtil.getTypeCode(pay));
        Q9Rule plain = Q9ValiUtil.getMatchRule("0000123456789");
        assertFalse(Q9ValiUtil.needMoney(plain));
        assertFalse(Q9ValiUtil.needSite(plain));
        assertEquals("03", Q9ValiUtil.getTypeCode(plain));
        assertEquals("02", Q9ValiUtil.getMatchRule("0200012345678").preString);
        assertNull(Q9ValiUtil.getKindName("X123"));
        assertFalse(Q9ValiUtil.isPayBill("X123"));
        assertTrue(Q9ValiUtil.isReturnBill("630000000001"));
        assertFalse(Q9ValiUtil.isReturnBill("640000000001"));
        assertTrue(Q9ValiUtil.isCODBill("240000000001"));

        List<Q9Rule> defaults = Q9ValiUtil.getRuleList();
        try {
            Q9ValiUtil.setRuleList(Collections.singletonList(new Q9Rule("900", "洗", "ZZ", 3, 5, "优洗")));
            Q9ValiUtil.setRuleList(null);
            assertTrue(Q9ValiUtil.checkMatch("ZZ123"));
            assertFalse(Q9ValiUtil.checkMatch("0000123456789"));
            assertEquals("07", Q9ValiUtil.getTypeCode(Q9ValiUtil.getMatchRule("ZZ123")));
        } finally {
            Q9ValiUtil.setRuleList(defaults);
        }
    }

    @Test
    public void checkUtilChecksBillSiteAndIdCard() {
        assertTrue(CheckUtil.checkBillCode("0000123456789"));
        assertFalse(CheckUtil.checkBillCode("0000-23456789"));

        assertTrue(CheckUtil.checkSiteCode("XH001"));
        assertFalse(CheckUtil.checkSiteCode("XH-01"));
        assertFalse(CheckUtil.checkSiteCode(""));

        assertTrue(CheckUtil.checkIdCard("110105491231002"));
        assertTrue(CheckUtil.checkIdCard("11010519491231002x"));
        assertFalse(CheckUtil.checkIdCard("11010519491231002Y"));
        assertFalse(CheckUtil.checkIdCard("1101051949123100"));

        assertTrue(CheckUtil.IDValidator("11010519491231002X"));
        assertTrue(CheckUtil.IDValidator("11010519491231002x"));
        assertTrue(CheckUtil.IDValidator("110105491231002"));
        assertFalse(CheckUtil.IDValidator("110105194912310021"));
        assertFalse(CheckUtil.IDValidator("99010519491231002X"));
        assertFalse(CheckUtil.IDValidator("110105194913310021"));
        assertFalse(CheckUtil.IDValidator("110105209912310021"));
        assertFalse(CheckUtil.IDValidator("110105491331002"));
        assertFalse(CheckUtil.IDValidator("1101054912310"));
    }

    @Test
    public void stringUtilConvertsChecksAndFormats() {
        assertEquals(12, StringUtil.toInt("12"));
        assertEquals(0, StringUtil.toInt("x"));
        assertEquals(0, StringUtil.toInt(""));
        assertEquals(12345678901L, StringUtil.toLong("12345678901"));
        assertEquals(0L, StringUtil.toLong("1.5"));
        assertEquals(3.14, StringUtil.toDouble("3.14159"), 0);
        assertEquals(0, StringUtil.toDouble("abc"), 0);
        assertEquals(3.14159, StringUtil.toDoubleRaw("3.14159"), 0);
        assertNull(StringUtil.doubleToString(null));
        assertEquals("2.5", StringUtil.doubleToString(2.5));

        assertNull(StringUtil.toUnit(-1));
        assertEquals("512B", StringUtil.toUnit(512));
        assertEquals("1.5K", StringUtil.toUnit(1536));
        assertEquals("3M", StringUtil.toUnit(3145728));

        assertTrue(StringUtil.isPhoneNumber("13812345678"));
        assertFalse(StringUtil.isPhoneNumber("15412345678"));
        assertFalse(StringUtil.isPhoneNumber("1381234567"));
        assertTrue(StringUtil.isHomeNumber("057187654321"));
        assertTrue(StringUtil.isHomeNumber("87654321"));
        assertFalse(StringUtil.isHomeNumber("0571"));
        assertEquals("138****5678", StringUtil.secretMobile("13812345678"));
        assertEquals("", StringUtil.secretMobile(null));

        assertEquals("13812345678", StringUtil.formatPhone("+8613812345678"));
        assertEquals("400-123-4567", StringUtil.formatPhone("4001234567"));
        assertEquals("400-123-4567-8", StringUtil.formatPhone("40012345678"));
        assertEquals("010-82345678", StringUtil.formatPhone("01082345678"));
        assertEquals("0571-87654321", StringUtil.formatPhone("057187654321"));
        assertEquals("", StringUtil.formatPhone("123"));
        assertEquals("", StringUtil.formatPhone("012345678901234567890"));
        assertEquals("123", StringUtil.filterNonNumber("a1-2b3"));

        assertTrue(StringUtil.isLegalChar("abc 中文\n"));
        assertFalse(StringUtil.isLegalChar("a\u0001"));
        assertFalse(StringUtil.isLegalChar("\uD83D\uDE00"));
        assertEquals("Zhang", StringUtil.ignoreNull("Zhangnull"));
        assertNull(StringUtil.nullIfEmpty(""));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", StringUtil.shaEncrypt("abc"));
        assertEquals("ff0a", StringUtil.bytes2Hex(new byte[]{-1, 10}));
        int id = StringUtil.generateViewId();
        assertEquals(id + 1, StringUtil.generateViewId());

        TextView label = new TextView(RuntimeEnvironment.getApplication());
        StringUtil.addRedAsterisk(label, "姓名：张三");
        assertEquals("姓名*：", label.getText().toString());
        assertEquals("加粗", StringUtil.fromHtml("<b>加粗</b>").toString());
        StringUtil.copyText("E2000017");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("E2000017", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    static class Scanned {
        final String epc;

        Scanned(String epc) {
            this.epc = epc;
        }
    }

    @Test
    public void rxBusDeliversByTypeAndReplaysTheLastStickyEvent() {
        RxBus2 bus = RxBus2.getInstance();
        final List<String> got = new ArrayList<>();
        Disposable live = bus.toObservable(Scanned.class).subscribe(e -> got.add("live:" + e.epc));
        assertTrue(bus.hasObservable());
        bus.post("not an event");
        bus.post(new Scanned("E1"));
        bus.postSticky(new Scanned("E2"));
        bus.postSticky(new Scanned("E3"));
        Disposable late = bus.toObservableSticky(Scanned.class).subscribe(e -> got.add("sticky:" + e.epc));
        Disposable plain = bus.toObservable(Scanned.class).subscribe(e -> got.add("plain:" + e.epc));
        bus.post(new Scanned("E4"));
        assertEquals(java.util.Arrays.asList("live:E1", "live:E2", "live:E3", "sticky:E3",
                "live:E4", "sticky:E4", "plain:E4"), got);
        live.dispose();
        late.dispose();
        plain.dispose();
        assertFalse(bus.hasObservable());
    }

    @Test
    public void permissionUtilRequestsOnlyWhatIsMissing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(PermissionUtil.hasCameraPermission(activity, 1));
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // never asked (no rationale): a dialog sends the user on, then the request is made
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        assertFalse(PermissionUtil.hasCallPermission(activity, 2));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("该操作需要获取权限,请在设置管理中配置权限", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE}, shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // asked before (rationale shown by the system): requested at once
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.SEND_SMS);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.SEND_SMS, true);
        assertFalse(PermissionUtil.hasSmsPermission(activity, 3));
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(3, shadowOf(activity).getLastRequestedPermission().requestCode);

        assertFalse(PermissionUtil.verifyPermissions());
        assertFalse(PermissionUtil.verifyPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED));
        assertTrue(PermissionUtil.verifyPermissions(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED));
    }

    @Test
    public void screenSwitchReportsLandscapeAndPortraitUntilUnregistered() {
        SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadowSm = shadowOf(sm);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowSm.addSensor(accelerometer);
        final List<Integer> got = new ArrayList<>();
        ScreenSwitchUtils.OnScreenSwitchListener listener = got::add;
        ScreenSwitchUtils.getInstance().register(listener);
        assertEquals(1, shadowSm.getListeners().size());

        tilt(shadowSm, accelerometer, 9.8f, 0f, 0f);
        tilt(shadowSm, accelerometer, 1f, 9.8f, 0f);
        tilt(shadowSm, accelerometer, 0f, 0f, 9.8f);
        assertEquals(java.util.Arrays.asList(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT), got);

        ScreenSwitchUtils.getInstance().unRegister(listener);
        assertTrue(shadowSm.getListeners().isEmpty());
        tilt(shadowSm, accelerometer, 9.8f, 0f, 0f);
        assertEquals(2, got.size());
    }

    private static void tilt(ShadowSensorManager sm, Sensor sensor, float x, float y, float z) {
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor)
                .setTimestamp(System.nanoTime()).setValues(new float[]{x, y, z}).build());
    }
}
