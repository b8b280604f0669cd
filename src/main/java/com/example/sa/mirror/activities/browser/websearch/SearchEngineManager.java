/*
 * Holds a process-wide registry of search engines keyed by Engine, together with the engine last
 * chosen or looked up. getInstance creates the single instance lazily. getSelectedEngine and
 * setEngineSelected write the choice into selectedSearchEngine, and setEngineSelected also stores
 * a key in AppPreferences. getAllSearchEngines then lets that choice take the place of the GOOGLE
 * entry.
 */
package com.example.sa.mirror.activities.browser.websearch;

import android.content.Context;
import android.util.Log;

import com.example.sa.mirror.activities.browser.AppPreferences;
import com.google.common.collect.ImmutableMap;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchEngineManager {

    private static final String SEARCH_ENGINE = "selected.search_engine";

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SearchEngineManager instance;
    private final Map<Engine, SearchEngine> map;
    private SearchEngine selectedSearchEngine;

    private SearchEngineManager() {
        // Copying into a HashMap makes the registry mutable, which getAllSearchEngines needs when
        // it clears and refills it.
        map = new HashMap<>(ImmutableMap.<Engine, SearchEngine>builder().
                put(Engine.GOOGLE, new GoogleSearchEngine()).
                        build());
    }

    public static SearchEngineManager getInstance() {
        if (instance == null) {
            instance = new SearchEngineManager();
        }
        return instance;
    }

    public List<SearchEngine> getAllSearchEngines() {
        Log.i("searchEngine4", map.values()+"----"+selectedSearchEngine);
        // A selected engine takes the place of the registered one.
        if (selectedSearchEngine!=null){
            // Clearing first means the result holds only the selected engine, whatever was
            // registered before.
            map.clear();
            map.put(Engine.GOOGLE,selectedSearchEngine);
        }

        // A new list is returned, so callers that change it leave the registry untouched.
        return new ArrayList<>(map.values());
    }

    public SearchEngine getSelectedEngine(Context context) {
        String selectedKey = new AppPreferences(context).getString(SEARCH_ENGINE, Engine.GOOGLE.name());
        Engine key = Engine.GOOGLE;
        Log.i("searchEngine4", selectedKey +"----"+ key);
        // Caching the result means later getAllSearchEngines calls put this engine under GOOGLE.
        return selectedSearchEngine = map.get(key);
    }

    public void setEngineSelected(Context context, SearchEngine searchEngine) {
        new AppPreferences(context).putString(SEARCH_ENGINE, Engine.GOOGLE.name());
        Log.i("searchEngine5", searchEngine +"----"+ Engine.GOOGLE);
        // The in-memory choice is what getAllSearchEngines reads; it lasts until the next call
        // here or to getSelectedEngine.
        selectedSearchEngine = searchEngine;
    }

    /**
     * Ties each supported engine key to its implementation class.
     */
    enum Engine {
        GOOGLE(GoogleSearchEngine.class);

        private final Class<? extends SearchEngine> engineClass;

        Engine(Class<? extends SearchEngine> engineClass) {
            this.engineClass = engineClass;
        }

        public Class<? extends SearchEngine> getEngineClass() {
            return engineClass;
        }

        static Engine from(Class<? extends SearchEngine> engineClass) {
            // blockingSingle needs exactly one constant whose class equals the argument; with no
            // match RxJava throws NoSuchElementException.
            Engine engine = Observable.fromArray(Engine.values()).filter(e -> e.getEngineClass().equals(engineClass)).blockingSingle();
            if (engine == null) {
                throw new IllegalArgumentException("Provided Search Engine class is not supported");
            } else {
                return engine;
            }
        }
    }
}
