/*
 * Wraps each backend call used by the app in one asynchronous request pattern. A method serializes
 * its request model to a JSON body, gets ApiServices from NetUtil, and passes the resulting
 * Observable to one of NetUtil's request helpers, together with an inline Observer. Every Observer
 * records its Disposable in a shared set, so cancel() can stop all outstanding requests started
 * through the same instance. Each Observer then forwards either the result to
 * HttpCallback.onSuccess, or a failure to HttpCallback.onError after executeException has turned
 * it into a code and a readable message. A 401 also sends the user back to login through the home
 * screen.
 */
package com.ixvoro.android.recyclablebag.net;

import android.text.TextUtils;

import com.ixvoro.android.nearby.base.log.L;
import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.model.UserInfo;
import com.ixvoro.android.nearby.base.net.NetConfig;
import com.ixvoro.android.nearby.base.net.NetUtil;
import com.ixvoro.android.nearby.base.util.JsonUtil;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.ApplyOutDetailReqModel;
import com.ixvoro.android.recyclablebag.model.request.ConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.request.DeleteUseOrderReqModel;
import com.ixvoro.android.recyclablebag.model.request.DraftReqModel;
import com.ixvoro.android.recyclablebag.model.request.LoginReqModel;
import com.ixvoro.android.recyclablebag.model.request.PurchaseConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.request.PurchaseInCreateReqModel;
import com.ixvoro.android.recyclablebag.model.request.PurchaseInDetailReqModel;
import com.ixvoro.android.recyclablebag.model.request.PurchaseListReqModel;
import com.ixvoro.android.recyclablebag.model.request.PurchaseUploadReqModel;
import com.ixvoro.android.recyclablebag.model.request.RecycleConfirmReqModel;
import com.ixvoro.android.recyclablebag.model.request.RecycleDetailReqModel;
import com.ixvoro.android.recyclablebag.model.request.RecycleListReqModel;
import com.ixvoro.android.recyclablebag.model.request.RecycleUploadReqModel;
import com.ixvoro.android.recyclablebag.model.request.RepairInBoundReqModel;
import com.ixvoro.android.recyclablebag.model.request.TodoListReqModel;
import com.ixvoro.android.recyclablebag.model.request.TransferOrderDetailReqModel;
import com.ixvoro.android.recyclablebag.model.request.UploadReqModel;
import com.ixvoro.android.recyclablebag.model.request.UseOrderListReqModel;
import com.ixvoro.android.recyclablebag.model.request.UseReturnCreateReqModel;
import com.ixvoro.android.recyclablebag.model.request.UseReturnListReqModel;
import com.ixvoro.android.recyclablebag.model.request.UseReturnSkuReqModel;
import com.ixvoro.android.recyclablebag.model.request.UserInfoReqModel;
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
import com.ixvoro.android.recyclablebag.ui.home.HomeActivity;
import com.fasterxml.jackson.core.JsonProcessingException;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownServiceException;
import java.util.HashSet;
import java.util.Iterator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Each instance keeps its own rxSet of Disposables, one added per request started through it. Only
 * cancel() removes entries, so finished requests stay in the set until then, and cancel() disposes
 * them all, finished or not.
 */
