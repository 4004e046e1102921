// Stand-in for the app's backend server (its data and rules); not the real server.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * In-memory state seeded from /seed.json: users, sites, warehouses, SKUs, stock, bag codes and
 * orders. Every call returns the BizResponse envelope as a map.
 */
final class Store {
    static final String NEWADD = "NEWADD";
    static final String OUT_NOT_YET = "OUTSTOCKNOTYET";
    static final String IN_NOT_YET = "INSTOCKNOTYET";
    /**
     * Order types scanned through /rbms/scanrecord/stock/*.
     */
    private static final List<Integer> STOCK_TYPES = Arrays.asList(1, 2, 4, 7, 8, 11);
    private static final int PURCHASE = 6;
    private static final int RECYCLE = 10;
    private static final String[] PREFIX = {"", "SL", "DB", "", "WX", "", "CG", "LY", "TH", "", "HS", "WC"};

    public static final class User {
        public long id;
        public String userName, password, siteCode, warehouseNo;
        public List<String> appMenuCodeList = new ArrayList<>();
    }

    public static final class Site {
        public String siteCode, siteName;
    }

    public static final class Warehouse {
        public String warehouseNo, warehouseName, siteCode;
        /** True for a site's use warehouse, the target of use orders (type 7). */
        public boolean use;
    }

    public static final class Sku {
        /** Bag codes whose first three characters equal prefix belong to this SKU. */
        public String skuCode, skuName, prefix;
    }

    public static final class Line {
        public String skuCode;
        public int skuNum, stockOutSkuNum, stockInSkuNum;
    }

    public static final class Order {
        public long id;
        public int orderType;
        public String orderNo, orderStatus, outWarehouseNo, inWarehouseNo, applicant, remark, linkOrderNo,
                purchaseBatchCode;
        public Date createTime, updateTime;
        public List<Line> skus = new ArrayList<>();
        /** Bag codes uploaded and not yet confirmed. */
        public LinkedHashSet<String> saved = new LinkedHashSet<>();
        /** Bag codes a transfer has sent out, the only ones its inbound side takes. */
        public LinkedHashSet<String> shipped = new LinkedHashSet<>();
        public List<String> billCodes = new ArrayList<>();
    }

    public static final class Seed {
        public List<Site> sites;
        public List<Warehouse> warehouses;
        public List<User> users;
        public List<Sku> skus;
        public List<Map<String, String>> orderTypes;
        /** Warehouse number to SKU code to quantity. */
        public Map<String, Map<String, Integer>> stock;
        /** Warehouse number to the bag codes in stock there; "" holds known bags out of stock. */
        public Map<String, List<String>> bags;
        public List<Order> orders;
    }

    private final ObjectMapper mapper = new ObjectMapper();
    private Seed seed;
    private final Map<String, String> bags = new HashMap<>();
    private long nextId;

