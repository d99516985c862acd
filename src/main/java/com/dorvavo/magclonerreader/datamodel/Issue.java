/*
 * Holds one issue of a title, read from server JSON into the private fields and then completed on
 * the device. setTitle fills in missing title fields from a Magazine, and the three price setters
 * add the display price from Google, Amazon or the price cache. Page addresses are built by
 * appending a folder and the page number to PagesURL. Two issues count as the same issue when
 * their Id matches, and each issue travels in a Parcel as its fields written and read in one fixed
 * order.
 */
package com.dorvavo.magclonerreader.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.device.iap.model.Product;
import com.dorvavo.magclonerbase.billingutils.SkuDetails;
import com.dorvavo.magclonerbase.purchasing.Pricing;

/**
 * One issue of a title as the server sends it (the field names are the JSON keys), with the
 * store price filled in on the device from Google, Amazon or the price cache.
 */
public class Issue implements Parcelable {

    private int Id;
    private String Guid;
    private String Name;
    private int TitleId;
    private String TitleGuid;
    private String TitleName;
    private String IssueSynopsis;
    private String AndroidInAppPurchaseString;
    private String AmazonSku;
    private int PricingTier;
    private long PriceAmountMicros;
    private String HumanPrice;
    private boolean IsFree;
    private boolean IsOwned;
    private boolean IsSpecial;
    private boolean IsCustom;
    private boolean IsCustomOnly;
    private boolean HasEPub;
    private String LowCoverUrl;
    private String MidCoverUrl;
    private String PagesURL;
    private int NumberOfPages;
    private String ContentSubCategoryName;
    private int ContentSubCategoryOrder;

    public int getId() {
        return Id;
    }

    public String getGuid() {
        return Guid;
    }

    public String getName() {
        return Name;
    }

    public int getTitleId() {
        return TitleId;
    }

    public String getTitleGuid() {
        return TitleGuid;
    }

    public String getTitleName() {
        return TitleName;
    }

    public String getIssueSynopsis() {
        // Never returns null: a missing synopsis comes back as "", so callers can show it or test
        // its length without a null check.
        return IssueSynopsis == null ? "" : IssueSynopsis;
    }

    public String getAndroidInAppPurchaseString() {
        return AndroidInAppPurchaseString;
    }

    public String getAmazonSku() {
        return AmazonSku;
    }

    public int getPricingTier() {
        return PricingTier;
    }

    public long getPriceAmountMicros() {
        return PriceAmountMicros;
    }

    /** The store's display price, or null until a store or the price cache has given one. */
    public String getHumanPrice() {
        return HumanPrice;
    }

    public boolean isFree() {
        return IsFree;
    }

    public boolean isOwned() {
        return IsOwned;
    }

    public boolean isSpecial() {
        return IsSpecial;
    }

    public boolean isCustom() {
        return IsCustom;
    }

    public boolean isCustomOnly() {
        return IsCustomOnly;
    }

    public boolean getHasEPub() {
        return HasEPub;
    }

    public String getLowCoverUrl() {
        return LowCoverUrl;
    }

    public String getMidCoverUrl() {
        return MidCoverUrl;
    }

    /**
     * Base URL of the issue's content: pages (0-based) under "high/" and "low/" as "n.jpg", covers
     * as "low/cover.jpg" and "mid/cover.jpg".
     */
    public String getPagesUrl() {
        return PagesURL;
    }

    public int getPageCount() {
        return NumberOfPages;
    }

    /** Full-size image of a page, 0-based. */
    public String getPageUrl(int page) {
        // Only "high/" is appended, so PagesURL must already end with a slash; for example, base
        // "b/" and page 3 give "b/high/3.jpg".
        return PagesURL + "high/" + page + ".jpg";
    }

    /** Thumbnail of a page, 0-based. */
    public String getLowPageUrl(int page) {
        return PagesURL + "low/" + page + ".jpg";
    }

    public String getContentSubCategoryName() {
        return ContentSubCategoryName == null ? "" : ContentSubCategoryName;
    }

    public int getContentSubCategoryOrder() {
        return ContentSubCategoryOrder;
    }

