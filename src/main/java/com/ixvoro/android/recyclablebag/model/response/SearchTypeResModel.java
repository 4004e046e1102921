/*
 * Carries a business document type as a label and value string pair, and can be passed between
 * Android components as a Parcelable. writeToParcel writes label then value, and the Parcel
 * constructor reads them back in that same order. CREATOR rebuilds single objects and arrays from
 * a parcel.
 */
package com.ixvoro.android.recyclablebag.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 业务单类型：label 为名称，value 为类型编号
 */
public class SearchTypeResModel implements Parcelable {
    public String label;
    public String value;

    public SearchTypeResModel() {
    }

    /**
     * Must read in the order writeToParcel writes, label first, or the two strings swap.
     */
    protected SearchTypeResModel(Parcel in) {
        label = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(label);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        // 0 because the object holds only strings, no file descriptors.
        return 0;
    }

    public static final Creator<SearchTypeResModel> CREATOR = new Creator<SearchTypeResModel>() {
        @Override
        public SearchTypeResModel createFromParcel(Parcel in) {
            return new SearchTypeResModel(in);
        }

        @Override
        public SearchTypeResModel[] newArray(int size) {
            return new SearchTypeResModel[size];
        }
    };
}