    Store() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());
        mapper.setDateFormat(format);
        reset();
    }

    /**
     * Drops all state and reads /seed.json again.
     */
    synchronized void reset() {
        try (InputStream in = Store.class.getResourceAsStream("/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/seed.json not on the classpath");
            }
            seed = mapper.readValue(in, Seed.class);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        bags.clear();
        for (Map.Entry<String, List<String>> e : seed.bags.entrySet()) {
            for (String code : e.getValue()) {
                bags.put(code, e.getKey());
            }
        }
        nextId = 1;
        for (Order o : seed.orders) {
            nextId = Math.max(nextId, o.id + 1);
            if (o.updateTime == null) {
                o.updateTime = o.createTime;
            }
        }
    }

    synchronized User user(String userName) {
        return find(seed.users, u -> u.userName.equals(userName));
    }

    synchronized String siteName(String siteCode) {
        Site site = find(seed.sites, s -> s.siteCode.equals(siteCode));
        return site == null ? null : site.siteName;
    }

    /**
     * Answers one /rbms call for a signed-in user, or null for an unknown path.
     */
    synchronized Map<String, Object> call(String path, User u, JsonNode b) {
        switch (path) {
            case "/rbms/userinfo/obtainapp":
                return userInfo(u, b);
            case "/rbms/rolepermission/conditionsordertype":
                return page(seed.orderTypes, 1, seed.orderTypes.size(), t -> t);
            case "/rbms/process/applist":
                return todoList(u, b);
            case "/rbms/process/detail":
                return detail(u, byNo(b), 4, 11);
            case "/rbms/applyorder/detail":
                return detail(u, byId(b), 1);
            case "/rbms/transferorder/detail":
                return detail(u, byId(b), 2);
            case "/rbms/recipientsorder/detail":
                return detail(u, byId(b), 7);
            case "/rbms/refundorder/detail":
                return detail(u, byId(b), 8);
            case "/rbms/bizorder/draftlist":
                return page(filter(o -> visible(u, o) && NEWADD.equals(o.orderStatus)), b, this::draftRow);
            case "/rbms/scanrecord/stock/upload":
                return upload(u, b);
            case "/rbms/itemscan/del":
                return deleteSaved(u, b);
            case "/rbms/scanrecord/stock/confirm":
                return confirm(u, b);
            case "/rbms/repairrecycleorder/list/app":
                return scanList(u, b, RECYCLE, "upFromTime");
            case "/rbms/repairrecycleorder/detail":
                return scanDetail(u, byId(b), RECYCLE);
            case "/rbms/scanrecord/recycle/upload/app":
                return scanUpload(u, b, RECYCLE);
            case "/rbms/scanrecord/recycle/confirm":
                return stockIn(u, byNo(b), RECYCLE);
            case "/rbms/purchaseorder/list":
                return scanList(u, b, PURCHASE, "fromTime");
            case "/rbms/purchaseorder/create":
                return purchaseCreate(u, b);
            case "/rbms/purchaseorder/detail":
                return scanDetail(u, byId(b), PURCHASE);
            case "/rbms/scanrecord/hand/purchase/upload":
                return scanUpload(u, b, PURCHASE);
            case "/rbms/purchaseorder/confirmstock":
                return stockIn(u, byId(b) != null ? byId(b) : byNo(b), PURCHASE);
            case "/rbms/recipientsorder/app/list":
                return useList(u, b, 7);
            case "/rbms/refundorder/app/list":
                return useList(u, b, 8);
            case "/rbms/recipientsorder/create":
                return useSave(u, b, 7, true);
            case "/rbms/refundorder/create":
                return useSave(u, b, 8, true);
            case "/rbms/recipientsorder/update":
                return useSave(u, b, 7, false);
            case "/rbms/refundorder/update":
                return useSave(u, b, 8, false);
            case "/rbms/recipientsorder/del":
                return useDelete(u, byId(b), 7);
            case "/rbms/refundorder/del":
                return useDelete(u, byId(b), 8);
            case "/rbms/warehousesku/list/simple":
                return stockList(u, b);
            case "/rbms/sku/list":
                return page(seed.skus, b, s -> map("skuCode", s.skuCode, "skuName", s.skuName,
                        "inventoryNum", stock(u.warehouseNo, s.skuCode)));
            default:
                return null;
        }
    }

    private Map<String, Object> userInfo(User u, JsonNode b) {
        String name = text(b, "loginUserName");
        if (!name.isEmpty() && !name.equals(u.userName)) {
            return fail("1004", "用户信息不匹配", null);
        }
        return ok("result", map("id", u.id, "userName", u.userName, "siteCode", u.siteCode,
                "warehouseNo", u.warehouseNo, "siteName", siteName(u.siteCode),
                "warehouseName", warehouse(u.warehouseNo).warehouseName, "appMenuCodeList", u.appMenuCodeList));
    }

    /**
     * To-do orders of the user's site; voMap counts each search type under the same filters but
     * the type.
     */
    private Map<String, Object> todoList(User u, JsonNode b) {
        String no = text(b, "orderNo");
        Long from = time(b, "fromTime"), to = time(b, "toTime");
        List<Order> all = filter(o -> todo(u, o) && contains(o.orderNo, no) && within(o.createTime, from, to));
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Map<String, String> t : seed.orderTypes) {
            counts.put(t.get("value"), (int) all.stream().filter(o -> t.get("value").equals("" + o.orderType)).count());
        }
        JsonNode type = b.get("orderType");
        List<Order> shown = type == null || type.isNull() ? all
                : all.stream().filter(o -> o.orderType == type.asInt()).collect(Collectors.toList());
        Map<String, Object> answer = page(shown, b, o -> map("id", o.id, "orderNo", o.orderNo,
                "orderType", o.orderType, "orderStatus", o.orderStatus, "createTime", o.createTime.getTime(),
                "totalSkuNum", total(o), "skuOperateDetailVOList", lines(o)));
        answer.put("voMap", counts);
        return answer;
    }

    private Map<String, Object> detail(User u, Order o, Integer... types) {
        if (o == null || !Arrays.asList(types).contains(o.orderType) || !visible(u, o)) {
            return fail(null, "单据不存在", null);
        }
        return ok("result", map("id", o.id, "orderNo", o.orderNo, "orderStatus", o.orderStatus,
                "createTime", o.createTime.getTime(), "applicant", o.applicant,
                "stockOutWarehouseName", warehouseName(o.outWarehouseNo),
                "stockInWarehouseName", warehouseName(o.inWarehouseNo), "totalSkuNum", total(o),
                "scanItemNum", o.saved.size(), "skuOperateDetailVOList", lines(o)));
    }

    private Map<String, Object> upload(User u, JsonNode b) {
        Order o = byNo(b);
        Map<String, Object> refused = refuseScan(u, o);
        if (refused != null) {
            return refused;
        }
        List<String> codes = strings(b.get("itemCodeList"));
        if (codes.isEmpty()) {
            return fail(null, "请先录入环保袋编号", null);
        }
        Map<String, Object> rejected = reject(o, codes);
        if (rejected != null) {
            return rejected;
        }
        o.saved.addAll(codes);
        o.updateTime = new Date();
        return ok("vo", map("scanItemNum", o.saved.size()));
    }

    private Map<String, Object> deleteSaved(User u, JsonNode b) {
        Order o = byNo(b);
        if (o == null || !visible(u, o) || !open(o)) {
            return fail(null, "单据不存在或不可操作", null);
        }
        List<String> codes = strings(b.get("itemCodeList"));
        List<String> missing = codes.stream().filter(c -> !o.saved.contains(c)).collect(Collectors.toList());
        if (!missing.isEmpty()) {
            return fail("EC1243", "以下环保袋未在本单保存", missing);
        }
        o.saved.removeAll(codes);
        o.updateTime = new Date();
        return ok("vo", map("scanItemNum", o.saved.size()));
    }

    /**
     * operateType 1 books the saved bags against the order; bags of a SKU the order lacks or over
     * its requested count are refused unless saveAbnormalFlag is 1, which drops them. operateType
     * 2 finishes the order: a transfer out moves on to the receiving side, others are finished.
     */
    private Map<String, Object> confirm(User u, JsonNode b) {
        Order o = byId(b) != null ? byId(b) : byNo(b);
        Map<String, Object> refused = refuseScan(u, o);
        if (refused != null) {
            return refused;
        }
        boolean out = outbound(o);
        int operate = b.path("operateType").asInt();
        if (operate == 1) {
            if (o.saved.isEmpty()) {
                return fail(null, "请先保存环保袋", null);
            }
            Map<String, Integer> room = new HashMap<>();
            for (Line l : o.skus) {
                room.put(l.skuCode, l.skuNum - (out ? l.stockOutSkuNum : l.stockInSkuNum));
            }
            List<String> abnormal = new ArrayList<>();
            for (String code : o.saved) {
                String sku = skuOf(code).skuCode;
                if (room.getOrDefault(sku, 0) <= 0) {
                    abnormal.add(code);
                } else {
                    room.put(sku, room.get(sku) - 1);
                }
            }
            if (!abnormal.isEmpty() && b.path("saveAbnormalFlag").asInt() != 1) {
                return fail("EC1243", "以下环保袋物料不在单据中或超出申请数量", abnormal);
            }
            for (String code : o.saved) {
                if (abnormal.contains(code)) {
                    continue;
                }
                Line line = line(o, skuOf(code).skuCode);
                if (out) {
                    move(code, o.outWarehouseNo, "");
                    line.stockOutSkuNum++;
                    if (o.orderType == 2) {
                        o.shipped.add(code);
                    }
                } else {
                    move(code, null, o.inWarehouseNo);
                    line.stockInSkuNum++;
                }
            }
            o.saved.clear();
            o.updateTime = new Date();
            return ok("vo", map("scanItemNum", 0, "skuOperateDetailVOList", lines(o), "itemCodeList", abnormal));
        } else if (operate == 2) {
            if (!o.saved.isEmpty()) {
                return fail(null, "还有已保存未确认的环保袋，请先确认", null);
            }
            if (o.orderType == 2 && out) {
                List<String> bills = strings(b.path("expressInfoVo").get("billCode"));
                if (bills.isEmpty()) {
                    return fail(null, "请先录入发货单号", null);
                }
                o.billCodes = bills;
                o.orderStatus = IN_NOT_YET;
            } else {
                o.orderStatus = "FINISHED";
            }
            o.remark = text(b, "remark");
            o.updateTime = new Date();
            return ok("vo", map("scanItemNum", 0, "skuOperateDetailVOList", lines(o)));
        }
        return fail(null, "不支持的操作类型", null);
    }

    /**
     * Purchase (6) and recycle (10) lists: open orders of the user's site, filtered by number,
     * status and update time.
     */
    private Map<String, Object> scanList(User u, JsonNode b, int type, String fromField) {
        String no = text(b, "orderNo"), status = text(b, "orderStatus");
        Long from = time(b, fromField), to = time(b, "toTime");
        return page(filter(o -> o.orderType == type && visible(u, o) && open(o)
                && (status.isEmpty() || status.equals(o.orderStatus))
                && (contains(o.orderNo, no) || contains(o.purchaseBatchCode, no))
                && within(o.updateTime, from, to)), b, this::draftRow);
    }

    private Map<String, Object> scanDetail(User u, Order o, int type) {
        if (o == null || o.orderType != type || !visible(u, o)) {
            return fail(null, "单据不存在", null);
        }
        return ok("result", draftRow(o));
    }

    private Map<String, Object> purchaseCreate(User u, JsonNode b) {
        Order o = newOrder(u, PURCHASE, NEWADD);
        String warehouseNo = text(b, "warehouseNo");
        Warehouse w = warehouse(warehouseNo);
        if (w == null || !w.siteCode.equals(u.siteCode)) {
            return fail(null, "仓库不存在", null);
        }
        o.inWarehouseNo = warehouseNo;
        o.purchaseBatchCode = text(b, "purchaseBatchCode");
        o.remark = text(b, "remark");
        add(o);
        return ok("result", map("id", o.id, "orderNo", o.orderNo));
    }

    /**
     * Saves scanned bags on a purchase or recycle order, making the order when no number is
     * given.
     */
    private Map<String, Object> scanUpload(User u, JsonNode b, int type) {
        String no = text(b, "orderNo");
        Order o = no.isEmpty() ? newOrder(u, type, NEWADD) : byNo(b);
        if (no.isEmpty()) {
            Warehouse w = warehouse(text(b, "warehouseNo"));
            o.inWarehouseNo = w != null && w.siteCode.equals(u.siteCode) ? w.warehouseNo : u.warehouseNo;
        }
        if (o == null || o.orderType != type || !visible(u, o) || !open(o)) {
            return fail(null, "单据不存在或不可操作", null);
        }
        List<String> codes = strings(b.get("itemCodeList"));
        if (codes.isEmpty()) {
            return fail(null, "请先录入环保袋编号", null);
        }
        Map<String, Object> rejected = reject(o, codes);
        if (rejected != null) {
            return rejected;
        }
        if (no.isEmpty()) {
            add(o);
        }
        String batch = text(b, "purchaseBatchCode"), remark = text(b, "remark"), link = text(b, "linkOrderNo");
        o.purchaseBatchCode = batch.isEmpty() ? o.purchaseBatchCode : batch;
        o.remark = remark.isEmpty() ? o.remark : remark;
        o.linkOrderNo = link.isEmpty() ? o.linkOrderNo : link;
        o.saved.addAll(codes);
        o.updateTime = new Date();
        return ok("vo", map("id", o.id, "orderNo", o.orderNo, "scanItemNum", o.saved.size()));
    }

    /**
     * Puts the saved bags of a purchase or recycle order into its warehouse and closes it.
     */
    private Map<String, Object> stockIn(User u, Order o, int type) {
        if (o == null || o.orderType != type || !visible(u, o) || !open(o)) {
            return fail(null, "单据不存在或不可操作", null);
        }
        if (o.saved.isEmpty()) {
            return fail(null, "请先录入环保袋", null);
        }
        // Saved bags that no longer pass the rules (e.g. put in stock elsewhere since) are refused.
        List<String> refused = o.saved.stream().filter(c -> check(o, c) != null).collect(Collectors.toList());
        if (!refused.isEmpty()) {
            return fail("EC1275", "以下环保袋不可入库，请删除后再确认", refused);
        }
        for (String code : o.saved) {
            Line line = line(o, skuOf(code).skuCode);
            line.skuNum++;
            line.stockInSkuNum++;
            move(code, null, o.inWarehouseNo);
        }
        o.saved.clear();
        o.orderStatus = "INSTOCKED";
        o.updateTime = new Date();
        return ok("vo", map("itemCodeList", new ArrayList<>()));
    }

    private Map<String, Object> useList(User u, JsonNode b, int type) {
        return page(filter(o -> o.orderType == type && visible(u, o) && NEWADD.equals(o.orderStatus)), b,
                o -> map("id", o.id, "orderNo", o.orderNo, "orderStatus", o.orderStatus,
                        "updateTime", o.updateTime.getTime(), "applicant", o.applicant, "totalSkuNum", total(o),
                        "stockOutWarehouseName", warehouseName(o.outWarehouseNo),
                        "stockInWarehouseName", warehouseName(o.inWarehouseNo), "skuOperateDetailVOList", lines(o)));
    }

    /**
     * Creates or updates a use order (7) or use return (8); saveFlag 1 submits it for scanning.
     */
    private Map<String, Object> useSave(User u, JsonNode b, int type, boolean create) {
        Order o = create ? newOrder(u, type, NEWADD) : byId(b);
        if (create) {
            String use = useWarehouse(u);
            o.outWarehouseNo = type == 7 ? u.warehouseNo : use;
            o.inWarehouseNo = type == 7 ? use : u.warehouseNo;
        }
        if (o == null || o.orderType != type || !visible(u, o) || !NEWADD.equals(o.orderStatus)) {
            return fail(null, "单据不存在或不可修改", null);
        }
        String site = text(b, "applySiteCode");
        if (create && !site.isEmpty() && !site.equals(u.siteCode)) {
            return fail(null, "申请网点错误", null);
        }
        String applicant = text(b, "applicant");
        if (applicant.isEmpty()) {
            return fail(null, type == 7 ? "请填写领用人" : "请填写退还人", null);
        }
        List<Line> lines = new ArrayList<>();
        for (JsonNode n : b.path("skuOperateDetailVOList")) {
            Sku sku = find(seed.skus, s -> s.skuCode.equals(text(n, "skuCode")));
            int num = n.path("skuNum").asInt();
            if (sku == null || num <= 0 || num > 10000) {
                return fail(null, "物料或数量错误", null);
            }
            if (type == 7 && num > stock(u.warehouseNo, sku.skuCode)) {
                return fail(null, "物料库存不足：" + sku.skuName, null);
            }
            Line line = new Line();
            line.skuCode = sku.skuCode;
            line.skuNum = num;
            lines.add(line);
        }
        if (lines.isEmpty()) {
            return fail(null, "请选择物料", null);
        }
        if (create) {
            add(o);
        }
        o.applicant = applicant;
        o.skus = lines;
        o.orderStatus = b.path("saveFlag").asInt() != 1 ? NEWADD : type == 7 ? OUT_NOT_YET : IN_NOT_YET;
        o.updateTime = new Date();
        return create ? ok("result", map("id", o.id, "orderNo", o.orderNo)) : ok("result", null);
    }

    private Map<String, Object> useDelete(User u, Order o, int type) {
        if (o == null || o.orderType != type || !visible(u, o) || !NEWADD.equals(o.orderStatus)) {
            return fail(null, "单据不存在或不可删除", null);
        }
        seed.orders.remove(o);
        return ok("result", null);
    }

    /**
     * Stock per SKU of the user's warehouse, or of the site's use warehouse when warehouseType is
     * not "1".
     */
    private Map<String, Object> stockList(User u, JsonNode b) {
        String warehouseNo = "1".equals(text(b, "warehouseType")) ? u.warehouseNo
                : useWarehouse(u);
        List<Sku> held = seed.skus.stream().filter(s -> stock(warehouseNo, s.skuCode) > 0).collect(Collectors.toList());
        return page(held, b, s -> map("skuCode", s.skuCode, "skuName", s.skuName, "skuNum", stock(warehouseNo, s.skuCode)));
    }

    // ---- rules ----

    /**
     * Checks each new code on the order; the first kind of fault found is answered with all
     * codes that have it.
     */
    private Map<String, Object> reject(Order o, List<String> codes) {
        Map<String, List<String>> faults = new LinkedHashMap<>();
        for (String code : codes) {
            String fault = o.saved.contains(code) ? null : check(o, code);
            if (fault != null) {
                faults.computeIfAbsent(fault, k -> new ArrayList<>()).add(code);
            }
        }
        if (faults.isEmpty()) {
            return null;
        }
        String fault = faults.keySet().iterator().next();
        String msg;
        switch (fault) {
            case "EC1240":
                msg = "以下环保袋编号不存在";
                break;
            case "EC1239":
                msg = "以下环保袋已在其他单据中保存";
                break;
            case "EC1275":
                msg = o.orderType == PURCHASE ? "以下环保袋已存在" : "以下环保袋已在库";
                break;
            default:
                msg = o.orderType == 2 ? "以下环保袋不属于该调拨单" : "以下环保袋不在出库仓库存中";
        }
        return fail(fault, msg, faults.get(fault));
    }

    private String check(Order o, String code) {
        if (code == null || code.length() != 10 || skuOf(code) == null) {
            return "EC1240";
        }
        if (seed.orders.stream().anyMatch(x -> x != o && open(x) && x.saved.contains(code))) {
            return "EC1239";
        }
        String at = bags.get(code);
        if (o.orderType == PURCHASE) {
            return at == null ? null : "EC1275";
        }
        if (at == null) {
            return "EC1240";
        }
        if (outbound(o)) {
            return at.equals(o.outWarehouseNo) ? null : "EC1243";
        }
        if (o.orderType == 2) {
            return o.shipped.contains(code) && at.isEmpty() ? null : "EC1243";
        }
        return at.isEmpty() ? null : "EC1275";
    }

    private Map<String, Object> refuseScan(User u, Order o) {
        if (o == null || !STOCK_TYPES.contains(o.orderType) || !visible(u, o)) {
            return fail(null, "单据不存在", null);
        }
        return todo(u, o) ? null : fail(null, "单据当前状态不可操作", null);
    }

    private void move(String code, String from, String to) {
        String sku = skuOf(code).skuCode;
        if (from != null && !from.isEmpty()) {
            seed.stock.computeIfAbsent(from, k -> new LinkedHashMap<>()).merge(sku, -1, Integer::sum);
        }
        if (!to.isEmpty()) {
            seed.stock.computeIfAbsent(to, k -> new LinkedHashMap<>()).merge(sku, 1, Integer::sum);
        }
        bags.put(code, to);
    }

    private static boolean outbound(Order o) {
        return o.orderType == 1 || o.orderType == 7 || o.orderType == 11
                || (o.orderType == 2 && OUT_NOT_YET.equals(o.orderStatus));
    }

    /**
     * Waiting to be scanned at a warehouse of the user's site.
     */
    private boolean todo(User u, Order o) {
        if (!STOCK_TYPES.contains(o.orderType)) {
            return false;
        }
        boolean out = outbound(o);
        Warehouse at = warehouse(out ? o.outWarehouseNo : o.inWarehouseNo);
        return (out ? OUT_NOT_YET : IN_NOT_YET).equals(o.orderStatus) && at != null && at.siteCode.equals(u.siteCode);
    }

    private boolean visible(User u, Order o) {
        for (String no : new String[]{o.outWarehouseNo, o.inWarehouseNo}) {
            Warehouse w = warehouse(no);
            if (w != null && w.siteCode.equals(u.siteCode)) {
                return true;
            }
        }
        return false;
    }

    private static boolean open(Order o) {
        return NEWADD.equals(o.orderStatus) || IN_NOT_YET.equals(o.orderStatus) || OUT_NOT_YET.equals(o.orderStatus);
    }

    // ---- lookups and helpers ----

    private Order newOrder(User u, int type, String status) {
        Order o = new Order();
        o.id = nextId;
        o.orderType = type;
        o.orderStatus = status;
        o.createTime = new Date();
        o.updateTime = o.createTime;
        o.orderNo = PREFIX[type] + new SimpleDateFormat("yyyyMMdd").format(o.createTime) + o.id;
        o.applicant = u.userName;
        return o;
    }

    private void add(Order o) {
        seed.orders.add(o);
        nextId++;
    }

    private Order byId(JsonNode b) {
        long id = b.path("id").asLong();
        return find(seed.orders, o -> o.id == id);
    }

    private Order byNo(JsonNode b) {
        String no = text(b, "orderNo");
        return find(seed.orders, o -> o.orderNo.equals(no));
    }

    private Sku skuOf(String code) {
        return code.length() < 3 ? null : find(seed.skus, s -> code.startsWith(s.prefix));
    }

    private Warehouse warehouse(String no) {
        return no == null ? null : find(seed.warehouses, w -> w.warehouseNo.equals(no));
    }

    private String useWarehouse(User u) {
        return find(seed.warehouses, w -> w.use && w.siteCode.equals(u.siteCode)).warehouseNo;
    }

    private String warehouseName(String no) {
        Warehouse w = warehouse(no);
        return w == null ? null : w.warehouseName;
    }

    private int stock(String warehouseNo, String skuCode) {
        return seed.stock.getOrDefault(warehouseNo, new HashMap<>()).getOrDefault(skuCode, 0);
    }

    private Line line(Order o, String skuCode) {
        Line line = find(o.skus, l -> l.skuCode.equals(skuCode));
        if (line == null) {
            line = new Line();
            line.skuCode = skuCode;
            o.skus.add(line);
        }
        return line;
    }

    private List<Map<String, Object>> lines(Order o) {
        return o.skus.stream().map(l -> map("skuCode", l.skuCode,
                "skuName", find(seed.skus, s -> s.skuCode.equals(l.skuCode)).skuName, "skuNum", l.skuNum,
                "stockOutSkuNum", l.stockOutSkuNum, "stockInSkuNum", l.stockInSkuNum)).collect(Collectors.toList());
    }

    private static int total(Order o) {
        return o.skus.stream().mapToInt(l -> l.skuNum).sum();
    }

    private Map<String, Object> draftRow(Order o) {
        return map("id", o.id, "orderNo", o.orderNo, "orderType", o.orderType, "orderStatus", o.orderStatus,
                "createTime", o.createTime.getTime(), "updateTime", o.updateTime.getTime(),
                "scanItemNum", o.saved.size(), "purchaseBatchCode", o.purchaseBatchCode, "remark", o.remark,
                "linkOrderNo", o.linkOrderNo);
    }

    /**
     * Orders matching the test, newest first.
     */
    private List<Order> filter(Predicate<Order> test) {
        return seed.orders.stream().filter(test).sorted(Comparator.comparing((Order o) -> o.createTime).reversed())
                .collect(Collectors.toList());
    }

    private static <T> Map<String, Object> page(List<T> all, JsonNode b, Function<T, Object> row) {
        return page(all, b.path("pageNumber").asInt(), b.path("pageSize").asInt(), row);
    }

    private static <T> Map<String, Object> page(List<T> all, int number, int size, Function<T, Object> row) {
        int n = Math.max(number, 1), s = size > 0 ? size : 10;
        List<Object> rows = all.stream().skip((long) (n - 1) * s).limit(s).map(row).collect(Collectors.toList());
        return map("status", 1, "voList", rows, "totalNum", all.size(), "pageCount", (all.size() + s - 1) / s);
    }

    private static <T> T find(List<T> list, Predicate<T> test) {
        return list.stream().filter(test).findFirst().orElse(null);
    }

    private static boolean contains(String value, String part) {
        return part.isEmpty() || (value != null && value.toLowerCase().contains(part.toLowerCase()));
    }

    private static boolean within(Date t, Long from, Long to) {
        return (from == null || t.getTime() >= from) && (to == null || t.getTime() < to);
    }

    static String text(JsonNode b, String field) {
        JsonNode n = b.get(field);
        return n == null || n.isNull() ? "" : n.asText().trim();
    }

    private static Long time(JsonNode b, String field) {
        JsonNode n = b.get(field);
        return n != null && n.isNumber() ? n.asLong() : null;
    }

    private static List<String> strings(JsonNode n) {
        List<String> list = new ArrayList<>();
        if (n != null) {
            n.forEach(x -> list.add(x.asText()));
        }
        return list;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(String key, Object data) {
        Map<String, Object> m = map("status", 1);
        if (data != null) {
            m.put(key, data);
        }
        return m;
    }

    /**
     * Status 0; rejected bag codes, when given, go in vo.itemCodeList.
     */
    static Map<String, Object> fail(String code, String msg, List<String> codes) {
        Map<String, Object> m = map("status", 0, "errorCode", code, "errorMsg", msg);
        if (codes != null) {
            m.put("vo", map("itemCodeList", codes));
        }
        return m;
    }
}
