/*
 * One SKU line with its name and three integer counts, made Parcelable so it and lists of it can
 * pass through Android Parcels. writeToParcel and the Parcel constructor must keep the same field
 * order.
 */
package com.ixvoro.android.recyclablebag.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SkuOperateDetailVO implements Parcelable {
    public String skuName;
    public int skuNum;
    public int stockOutSkuNum;
    public int stockInSkuNum;

    public SkuOperateDetailVO() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side
     * misaligns every later value.
     */
    protected SkuOperateDetailVO(Parcel in) {
        skuName = in.readString();
        skuNum = in.readInt();
        stockOutSkuNum = in.readInt();
        stockInSkuNum = in.readInt();
    }

    /**
     * Used by Android to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<SkuOperateDetailVO> CREATOR = new Creator<SkuOperateDetailVO>() {
        @Override
        public SkuOperateDetailVO createFromParcel(Parcel in) {
            return new SkuOperateDetailVO(in);
        }

        @Override
        public SkuOperateDetailVO[] newArray(int size) {
            return new SkuOperateDetailVO[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuName);
        dest.writeInt(skuNum);
        dest.writeInt(stockOutSkuNum);
        dest.writeInt(stockInSkuNum);
    }
}
