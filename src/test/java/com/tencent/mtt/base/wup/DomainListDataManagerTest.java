/*
 * Checks host matching for domain list 62 after it is replaced with one exact host and one
 * wildcard entry. A host matches if it is that domain or one of its subdomains, ignoring case.
 * Parent domains, longer suffixes and other list ids do not match.
 */
package com.tencent.mtt.base.wup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DomainListDataManagerTest {

    @Test
    public void hostMatchesItsDomainAndSubdomainsOnly() {
        DomainListDataManager manager = DomainListDataManager.getInstance();
        manager.updateDomainWhiteList(62, new ArrayList<String>(Arrays.asList("v.example.com", "*.media.example.org")));

        assertTrue(manager.isHostInDomainList("http://v.example.com/play", 62));
        assertTrue(manager.isHostInDomainList("https://M.V.Example.com/play?id=1", 62));
        assertTrue(manager.isHostInDomainList("http://cdn.media.example.org/a.mp4", 62));
        assertFalse(manager.isHostInDomainList("http://example.com/", 62));
        // tv.example.com ends with the text "v.example.com" but is not a subdomain of it, so
        // matching must compare whole labels, not just a string suffix.
        assertFalse(manager.isHostInDomainList("http://tv.example.com/", 62));
        // The listed domain appears inside this host, but the real domain is a different one, so
        // it must not match.
        assertFalse(manager.isHostInDomainList("http://v.example.com.evil.net/", 62));
        assertFalse(manager.isHostInDomainList("http://v.example.com/", 63));
    }
}
