/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable that wraps
 * its payload in BizResponse. The calls cover the public key and login, logout, user sync, search
 * types, to-do and draft lists, order details, and scan flows. Each scan flow pairs an upload call
 * with a confirm call, in separate stock, repair-recycle and manual purchase variants. Use and
 * return orders have list, create, update and delete calls, plus SKU lookups. Most calls POST a
 * caller-built OkHttp RequestBody with a JSON content type; getPubKey is the only GET, and logout
 * and getSearchTypeList send no body.
 */
package com.ixvoro.android.recyclablebag.net;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.model.UserInfo;
import com.ixvoro.android.recyclablebag.model.response.ApplyOutDetailResModel;
import com.ixvoro.android.recyclablebag.model.response.ConfirmResModel;
import com.ixvoro.android.recyclablebag.model.response.DraftResModel;
import com.ixvoro.android.recyclablebag.model.response.LoginResModel;
import com.ixvoro.android.recyclablebag.model.response.PubKeyResModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseConfirmResModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseInCreateResModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseInDetailResModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseListResModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseUploadResModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleConfirmResModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleDetailResModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleListResModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleUploadResModel;
import com.ixvoro.android.recyclablebag.model.response.SearchTypeResModel;
import com.ixvoro.android.recyclablebag.model.response.TodoListResModel;
import com.ixvoro.android.recyclablebag.model.response.UploadResModel;
import com.ixvoro.android.recyclablebag.model.response.UseOrderSkuResModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnCreateResModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnListResModel;
import com.ixvoro.android.recyclablebag.model.response.UseReturnSkuResModel;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * The detail calls for repair-in, apply, refund, transfer and recipients orders all map to
 * ApplyOutDetailResModel, and both use-order and return lists map to UseReturnListResModel, so a
 * field change in either model affects every such endpoint. Calls whose result is only success or
 * failure, such as logout and the update and delete calls, type the payload as Object. Paths begin
 * with a slash, so Retrofit resolves them against the host of the base URL and drops any path
 * segment the base URL has.
 */
public interface ApiServices {
    /**
     * 获取登录密钥
     */
    @GET("/gw/public_key")
    Observable<BizResponse<PubKeyResModel>> getPubKey();

    /**
     * 登录
     */
    @Headers("Content-Type:application/json")
    @POST("/gw/login")
    Observable<BizResponse<LoginResModel>> login(@Body RequestBody body);

    /**
     * 退出登录
     */
    @POST("/gw/appLogout")
    Observable<BizResponse<Object>> logout();

