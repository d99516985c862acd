package com.dorvavo.magclonerreader.datamodel.pocketmags;

import com.dorvavo.magclonerreader.retrofit.Envelope;

import java.util.ArrayList;

/** Answer listing the store's categories. */
public class GetStoreCategories extends Envelope<GetStoreCategories.CatValue> {

    /** The field names are the JSON keys. */
    public static class CatValue {

        /**
         * Null, not an empty list, when the answer has no Categories.
         */
        public ArrayList<StoreCategory> Categories;
    }
}
