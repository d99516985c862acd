/*
 * Checks that a StoreCategory parsed from server JSON keeps its id, name and both slug URLs
 * through a Parcel. It also checks that a category sent without slugs still returns a full slug
 * URL, the store home address.
 */
package com.dorvavo.magclonerreader.datamodel.pocketmags;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoreCategoryTest {

    @Test
    public void categoryFromServerJsonSurvivesParcelAndKeepsItsSlugs() {
        StoreCategory category = new Gson().fromJson("{\"Id\":7,\"Name\":\"Cars\",\"SubCategories\":[],"
                + "\"FullSlugUrl\":\"https://shop.example/cars\",\"CategorySlugUrl\":\"cars\"}", StoreCategory.class);

        Parcel parcel = Parcel.obtain();
        category.writeToParcel(parcel, 0);
        // The parcel is rewound to 0 so the creator reads from the first value written.
        parcel.setDataPosition(0);
        StoreCategory copy = StoreCategory.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals(7, copy.Id);
        assertEquals("Cars", copy.Name);
        assertEquals("cars", copy.getCategorySlugUrl());
        assertEquals("https://shop.example/cars", copy.getFullSlugUrl().toString());
    }

    @Test
    public void categoryWithoutSlugFallsBackToStoreHome() {
        StoreCategory category = new Gson().fromJson("{\"Id\":1,\"Name\":\"News\"}", StoreCategory.class);

        // With no FullSlugUrl in the JSON, getFullSlugUrl falls back to the store home address
        // instead of returning nothing.
        assertEquals("https://www.store.example", category.getFullSlugUrl().toString());
    }
}
