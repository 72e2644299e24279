/*
 * Covers the two IntentUrlParser entry points: getUrlOrSharedText, which gives the address to
 * open, and getSearchQuery, which gives shared prose. The view intents and the shared texts are
 * built here. For shared text, a string goes to exactly one of the two methods, and the other
 * returns null.
 */
package com.tencent.mtt.businesscenter.facade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntentUrlParserTest {
    @Test
    public void anAddressWithoutSchemeOpensAsHttpAndSharedProseBecomesTheSearchQuery() {
        Intent view = new Intent(Intent.ACTION_VIEW).putExtra("url", "www.example.com/a%3Fb%3D1");
        assertEquals("http://www.example.com/a?b=1", IntentUrlParser.getUrlOrSharedText(view));

        Intent qb = new Intent(Intent.ACTION_VIEW, Uri.parse("qb://filesdk/main"));
        // A URI with a scheme of its own comes back unchanged from the intent's data.
        assertEquals("qb://filesdk/main", IntentUrlParser.getUrlOrSharedText(qb));

        Intent shared = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "files from last week");
        // Shared text that is not an address is not a URL, so it only comes back as the search
        // query.
        assertNull(IntentUrlParser.getUrlOrSharedText(shared));
        assertEquals("files from last week", IntentUrlParser.getSearchQuery(shared));

        Intent sharedLink = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "https://example.com/x");
        assertEquals("https://example.com/x", IntentUrlParser.getUrlOrSharedText(sharedLink));
        // A shared link goes the other way: it is a URL and gives no search query.
        assertNull(IntentUrlParser.getSearchQuery(sharedLink));
    }
}
