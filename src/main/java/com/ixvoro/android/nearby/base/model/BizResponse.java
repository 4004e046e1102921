/*
 * Generic server reply envelope: NetUtil treats status 1 as success and unwraps result or vo,
 * otherwise raising errorCode and errorMsg.
 */
package com.ixvoro.android.nearby.base.model;

import java.util.List;
import java.util.Map;

public class BizResponse<T> {
    public int status;
    public String errorCode;
    public String errorMsg;
    public List<T> voList;
    public int pageCount;
    public int totalNum;
    public T vo;
    public T result;
    public Map<String, Integer> voMap;
}
