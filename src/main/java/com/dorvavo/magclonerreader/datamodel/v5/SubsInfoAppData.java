package com.dorvavo.magclonerreader.datamodel.v5;

import android.os.Parcel;
import android.os.Parcelable;

import com.amazon.device.iap.model.Product;
import com.dorvavo.magclonerbase.billingutils.SkuDetails;
import com.dorvavo.magclonerbase.purchasing.Pricing;

/**
 * One subscription offer of a title as the server sends it (the field names are the JSON keys):
 * its store SKU, its length in months and whether it renews, with the store price filled in on
 * the device.
 */
public class SubsInfoAppData implements Parcelable {

    private int SubscriptionId;
    private String InAppPurchaseString;
    private boolean Autorenewable;
    private int LengthInMonths;
    private int FreeTrialDays;
    private long PriceAmountMicros;
    private String HumanPrice;

    public int getSubscriptionId() {
        return SubscriptionId;
    }

    public String getInAppPurchaseString() {
        return InAppPurchaseString;
    }

    public boolean isAutorenewable() {
        return Autorenewable;
    }

    public int getLengthInMonths() {
        return LengthInMonths;
    }

    public int getFreeTrialDays() {
        return FreeTrialDays;
    }

    public long getPriceAmountMicros() {
        return PriceAmountMicros;
    }

    public String getHumanPrice() {
        return HumanPrice;
    }

    /** Issues the subscription brings for a title that publishes frequency issues a year (at least one). */
    public int getNumberOfIssues(int frequency) {
        return Math.max(1, LengthInMonths * frequency / 12);
    }

    public void setGooglePrice(SkuDetails skuDetails) {
        HumanPrice = skuDetails.getPrice();
        PriceAmountMicros = skuDetails.getPriceAmountMicros();
    }

    public void setAmazonPrice(Product product) {
        HumanPrice = product.getPrice();
    }

    /** Takes the price last seen in a store for this subscription, when none is set yet. */
    public void setCachedPrice(Pricing pricing) {
        if (HumanPrice != null) {
            return;
        }
        HumanPrice = pricing.getSubscriptionPrice(SubscriptionId);
        PriceAmountMicros = pricing.getSubscriptionPriceMicros(SubscriptionId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(SubscriptionId);
        dest.writeString(InAppPurchaseString);
        dest.writeInt(Autorenewable ? 1 : 0);
        dest.writeInt(LengthInMonths);
        dest.writeInt(FreeTrialDays);
        dest.writeLong(PriceAmountMicros);
        dest.writeString(HumanPrice);
    }

    protected SubsInfoAppData(Parcel in) {
        SubscriptionId = in.readInt();
        InAppPurchaseString = in.readString();
        Autorenewable = in.readInt() == 1;
        LengthInMonths = in.readInt();
        FreeTrialDays = in.readInt();
        PriceAmountMicros = in.readLong();
        HumanPrice = in.readString();
    }

    public static final Creator<SubsInfoAppData> CREATOR = new Creator<SubsInfoAppData>() {
        @Override
        public SubsInfoAppData createFromParcel(Parcel in) {
            return new SubsInfoAppData(in);
        }

        @Override
        public SubsInfoAppData[] newArray(int size) {
            return new SubsInfoAppData[size];
        }
    };
}
