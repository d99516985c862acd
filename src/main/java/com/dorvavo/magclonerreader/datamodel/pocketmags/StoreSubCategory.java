/*
 * A Parcelable subcategory; StoreCategory parcels a list of these through CREATOR.
 */
package com.dorvavo.magclonerreader.datamodel.pocketmags;

import android.os.Parcel;
import android.os.Parcelable;

public class StoreSubCategory implements Parcelable {

    public int Id;

    public String Name;

    private String FullSlugUrl;

    /**
     * Returns the raw string, which can be null, unlike StoreCategory.getFullSlugUrl, which falls
     * back to a default.
     */
    public String getFullSlugUrl() {
        return FullSlugUrl;
    }

    /**
     * No file descriptors are parcelled, so there are no content flags.
     */
    @Override public int describeContents() {
        return 0;
    }

    @Override public void writeToParcel(Parcel dest, int flags) {
        // The write order Id, Name, FullSlugUrl must match the reads in the Parcel constructor.
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeString(this.FullSlugUrl);
    }

    public StoreSubCategory(Parcel parcel) {
        this.Id = parcel.readInt();
        this.Name = parcel.readString();
        this.FullSlugUrl = parcel.readString();
    }

    public static final Creator<StoreSubCategory> CREATOR = new Creator<StoreSubCategory>() {
        @Override public StoreSubCategory createFromParcel(Parcel parcel) {
            return new StoreSubCategory(parcel);
        }

        @Override public StoreSubCategory[] newArray(int i) {
            return new StoreSubCategory[i];
        }
    };
}
