package com.dorvavo.magclonerreader.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvavo.magclonerbase.purchasing.SubscriptionPricing;
import com.dorvavo.magclonerreader.datamodel.v5.SubsInfoAppData;
import com.dorvavo.magclonerreader.retrofit.Envelope;

import java.util.ArrayList;

/** Answer of the subscriptions request for one title and the current user. */
public class GetSubscriptions extends Envelope<GetSubscriptions.GetSubscriptionsValue> {

    /**
     * A title's subscription offers and the user's standing with them (the field names are the
     * JSON keys): Frequency is issues a year, SubsRemaining the issue credits left.
     */
    public static class GetSubscriptionsValue implements Parcelable {

        /**
         * Null when the answer has no Subscriptions. Every helper below checks for that.
         */
        private ArrayList<SubsInfoAppData> Subscriptions;
        /**
         * Passed to the pricing as the number of issues a year.
         */
        private int Frequency;
        private int SubsRemaining;
        private boolean HasValidSubscription;
        private String SubButtonText;

        public ArrayList<SubsInfoAppData> getListSubsInfoAppData() {
            return Subscriptions;
        }

        public int getFrequency() {
            return Frequency;
        }

        public int getSubsRemaining() {
            return SubsRemaining;
        }

        public boolean hasValidSubscription() {
            return HasValidSubscription;
        }

        public String getSubButtonText() {
            return SubButtonText;
        }

        /** Whether there is an offer that the user does not hold yet. */
        public boolean canBuySub() {
            // False with no offers, and false whenever the user already holds a valid
            // subscription.
            return Subscriptions != null && !Subscriptions.isEmpty() && !HasValidSubscription;
        }

        /** The offer of the most months, or null when there is none. */
        public SubsInfoAppData getLongestSubscription() {
            SubsInfoAppData longest = null;
            if (Subscriptions != null) {
                for (SubsInfoAppData sub : Subscriptions) {
                    // The strict > keeps the first of several offers of equal length.
                    if (longest == null || sub.getLengthInMonths() > longest.getLengthInMonths()) {
                        longest = sub;
                    }
                }
            }
            return longest;
        }

        /** The offer that saves most against buying the issues one by one, or null when there is none. */
        public SubsInfoAppData getBestSubscription(SubscriptionPricing subscriptionPricing, Issue issue) {
            SubsInfoAppData best = null;
            // Starting at MIN_VALUE lets the first offer win even with a negative saving, so a
            // non-empty list never gives null.
            int bestSaving = Integer.MIN_VALUE;
            if (Subscriptions != null) {
                for (SubsInfoAppData sub : Subscriptions) {
                    int saving = subscriptionPricing.getSavingPercent(sub, issue, Frequency);
                    // On equal savings the earlier offer is kept.
                    if (saving > bestSaving) {
                        best = sub;
                        bestSaving = saving;
                    }
                }
            }
            return best;
        }

        public boolean hasFreeTrial() {
            return getMaxFreeTrialLength() > 0;
        }

        /** The longest free trial of the offers, in days. */
        public long getMaxFreeTrialLength() {
            // Starts at 0, so no offers, or only offers without trial days, give 0 and
            // hasFreeTrial false.
            long max = 0;
            if (Subscriptions != null) {
                for (SubsInfoAppData sub : Subscriptions) {
                    max = Math.max(max, sub.getFreeTrialDays());
                }
            }
            return max;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Must stay in the same order as the Parcel constructor. A null list is written as a
            // marker that createTypedArrayList reads back as null.
            dest.writeTypedList(Subscriptions);
            dest.writeInt(Frequency);
            dest.writeInt(SubsRemaining);
            // Written as 1 or 0; the reader counts only 1 as true.
            dest.writeInt(HasValidSubscription ? 1 : 0);
            dest.writeString(SubButtonText);
        }

        protected GetSubscriptionsValue(Parcel in) {
            Subscriptions = in.createTypedArrayList(SubsInfoAppData.CREATOR);
            Frequency = in.readInt();
            SubsRemaining = in.readInt();
            HasValidSubscription = in.readInt() == 1;
            SubButtonText = in.readString();
        }

        public static final Creator<GetSubscriptionsValue> CREATOR = new Creator<GetSubscriptionsValue>() {
            @Override
            public GetSubscriptionsValue createFromParcel(Parcel in) {
                return new GetSubscriptionsValue(in);
            }

            @Override
            public GetSubscriptionsValue[] newArray(int size) {
                return new GetSubscriptionsValue[size];
            }
        };
    }
}
