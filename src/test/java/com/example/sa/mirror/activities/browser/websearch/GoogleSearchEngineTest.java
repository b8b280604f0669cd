/*
 * Checks how GoogleSearchEngine builds search and suggestion URLs and parses the suggestion reply,
 * and that SearchEngineManager offers only that engine and selects it.
 */
package com.example.sa.mirror.activities.browser.websearch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.example.sa.mirror.activities.browser.BrowserRun.freshProcess;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class GoogleSearchEngineTest {
    @Test
    public void buildsGoogleUrlsAndReadsTheSuggestionReply() {
        GoogleSearchEngine google = new GoogleSearchEngine();
        // The query is trimmed before encoding, and + becomes %2B so it isn't read back as a
        // space.
        assertEquals("https://www.google.com/search?q=c%2B%2B+tips", google.buildSearchUrl("  c++ tips "));
        assertEquals("http://suggestqueries.google.com/complete/search?client=firefox&q=cast+%26+play", google.buildSuggestionsUrl("cast & play"));
        assertArrayEquals(new String[]{"cast tv", "cast app"}, google.handleSuggestionsResponse("[\"cast\",[\"cast tv\",\"cast app\"],[],{}]"));
        // A reply that is cut off parses to an empty array rather than throwing.
        assertArrayEquals(new String[0], google.handleSuggestionsResponse("[\"cast\",[\"cast tv"));
    }

    @Test
    public void theManagerListsItsEngines() throws Exception {
        freshProcess();
        SearchEngineManager manager = SearchEngineManager.getInstance();
        List<SearchEngine> engines = manager.getAllSearchEngines();
        assertEquals(1, engines.size());
        assertTrue(engines.get(0) instanceof GoogleSearchEngine);
        SearchEngine selected = manager.getSelectedEngine(RuntimeEnvironment.getApplication());
        // The selected engine equals the lone engine in the list.
        assertEquals(List.of(selected), manager.getAllSearchEngines());
    }
}
