/*
 * One SKU row from ApiServices.getSkuList, with code, name, boxed counts and an isChecked flag,
 * made Parcelable so it can travel in Android Parcels. writeToParcel and the Parcel constructor
 * share one layout: two strings, then for each count a presence byte followed by an int only when
 * present, then one byte for isChecked.
 */
package com.ixvoro.android.recyclablebag.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UseReturnSkuResModel implements Parcelable {
    public String skuCode;
    public String skuName;
    public Integer skuNum;
    public Integer inventoryNum;//库存数量
    public boolean isChecked;

    public UseReturnSkuResModel() {
    }

    protected UseReturnSkuResModel(Parcel in) {
        skuCode = in.readString();
        skuName = in.readString();
        // A 0 presence byte means the count was null and no int follows, so skuNum stays null
        // rather than becoming 0; the same holds for inventoryNum below.
        if (in.readByte() == 0) {
            skuNum = null;
        } else {
            skuNum = in.readInt();
        }
        if (in.readByte() == 0) {
            inventoryNum = null;
        } else {
            inventoryNum = in.readInt();
        }
        isChecked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.skuCode);
        parcel.writeString(this.skuName);
        if (skuNum == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.skuNum);
        }
        if (inventoryNum == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeInt(this.inventoryNum);
        }
        // isChecked is written as 1 or 0 and read back as true for any nonzero byte.
        parcel.writeByte((byte) (this.isChecked ? 1 : 0));
    }

    public static final Creator<UseReturnSkuResModel> CREATOR = new Creator<UseReturnSkuResModel>() {
        @Override
        public UseReturnSkuResModel createFromParcel(Parcel in) {
            return new UseReturnSkuResModel(in);
        }

        @Override
        public UseReturnSkuResModel[] newArray(int size) {
            return new UseReturnSkuResModel[size];
        }
    };
}
