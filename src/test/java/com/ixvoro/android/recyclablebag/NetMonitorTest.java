/*
 * Runs real app calls against the test server and then checks how the network monitor stores and
 * shows them. Each call is recorded in the monitor's database, and the home, list and detail
 * screens show it per URL, per call and one by one. The database is emptied before every test. The
 * helpers bind RecyclerView rows by hand and poll by running the host in 50 ms steps until a
 * database count, a text or a row order matches, and only then assert. Background writes and loads
 * therefore get time up to a timeout.
 */
package com.ixvoro.android.recyclablebag;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ixvoro.android.netmonitor.NetMonitor;
import com.ixvoro.android.netmonitor.db.NetMonitorDBHelper;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;
import com.ixvoro.android.netmonitor.util.NetMonitorUtil;
import com.ixvoro.android.netmonitor.view.NetMonitorDetailActivity;
import com.ixvoro.android.netmonitor.view.NetMonitorHomeActivity;
import com.ixvoro.android.netmonitor.view.NetMonitorListActivity;
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.ixvoro.android.recyclablebag.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static com.ixvoro.android.netmonitor.R.id.lv_record;
import static com.ixvoro.android.netmonitor.R.id.lv_record_url;
import static com.ixvoro.android.netmonitor.R.id.tv_code_network;
import static com.ixvoro.android.netmonitor.R.id.tv_order_by;
import static com.ixvoro.android.netmonitor.R.id.tv_responseLength_network;
import static com.ixvoro.android.netmonitor.R.id.tv_search;
import static com.ixvoro.android.netmonitor.R.id.tv_size;
import static com.ixvoro.android.netmonitor.R.id.tv_sorting;
import static com.ixvoro.android.netmonitor.R.id.tv_success_rate;
import static com.ixvoro.android.netmonitor.R.id.tv_time_from;
import static com.ixvoro.android.netmonitor.R.id.tv_time_to;
import static com.ixvoro.android.netmonitor.R.id.tv_url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The network monitor: calls the app makes are recorded and shown per URL, per call and one by one.
 */
public class NetMonitorTest extends AppTestBase {

    /**
     * Paths only. The monitor stores full URLs, so awaitRecorded puts server.baseUrl() in front of
     * them.
     */
    private static final String LOGIN = "/gw/login";
    private static final String PURCHASES = "/rbms/purchaseorder/list";

    @Before
    public void forgetEarlierCalls() {
        // The counts asserted below assume no record is left over from an earlier test.
        NetMonitorDBHelper.getDefault().cleanDb(0);
    }

    @Test
    public void theCallsOfASessionShowPerUrlPerCallAndOneByOne() {
        HomeActivity home = logIn();
        server.expireSessions();
        click(home, R.id.tvPurchaseInBound);
        host.waitFor(LoginActivity.class, 8000);
        // The purchases record may be written after the screen has switched to login, so the test
        // waits for it before opening the monitor.
        awaitRecorded(PURCHASES, 1);

        NetMonitorHomeActivity monitor = openMonitor();
        RecyclerView urls = monitor.findViewById(lv_record);
        View login = rowWith(urls, tv_url, LOGIN);
        // The login call succeeded, so its success rate reads "1". The single purchases call was
        // rejected with 401 (checked in the detail below), so its rate reads "0".
        assertEquals("1", text(login, tv_size));
        assertEquals("1", text(login, tv_success_rate));
        View purchases = rowWith(urls, tv_url, PURCHASES);
        assertEquals("1", text(purchases, tv_size));
        assertEquals("0", text(purchases, tv_success_rate));

        purchases.performClick();
        NetMonitorListActivity list = host.waitFor(NetMonitorListActivity.class, 2000);
        awaitText(list, tv_size, "总条数：1");
        // The list holds one call, so row 0 is the rejected purchases call.
        row(list.findViewById(lv_record_url), 0).performClick();
        NetMonitorDetailActivity detail = host.waitFor(NetMonitorDetailActivity.class, 2000);
        assertEquals(server.baseUrl() + PURCHASES, text(detail, com.ixvoro.android.netmonitor.R.id.tv_url));
        assertEquals("POST", text(detail, com.ixvoro.android.netmonitor.R.id.tv_type));
        assertEquals("401", text(detail, com.ixvoro.android.netmonitor.R.id.tv_code));
        assertEquals(PURCHASES, text(detail, com.ixvoro.android.netmonitor.R.id.tv_path));
    }

