/*
 * Shared constants read as static fields: integer order-type codes, key strings, menu codes,
 * server error codes, order status strings and request codes for screens opened for a result.
 */
package com.ixvoro.android.recyclablebag.config;

public class Constants {
    public static final int PAGE_SIZE = 10;
    /**
     * Order type codes 1 to 10 carry the same numbers as the TypeEnum indexes, so either can be
     * used to compare a type. Code 11 has no TypeEnum entry, so TypeEnum.getIndex never returns
     * it.
     */
    public static final int LOST_ORDER = 5;//遗失
    public static final int USE_RETURN_ORDER = 8;//退还
    public static final int SCRAP_ORDER = 9;//报废
    public static final int REPAIR_RECYCLING_ORDER = 10;//维修回收
    public static final int REPAIR_ORDER_CENTER = 11;
    public static final int APPLY_ORDER = 1;//申领
    public static final int PURCHASE_ORDER = 6;//采购入库
    public static final int TRANSFER_ORDER = 2;//调拨
    public static final int USE_ORDER = 7;//领用
    public static final int RETURN_ORDER = 3;//退货
    public static final int REPAIR_ORDER = 4;//维修

    /**
     * Key strings: the code that writes a value and the code that reads it must use the same
     * constant, since a key that differs by one character finds nothing.
     */
    public static final String BATCH_CODE = "batch_code";
    public static final String IS_DELETE = "is_delete";
    public static final String EXPRESS_NO_LIST = "express_no_list";
    public static final String TOTAL_LIST = "total_list";
    public static final String SKU_LIST = "sku_list";
    public static final String SELECT_TYPE = "select_type";
    public static final String SELECTED_SKUS = "selected_skus";
    public static final String MATERIAL_LIST = "material_list";


    /**
     * Menu code strings are compared by exact text, so case and the hyphen matter.
     */
    public static final String MENU_CODE_SALES_RETURN = "W-2007";
    public static final String MENU_CODE_PURCHASE = "W-3001";
    public static final String MENU_CODE_REPAIR = "W-2006";
    public static final String MENU_CODE_USE_RETURN = "W-2004";

    public static final String MENU_CODE_REPAIR_RECYCLE = "W-3002";
    public static final String MENU_CODE_RECIPIENTS = "W-2003";
    public static final String MENU_CODE_ABNORMAL = "W-2005";


    //缓存字段
    public static final String ID = "id";
    /**
     * WAREHOUSE_NAME is the only key here written in camel case, so code reading this cached field
     * must use the constant rather than a snake_case spelling.
     */
    public static final String APPLICANT = "applicant";
    public static final String TITLE = "title";
    public static final String CREATE_TIME = "create_time";//申请时间
    public static final String ORDER_STATUS = "order_status";
    public static final String WAREHOUSE_NAME = "WarehouseName";
    public static final String OUT_WAREHOUSE = "out_warehouse";//出库仓
    public static final String IN_WAREHOUSE = "in_warehouse";//入库仓
    public static final String ORDER_NO = "order_no";
    public static final String ORDER_TYPE = "order_type";
    public static final String CONFIRMED_NUM = "confirmed_num";
    public static final String TOTAL_NUM = "total_num";
    public static final String REMARKS = "remarks";
    public static final String LINK_ORDERNO = "link_orderno";
    public static final String SEARCH_TYPE_LIST = "search_type_list";
    public static final String SAVED_COUNT = "saved_count";
    /**
     * The key values end in _time although the constant names say DATE, so look values up through
     * the constant, not by guessing from its name.
     */
    public static final String FROME_DATE = "frome_time";
    public static final String TO_DATE = "to_time";
    /**
     * Date pattern with a four-digit year, two-digit month and two-digit day joined by hyphens, in
     * the form SimpleDateFormat accepts.
     */
    public static final String DATETIME_FORMAT_DAY = "yyyy-MM-dd";

    //重要业务数据
    public static final String FROM_TYPE = "from_purchase";//fromType

    //重要服务错误码
    public static final String DUPLICATE_1 = "EC1239";
    /**
     * Server error codes grouped under DUPLICATE are strings, so a response code is matched by
     * text comparison.
     */
    public static final String DUPLICATE_2 = "EC1275";
    public static final String DUPLICATE_3 = "EC1240";
    public static final String DUPLICATE_4 = "EC1259";
    public static final String DUPLICATE_5 = "EC1277";
    public static final String DUPLICATE_6 = "EC1243";


    //订单状态指定名称
    public static final String NEW_ADD = "NEWADD";
    /**
     * These status strings match the StatusEnum codes one for one, so StatusEnum.getDesc turns any
     * of them into its display label.
     */
    public static final String AUDITED = "AUDITED";
    public static final String SUBMITTED = "SUBMITTED";  //待审核
    public static final String INAUDIT = "INAUDIT"; //审核中
    public static final String REJECTED = "REJECTED";
    public static final String OUTSTOCKNOTYET = "OUTSTOCKNOTYET";
    public static final String OUTSTOCKED = "OUTSTOCKED"; //已完成出库
    public static final String INSTOCKNOTYET = "INSTOCKNOTYET";
    public static final String INSTOCKED = "INSTOCKED";
    public static final String FINISHED = "FINISHED";


    //REQUEST_CODE
    public static final int SEARCH_TODO = 10001;
    /**
     * Request codes for screens started for a result. Each value from 10001 to 10008 is distinct,
     * so a result handler can tell them apart, and a new code must not reuse one.
     */
    public static final int APPLY_SCAN = 10002;//申领
    public static final int EXPRESS_INPUT = 10003;
    public static final int PURCHASE_IN = 10004;//采购入库
    public static final int SCAN_OPERATE = 10005;
    public static final int SELECT_SKUS = 10006;
    public static final int USE_RETURN_INFO = 10007;
    public static final int FINISH_LAST = 10008;
}
