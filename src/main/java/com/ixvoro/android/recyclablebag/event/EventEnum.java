/*
 * Kinds of event a BaseEvent can carry: purchase or repair inbound saved, generic save succeeded,
 * the in/outbound detail page needs a refresh, or a purchase inbound was deleted.
 */
package com.ixvoro.android.recyclablebag.event;

public enum EventEnum {
    /**
     * 采购入库保存成功
     */
    PURCHASE_UPLOAD_SUCCESS("采购入库保存成功"),
    /**
     * 修复入库保存成功
     */
    RECYCLE_UPLOAD_SUCCESS("修复入库保存成功"),
    /**
     * 保存成功
     */
    UPLOAD_SUCCESS("保存成功"),
    /**
     * 刷新出入库详情页
     */
    REFRESH_OUT_BOUND("刷新出入库详情页"),
    /**
     * 采购入库删除成功
     */
    DELETE_SUCCESS("采购入库删除成功");

    EventEnum(String desc) {

    }

}