    @Test
    public void theCallsOfOneUrlAreFilteredByDateAndOrdered() {
        LoginActivity login = (LoginActivity) host.launch(LoginActivity.class);
        type(login, R.id.etUserName, "zhangwei");
        type(login, R.id.etPassword, "wrong");
        type(login, R.id.etSiteName, "西湖网点");
        click(login, R.id.btnLogin);
        // Gives the rejected login time to finish before the retry. This leaves exactly two LOGIN
        // records, whose response lengths differ.
        host.runFor(1500);
        type(login, R.id.etPassword, "Bag@1234");
        click(login, R.id.btnLogin);
        host.waitFor(HomeActivity.class, 8000);
        awaitRecorded(LOGIN, 2);

        rowWith(openMonitor().findViewById(lv_record), tv_url, LOGIN).performClick();
        NetMonitorListActivity list = host.waitFor(NetMonitorListActivity.class, 2000);
        awaitText(list, tv_size, "总条数：2");

        // Sorting by responseLength swaps the two records. The first row of the descending order
        // must be the second row of the ascending order.
        pick(list, tv_order_by, "responseLength");
        pick(list, tv_sorting, "降序");
        click(list, tv_search);
        long[] descending = awaitOrdered(list, true);
        pick(list, tv_sorting, "升序");
        click(list, tv_search);
        long[] ascending = awaitOrdered(list, false);
        RecyclerView rows = list.findViewById(lv_record_url);
        assertTrue(descending[0] > descending[1]);
        assertEquals(descending[0], ascending[1]);
        // After the ascending search the first row is the shorter reply, and it still carries
        // status 200.
        assertEquals("200", text(row(rows, 0), tv_code_network));

        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        Calendar today = Calendar.getInstance();
        // A range from yesterday to yesterday excludes both of today's calls, giving 0. Widening
        // the end to today brings back 2.
        pickDate(list, tv_time_from, yesterday);
        pickDate(list, tv_time_to, yesterday);
        click(list, tv_search);
        awaitText(list, tv_size, "总条数：0");
        pickDate(list, tv_time_to, today);
        click(list, tv_search);
        awaitText(list, tv_size, "总条数：2");
    }

    @Test
    public void oldRecordsAreCleanedAtStartAsTheSettingsSay() {
        // record() stores this exact string, and awaitRecorded leaves it unchanged because it
        // starts with "http", so the counts match it directly.
        String url = "http://127.0.0.1:" + server.port() + "/rbms/process/applist";
        record(url, 40);
        record(url, 10);
        record(url, 1);
        // With auto clean off, init keeps all three records even with a clean day of 0.
        // runFor(300) gives any cleaning time to run before the count.
        NetMonitorUtil.setIsAutoClean(false);
        NetMonitorUtil.setCleanDay(0);
        NetMonitor.init(RuntimeEnvironment.getApplication());
        host.runFor(300);
        assertEquals(3, NetMonitorDBHelper.getDefault().getCountForUrl(url));

        // A 30-day limit removes only the 40-day-old record, leaving 2. The 7-day limit then also
        // removes the 10-day-old one, leaving 1.
        NetMonitorUtil.setIsAutoClean(true);
        NetMonitorUtil.setCleanDay(30);
        NetMonitor.init(RuntimeEnvironment.getApplication());
        awaitRecorded(url, 2);
        NetMonitorUtil.setCleanDay(7);
        NetMonitor.init(RuntimeEnvironment.getApplication());
        awaitRecorded(url, 1);
        NetMonitorUtil.setCleanDay(30);
    }

