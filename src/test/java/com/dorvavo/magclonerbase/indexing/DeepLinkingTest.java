/*
 * JUnit tests, run under Robolectric, that feed literal links to DeepLinking's static parsers and
 * check the page position, title slug, category slug and referral link that each link yields.
 */
package com.dorvavo.magclonerbase.indexing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * How store links are read: which page a link opens, and the title or category it names.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkingTest {

    private static final String SITE = "https://www.store.example/";

    @Test
    public void linksOpenTheirPages() {
        assertEquals(DeepLinkPosition.HOMEPAGE, DeepLinking.getDeepLinkLocation(SITE));
        // The homepage result holds with or without the trailing slash after the host.
        assertEquals(DeepLinkPosition.HOMEPAGE, DeepLinking.getDeepLinkLocation("https://www.store.example"));
        assertEquals(DeepLinkPosition.SETTINGS, DeepLinking.getDeepLinkLocation(SITE + "settings"));
        assertEquals(DeepLinkPosition.MY_LIBRARY, DeepLinking.getDeepLinkLocation(SITE + "my-library"));
        assertEquals(DeepLinkPosition.MY_POCKETMAGS, DeepLinking.getDeepLinkLocation(SITE + "my-account"));
        // This link is written with a capital R, so the mapping must accept it in that form.
        assertEquals(DeepLinkPosition.LOGIN_REGISTER, DeepLinking.getDeepLinkLocation(SITE + "Register"));
        assertEquals(DeepLinkPosition.CODE_ACTIVATION, DeepLinking.getDeepLinkLocation(SITE + "code-activation"));
        assertEquals(DeepLinkPosition.CATEGORY, DeepLinking.getDeepLinkLocation(SITE + "categories/home-garden"));
        // a bare "categories" names no category
        assertEquals(DeepLinkPosition.HOMEPAGE, DeepLinking.getDeepLinkLocation(SITE + "categories/"));
        // A single path segment is a title page; the query string does not change that.
        assertEquals(DeepLinkPosition.STORE_TITLE, DeepLinking.getDeepLinkLocation(SITE + "garden-watch?utm_source=mail"));
        // Two segments, title then issue, open the reader instead.
        assertEquals(DeepLinkPosition.READER, DeepLinking.getDeepLinkLocation(SITE + "garden-watch/spring-2026"));
        // the app's own scheme names the page where a web link has its host
        assertEquals(DeepLinkPosition.STORE_TITLE, DeepLinking.getDeepLinkLocation("magstore://garden-watch"));
        assertEquals(DeepLinkPosition.HOMEPAGE, DeepLinking.getDeepLinkLocation("magstore://"));
    }

    @Test
    public void linksNameTheirTitleAndCategory() {
        // The trailing slash is dropped from the returned title slug.
        assertEquals("garden-watch", DeepLinking.getTitleNameForStorePage(SITE + "garden-watch/"));
        assertEquals("garden-watch", DeepLinking.getTitleNameForStorePage("magstore://garden-watch"));
        // Only the segment right after categories is returned; deeper segments are ignored.
        assertEquals("home-garden", DeepLinking.getCategorySlugLink(SITE + "categories/home-garden/diy"));
        assertNull(DeepLinking.getCategorySlugLink(SITE + "garden-watch"));
    }

    @Test
    public void referrerCarriesTheLinkToOffer() {
        // The deeplink parameter is URL-decoded, so %3A becomes a colon and %2F a slash.
        assertEquals(SITE + "garden-watch", DeepLinking.getReferralLink(
                "utm_source=friend&deeplink=https%3A%2F%2Fwww.store.example%2Fgarden-watch"));
        // A referrer without a deeplink parameter, or a null one, yields null rather than an
        // error.
        assertNull(DeepLinking.getReferralLink("utm_source=google-play&utm_medium=organic"));
        assertNull(DeepLinking.getReferralLink(null));
    }
}
