package com.dorvavo.magclonerbase.indexing;

/**
 * The page of the store app that a deep link points at.
 */
public enum DeepLinkPosition {
    READER,
    STORE_TITLE,
    CATEGORY,
    SETTINGS,
    MY_LIBRARY,
    MY_POCKETMAGS,
    LOGIN_REGISTER,
    CODE_ACTIVATION,
    /**
     * Also the answer for a bare "categories" link that names no category.
     */
    HOMEPAGE
}
