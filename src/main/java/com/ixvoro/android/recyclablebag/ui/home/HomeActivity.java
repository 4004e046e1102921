package com.ixvoro.android.recyclablebag.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.AccountUtil;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.R;
import com.ixvoro.android.recyclablebag.config.Constants;
import com.ixvoro.android.recyclablebag.databinding.ActivityHomeBinding;
import com.ixvoro.android.recyclablebag.model.response.SearchTypeResModel;
import com.ixvoro.android.recyclablebag.ui.base.BaseActivity;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.login.LoginActivity;
import com.ixvoro.android.recyclablebag.ui.my.PersonalActivity;
import com.ixvoro.android.recyclablebag.ui.purchaseList.PurchaseListActivity;
import com.ixvoro.android.recyclablebag.ui.recycleList.RecycleListActivity;
import com.ixvoro.android.recyclablebag.ui.search.SearchResultActivity;
import com.ixvoro.android.recyclablebag.ui.useReturn.UseReturnListActivity;
import com.ixvoro.android.route.ActivityManager;
import com.brinorix.rfid.RFIDWithUHF;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeActivity extends BaseActivity implements HomeContract.View {

    /**
     * Also returned as the screen title by getActivityTitle.
     */
    private static final String TAG = "百世环保袋";
    TodoListFragment todoListFragment;
    private HomePresenter presenter;
    /**
     * Tabs are built from this list in order, one per non-null entry, and filterType and
     * refreshAmount use tab positions as indexes into it.
     */
    private ArrayList<SearchTypeResModel> searchTypeList = new ArrayList<>();
    /**
     * Lowercased once, so the manufacturer checks in initRFID and onDestroy ignore case.
     */
    private String manufacturer = Build.MANUFACTURER.toLowerCase();
    private ActivityHomeBinding binding;
    /**
     * Starting at 0 means the first back press always shows the reminder, because any current time
     * minus 0 exceeds 2000 ms.
     */
    private long mLastBackPressedTime = 0;
    /**
     * Set in initView so other code can reach this activity.
     */
    public static HomeActivity homeActivityInstance;

    @Override
    protected IBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected void initBinding(ViewDataBinding binding) {
        this.binding = (ActivityHomeBinding) binding;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected String getActivityTitle() {
        return TAG;
    }

    @Override
    protected void initView() {
        homeActivityInstance = this;
        // Tags crash reports with the logged-in account's id, converted to a string by
        // concatenation.
        CrashReport.setUserId(AccountUtil.getInstance().getAccount(this, LoginActivity.class).id + "");
        // Receiver registration and RFID reader setup in initRFID run on a separate thread, not
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                initRFID();
            }
        }).start();
        toolBar.setNavigationIcon(R.drawable.icon_personal);
        toolBar.setNavigationOnClickListener(view -> gotoPersonal());
        // Each shortcut is shown only if its menu code is in the account's list; a repeated code
        // only sets the same flag to true again.
        List<String> appMenuCodeList = AccountUtil.getInstance().getAccount(this, LoginActivity.class).appMenuCodeList;
        boolean showPurchase = false;
        boolean showUseOrder = false;
        boolean showUseReturn = false;
        boolean showRecycle = false;
        for (String code : appMenuCodeList) {
            if (TextUtils.equals("W-3001", code)) {
                showPurchase = true;
            }
            if (TextUtils.equals("W-2003", code)) {
                showUseOrder = true;
            }
            if (TextUtils.equals("W-2004", code)) {
                showUseReturn = true;
            }
            if (TextUtils.equals("W-3002", code)) {
                showRecycle = true;
            }
        }
        binding.tvPurchaseInBound.setVisibility(showPurchase ? View.VISIBLE : View.GONE);
        binding.tvPurchaseInBound.setOnClickListener(view -> startActivity(new Intent(this, PurchaseListActivity.class)));
        binding.tvUseOrder.setVisibility(showUseOrder ? View.VISIBLE : View.GONE);
        // The use-order and use-return shortcuts open the same list screen, and the order_type
        // extra picks which kind it shows.
        binding.tvUseOrder.setOnClickListener(view -> {
            Intent intent = new Intent(this, UseReturnListActivity.class);
            intent.putExtra("order_type", Constants.USE_ORDER);
            startActivity(intent);
        });
        binding.tvUseReturn.setVisibility(showUseReturn ? View.VISIBLE : View.GONE);
        binding.tvUseReturn.setOnClickListener(view -> {
            Intent intent = new Intent(this, UseReturnListActivity.class);
            intent.putExtra("order_type", Constants.USE_RETURN_ORDER);
            startActivity(intent);
        });
        binding.tvRecycle.setVisibility(showRecycle ? View.VISIBLE : View.GONE);
        binding.tvRecycle.setOnClickListener(view -> {
            Intent intent = new Intent(this, RecycleListActivity.class);
            startActivity(intent);
        });
        // The search types are passed only once they have loaded; otherwise the search screen
        // opens without them.
        binding.ivSearch.setOnClickListener(view -> {
            Intent intent = new Intent(this, SearchResultActivity.class);
            if (searchTypeList != null && searchTypeList.size() > 0) {
                intent.putParcelableArrayListExtra("search_type_list", searchTypeList);
            }
            startActivity(intent);
        });
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        todoListFragment = new TodoListFragment();

        transaction.replace(R.id.container, todoListFragment);
        // commitAllowingStateLoss lets the commit go ahead even if the activity state has already
        // been saved, instead of throwing IllegalStateException.
        transaction.commitAllowingStateLoss();
        // The fragment is created before the tabs, so it exists when a tab selection calls
        // filterType.
        initTabs();
    }

    private void gotoPersonal() {
        startActivity(new Intent(this, PersonalActivity.class));
    }

    /**
     * Clears the stored account, opens the login screen and closes this one. It is public so it
     * can be called from outside this class.
     */
    public void gotoLogin() {
        AccountUtil.getInstance().clear();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    private void initTabs() {
        binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                filterType(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // This only starts the request; the tabs are added later in onGetSearchTyeListSuccess,
        // which needs presenter to have been created by initPresenter.
        getSearchTypeList();
    }

    private void getSearchTypeList() {
        presenter.getSearchList();
    }

    @Override
    protected void initPresenter() {
        presenter = new HomePresenter(this);
    }

    @Override
    public Context getViewContext() {
        return null;
    }

    /**
     * The tab position is used as an index into searchTypeList. Only the type value is set, and
     * the other three filter arguments are passed as null.
     */
    private void filterType(int position) {
        todoListFragment.setFilterValues(null, searchTypeList.get(position).value, null, null);
    }

    @Override
    public void onGetSearchTyeListSuccess(BizResponse<SearchTypeResModel> data) {
        // A null response or a null voList leaves the current list and tabs unchanged, while an
        // empty voList clears both.
        if (data != null) {
            if (data.voList != null) {
                searchTypeList.clear();
                searchTypeList.addAll(data.voList);

                // Once the old tabs are removed, adding the first new tab makes TabLayout select
                // it, so filterType runs for position 0.
                binding.tabLayout.removeAllTabs();
                if (searchTypeList.size() > 0) {
                    for (int i = 0; i < searchTypeList.size(); i++) {
                        SearchTypeResModel searchType = searchTypeList.get(i);
                        if (searchType != null) {
                            // A null entry gets no tab, and an empty label gives a blank tab.
                            binding.tabLayout.addTab(binding.tabLayout.newTab().setText(TextUtils.isEmpty(searchType.label) ? "" : searchType.label));
                        }
                    }
                }
            }
        }
    }

    /**
     * Puts a count on each tab and the total in tvTotalNum. For example, with types A and B and
     * the map {A:3, B:5}, the tabs read A(3) and B(5) and the total is 8. If the map size differs
     * from the list, or a key matches no type, the types are fetched again and the total is not
     * updated.
     */
    public void refreshAmount(Map<String, Integer> voMap) {
        int total = 0;
        if (voMap != null) {
            if (voMap.size() == searchTypeList.size()) {
                for (Map.Entry<String, Integer> entry : voMap.entrySet()) {
                    String key = entry.getKey();
                    int value = entry.getValue();
                    System.out.println("qqq:" + key);
                    boolean found = false;
                    for (int i = 0; i < searchTypeList.size(); i++) {
                        SearchTypeResModel searchType = searchTypeList.get(i);
                        if (TextUtils.equals(key, searchType.value)) {
                            found = true;
                            // The text is rebuilt from the plain label each time, so repeated
                            // refreshes replace the count instead of adding another one.
                            binding.tabLayout.getTabAt(i).setText(searchType.label + "(" + value + ")");
                        }
                    }
                    if (!found) {
                        getSearchTypeList();
                        // Tabs already relabelled for earlier keys keep their new counts, because
                        // the method returns before the total is written.
                        return;
                    } else {
                        total += value;
                    }
                }
                binding.tvTotalNum.setText(getResources().getString(R.string.to_be_handled) + "(" + total + ")");
            } else {
                getSearchTypeList();
            }
        }
    }

    /**
     * Receives each scanned code after it has been filtered.
     */
    public interface OnScanResultListener {
        void onScanResult(String epc);
    }

    /**
     * Only one listener is held: setting a new one replaces the old one, and while it is null
     * scans are dropped.
     */
    OnScanResultListener listener;

    public void setOnScanResultListener(OnScanResultListener listener) {
        this.listener = listener;
    }

    private void addToList(String epc) {
        if (listener != null) {
            listener.onScanResult(epc);
        }
    }

    Toast mtoast;

    ReceiverBarcode receiverBarcode = null;

    private void initRFID() {
        // The null check stops a second call from registering another receiver.
        if (receiverBarcode == null) {
            receiverBarcode = new ReceiverBarcode();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.ixvoro.android.receivescanaction");
            registerReceiver(receiverBarcode, intentFilter);
        }
        // At most one vendor RFID library is set up, chosen by manufacturer substring. Other
        // devices get scans only through the broadcast.
        if (manufacturer.contains("brinorix")) {
            RFIDWithUHF.getInstance().init(this);
            RFIDWithUHF.getInstance().setDebug(false);
            // Both vendor callbacks send the EPC and type to dealRfidResult; the extra argument is
            // ignored.
            RFIDWithUHF.getInstance().setOnScanComplete((epc, extra, type) -> {
                System.out.println("qqq:epc:" + epc);
                dealRfidResult(epc, type);
            });
        } else if (manufacturer.contains("shidingtech")) {
            com.velmetia.lib.RFIDWithUHF.getInstance().init(this);
            com.velmetia.lib.RFIDWithUHF.getInstance().setOnScanComplete((epc, extra, type) -> dealRfidResult(epc, type));
        }
    }

    // Only EPCs starting with "008" are used; their characters 2 to 11 are passed on
    private void dealRfidResult(String epc, int type) {
        // Example: "0081234567890" passes the length and prefix checks, and substring(2, 12) gives
        // "8123456789".
        if (!TextUtils.isEmpty(epc) && epc.length() >= 12) {
            if (epc.startsWith("008")) {
                String substring = epc.substring(2, 12);
                if (!TextUtils.isEmpty(substring)) {
                    addToList(substring);
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The same manufacturer test as in initRFID, so the library released is the one that was
        // set up.
        if (manufacturer.contains("brinorix")) {
            RFIDWithUHF.getInstance().free();
        } else if (manufacturer.contains("shidingtech")) {
            com.velmetia.lib.RFIDWithUHF.getInstance().release(this);
        }
        if (receiverBarcode != null) {
            unregisterReceiver(receiverBarcode);
        }
    }

    class ReceiverBarcode extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.ixvoro.android.receivescanaction")) {
                String tag = intent.getStringExtra("data");
                if (!TextUtils.isEmpty(tag)) {
                    // Broadcast data is passed on as received, without the prefix filter and
                    // trimming applied to RFID EPCs.
                    addToList(tag);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms quit the app. For example, a press at 10000 ms shows the
        // reminder, a press at 11500 ms quits, and a press at 12500 ms would instead show the
        // reminder again.
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - mLastBackPressedTime > 2000) {
            ToastUtil.show(getResources().getString(R.string.logout_reminder));
            mLastBackPressedTime = currentTimeMillis;
        } else {
            ActivityManager.getInstance().quitApp();
        }
    }
}
