/*
 * Holds one magazine title, read from server JSON or built in the app from plain values or from an
 * Issue. Its identity is the TitleGuid, with TitleId used instead when the guid is null, and
 * equals and hashCode follow the same rule. Sorting ignores case and treats a missing name as
 * empty. Instances travel in Parcels with the fields in a fixed order.
 */
package com.dorvavo.magclonerreader.datamodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One magazine title as the server sends it (the field names are the JSON keys). Branded apps
 * build theirs from resources. Two magazines are equal when they are the same title; lists sort
 * by name.
 */
public class Magazine implements Parcelable, Comparable<Magazine> {

    private String TitleGuid;
    private String Name;
    private String PublisherName;
    private String Synopsis;
    private int TitleId;
    private String ExtraLowCoverUrl;
    private String LowCoverUrl;
    private String MidCoverUrl;
    private String FullSlugUrl;
    private String PublisherGuid;

    public Magazine(String titleGuid, String name, String publisherName, String synopsis, Integer titleId,
                    String extraLowCoverUrl, String lowCoverUrl, String midCoverUrl, String fullSlugUrl,
                    String publisherGuid) {
        TitleGuid = titleGuid;
        Name = name;
        PublisherName = publisherName;
        Synopsis = synopsis;
        // A null titleId becomes 0, so callers can pass a missing id without the unboxing failing.
        TitleId = titleId == null ? 0 : titleId;
        ExtraLowCoverUrl = extraLowCoverUrl;
        LowCoverUrl = lowCoverUrl;
        MidCoverUrl = midCoverUrl;
        FullSlugUrl = fullSlugUrl;
        PublisherGuid = publisherGuid;
    }

    /** The title an issue belongs to, with the issue's cover standing for the title's. */
    public Magazine(Issue issue) {
        // The issue's low cover fills both the extra-low and low slots. Publisher, synopsis, slug
        // and publisher guid are set to empty strings, not null.
        this(issue.getTitleGuid(), issue.getTitleName(), "", "", issue.getTitleId(),
                issue.getLowCoverUrl(), issue.getLowCoverUrl(), issue.getMidCoverUrl(), "", "");
    }

    public String getTitleGuid() {
        return TitleGuid;
    }

    public int getTitleId() {
        return TitleId;
    }

    public String getName() {
        return Name;
    }

    public String getLowCoverUrl() {
        return LowCoverUrl;
    }

    public String getExtraLowCoverUrl() {
        return ExtraLowCoverUrl;
    }

    public String getMidCoverUrl() {
        return MidCoverUrl;
    }

    public String getFullSlugUrl() {
        return FullSlugUrl;
    }

    public String getPublisherName() {
        return PublisherName;
    }

    public String getSynopsis() {
        return Synopsis;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Magazine)) {
            return false;
        }
        Magazine other = (Magazine) o;
        // For example, two magazines with null guids and TitleId 12 are equal. If this one has a
        // guid, only the guids are compared and the ids are ignored.
        return TitleGuid == null ? other.TitleGuid == null && TitleId == other.TitleId : TitleGuid.equals(other.TitleGuid);
    }

    @Override
    public int hashCode() {
        // Uses the same branch as equals (the guid's hash when there is a guid, or else the id),
        // so equal magazines always hash alike.
        return TitleGuid == null ? TitleId : TitleGuid.hashCode();
    }

    @Override
    public int compareTo(Magazine other) {
        // A null name counts as "", so untitled magazines sort first. Because case is ignored,
        // "apple" comes before "Banana".
        String name = Name == null ? "" : Name;
        String otherName = other.Name == null ? "" : other.Name;
        return name.compareToIgnoreCase(otherName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Subclasses write their own fields after these; the Parcel constructor reads the same order. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TitleGuid);
        dest.writeString(Name);
        dest.writeString(PublisherName);
        dest.writeString(Synopsis);
        dest.writeInt(TitleId);
        dest.writeString(ExtraLowCoverUrl);
        dest.writeString(LowCoverUrl);
        dest.writeString(MidCoverUrl);
        dest.writeString(FullSlugUrl);
        dest.writeString(PublisherGuid);
    }

    /**
     * Subclasses call this constructor to restore the base fields before they read their own.
     */
    protected Magazine(Parcel in) {
        TitleGuid = in.readString();
        Name = in.readString();
        PublisherName = in.readString();
        Synopsis = in.readString();
        TitleId = in.readInt();
        ExtraLowCoverUrl = in.readString();
        LowCoverUrl = in.readString();
        MidCoverUrl = in.readString();
        FullSlugUrl = in.readString();
        PublisherGuid = in.readString();
    }

    /**
     * This CREATOR always builds a plain Magazine, so a subclass needs its own CREATOR for its
     * extra fields to be read back.
     */
    public static final Creator<Magazine> CREATOR = new Creator<Magazine>() {
        @Override
        public Magazine createFromParcel(Parcel in) {
            return new Magazine(in);
        }

        @Override
        public Magazine[] newArray(int size) {
            return new Magazine[size];
        }
    };
}
