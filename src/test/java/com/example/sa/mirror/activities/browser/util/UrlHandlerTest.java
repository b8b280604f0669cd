/*
 * Drives UrlHandler.handle against a Robolectric activity and checks UrlUtils' string helpers.
 * handle either passes a URL to the load callback and returns false, or returns true after
 * starting, or declining to start, an activity for a deep link. The loaded helper asserts the
 * false branch and captures what was loaded. The last test checks the input type of the
 * UrlEditText address field.
 */
package com.example.sa.mirror.activities.browser.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.InputType;

import com.example.sa.mirror.activities.browser.util.view.UrlEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URISyntaxException;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the address bar's text becomes (UrlHandler), and the URL helpers the browser shows and parses with (UrlUtils). */
@RunWith(RobolectricTestRunner.class)
public class UrlHandlerTest {
    /**
     * One activity built through setup is both the context that handle resolves links with and the
     * source whose started intents the shadow records.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Returns the URL handed to the callback for web text, and fails the test if handle claims the
     * text as a deep link; the one-slot array lets the lambda write the value out.
     */
    private String loaded(String text) {
        String[] url = {null};
        assertFalse(UrlHandler.handle(activity, text, value -> url[0] = value));
        return url[0];
    }

    @Test
    public void webAddressesGetASchemeAndOtherTextIsSearched() {
        assertEquals("http://example.com", loaded(" example.com "));
        assertEquals("http://localhost:8080/x", loaded("localhost:8080/x"));
        assertEquals("https://example.com/Path", loaded("https://example.com/Path"));
        // Text that isn't an address becomes a Google search with spaces turned into plus signs; a
        // dotted token such as v1.2 is searched too, while a bare localhost is loaded.
        assertEquals("https://www.google.com/search?q=how+to+cast", loaded("how to cast"));
        assertEquals("http://localhost", loaded("localhost"));
        assertEquals("https://www.google.com/search?q=v1.2", loaded("v1.2"));
    }

    @Test
    public void deepLinksAreHandedToAnActivityThatTakesThem() {
        ComponentName store = new ComponentName("com.store", "com.store.Details");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_BROWSABLE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        // The fake package manager must know the activity before a filter can be attached to it;
        // the BROWSABLE and DEFAULT categories and the market scheme make the filter match a VIEW
        // intent for market links.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(store);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(store, filter);

        assertTrue(UrlHandler.handle(activity, "market://details?id=com.example.player", url -> fail(url)));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.example.player"), started.getData());
        assertTrue(started.hasCategory(Intent.CATEGORY_BROWSABLE));
        // A link may not name the activity that takes it.
        assertTrue(UrlHandler.handle(activity, "intent://details?id=x#Intent;scheme=market;component=com.other/.Steal;end", url -> fail(url)));
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=x"), started.getData());
        assertNull(started.getComponent());
        // No activity takes it: nothing starts and nothing loads.
        assertTrue(UrlHandler.handle(activity, "mailto:someone@example.com", url -> fail(url)));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void urlUtilsCleanAndSplitUrls() throws Exception {
        assertEquals("example.com/a", UrlUtils.removeSchemeWithWwwAndSlash("https://www.example.com/a/"));
        assertEquals("www.example.com", UrlUtils.removeSchemeAndSlash("http://www.example.com/"));
        // getPathFromUrl cuts at the first #, so the later ?x goes with the fragment; getHost
        // gives null for text without a scheme and throws on a space.
        assertEquals("https://a.test/f.pdf", UrlUtils.getPathFromUrl("https://a.test/f.pdf#p?x"));
        assertEquals("mp4", UrlUtils.getExtension("http://a.test/v/clip.mp4?t=5"));
        assertEquals("example.com", UrlUtils.getHost("https://www.example.com/a"));
        assertNull(UrlUtils.getHost("example.com/a"));
        assertThrows(URISyntaxException.class, () -> UrlUtils.getHost("http://a b"));
        assertEquals("clip.mp4", UrlUtils.getName("http://a.test/v/clip.mp4"));
        assertEquals("example.com", UrlUtils.getName("http://www.example.com/"));
        assertEquals("c%2B%2B+tips", UrlUtils.encodeQueryString("c++ tips"));
    }

    @Test
    public void theAddressFieldTakesUrlText() {
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI, new UrlEditText(activity).getInputType());
    }
}
