/*
 * Specializes the abstract confirm presenter by forwarding its success and failure hooks straight
 * to the finish view.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import com.ixvoro.android.recyclablebag.model.response.ConfirmResModel;

import java.util.List;

public class FinishPresenter extends ConfirmPresenter<FinishContract.View> implements FinishContract.Presenter {

    public FinishPresenter(FinishContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Passes vo through as is; it may be null when the server reports success without a body.
     */
    @Override
    protected void onConfirmSuccess(ConfirmResModel vo) {
        getView().onConfirmSuccess(vo);
    }

    @Override
    protected void onConfirmFailure(List<String> itemCodeList, String errorMsg) {
        getView().onConfirmFailure(itemCodeList, errorMsg);
    }

}
