/*
 * Tests the search screen opened from the browser's address bar against a loopback suggestion
 * service. type taps the bar, builds SearchActivity from the intent the browser started and types
 * into its field; rows lays out the suggestion list and reads its texts; loaded passes the
 * search's result back to the browser and returns the URL the tab then loaded. The tests check the
 * exact suggestion request, that five rows show out of seven suggestions, that using a suggestion
 * refills the field, that clearing empties the list, and that Enter or a tapped row loads the
 * expected URL.
 */
package com.example.sa.mirror.activities.browser.search;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.files_browser.ShadowWebIconDatabase;
import com.example.sa.mirror.activities.browser.files_browser.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import static com.example.sa.mirror.activities.browser.BrowserRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The suggestion service is served from loopback: the engine's own request (its URL checked) goes to a server
 * here that answers "QUERY 1" .. "QUERY 7" in the service's JSON form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public class SearchActivityTest {
    private TestActivity browser;
    private Intent intent;
    private SearchActivity search;
    private TextView field;
    private ListView list;

    private static String suggestions(String request) {
        // Everything after the first "q=" is URL-decoded, so "q=cast+videos" gives "cast videos".
        // The reply is ["cast videos",["cast videos 1",…,"cast videos 7"]].
        String q = URLDecoder.decode(request.substring(request.indexOf("q=") + 2), StandardCharsets.UTF_8);
        return "[\"" + q + "\",[" + IntStream.rangeClosed(1, 7).mapToObj(i -> "\"" + q + " " + i + "\"")
                .collect(Collectors.joining(",")) + "]]";
    }

    /** Taps the address bar, opens the search screen it starts and types the text. */
    private void type(String text) {
        browser.findViewById(R.id.url).performClick();
        // The intent is kept so loaded can pass the same one to receiveResult.
        intent = shadowOf(browser).getNextStartedActivity();
        search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        idle();
        field = search.findViewById(R.id.url);
        list = search.findViewById(R.id.suggestionList);
        field.setText(text);
    }

    private List<String> rows() {
        // populateItems makes the ListView build its child rows so that getChildAt returns them.
        shadowOf(list).populateItems();
        return IntStream.range(0, list.getChildCount())
                .mapToObj(i -> ((TextView) list.getChildAt(i).findViewById(R.id.text)).getText().toString()).collect(Collectors.toList());
    }

    /** The search screen has finished; returns its result to the browser; the URL the tab then loaded. */
    private String loaded() {
        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        shadowOf(browser).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        idle();
        return shadowOf(browser.currentTab.getWebView()).getLastLoadedUrl();
    }

    @Test
    public void addressBarSuggestsAndLoads() throws Exception {
        freshProcess();
        try (Loopback service = new Loopback(SearchActivityTest::suggestions)) {
            List<String> asked = suggestionsFrom(service);
            browser = openBrowser().get();

            type("cast videos");
            waitFor(() -> list.getCount() > 0);
            assertEquals(List.of("http://suggestqueries.google.com/complete/search?client=firefox&q=cast+videos"), asked);
            // The service answered seven suggestions but only five rows show.
            assertEquals(List.of("cast videos 1", "cast videos 2", "cast videos 3", "cast videos 4", "cast videos 5"), rows());
            // Using a suggestion puts its text in the field, which in turn asks for new
            // suggestions, so row 0 becomes "cast videos 2 1".
            list.getChildAt(1).findViewById(R.id.useItemText).performClick();
            assertEquals("cast videos 2", field.getText().toString());
            waitFor(() -> rows().get(0).equals("cast videos 2 1"));
            search.findViewById(R.id.btnClear).performClick();
            assertEquals("", field.getText().toString());
            assertEquals(0, list.getCount());
            field.setText("example.com");
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
            field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
            assertEquals("http://example.com", loaded());

            type("chromecast");
            waitFor(() -> list.getCount() > 0);
            // Tapping row 0, "chromecast 1", loads a Google search with q=chromecast+1.
            list.performItemClick(list.getChildAt(0), 0, 0);
            assertEquals("https://www.google.com/search?q=chromecast+1", loaded());
        }
    }
}