    /** Fills in the title of an issue that was served without one. */
    public void setTitle(Magazine magazine) {
        // Each field is filled only when it is missing (a null or empty guid or name, or an id of
        // zero or less), so values the server sent are never replaced by the magazine's.
        if (TitleGuid == null || TitleGuid.isEmpty()) {
            TitleGuid = magazine.getTitleGuid();
        }
        if (TitleId <= 0) {
            TitleId = magazine.getTitleId();
        }
        if (TitleName == null || TitleName.isEmpty()) {
            TitleName = magazine.getName();
        }
    }

    public void setGooglePrice(SkuDetails skuDetails) {
        // The Google price sets both the display string and the micros amount, while the Amazon
        // setter below changes only the display string and leaves PriceAmountMicros as it was.
        HumanPrice = skuDetails.getPrice();
        PriceAmountMicros = skuDetails.getPriceAmountMicros();
    }

    public void setAmazonPrice(Product product) {
        HumanPrice = product.getPrice();
    }

    /** Takes the price last seen in a store for this issue's SKU, when none is set yet. */
    public void setCachedPrice(Pricing pricing) {
        // Returns early when a price is already set, so a store price is never overwritten by a
        // cached one. Without a Google SKU there is no key to look the price up by.
        if (HumanPrice != null || AndroidInAppPurchaseString == null) {
            return;
        }
        HumanPrice = pricing.getIssuePrice(AndroidInAppPurchaseString);
        PriceAmountMicros = pricing.getIssuePriceMicros(AndroidInAppPurchaseString);
    }

    @Override
    public boolean equals(Object o) {
        // Only Id is compared, and hashCode returns the same Id, so two copies of an issue with
        // different prices or owned flags are equal and hash alike in sets and maps.
        return o instanceof Issue && ((Issue) o).Id == Id;
    }

    @Override
    public int hashCode() {
        return Id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** The read order in the Parcel constructor mirrors this write order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(Id);
        dest.writeString(Guid);
        dest.writeString(Name);
        dest.writeInt(TitleId);
        dest.writeString(TitleGuid);
        dest.writeString(TitleName);
        dest.writeString(IssueSynopsis);
        dest.writeString(AndroidInAppPurchaseString);
        dest.writeString(AmazonSku);
        dest.writeInt(PricingTier);
        dest.writeLong(PriceAmountMicros);
        dest.writeString(HumanPrice);
        // The six flags go out as one array, and the constructor maps indexes 0 to 5 back in this
        // same order, so adding a flag means changing this array and the constructor's size and
        // indexes together.
        dest.writeBooleanArray(new boolean[]{IsFree, IsOwned, IsSpecial, IsCustom, IsCustomOnly, HasEPub});
        dest.writeString(LowCoverUrl);
        dest.writeString(MidCoverUrl);
        dest.writeString(PagesURL);
        dest.writeInt(NumberOfPages);
        dest.writeString(ContentSubCategoryName);
        dest.writeInt(ContentSubCategoryOrder);
    }

    /**
     * If one read here is shifted or left out, every field after it is filled with another field's
     * data.
     */
    protected Issue(Parcel in) {
        Id = in.readInt();
        Guid = in.readString();
        Name = in.readString();
        TitleId = in.readInt();
        TitleGuid = in.readString();
        TitleName = in.readString();
        IssueSynopsis = in.readString();
        AndroidInAppPurchaseString = in.readString();
        AmazonSku = in.readString();
        PricingTier = in.readInt();
        PriceAmountMicros = in.readLong();
        HumanPrice = in.readString();
        // The size must equal the six flags written, because readBooleanArray needs an array of
        // the written length.
        boolean[] flags = new boolean[6];
        in.readBooleanArray(flags);
        IsFree = flags[0];
        IsOwned = flags[1];
        IsSpecial = flags[2];
        IsCustom = flags[3];
        IsCustomOnly = flags[4];
        HasEPub = flags[5];
        LowCoverUrl = in.readString();
        MidCoverUrl = in.readString();
        PagesURL = in.readString();
        NumberOfPages = in.readInt();
        ContentSubCategoryName = in.readString();
        ContentSubCategoryOrder = in.readInt();
    }

    /**
     * Android looks up this static CREATOR to rebuild issues from a Parcel, for example when an
     * issue is passed between screens.
     */
    public static final Creator<Issue> CREATOR = new Creator<Issue>() {
        @Override
        public Issue createFromParcel(Parcel in) {
            return new Issue(in);
        }

        @Override
        public Issue[] newArray(int size) {
            return new Issue[size];
        }
    };
}