    /**
     * 同步用户信息
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/userinfo/obtainapp")
    Observable<BizResponse<UserInfo>> syncUserInfo(@Body RequestBody body);

    /**
     * 获取业务单类型列表
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/rolepermission/conditionsordertype")
    Observable<BizResponse<SearchTypeResModel>> getSearchTypeList();

    /**
     * 获取待操作列表
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/process/applist")
    Observable<BizResponse<TodoListResModel>> getTodoList(@Body RequestBody body);

    /**
     * 维修入库详情
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/process/detail")
    Observable<BizResponse<ApplyOutDetailResModel>> getRepairInDetail(@Body RequestBody body);

    /**
     * 申领单详情
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/applyorder/detail")
    Observable<BizResponse<ApplyOutDetailResModel>> applyOutDetail(@Body RequestBody body);

    /**
     * 获取退货单详情
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/refundorder/detail")
    Observable<BizResponse<ApplyOutDetailResModel>> refundOrderDetail(@Body RequestBody body);


    /**
     * 获取草稿列表
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/bizorder/draftlist")
    Observable<BizResponse<DraftResModel>> getDraftList(@Body RequestBody body);

    /**
     * 上传与保存
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/scanrecord/stock/upload")
    Observable<BizResponse<UploadResModel>> upload(@Body RequestBody body);

    /**
     * 删除暂存
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/itemscan/del")
    Observable<BizResponse<UploadResModel>> deleteSaved(@Body RequestBody body);

    /**
     * 提交入库
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/scanrecord/stock/confirm")
    Observable<BizResponse<ConfirmResModel>> confirm(@Body RequestBody body);

    /**
     * 获取维修回收列表
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/repairrecycleorder/list/app")
    Observable<BizResponse<RecycleListResModel>> getRecycleList(@Body RequestBody body);


    /**
     * 维修回收详情
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/repairrecycleorder/detail")
    Observable<BizResponse<RecycleDetailResModel>> recycleDetail(@Body RequestBody body);

    /**
     * 上传与保存(维修回收入库)
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/scanrecord/recycle/upload/app")
    Observable<BizResponse<RecycleUploadResModel>> recycleUpload(@Body RequestBody body);

    /**
     * 提交入库(维修回收入库)
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/scanrecord/recycle/confirm")
    Observable<BizResponse<RecycleConfirmResModel>> recycleConfirm(@Body RequestBody body);

    /**
     * 获取手工采购单列表
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/purchaseorder/list")
    Observable<BizResponse<PurchaseListResModel>> getPurchaseList(@Body RequestBody body);

    /**
     * 新建手工采购单
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/purchaseorder/create")
    Observable<BizResponse<PurchaseInCreateResModel>> purchaseInCreate(@Body RequestBody body);

    /**
     * 手工采购详情
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/purchaseorder/detail")
    Observable<BizResponse<PurchaseInDetailResModel>> purchaseInDetail(@Body RequestBody body);

    /**
     * 手工采购上传
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/scanrecord/hand/purchase/upload")
    Observable<BizResponse<PurchaseUploadResModel>> purchaseUpload(@Body RequestBody body);

    /**
     * 手工采购提交
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/purchaseorder/confirmstock")
    Observable<BizResponse<PurchaseConfirmResModel>> purchaseConfirm(@Body RequestBody body);

    /**
     * 调拨单详情
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/transferorder/detail")
    Observable<BizResponse<ApplyOutDetailResModel>> transferOrderDetail(@Body RequestBody body);

    /**
     * 领出换出申请单详情
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/recipientsorder/detail")
    Observable<BizResponse<ApplyOutDetailResModel>> recipientsOrderDetail(@Body RequestBody body);

    /**
     * 领用单列表
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/recipientsorder/app/list")
    Observable<BizResponse<UseReturnListResModel>> getUseOrderList(@Body RequestBody body);

    /**
     * 使用领出物料汇总
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/warehousesku/list/simple")
    Observable<BizResponse<UseOrderSkuResModel>> getUseOrderSkuList(@Body RequestBody body);

    /**
     * 使用领出新建
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/recipientsorder/create")
    Observable<BizResponse<UseReturnCreateResModel>> useOrderCreate(@Body RequestBody body);

    /**
     * 使用领出修改
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/recipientsorder/update")
    Observable<BizResponse<Object>> useOrderUpdate(@Body RequestBody body);

    /**
     * 使用领出删除
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/recipientsorder/del")
    Observable<BizResponse<Object>> deleteUseOrder(@Body RequestBody body);

    /**
     * 退货/换出列表
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/refundorder/app/list")
    Observable<BizResponse<UseReturnListResModel>> getUseReturnList(@Body RequestBody body);

    /**
     * 物料列表
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/sku/list")
    Observable<BizResponse<UseReturnSkuResModel>> getSkuList(@Body RequestBody body);

    /**
     * 退货/换出新建
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/refundorder/create")
    Observable<BizResponse<UseReturnCreateResModel>> useReturnCreate(@Body RequestBody body);

    /**
     * 退货/换出修改
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/refundorder/update")
    Observable<BizResponse<Object>> useReturnUpdate(@Body RequestBody body);

    /**
     * 退货/换出删除
     */
    @Headers("Content-Type:application/json")
    @POST("/rbms/refundorder/del")
    Observable<BizResponse<Object>> deleteUseReturn(@Body RequestBody body);

}
