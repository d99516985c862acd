/*
 * Checks that Issue and RecommendedTitle objects built from server JSON come back unchanged after
 * a trip through a Parcel. roundTrip writes with the item's writeToParcel, rewinds, rebuilds with
 * the class's CREATOR and asserts that reading consumed every written byte. A field that is
 * written but never read therefore fails here.
 */
package com.dorvavo.magclonerreader.datamodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorvavo.magclonerreader.datamodel.pocketmags.RecommendedTitle;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issues and titles travel between screens as Parcels: what the server sent must come out the same. */
@RunWith(RobolectricTestRunner.class)
public class ParcelTest {

    private static <T extends Parcelable> T roundTrip(T item, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        item.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // If position and size differ, writeToParcel and the creator disagree on the number or
        // order of fields.
        assertEquals("bytes left unread", parcel.dataSize(), parcel.dataPosition());
        parcel.recycle();
        return copy;
    }

    @Test
    public void issueAndRecommendedTitleSurviveAParcel() {
        Gson gson = new Gson();
        Issue issue = gson.fromJson("{\"Id\":7,\"Guid\":\"g7\",\"Name\":\"May\",\"TitleId\":3,\"TitleGuid\":\"t3\","
                + "\"AmazonSku\":\"a7\",\"PriceAmountMicros\":2990000,\"IsOwned\":true,\"HasEPub\":true,"
                + "\"PagesURL\":\"http://h/content/7/\",\"NumberOfPages\":4,\"ContentSubCategoryOrder\":2}", Issue.class);
        Issue copy = roundTrip(issue, Issue.CREATOR);
        // Comparing both objects' JSON checks every field Gson sees in one assert.
        assertEquals(gson.toJson(issue), gson.toJson(copy));
        assertTrue(copy.isOwned() && copy.getHasEPub() && !copy.isFree());
        // The low-resolution page URL is PagesURL followed by low/ and the page number, here
        // low/3.jpg.
        assertEquals("http://h/content/7/low/3.jpg", copy.getLowPageUrl(3));

        RecommendedTitle title = gson.fromJson("{\"TitleGuid\":\"t3\",\"Name\":\"Cycle\",\"TitleId\":3,"
                + "\"LowCoverUrl\":\"c\",\"ReferredName\":\"Garden\"}", RecommendedTitle.class);
        RecommendedTitle titleCopy = roundTrip(title, RecommendedTitle.CREATOR);
        assertEquals("Garden", titleCopy.ReferredName);
        assertEquals(title, titleCopy);
        assertEquals(3, titleCopy.getTitleId());
    }
}
