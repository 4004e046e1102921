/*
 * Links the to-do list view and its presenter: the presenter fetches the list with a request model
 * and reports back through a success or a failure callback.
 */
package com.ixvoro.android.recyclablebag.ui.home;

import com.ixvoro.android.nearby.base.model.BizResponse;
import com.ixvoro.android.recyclablebag.model.request.TodoListReqModel;
import com.ixvoro.android.recyclablebag.model.response.TodoListResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

public class TodoListContract {

    interface View extends IBaseView {

        void onGetTodoSuccess(BizResponse<TodoListResModel> data);

        /**
         * On failure, the view gets only the error message text.
         */
        void onGetTodoFailure(String errorMessage);

    }

    interface Presenter extends IBasePresenter {

        void getTodoList(TodoListReqModel request);

    }
}
