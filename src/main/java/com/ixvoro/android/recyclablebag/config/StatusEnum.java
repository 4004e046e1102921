/*
 * Maps each order status code string to its Chinese display label and back, by linear scans over
 * values(). The codes equal the status strings in Constants.
 */
package com.ixvoro.android.recyclablebag.config;

import android.text.TextUtils;

/**
 * 主页工作台状态类型
 */
public enum StatusEnum {
    NEW_ADD("NEWADD", "草稿"),
    SUBMITTED("SUBMITTED", "待审核"),
    AUDITED("AUDITED", "已审核"),
    INAUDIT("INAUDIT", "审核中"),
    REJECTED("REJECTED", "驳回"),
    OUTSTOCKNOTYET("OUTSTOCKNOTYET", "待出库"),
    OUTSTOCKED("OUTSTOCKED", "已完成出库"),
    INSTOCKNOTYET("INSTOCKNOTYET", "待入库"),
    INSTOCKED("INSTOCKED", "已完成入库"),
    FINISHED("FINISHED", "完成");

    private String name;
    private String desc;


    StatusEnum(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    /**
     * Scans the constants and returns the label of the first one whose code equals name, or null
     * when none matches. For example, "REJECTED" gives the label stored on REJECTED.
     */
    public static String getDesc(String name) {
        for (StatusEnum statusEnum : StatusEnum.values()) {
            if (TextUtils.equals(statusEnum.getName(), name)) {
                return statusEnum.getDesc();
            }
        }
        return null;
    }

    /**
     * Reverse lookup from label to code. The labels are all distinct, so the first match is the
     * only one.
     */
    public static String getName(String desc) {
        for (StatusEnum statusEnum : StatusEnum.values()) {
            if (TextUtils.equals(statusEnum.getDesc(), desc)) {
                return statusEnum.getName();
            }
        }
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * These setters change the shared enum constant, so a change affects every later getDesc or
     * getName lookup in the process.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
