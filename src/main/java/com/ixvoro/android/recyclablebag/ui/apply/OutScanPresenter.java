/*
 * Relays the outcome of the confirm call inherited from ConfirmPresenter to the attached view:
 * success passes the response, failure passes the item codes and message, both unchanged.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import com.ixvoro.android.recyclablebag.model.response.ConfirmResModel;

import java.util.List;

public class OutScanPresenter extends ConfirmPresenter<OutScanContract.View> implements OutScanContract.Presenter {

    public OutScanPresenter(OutScanContract.View view) {
        super(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onConfirmSuccess(ConfirmResModel vo) {
        getView().onConfirmSuccess(vo);
    }

    @Override
    protected void onConfirmFailure(List<String> itemCodeList, String errorMsg) {
        getView().onConfirmFailure(itemCodeList, errorMsg);
    }
}
