/*
 * A Magazine that also carries ReferredName through Parcel round trips.
 */
package com.dorvavo.magclonerreader.datamodel.pocketmags;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvavo.magclonerreader.datamodel.Magazine;

public class RecommendedTitle extends Magazine {
    public String ReferredName;

    public RecommendedTitle(Parcel in) {
        super(in);
        // ReferredName is read after the Magazine fields, to match writeToParcel, which writes it
        // after super.writeToParcel. Changing either order shifts every value that is read.
        ReferredName = in.readString();
    }

    /**
     * Parcelable needs this to rebuild single instances and arrays of them.
     */
    public static final Parcelable.Creator<RecommendedTitle> CREATOR = new Parcelable.Creator<RecommendedTitle>() {
        @Override
        public RecommendedTitle createFromParcel(Parcel source) {
            return new RecommendedTitle(source);
        }

        @Override
        public RecommendedTitle[] newArray(int size) {
            return new RecommendedTitle[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);

        dest.writeString(ReferredName);
    }
}
