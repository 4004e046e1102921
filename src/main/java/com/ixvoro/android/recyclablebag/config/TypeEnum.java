/*
 * Pairs each order type's Chinese label with its numeric code. Indexes 1 to 10 match the
 * order-type ints in Constants.
 */
package com.ixvoro.android.recyclablebag.config;

import android.text.TextUtils;

public enum TypeEnum {
    APPLY_ORDER("申领", 1),
    TRANSFER_ORDER("调拨", 2),
    RETURN_ORDER("退货", 3),
    REPAIR_ORDER("维修", 4),
    LOST_ORDER("遗失", 5),
    PURCHASE_ORDER("采购入库", 6),
    USE_ORDER("领用", 7),
    USE_RETURN_ORDER("退还", 8),
    SCRAP_ORDER("报废", 9),
    REPAIR_RECYCLING_ORDER("维修回收", 10);
    private String desc;
    private int index;

    TypeEnum(String desc, int index) {
        this.desc = desc;
        this.index = index;
    }

    /**
     * Returns the code for a label by scanning all constants. A result of 0 means no match, since
     * no constant uses 0, so callers can test for 0.
     */
    public static int getIndex(String desc) {
        for (TypeEnum typeEnum : TypeEnum.values()) {
            if (TextUtils.equals(typeEnum.getDesc(), desc)) {
                return typeEnum.getIndex();
            }
        }
        return 0;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