public class Http {
    /**
     * Log tag passed to L.e when a request fails.
     */
    public static final String TAG = "Http";
    //管理请求生命周期
    private HashSet<Disposable> rxSet = new HashSet<>();
    //处理异常
    private String[] executeException(Throwable throwable) {
        // Only the exception's class name is logged, not its message or stack trace. The branches
        // below build a two-slot array: slot 0 holds a code, which is empty when none applies, and
        // slot 1 holds a message for display. Every Observer in this class passes both slots
        // straight to HttpCallback.onError.
        L.e(TAG, throwable.getClass().toString());
        String[] error = new String[2];
        if (throwable instanceof UnknownServiceException) {
            // An UnknownServiceException message is read as a code and a text joined by "::". With
            // the limit of 2, only the first separator splits, so "1002::数量::超限" yields ["1002",
            // "数量::超限"]. The split result replaces the preallocated array.
            error = throwable.getMessage().split("::", 2);
        } else if (throwable instanceof HttpException) {
            // For HTTP status failures, the numeric status becomes the code and
            // processHttpException supplies the text, e.g. a 404 gives ["404", "请求地址无效"].
            error[0] = "" + ((HttpException) throwable).code();
            error[1] = processHttpException(((HttpException) throwable).code());
        } else if (throwable instanceof SocketException) {
            // Network failures carry no code, so slot 0 is empty and the exception message is
            // appended to a category label, e.g. a reset connection gives ["", "连接异常 Connection
            // reset"].
            error[0] = "";
            error[1] = "连接异常 " + throwable.getMessage();
        } else if (throwable instanceof SocketTimeoutException) {
            // A timed-out read or connect is reported with its own label, and the exception
            // message is kept after it.
            error[0] = "";
            error[1] = "请求超时 " + throwable.getMessage();
        } else if (throwable instanceof JsonProcessingException || throwable instanceof JSONException) {
            // Jackson and org.json parse errors share one label, so the caller cannot tell which
            // parser failed.
            error[0] = "";
            error[1] = "解析错误 " + throwable.getMessage();
        } else {
            // Any other Throwable reaching onError, including runtime exceptions raised inside the
            // stream, lands here under 未知错误.
            error[0] = "";
            error[1] = "未知错误 " + throwable.getMessage();
        }
        // TextUtils.equals tolerates null. The code "401" can come from an HTTP 401 or from an
        // UnknownServiceException whose message starts with "401::". The redirect relies on the
        // static HomeActivity instance: when it is null, the toast and the login jump are skipped.
        // The array is returned either way, so the caller's onError still runs.
        if (TextUtils.equals(error[0], "401")) {
            if (null != HomeActivity.homeActivityInstance) {
                ToastUtil.show("登陆过期，请重新登陆～～");
                // The login jump is requested before executeException returns, so the caller's
                // onError for a 401 runs after navigation has already been asked for.
                HomeActivity.homeActivityInstance.gotoLogin();
            }
        }
        return error;
    }

    private String processHttpException(int code) {
        // Maps an HTTP status to a user message. Only 401 and 404 have their own text; every other
        // status falls to the default with the number appended, e.g. 500 yields "网络错误,请重试500". The
        // 401 text here differs from the toast shown by executeException.
        switch (code) {
            case 401:
                return "用户信息失效,请重新登录";
            case 404:
                return "请求地址无效";
            default:
                return "网络错误,请重试" + code;
        }
    }

    //    取消所有请求
    public void cancel() {
        // Disposing asks each request to stop delivering events to its Observer, so callbacks of
        // requests started earlier are not expected after cancel(). Entries are removed through
        // the iterator, because calling rxSet.remove inside this loop would throw
        // ConcurrentModificationException. The set is empty afterwards, and the instance can start
        // new requests.
        Iterator<Disposable> iterator = rxSet.iterator();
        while (iterator.hasNext()) {
            iterator.next().dispose();
            iterator.remove();
        }
    }

    private ApiServices getApiServices() {
        // NetConfig.baseUrl() is read again on every request. The service object NetUtil returns
        // is used for that one call and is not kept by this class.
        return NetUtil.getApiService(ApiServices.class, NetConfig.baseUrl());
    }

    private RequestBody getRequestBody(Object object) {
        // Serializes any request model with JsonUtil into a request body. The media type names no
        // charset, so OkHttp encodes the string as UTF-8. Every method that sends a body builds it
        // here.
        return RequestBody.create(MediaType.parse("application/json"), JsonUtil.toJson(object));
    }

    //http返回
    public interface HttpCallback<T> {
        /**
         * T is the bare payload for methods that use NetUtil.requestObserve. For methods that use
         * requestObserveUndecode or requestObserveForList, T is the whole BizResponse envelope.
         */
        void onSuccess(T data);

        /**
         * code is the HTTP status, or the text before "::" of an UnknownServiceException, and is
         * empty for network, timeout, parse and unknown failures. message is text meant for
         * display.
         */
        void onError(String code, String message);
    }

