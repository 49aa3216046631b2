package com.solmefen.easybrowser;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solmefen.easybrowser.Utils.DeviceUtils;
import com.solmefen.easybrowser.Utils.JsonUtils;
import com.solmefen.easybrowser.base.RefreshConfig;

import org.junit.Test;

/** Rules the jobs rest on, in classes that touch no Android API: plain JUnit. */
public class RulesTest {

    /** The feed (FindSonFragment) builds its config with two setters; the rest keeps the defaults, pages of 10. */
    @Test
    public void feedRefreshConfigKeepsDefaultsItDoesNotSet() {
        RefreshConfig feed = RefreshConfig.create().autoLoad(false).enableLoadMore(true);
        assertEquals(10, feed.getPageSize());
        assertTrue(feed.isEnableRefresh());
        assertTrue(feed.isEnableLoadMore());
        assertFalse(feed.isAutoRefresh());
        assertFalse(feed.isAutoLoad());
    }

    /**
     * https keeps scheme and host, http gives the bare host without "www.", anything without a host comes back as
     * given (up to the first '/' after the scheme). JsonUtils.extractSiteOrigin (site icons) follows the same rule.
     */
    @Test
    public void domainKeepsHttpsDropsWwwAndPassesHostlessTextThrough() {
        String[][] cases = {
                {"https://www.example.com/news/1?x=2", "https://www.example.com"},
                {"http://www.example.com/a/b", "example.com"},
                {"http://news.example.org", "news.example.org"},
                {"about:home", "about:home"},
                {"not a url", "not a url"},
        };
        for (String[] c : cases) {
            assertEquals(c[0], c[1], DeviceUtils.getDomain(c[0]));
            assertEquals(c[0], c[1], JsonUtils.extractSiteOrigin(c[0]));
        }
    }

    /** Splits the "u1|$|SEPARATOR|$|u2|$|SEPARATOR|$|" form MainActivity.saveShotStep writes; '|' and '$' stay literal. */
    @Test
    public void splitSeparatorReadsTheSavedTabString() {
        assertArrayEquals(new String[] {"https://a.example/?q=1|2", "about:home"},
                DeviceUtils.splitSeparator("https://a.example/?q=1|2|$|SEPARATOR|$|about:home|$|SEPARATOR|$|"));
        assertArrayEquals(new String[] {"$x"}, DeviceUtils.splitSeparator("$x"));
        assertArrayEquals(new String[] {""}, DeviceUtils.splitSeparator(""));
    }
}
