/*
 * Drives the bag-scanning screens under Robolectric with the Handheld helper's reader for one
 * maker installed, feeding tags and barcodes and checking what the lists show. openScanScreen
 * installs the maker's reader, logs in, and walks from the to-do list through the order and its
 * out-bound screen into ScanOperateActivity. scanOneTag then runs one start, read and stop cycle
 * on that screen. Every feed is followed by host.settle() so the reader callbacks reach the UI
 * before the assertions read it. Probe is a bare BaseScanActivty that records what addToList
 * receives, so the base class's tag, barcode and beep handling is checked without a real screen.
 */
package com.ixvoro.android.recyclablebag;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.ServiceConnection;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.brinorix.rfid.UHF_BT;
import com.ixvoro.android.recyclablebag.ui.apply.AddExpressInfoActivity;
import com.ixvoro.android.recyclablebag.ui.apply.ApplyOutBoundActivity;
import com.ixvoro.android.recyclablebag.ui.apply.OutFinishActivity;
import com.ixvoro.android.recyclablebag.ui.apply.OutScanActivity;
import com.ixvoro.android.recyclablebag.ui.apply.ScanOperateActivity;
import com.ixvoro.android.recyclablebag.ui.base.BaseScanActivty;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubs.device.Handheld;
import stubs.host.HandheldHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Tags and barcodes from the handheld stand-ins reaching the scan screens.
 */
public class ScanTest extends AppTestBase {

    /** An out-bound apply order of the user's site, the newest one in the to-do list. */
    private static final String ORDER = "SL202403080006";

    /** Finishes every open screen, so the reader libraries let go of this test's application. */
    @Test
    public void aBrinorixHandheldListsEachNewBagCodeAndStopEndsTheScan() {
        // The same start, read and stop cycle runs for each maker, so both reader libraries must
        // deliver the tag to the same screen code.
        scanOneTag(openScanScreen("brinorix"));
    }

    @Test
    public void aShidingtechHandheldListsEachNewBagCodeAndStopEndsTheScan() {
        scanOneTag(openScanScreen("shidingtech"));
    }

    /** The reader service dies and the library binds it again; the screen still scans tags. */
    @Test
    public void aShidingtechReaderKeepsScanningAfterItsServiceRestarts() {
        ScanOperateActivity scan = openScanScreen("shidingtech");
        // The library keeps its binding in a private field, so reflection fetches it to trigger
        // the disconnect the system would send when the reader service dies.
        ServiceConnection connection = ReflectionHelpers.getField(
                com.velmetia.lib.RFIDWithUHF.getInstance(), "serviceConnection");
        // The argument is null because the test has no ComponentName for the reader service to
        // pass.
        connection.onServiceDisconnected(null);
        // Settling lets the library rebind before the next scan starts, so scanOneTag checks the
        // rebound reader and not the old one.
        host.settle();
        scanOneTag(scan);
    }

