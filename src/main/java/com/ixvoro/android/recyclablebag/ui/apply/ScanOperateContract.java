/*
 * Defines both sides of the scan page's view–presenter pair: the four requests the activity issues
 * and the result callbacks it receives. Each request (general upload, purchase upload, deleting
 * saved codes, recycle upload) has a success callback carrying a response model and a failure
 * callback carrying item codes, a message and an error code.
 */
package com.ixvoro.android.recyclablebag.ui.apply;

import com.ixvoro.android.recyclablebag.model.request.PurchaseUploadReqModel;
import com.ixvoro.android.recyclablebag.model.request.RecycleUploadReqModel;
import com.ixvoro.android.recyclablebag.model.request.UploadReqModel;
import com.ixvoro.android.recyclablebag.model.response.PurchaseUploadResModel;
import com.ixvoro.android.recyclablebag.model.response.RecycleUploadResModel;
import com.ixvoro.android.recyclablebag.model.response.UploadResModel;
import com.ixvoro.android.recyclablebag.ui.base.IBasePresenter;
import com.ixvoro.android.recyclablebag.ui.base.IBaseView;

import java.util.List;

public class ScanOperateContract {
    interface View extends IBaseView {
        void onUploadSuccess(UploadResModel data);

        /**
         * itemCodeList holds the codes the failure concerns. The activity shows them joined with
         * commas and may remove them from its list.
         */
        void onUploadFailure(List<String> itemCodeList, String errMsg, String errCode);

        void onPurchaseUploadSuccess(PurchaseUploadResModel data);

        void onPurchaseUploadFailure(List<String> itemCodeList, String errorMsg, String errorCode);

        void onDeleteSuccess(UploadResModel data);

        void onDeleteFailure(List<String> itemCodeList, String errorMsg, String errorCode);

        void onRecycleUploadSuccess(RecycleUploadResModel data);

        void onRecycleUploadFailure(List<String> itemCodeList, String errorMsg, String errorCode);
    }

    interface Presenter extends IBasePresenter {
        void upload(UploadReqModel uploadModel);

        void purchaseUpload(PurchaseUploadReqModel purchaseSaveData);

        void deleteSaved(UploadReqModel uploadSaveData);

        void recycleUpload(RecycleUploadReqModel requestModel);
    }
}
