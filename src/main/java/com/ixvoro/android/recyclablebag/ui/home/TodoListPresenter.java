package com.ixvoro.android.recyclablebag.ui.home;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.nearby.base.util.LoadingDialog;
import com.ixvoro.android.nearby.base.util.ToastUtil;
import com.ixvoro.android.recyclablebag.model.request.TodoListReqModel;
import com.ixvoro.android.recyclablebag.model.response.TodoListResModel;
import com.ixvoro.android.recyclablebag.net.Http;
import com.ixvoro.android.recyclablebag.ui.base.BasePresenter;

public class TodoListPresenter extends BasePresenter<TodoListContract.View> implements TodoListContract.Presenter {

    public TodoListPresenter(TodoListContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void getTodoList(TodoListReqModel reqModel) {
        // The dialog is shown before the request is sent and dismissed at the start of each
        // callback, before the view is notified.
        LoadingDialog.showLoading(getView().getViewContext(), "");
        http.getTodoList(reqModel, new Http.HttpCallback<BizResponse<TodoListResModel>>() {
            @Override
            public void onSuccess(BizResponse<TodoListResModel> data) {
                LoadingDialog.dismissLoading();
                getView().onGetTodoSuccess(data);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LoadingDialog.dismissLoading();
                // errorCode is not used here; only the message is shown and forwarded.
                ToastUtil.show(errorMsg);
                getView().onGetTodoFailure(errorMsg);
            }
        });
    }
}