    /** Opens the monitor as the README shows: an Intent from the app's context. */
    private NetMonitorHomeActivity openMonitor() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, NetMonitorHomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        NetMonitorHomeActivity monitor = host.waitFor(NetMonitorHomeActivity.class, 2000);
        RecyclerView urls = monitor.findViewById(lv_record);
        // Polls for up to 3000 ms for the URL rows to load. If none arrive, it still returns, and
        // rowWith then fails with "no row with".
        long end = System.currentTimeMillis() + 3000;
        while (urls.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end) {
            host.runFor(50);
        }
        return monitor;
    }

    private void record(String url, int daysAgo) {
        NetMonitorModel model = new NetMonitorModel();
        model.url = url;
        model.status = 200;
        // The L makes the product long. For 40 days, 40 × 86400000 = 3,456,000,000, which would
        // overflow an int (max 2,147,483,647).
        model.requestTime = System.currentTimeMillis() - daysAgo * 86400000L;
        NetMonitorDBHelper.getDefault().insert(model);
    }

    private void awaitRecorded(String url, int count) {
        if (!url.startsWith("http")) {
            url = server.baseUrl() + url;
        }
        // Polls for up to 5000 ms, then asserts once more so that a timeout reports the actual
        // count.
        long end = System.currentTimeMillis() + 5000;
        while (NetMonitorDBHelper.getDefault().getCountForUrl(url) != count && System.currentTimeMillis() < end) {
            host.runFor(50);
        }
        assertEquals(count, NetMonitorDBHelper.getDefault().getCountForUrl(url));
    }

    private void awaitText(Activity activity, int id, String expected) {
        long end = System.currentTimeMillis() + 3000;
        // Same polling as awaitRecorded, with a 3000 ms limit.
        while (!expected.equals(text(activity, id)) && System.currentTimeMillis() < end) {
            host.runFor(50);
        }
        assertEquals(expected, text(activity, id));
    }

    /** Waits for the list to show a first row other than before, and returns its response length. */
    /** Waits until the first two rows' response lengths stand in the asked order; returns them. */
    private long[] awaitOrdered(Activity list, boolean descending) {
        RecyclerView rows = list.findViewById(lv_record_url);
        long end = System.currentTimeMillis() + 3000;
        long[] lengths;
        // The do-while runs the host at least once before reading. Equal lengths count as not yet
        // ordered and keep the loop going until the timeout. The pair is returned either way, and
        // the caller asserts it.
        do {
            host.runFor(50);
            lengths = new long[]{Long.parseLong(text(row(rows, 0), tv_responseLength_network)),
                    Long.parseLong(text(row(rows, 1), tv_responseLength_network))};
        } while ((descending ? lengths[0] <= lengths[1] : lengths[0] >= lengths[1]) && System.currentTimeMillis() < end);
        return lengths;
    }

    /** Chooses an entry of the list dialog the view opens. */
    private void pick(Activity activity, int id, String entry) {
        // The view opens a list dialog. Items are matched by toString, and every matching item is
        // clicked. The view's text must then show the chosen entry.
        click(activity, id);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        android.widget.ListView items = dialog.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (entry.equals(items.getAdapter().getItem(i).toString())) {
                items.performItemClick(null, i, i);
            }
        }
        host.settle();
        assertEquals(entry, text(activity, id));
    }

    private void pickDate(Activity activity, int id, Calendar day) {
        click(activity, id);
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, like the picker's month argument, so the date passes
        // through unchanged.
        dialog.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.settle();
    }

    /** The row the adapter shows at a position, bound as the list would bind it. */
    private static View row(RecyclerView list, int position) {
        // Creates and binds a new holder instead of reading laid-out children. A row can therefore
        // be read at any position whether or not the list has drawn it, and each call returns a
        // new view.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static View rowWith(RecyclerView list, int id, String value) {
        // Returns the first row whose view with the given id shows the value, and throws an
        // AssertionError if none does.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            if (value.equals(text(row, id))) {
                return row;
            }
        }
        throw new AssertionError("no row with " + value);
    }

    private static String text(View view, int id) {
        // The view found by id must be a TextView. Any other view fails the cast.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