    @Test
    public void aBrinorixSledWithNoPairedDeviceFailsToInitAtOnce() {
        // The sled reader reaches its hardware over Bluetooth, so an empty bonded set leaves init
        // with no device to open.
        HandheldHost.install(RuntimeEnvironment.getApplication(), "brinorix");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.emptySet());
        long start = System.currentTimeMillis();
        assertFalse(UHF_BT.getInstance().init(RuntimeEnvironment.getApplication()));
        // Init has to return false well within ten seconds of wall-clock time, not after a long
        // connection wait.
        assertTrue(System.currentTimeMillis() - start < 10000);
    }

    @Test
    public void onlyTagsStartingWith008AreListedAndARepeatOnce() {
        ScanOperateActivity scan = openScanScreen("brinorix");
        click(scan, R.id.flStartScan);
        // This 18-character tag is listed as the ten characters after its leading "00", so it
        // shows as 8010000001.
        Handheld.feedTag("008010000001000000", "-50");
        // Starts with 009, so it is not listed.
        Handheld.feedTag("009010000002000000", "-50");
        // Only 11 characters long; the expected rows show it is dropped even though it starts with
        // 008.
        Handheld.feedTag("00801000003", "-50");
        Handheld.feedTag("008020000001000000", "-50");
        host.settle();
        // Stops the first scan. The next two clicks start and stop a second scan, and the
        // assertions show that a repeat read adds no row.
        click(scan, R.id.flStartScan);
        // A second scan reads the same tags again.
        click(scan, R.id.flStartScan);
        click(scan, R.id.flStartScan);
        // The rows are newest first: the last tag fed is on top.
        assertEquals(Arrays.asList("8020000001", "8010000001"), rows(scan, R.id.tvRfid));
        assertEquals("2", text(scan, R.id.tvCurrentNo));
    }

    @Test
    public void aBarcodeIsAddedAsTheExpressNumberOfATransferOutBound() {
        // The barcode reader is the shidingtech one.
        HandheldHost.install(RuntimeEnvironment.getApplication(), "shidingtech");
        HomeActivity home = logIn();
        // The seed has too few bags to confirm the transfer in full, so its finish screen is
        // opened as OutScanActivity opens it.
        home.startActivityForResult(new Intent(home, OutFinishActivity.class)
                .putExtra("order_no", "DB202403030001").putExtra("order_type", 2)
                .putExtra("order_status", "OUTSTOCKNOTYET"), 10002);
        OutFinishActivity finish = host.waitFor(OutFinishActivity.class, 2000);
        click(finish, R.id.rlExpressNo);
        AddExpressInfoActivity express = host.waitFor(AddExpressInfoActivity.class, 2000);

        // A barcode on this screen becomes one express-number row, and tvCount counts those rows.
        Handheld.feedBarcode("YT2024000001");
        host.settle();
        assertEquals(Arrays.asList("YT2024000001"), rows(express, R.id.tvName));
        assertEquals("1", text(express, R.id.tvCount));

        click(express, R.id.btnConfirm);
        host.waitFor(OutFinishActivity.class, 2000);
        // The finish screen shows the confirmed number with "..." appended.
        assertEquals("YT2024000001...", text(finish, R.id.tvExpressNo));
    }

    @Test
    public void aBaseScanActivityGetsATagAndABarcodeWithABeep() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The provider gives every player a 100 ms duration and no preparation delay, so
        // Robolectric can prepare and start each player without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // The listener collects the shadow of each player created, so the test can count the beeps
        // and check their source.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        HandheldHost.install(RuntimeEnvironment.getApplication(), "brinorix");
        // Probe is launched directly, with no login or navigation, because the behavior under test
        // is in BaseScanActivty.
        Probe probe = (Probe) host.launch(Probe.class);

        Handheld.feedTag("008010000001000000", "-50");
        // The tag is fed and then the trigger is pressed; after settling, addToList has the
        // shortened tag code.
        Handheld.pressTrigger();
        host.settle();
        Handheld.feedBarcode("6901234567892");
        host.settle();

        assertEquals(Arrays.asList("8010000001", "6901234567892"), probe.got);
        // The barcode is also shown as a toast.
        assertEquals("6901234567892", latestToast());
        // Two players means one beep for the tag and one for the barcode.
        assertEquals(2, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(com.ixvoro.android.recyclablebag.base.R.raw.beep, player.getSourceResId());
        }
        // Only the second player is checked as still started.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }

    /** Starts a scan, reads one bag tag, stops the scan. */
    private void scanOneTag(ScanOperateActivity scan) {
        // The scan screen opens in its waiting state.
        assertEquals("等待识别", text(scan, R.id.title));
        click(scan, R.id.flStartScan);
        assertEquals("正在识别", text(scan, R.id.title));
        // The start button's label changes to the stop label while a scan runs.
        assertEquals("结束识别", text(scan, R.id.tvStartScan));

        Handheld.feedTag("008010000001000000", "-50");
        host.settle();
        // Exactly one row after one tag is read, and tvCurrentNo counts the rows.
        assertEquals(Arrays.asList("8010000001"), rows(scan, R.id.tvRfid));
        assertEquals("1", text(scan, R.id.tvCurrentNo));

        click(scan, R.id.flStartScan);
        // A second click on the same button ends the scan and restores both labels.
        assertEquals("等待识别", text(scan, R.id.title));
        assertEquals("开始识别", text(scan, R.id.tvStartScan));
    }

    /** From the home screen through the to-do list and the order to its bag-scanning screen. */
    private ScanOperateActivity openScanScreen(String maker) {
        // The reader is installed before logIn so that the screens created afterwards use this
        // maker's library.
        HandheldHost.install(RuntimeEnvironment.getApplication(), maker);
        HomeActivity home = logIn();
        // The home screen's to-do list loads asynchronously, so rowWith polls until the order's
        // row exists.
        rowWith(home, ORDER).performClick();
        ApplyOutBoundActivity order = host.waitFor(ApplyOutBoundActivity.class, 2000);
        click(order, R.id.btnNext);
        OutScanActivity out = host.waitFor(OutScanActivity.class, 2000);
        click(out, R.id.flStartScan);
        return host.waitFor(ScanOperateActivity.class, 2000);
    }

    /** The list row showing text, once the list has loaded it. */
    private View rowWith(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Polls at most 100 times, running the host 50 ms each time, which gives about five
        // seconds of host time. If nothing appears, found.get(0) throws.
        for (int i = 0; i < 100 && found.isEmpty(); i++) {
            host.runFor(50);
            activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        }
        View row = found.get(0);
        // The matching view may be a text view nested inside the row, so this climbs the parents
        // until it reaches the direct child of the RecyclerView, which is the clickable row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** The smallest subclass of BaseScanActivty: it keeps what addToList is given. */
    public static class Probe extends BaseScanActivty {
        /**
         * The values are kept in the order addToList receives them; the beep test checks that
         * order.
         */
        final List<String> got = new ArrayList<>();

        @Override
        protected void addToList(String scanData) {
            got.add(scanData);
        }

        @Override
        protected IBasePresenter getPresenter() {
            // No presenter, and the empty init methods below, keep the base class from doing any
            // work besides scanning.
            return null;
        }

        @Override
        protected void initBinding(ViewDataBinding binding) {
        }

        @Override
        protected int getLayoutId() {
            // Any existing layout does; the add-express-info one is reused.
            return R.layout.activity_add_express_info;
        }

        @Override
        protected String getActivityTitle() {
            return null;
        }

        @Override
        protected void initPresenter() {
        }
    }
}
