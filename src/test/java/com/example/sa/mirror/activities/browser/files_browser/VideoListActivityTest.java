/*
 * Tests the browser's video-list flow from page load to casting. findVideos plays the page's side:
 * it reports the page start and finish, taps videoClick, checks that the tab asked the page for
 * its HTML, passes that HTML to the HTMLOUT interface, and builds the VideoListActivity from the
 * intent the browser started. The tests then check whether the list or the nothing-to-fetch view
 * shows, which links the rows hold, what tapping a row does with and without a Cast session, and
 * which extras the intent carries. Loopback servers answer every fetch the app makes, and one test
 * routes all HTTP through loopback with a ProxySelector.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.RecyclerView;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.common.FileType;
import com.example.sa.mirror.activities.browser.modal.LinkInfo;
import com.example.sa.mirror.chrome_cast.ExpandedControlsActivity;
import com.example.sa.mirror.util.Screens;
import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.cast.framework.CastContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.List;
import java.util.Set;

import static com.example.sa.mirror.activities.browser.BrowserRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * The test plays the page's part: the page start on the WebViewClient the app registered, and the HTMLOUT
 * interface the app registered, called with HTML made here. The pages' links point at a loopback server, which
 * answers the app's size look-ups.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public class VideoListActivityTest {
    /**
     * The only link points at an .html page, so this page yields no videos and the
     * nothing-to-fetch view shows.
     */
    private static final String TEXT_PAGE = "<head></head><body><a href=\"/about.html\">About</a></body>";

    /** The page shows in the tab, videoClick is tapped, the page gives its HTML; opens the list started. */
    private static VideoListActivity findVideos(TestActivity browser, String url, String html) throws Exception {
        WebView web = browser.currentTab.getWebView();
        // Start and then finish are sent in that order, as a real page load would report them.
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        browser.findViewById(R.id.videoClick).performClick();
        // The check comes after idle(1600), so the javascript: load that the tap causes must have
        // happened within that time.
        idle(1600);
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.htmlOut("));
        // a javascript: URL runs in the page and leaves the page's URL as it was, as a WebView does
        shadowOf(web).pushEntryToHistory(url);
        ((BrowserTabImpl.HtmlOutJavascriptInterface) shadowOf(web).getJavascriptInterface("HTMLOUT")).htmlOut(html);
        // The list screen is started asynchronously, so the test waits until a started activity is
        // recorded and then builds it from that intent.
        waitFor(() -> shadowOf(browser).peekNextStartedActivity() != null);
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, shadowOf(browser).getNextStartedActivity()).setup().get();
        idle();
        return videos;
    }

    private static void assertNothingToFetch(VideoListActivity videos) {
        assertEquals(View.VISIBLE, videos.findViewById(R.id.nothingToFetch).getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.listOfVideos).getVisibility());
    }

    private static View row(VideoListActivity videos, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // callers only ask for rows after idle has run.
        return ((RecyclerView) videos.findViewById(R.id.listOfVideos)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String link(VideoListActivity videos, int position) {
        return ((TextView) row(videos, position).findViewById(R.id.loadDemo)).getText().toString();
    }

    @Test
    public void listsThePageVideosAndCastsARow() throws Exception {
        freshProcess();
        // Every path on this server answers with the same 10-byte body "0123456789".
        try (Loopback site = new Loopback(path -> "0123456789")) {
            TestActivity browser = openBrowser().get();
            assertNothingToFetch(findVideos(browser, site.url("/text.html"), TEXT_PAGE));

            // Relative "clip.mp4" resolves against /films/page.html to /films/clip.mp4, and the
            // absolute movie link stays as it is. The png is not listed, which gives 2 rows. A Set
            // is compared because the row order is not fixed.
            VideoListActivity videos = findVideos(browser, site.url("/films/page.html"), "<head></head><body><video src=\"clip.mp4\">"
                    + "</video><a href=\"" + site.url("/files/movie.mp4") + "\">Movie</a><img src=\"/poster.png\"></body>");
            assertEquals(View.GONE, videos.findViewById(R.id.nothingToFetch).getVisibility());
            assertEquals(2, ((RecyclerView) videos.findViewById(R.id.listOfVideos)).getAdapter().getItemCount());
            assertEquals(Set.of(site.url("/films/clip.mp4"), site.url("/files/movie.mp4")), Set.of(link(videos, 0), link(videos, 1)));

            // With no Cast session, a tap only shows the toast and starts no activity.
            row(videos, 0).findViewById(R.id.parentLayout).performClick();
            assertEquals("Connect to a Cast device first.", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(videos).getNextStartedActivity());

            // After connecting through the media route button, a tap queues exactly one item,
            // whose content id is that row's link, and opens ExpandedControlsActivity.
            Screens.connect(videos, R.id.media_route_button);
            CastContext cast = CastContext.getSharedInstance(videos);
            row(videos, 1).findViewById(R.id.parentLayout).performClick();
            List<MediaQueueItem> queue = cast.getSessionManager().getCurrentCastSession().getRemoteMediaClient().getQueueItems();
            assertEquals(1, queue.size());
            assertEquals(link(videos, 1), queue.get(0).getMedia().getContentId());
            assertEquals(ExpandedControlsActivity.class.getName(), shadowOf(videos).getNextStartedActivity().getComponent().getClassName());

            // Back in the browser, another page without videos.
            assertNothingToFetch(findVideos(browser, site.url("/text.html"), TEXT_PAGE));
        }
    }

    @Test
    public void aShortVlipsyLinkListsItsVideo() throws Exception {
        freshProcess();
        VideoListActivity videos = findVideos(openBrowser().get(), "https://vlp.to/AbCd1234", "<head></head><body></body>");
        assertEquals(View.VISIBLE, videos.findViewById(R.id.listOfVideos).getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.nothingToFetch).getVisibility());
        assertEquals(1, ((RecyclerView) videos.findViewById(R.id.listOfVideos)).getAdapter().getItemCount());
        assertEquals("https://media.vlipsy.com/vlips/AbCd1234/480p.mp4", link(videos, 0));
    }

    @Test
    public void aSecondTabResolvesLinksAgainstItsOwnPage() throws Exception {
        freshProcess();
        try (Loopback site = new Loopback(path -> "0123456789")) {
            TestActivity browser = openBrowser().get();
            WebView first = browser.currentTab.getWebView();
            // The first tab is left on /other/page.html, so a wrong base would give
            // /other/clip2.mp4 instead of /films/clip2.mp4.
            shadowOf(first).getWebViewClient().onPageStarted(first, site.url("/other/page.html"), null);
            // the page opens a window: a second tab, which becomes current
            Message open = Message.obtain(new Handler(Looper.getMainLooper()));
            // onCreateWindow receives a message carrying a WebViewTransport, as a page opening a
            // window would send it. The assertion after idle confirms that a different WebView is
            // now current.
            open.obj = first.new WebViewTransport();
            shadowOf(first).getWebChromeClient().onCreateWindow(first, false, true, open);
            idle();
            assertNotSame(first, browser.currentTab.getWebView());
            VideoListActivity videos = findVideos(browser, site.url("/films/second.html"), "<head></head><body><video src=\"clip2.mp4\"></video></body>");
            assertEquals(site.url("/films/clip2.mp4"), link(videos, 0));
        }
    }

    @Test
    public void aSecondPageSendsOnlyItsOwnLinks() throws Exception {
        freshProcess();
        try (Loopback site = new Loopback(path -> "0123456789")) {
            TestActivity browser = openBrowser().get();
            // The first page has both a video and an image. The assertions on the second page's
            // intent show that none of that carries over.
            findVideos(browser, site.url("/films/one.html"), "<head></head><body><video src=\"clip.mp4\"></video><img src=\"/poster.png\"></body>");
            VideoListActivity videos = findVideos(browser, site.url("/films/two.html"), "<head></head><body><video src=\"clip2.mp4\"></video></body>");
            // dataInLength holds only clip2's URL, imageInLength is empty, and imageUrl is absent.
            assertEquals(List.of(site.url("/films/clip2.mp4")), videos.getIntent().getStringArrayListExtra("dataInLength"));
            assertEquals(List.of(), videos.getIntent().getStringArrayListExtra("imageInLength"));
            assertNull(videos.getIntent().getStringExtra("imageUrl"));
        }
    }

    /** A Dailymotion page without "www.": its video is asked of the site's JSON API (the site played by loopback). */
    @Test
    public void aDailymotionPageListsItsStream() throws Exception {
        freshProcess();
        // The JVM-wide default ProxySelector is restored in the finally block, so later tests
        // connect directly again.
        ProxySelector system = ProxySelector.getDefault();
        // The server echoes the requested URI back as stream_h264_sd_url, so the row's link shows
        // exactly which URL the app asked for.
        try (Loopback site = new Loopback(uri -> "{\"stream_h264_sd_url\":\"" + uri + "\"}")) {
            InetSocketAddress proxy = new InetSocketAddress(InetAddress.getLoopbackAddress(), URI.create(site.url("/")).getPort());
            // Every URI is sent to the loopback server as an HTTP proxy, so the request for
            // dailymotion.com reaches this server.
            ProxySelector.setDefault(new ProxySelector() {
                public List<Proxy> select(URI uri) { return List.of(new Proxy(Proxy.Type.HTTP, proxy)); }
                public void connectFailed(URI uri, java.net.SocketAddress sa, java.io.IOException e) { }
            });
            VideoListActivity videos = findVideos(openBrowser().get(), "http://dailymotion.com/video/x8abc", "<head></head><body></body>");
            // The page path /video/x8abc becomes the request
            // /json/video/x8abc?fields=title,stream_h264_sd_url on the same host.
            assertEquals("http://dailymotion.com/json/video/x8abc?fields=title,stream_h264_sd_url", link(videos, 0));
        } finally {
            ProxySelector.setDefault(system);
        }
    }

    /** A found link with its adapter and saved file set is written as a Serializable, as into a bundle. */
    @Test
    public void aLinkWithItsAdapterAndFileSerializes() throws Exception {
        LinkInfo link = new LinkInfo("https://media.example/a.mp4", "a.mp4", FileType.VIDEO);
        link.setAdapter(new VideoAdapter());
        link.setDocumentFile(DocumentFile.fromFile(new File("a.mp4")));
        // The test passes only if writeObject throws nothing, such as NotSerializableException,
        // while both the adapter and the DocumentFile are set.
        new ObjectOutputStream(new ByteArrayOutputStream()).writeObject(link);
    }
}