    //获取公钥
    public void requestPubKey(final HttpCallback<PubKeyResModel> callback) {
        // Sends no body. requestObserve pairs an Observable of BizResponse with an Observer of the
        // payload type, so onNext receives PubKeyResModel itself. This is the only request that is
        // not first assigned to locals; it behaves the same way.
        NetUtil.requestObserve(getApiServices().getPubKey(), new Observer<PubKeyResModel>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registering the Disposable here is what lets cancel() reach this request; every
                // Observer in this class does the same.
                rxSet.add(d);
            }

            @Override
            public void onNext(PubKeyResModel value) {
                // The caller is notified only from onNext, and onComplete does nothing. So if the
                // stream ended without an item, the caller would hear neither onSuccess nor
                // onError.
                callback.onSuccess(value);
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                // executeException may already have triggered the login redirect for a 401 before
                // this callback runs.
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    //登录
    public void login(LoginReqModel loginReqModel, final HttpCallback<LoginResModel> callback) {
        // Posts the serialized LoginReqModel. The Observable and the Observer are built first, and
        // only joined by NetUtil.requestObserve at the end of the method.
        Observable<BizResponse<LoginResModel>> loginCall = getApiServices().login(getRequestBody(loginReqModel));
        Observer<LoginResModel> subscriber = new Observer<LoginResModel>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(LoginResModel model) {
                // Receives LoginResModel already unwrapped from its BizResponse by requestObserve.
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserve(loginCall, subscriber);
    }

    //退出登录
    public void logout(final HttpCallback<Object> callback) {
        // Sends no body and types the payload as Object, because no field of the result is read.
        Observable<BizResponse<Object>> logoutCall = getApiServices().logout();
        Observer<Object> subscriber = new Observer<Object>() {

            @Override
            public void onComplete() {
                // Success is reported from onComplete with a fresh placeholder Object, so callers
                // must not read the argument. They get onSuccess even when no item was emitted. Rx
                // delivers either onComplete or onError, so exactly one callback fires unless the
                // request is cancelled first.
                callback.onSuccess(new Object());
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            // Any emitted value is discarded; the outcome is signalled only by onComplete or
            // onError.
            @Override
            public void onNext(Object model) {
            }
        };
        NetUtil.requestObserve(logoutCall, subscriber);
    }

    //登录后去获取用户信息
    public void SyncUserInfo(UserInfoReqModel userInfoReqModel, final HttpCallback<UserInfo> callback) {
        // The result is decoded into the base library's UserInfo model rather than a response
        // model of this package.
        Observable<BizResponse<UserInfo>> userInfoCall = getApiServices().syncUserInfo(getRequestBody(userInfoReqModel));
        Observer<UserInfo> subscriber = new Observer<UserInfo>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(UserInfo model) {
                // The user data is forwarded as received; storing it is left to the callback.
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserve(userInfoCall, subscriber);
    }

    //创建入库
    public void purchaseInCreate(PurchaseInCreateReqModel reqModel, final HttpCallback<PurchaseInCreateResModel> callback) {
        // Creates an inbound purchase record. The local name mCreateCall is reused by every
        // following method, whatever its endpoint.
        Observable<BizResponse<PurchaseInCreateResModel>> mCreateCall = getApiServices().purchaseInCreate(getRequestBody(reqModel));
        Observer<PurchaseInCreateResModel> subscriber = new Observer<PurchaseInCreateResModel>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(PurchaseInCreateResModel model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }

    //入库草稿箱详情
    public void purchaseInDetail(PurchaseInDetailReqModel reqModel, final HttpCallback<PurchaseInDetailResModel> callback) {
        // Loads an inbound draft's detail; the result reaches the callback unwrapped from its
        // envelope.
        Observable<BizResponse<PurchaseInDetailResModel>> mCreateCall = getApiServices().purchaseInDetail(getRequestBody(reqModel));
        Observer<PurchaseInDetailResModel> subscriber = new Observer<PurchaseInDetailResModel>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(PurchaseInDetailResModel model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }

    //入库上传
    public void purchaseUploadCreate(PurchaseUploadReqModel reqModel, final HttpCallback<BizResponse<PurchaseUploadResModel>> callback) {
        // This and several later methods hand an Observer of the whole BizResponse to
        // requestObserveUndecode. The callback's type parameter is therefore BizResponse<...>, and
        // callers read the payload from the envelope themselves.
        Observable<BizResponse<PurchaseUploadResModel>> mCreateCall = getApiServices().purchaseUpload(getRequestBody(reqModel));
        Observer<BizResponse<PurchaseUploadResModel>> subscriber = new Observer<BizResponse<PurchaseUploadResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<PurchaseUploadResModel> model) {
                callback.onSuccess(model);
            }
        };
        // Must stay paired with an Observer of BizResponse. Switching to requestObserve would
        // require an Observer of PurchaseUploadResModel and would change the callback's type.
        NetUtil.requestObserveUndecode(mCreateCall, subscriber);
    }

    //入库确认
    public void purchaseConfirm(PurchaseConfirmReqModel reqModel, final HttpCallback<BizResponse<PurchaseConfirmResModel>> callback) {
        // Confirms an inbound upload; like the upload, it returns the full envelope through
        // requestObserveUndecode.
        Observable<BizResponse<PurchaseConfirmResModel>> mCreateCall = getApiServices().purchaseConfirm(getRequestBody(reqModel));
        Observer<BizResponse<PurchaseConfirmResModel>> subscriber = new Observer<BizResponse<PurchaseConfirmResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<PurchaseConfirmResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveUndecode(mCreateCall, subscriber);
    }

    //获取待办事项列表
    public void getTodoList(TodoListReqModel reqModel, final HttpCallback<BizResponse<TodoListResModel>> callback) {
        // List endpoints use requestObserveForList, which, judging by the Observer type it
        // accepts, also hands the whole BizResponse to onNext.
        Observable<BizResponse<TodoListResModel>> mCreateCall = getApiServices().getTodoList(getRequestBody(reqModel));
        Observer<BizResponse<TodoListResModel>> subscriber = new Observer<BizResponse<TodoListResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<TodoListResModel> model) {
                callback.onSuccess(model);
            }
        };
        // Every list request in this class goes through this helper. Replacing it with
        // requestObserve would change what onNext receives.
        NetUtil.requestObserveForList(mCreateCall, subscriber);
    }

    //获取草稿箱列表
    public void getDraftList(DraftReqModel reqModel, final HttpCallback<BizResponse<DraftResModel>> callback) {
        // Fetches the draft list; the request fields come from DraftReqModel, and the callback
        // gets the envelope.
        Observable<BizResponse<DraftResModel>> mCreateCall = getApiServices().getDraftList(getRequestBody(reqModel));
        Observer<BizResponse<DraftResModel>> subscriber = new Observer<BizResponse<DraftResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<DraftResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveForList(mCreateCall, subscriber);
    }

    //申领出库/调拨出库单详情
    public void applyOutDetail(ApplyOutDetailReqModel reqModel, final HttpCallback<ApplyOutDetailResModel> callback) {
        // ApplyOutDetailResModel is also the result of transferOrderDetail, recipientsOrderDetail,
        // refundOrderDetail and getRepairInDetail, so a change to that model affects all five
        // requests.
        Observable<BizResponse<ApplyOutDetailResModel>> mCreateCall = getApiServices().applyOutDetail(getRequestBody(reqModel));
        Observer<ApplyOutDetailResModel> subscriber = new Observer<ApplyOutDetailResModel>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(ApplyOutDetailResModel model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }

    //草稿提交
    public void upload(UploadReqModel reqModel, final HttpCallback<BizResponse<UploadResModel>> callback) {
        // Submits a draft. deleteSaved sends the same UploadReqModel type and receives the same
        // envelope type, so the two share one request shape.
        Observable<BizResponse<UploadResModel>> mCreateCall = getApiServices().upload(getRequestBody(reqModel));
        Observer<BizResponse<UploadResModel>> subscriber = new Observer<BizResponse<UploadResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<UploadResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveUndecode(mCreateCall, subscriber);
    }

    //扫码申领出库和调拨出库属性提交
    public void confirm(ConfirmReqModel reqModel, final HttpCallback<BizResponse<ConfirmResModel>> callback) {
        // Submits attributes captured when scanning outbound items; the callback receives the full
        // envelope.
        Observable<BizResponse<ConfirmResModel>> mCreateCall = getApiServices().confirm(getRequestBody(reqModel));
        Observer<BizResponse<ConfirmResModel>> subscriber = new Observer<BizResponse<ConfirmResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<ConfirmResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveUndecode(mCreateCall, subscriber);
    }

    //调拨出库单详情转交审批详情
    public void transferOrderDetail(TransferOrderDetailReqModel reqModel, final HttpCallback<ApplyOutDetailResModel> callback) {
        // TransferOrderDetailReqModel is shared with recipientsOrderDetail and refundOrderDetail.
        // The three methods differ only in the ApiServices endpoint they call.
        Observable<BizResponse<ApplyOutDetailResModel>> mCreateCall = getApiServices().transferOrderDetail(getRequestBody(reqModel));
        Observer<ApplyOutDetailResModel> subscriber = new Observer<ApplyOutDetailResModel>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(ApplyOutDetailResModel model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }

    //待收单详情
    public void recipientsOrderDetail(TransferOrderDetailReqModel reqModel, final HttpCallback<ApplyOutDetailResModel> callback) {
        // Same request and result types as transferOrderDetail; only the endpoint differs.
        Observable<BizResponse<ApplyOutDetailResModel>> mCreateCall = getApiServices().recipientsOrderDetail(getRequestBody(reqModel));
        Observer<ApplyOutDetailResModel> subscriber = new Observer<ApplyOutDetailResModel>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(ApplyOutDetailResModel model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }

    //退回点单转交审批详情
    public void refundOrderDetail(TransferOrderDetailReqModel reqModel, final HttpCallback<ApplyOutDetailResModel> callback) {
        // Also shares TransferOrderDetailReqModel and ApplyOutDetailResModel; the endpoint decides
        // which order's detail comes back.
        Observable<BizResponse<ApplyOutDetailResModel>> mCreateCall = getApiServices().refundOrderDetail(getRequestBody(reqModel));
        Observer<ApplyOutDetailResModel> subscriber = new Observer<ApplyOutDetailResModel>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(ApplyOutDetailResModel model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }

    //获取搜索栏列表
    public void getSearchTypeList(final HttpCallback<BizResponse<SearchTypeResModel>> callback) {
        // Takes no request model, so no body is serialized; the options arrive as a list envelope.
        Observable<BizResponse<SearchTypeResModel>> mCreateCall = getApiServices().getSearchTypeList();
        Observer<BizResponse<SearchTypeResModel>> subscriber = new Observer<BizResponse<SearchTypeResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<SearchTypeResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveForList(mCreateCall, subscriber);
    }

    //暂存后删除
    public void deleteSaved(UploadReqModel reqModel, final HttpCallback<BizResponse<UploadResModel>> callback) {
        // Removes a previously saved draft using the same UploadReqModel that upload sends, and
        // passes back the envelope.
        Observable<BizResponse<UploadResModel>> mCreateCall = getApiServices().deleteSaved(getRequestBody(reqModel));
        Observer<BizResponse<UploadResModel>> subscriber = new Observer<BizResponse<UploadResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<UploadResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveUndecode(mCreateCall, subscriber);
    }

    //获取采购入库列表
    public void getPurchaseList(PurchaseListReqModel reqModel, final HttpCallback<BizResponse<PurchaseListResModel>> callback) {
        // Fetches inbound purchase records page data as a list envelope built from
        // PurchaseListReqModel.
        Observable<BizResponse<PurchaseListResModel>> mCreateCall = getApiServices().getPurchaseList(getRequestBody(reqModel));
        Observer<BizResponse<PurchaseListResModel>> subscriber = new Observer<BizResponse<PurchaseListResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<PurchaseListResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveForList(mCreateCall, subscriber);
    }

    //获取退货单列表
    public void getUseReturnList(UseReturnListReqModel reqModel, final HttpCallback<BizResponse<UseReturnListResModel>> callback) {
        // The return list's result model, UseReturnListResModel, is also the result of
        // getUseOrderList.
        Observable<BizResponse<UseReturnListResModel>> mCreateCall = getApiServices().getUseReturnList(getRequestBody(reqModel));
        Observer<BizResponse<UseReturnListResModel>> subscriber = new Observer<BizResponse<UseReturnListResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<UseReturnListResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveForList(mCreateCall, subscriber);
    }

    //退货单第一步确定退货范围
    public void getSkuList(UseReturnSkuReqModel reqModel, final HttpCallback<BizResponse<UseReturnSkuResModel>> callback) {
        // UseReturnSkuReqModel is shared with getUseOrderSkuList, but the two decode into
        // different response models.
        Observable<BizResponse<UseReturnSkuResModel>> mCreateCall = getApiServices().getSkuList(getRequestBody(reqModel));
        Observer<BizResponse<UseReturnSkuResModel>> subscriber = new Observer<BizResponse<UseReturnSkuResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<UseReturnSkuResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveForList(mCreateCall, subscriber);
    }

    //退货单第二步完成退货
    public void useReturnCreate(UseReturnCreateReqModel reqModel, final HttpCallback<UseReturnCreateResModel> callback) {
        // UseReturnCreateReqModel is also sent by useReturnUpdate, useOrderCreate and
        // useOrderUpdate. The two create calls get the unwrapped UseReturnCreateResModel; the two
        // update calls only get a placeholder.
        Observable<BizResponse<UseReturnCreateResModel>> mCreateCall = getApiServices().useReturnCreate(getRequestBody(reqModel));
        Observer<UseReturnCreateResModel> subscriber = new Observer<UseReturnCreateResModel>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(UseReturnCreateResModel model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }

    //退货单编辑
    public void useReturnUpdate(UseReturnCreateReqModel reqModel, final HttpCallback<Object> callback) {
        // Edits a return using the same request type as its creation; no result fields are
        // decoded.
        Observable<BizResponse<Object>> mCreateCall = getApiServices().useReturnUpdate(getRequestBody(reqModel));
        Observer<Object> subscriber = new Observer<Object>() {

            @Override
            public void onComplete() {
                // As with logout, onSuccess carries a new Object, not server data, and fires on
                // completion.
                callback.onSuccess(new Object());
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(Object model) {
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }

    //获取申领单列表
    public void getUseOrderList(UseOrderListReqModel reqModel, final HttpCallback<BizResponse<UseReturnListResModel>> callback) {
        // Although it fetches claim orders, its result is decoded into UseReturnListResModel, the
        // same model as the return list.
        Observable<BizResponse<UseReturnListResModel>> mCreateCall = getApiServices().getUseOrderList(getRequestBody(reqModel));
        Observer<BizResponse<UseReturnListResModel>> subscriber = new Observer<BizResponse<UseReturnListResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<UseReturnListResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveForList(mCreateCall, subscriber);
    }

    //创建领用单
    public void useOrderCreate(UseReturnCreateReqModel reqModel, final HttpCallback<UseReturnCreateResModel> callback) {
        // Creates a claim order with the return's request type; the callback receives the
        // unwrapped UseReturnCreateResModel.
        Observable<BizResponse<UseReturnCreateResModel>> mCreateCall = getApiServices().useOrderCreate(getRequestBody(reqModel));
        Observer<UseReturnCreateResModel> subscriber = new Observer<UseReturnCreateResModel>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(UseReturnCreateResModel model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }

    //领用单第二步提交
    public void useOrderUpdate(UseReturnCreateReqModel reqModel, final HttpCallback<Object> callback) {
        // Second-step submission of a claim order; it reuses UseReturnCreateReqModel, and only
        // success or failure matters.
        Observable<BizResponse<Object>> mCreateCall = getApiServices().useOrderUpdate(getRequestBody(reqModel));
        Observer<Object> subscriber = new Observer<Object>() {

            @Override
            public void onComplete() {
                // Success is again signalled from onComplete with a placeholder, so the argument
                // carries nothing.
                callback.onSuccess(new Object());
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(Object model) {
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }

    //领用单第二步获取sku列表
    public void getUseOrderSkuList(UseReturnSkuReqModel reqModel, final HttpCallback<BizResponse<UseOrderSkuResModel>> callback) {
        // Requests the SKUs for a claim order with UseReturnSkuReqModel; the list envelope holds
        // UseOrderSkuResModel.
        Observable<BizResponse<UseOrderSkuResModel>> mCreateCall = getApiServices().getUseOrderSkuList(getRequestBody(reqModel));
        Observer<BizResponse<UseOrderSkuResModel>> subscriber = new Observer<BizResponse<UseOrderSkuResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<UseOrderSkuResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveForList(mCreateCall, subscriber);
    }

    //删除领用单
    public void deleteUseOrder(DeleteUseOrderReqModel reqModel, final HttpCallback<Object> callback) {
        // DeleteUseOrderReqModel is also sent by deleteUseReturn; the two differ only in endpoint.
        Observable<BizResponse<Object>> mCreateCall = getApiServices().deleteUseOrder(getRequestBody(reqModel));
        Observer<Object> subscriber = new Observer<Object>() {

            @Override
            public void onComplete() {
                // The deletion counts as successful once the stream completes; no payload is
                // inspected.
                callback.onSuccess(new Object());
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(Object model) {
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }

    //删除退货单
    public void deleteUseReturn(DeleteUseOrderReqModel reqModel, final HttpCallback<Object> callback) {
        // Shares request type and completion-based success with deleteUseOrder, against a
        // different endpoint.
        Observable<BizResponse<Object>> mCreateCall = getApiServices().deleteUseReturn(getRequestBody(reqModel));
        Observer<Object> subscriber = new Observer<Object>() {

            @Override
            public void onComplete() {
                callback.onSuccess(new Object());
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(Object model) {
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }


    //获取返修入库单
    public void getRepairInDetail(RepairInBoundReqModel reqModel, final HttpCallback<ApplyOutDetailResModel> callback) {
        // Takes a RepairInBoundReqModel but returns the shared ApplyOutDetailResModel, unwrapped
        // by requestObserve.
        Observable<BizResponse<ApplyOutDetailResModel>> mCreateCall = getApiServices().getRepairInDetail(getRequestBody(reqModel));
        Observer<ApplyOutDetailResModel> subscriber = new Observer<ApplyOutDetailResModel>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(ApplyOutDetailResModel model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserve(mCreateCall, subscriber);
    }

    //回收列表
    public void getRecycleList(RecycleListReqModel reqModel, final HttpCallback<BizResponse<RecycleListResModel>> callback) {
        // Recycle list, delivered as a list envelope like the other list requests.
        Observable<BizResponse<RecycleListResModel>> mCreateCall = getApiServices().getRecycleList(getRequestBody(reqModel));
        Observer<BizResponse<RecycleListResModel>> subscriber = new Observer<BizResponse<RecycleListResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<RecycleListResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveForList(mCreateCall, subscriber);
    }

    //扫码回收操作
    public void recycleUpload(RecycleUploadReqModel reqModel, final HttpCallback<BizResponse<RecycleUploadResModel>> callback) {
        // Uploads a scanned recycle operation; the callback receives the whole BizResponse from
        // requestObserveUndecode.
        Observable<BizResponse<RecycleUploadResModel>> mCreateCall = getApiServices().recycleUpload(getRequestBody(reqModel));
        Observer<BizResponse<RecycleUploadResModel>> subscriber = new Observer<BizResponse<RecycleUploadResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<RecycleUploadResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveUndecode(mCreateCall, subscriber);
    }

    //回收确认
    public void recycleConfirm(RecycleConfirmReqModel reqModel, final HttpCallback<BizResponse<RecycleConfirmResModel>> callback) {
        // Confirms a recycle operation; its result stays wrapped in the envelope, like
        // recycleUpload.
        Observable<BizResponse<RecycleConfirmResModel>> mCreateCall = getApiServices().recycleConfirm(getRequestBody(reqModel));
        Observer<BizResponse<RecycleConfirmResModel>> subscriber = new Observer<BizResponse<RecycleConfirmResModel>>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(BizResponse<RecycleConfirmResModel> model) {
                callback.onSuccess(model);
            }
        };
        NetUtil.requestObserveUndecode(mCreateCall, subscriber);
    }

    //回收详情
    public void recycleDetail(RecycleDetailReqModel reqModel, final HttpCallback<RecycleDetailResModel> callback) {
        // Unlike recycleUpload and recycleConfirm, this request uses requestObserve, so onNext
        // gets the bare RecycleDetailResModel.
        Observable<BizResponse<RecycleDetailResModel>> mCreateCall = getApiServices().recycleDetail(getRequestBody(reqModel));
        Observer<RecycleDetailResModel> subscriber = new Observer<RecycleDetailResModel>() {

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                String[] error = executeException(e);
                callback.onError(error[0], error[1]);
            }

            @Override
            public void onSubscribe(Disposable d) {
                rxSet.add(d);
            }

            @Override
            public void onNext(RecycleDetailResModel model) {
                callback.onSuccess(model);
            }
        };
        // If requestObserve is swapped for the envelope-returning helpers, the Observer and
        // HttpCallback types must change with it.
        NetUtil.requestObserve(mCreateCall, subscriber);
    }
}
