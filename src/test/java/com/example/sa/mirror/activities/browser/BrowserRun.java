/*
 * Shared helpers for the browser tests: they reset two singletons, reach the browser through the
 * main screen, advance the main looper, and redirect search suggestion requests to a local HTTP
 * server. Tests call freshProcess before openBrowser so tab and engine state from an earlier test
 * is not reused. idle and waitFor move the looper's clock forward in 50 ms steps, and waitFor also
 * lets real time pass for other threads. suggestionsFrom and Loopback work as a pair: the first
 * records the URLs the engine asks for and sends them to the second, which answers them.
 */
package com.example.sa.mirror.activities.browser;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.files_browser.BrowserTabManager;
import com.example.sa.mirror.activities.browser.files_browser.TestActivity;
import com.example.sa.mirror.activities.browser.websearch.SearchEngine;
import com.example.sa.mirror.activities.browser.websearch.SearchEngineManager;
import com.example.sa.mirror.activities.main.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** How the browser tests start the app and wait for it; a loopback HTTP server. */
public final class BrowserRun {
    private BrowserRun() {
    }

    /** A new process: the app's singletons start empty, as on a device. */
    public static void freshProcess() throws Exception {
        for (Class<?> type : new Class<?>[]{BrowserTabManager.class, SearchEngineManager.class}) {
            // Nulls a private static field named instance in each class by reflection; a class
            // without it throws NoSuchFieldException.
            Field instance = type.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Opens the main screen, clicks its search card and opens the browser it starts. */
    public static ActivityController<TestActivity> openBrowser() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The search card's click must start TestActivity; the browser is then built from that
        // exact intent, extras included.
        main.findViewById(R.id.cl_search).performClick();
        idle();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<TestActivity> browser = Robolectric.buildActivity(TestActivity.class, started).setup();
        idle();
        return browser;
    }

    public static String tabCount(Activity activity) {
        // The count sits in a text child inside the tabCount view.
        return ((TextView) activity.findViewById(R.id.tabCount).findViewById(R.id.text)).getText().toString();
    }

    public static void idle() {
        idle(50);
    }

    public static void idle(long millis) {
        // idleFor moves the looper clock ahead and runs tasks due within that time; idle() steps
        // 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the main looper and the app's threads run until the condition holds (10 s at most). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked first, so a condition already true returns at once; each round
        // sleeps 20 ms of real time and then idles 50 ms, and after 10 s the assertion fails with
        // timed out.
        for (long end = System.currentTimeMillis() + 10_000; !condition.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    /** Sends the search engine's requests, path and query kept, to the server; returns the URLs it asked for. */
    public static List<String> suggestionsFrom(Loopback server) throws Exception {
        // A thread-safe list, since the interceptor and the test may touch it from different
        // threads.
        List<String> asked = new CopyOnWriteArrayList<>();
        // Only the engine selected at this call gets the new client.
        SearchEngine engine = SearchEngineManager.getInstance().getSelectedEngine(RuntimeEnvironment.getApplication());
        Field client = SearchEngine.class.getDeclaredField("httpClient");
        client.setAccessible(true);
        HttpUrl loop = HttpUrl.get(server.url("/"));
        // Swaps the engine's private httpClient for a copy with an interceptor; the URL is
        // recorded before only its host and port are changed to the server's, so path and query
        // arrive unchanged.
        client.set(engine, ((OkHttpClient) client.get(engine)).newBuilder().addInterceptor(chain -> {
            asked.add(chain.request().url().toString());
            HttpUrl to = chain.request().url().newBuilder().host(loop.host()).port(loop.port()).build();
            return chain.proceed(chain.request().newBuilder().url(to).build());
        }).build());
        return asked;
    }

    /** A loopback server answering each path and query with what the function gives. */
    public static final class Loopback implements AutoCloseable {
        private final HttpServer server;

        public Loopback(Function<String, String> answer) throws Exception {
            // Port 0 lets the system pick a free port, which url reads back.
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", exchange -> {
                // The function gets the request URI, path plus query, and its answer goes back as
                // UTF-8 with status 200 and the exact body length.
                byte[] body = answer.apply(exchange.getRequestURI().toString()).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
        }

        public String url(String path) {
            return "http://127.0.0.1:" + server.getAddress().getPort() + path;
        }

        @Override
        public void close() {
            // A delay of 0 stops the server without waiting for open exchanges.
            server.stop(0);
        }
    }
}
