/*
 * A store category and its subcategories, made Parcelable by writing and reading its five fields
 * in one fixed order.
 */
package com.dorvavo.magclonerreader.datamodel.pocketmags;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StoreCategory implements Parcelable {

    public int Id;

    public String Name;

    public ArrayList<StoreSubCategory> SubCategories;

    private String FullSlugUrl;

    private String CategorySlugUrl;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: Id, Name, SubCategories, FullSlugUrl,
        // CategorySlugUrl.
        dest.writeInt(this.Id);
        dest.writeString(this.Name);
        dest.writeTypedList(this.SubCategories);
        dest.writeString(this.FullSlugUrl);
        dest.writeString(this.CategorySlugUrl);
    }

    public StoreCategory(Parcel parcel) {
        this.Id = parcel.readInt();
        this.Name = parcel.readString();
        this.SubCategories = new ArrayList<>();
        // readTypedList fills the new list and rebuilds each element with
        // StoreSubCategory.CREATOR.
        parcel.readTypedList(this.SubCategories, StoreSubCategory.CREATOR);
        this.FullSlugUrl = parcel.readString();
        this.CategorySlugUrl = parcel.readString();
    }

    public static final Creator<StoreCategory> CREATOR = new Creator<StoreCategory>() {
        @Override
        public StoreCategory createFromParcel(Parcel parcel) {
            return new StoreCategory(parcel);
        }

        @Override
        public StoreCategory[] newArray(int i) {
            return new StoreCategory[i];
        }
    };

    /**
     * When FullSlugUrl is null this falls back to a fixed store root address, so callers always
     * get a Uri.
     */
    public Uri getFullSlugUrl() {
        if (FullSlugUrl != null) {
            return Uri.parse(FullSlugUrl);
        }
        return Uri.parse("https://www.store.example");
    }

    /**
     * Returns the raw string, which can be null, with no fallback like the one in getFullSlugUrl.
     */
    public String getCategorySlugUrl() {
        return CategorySlugUrl;
    }
}
