package com.example.sa.mirror.activities.browser.files_browser;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.sa.mirror.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import static com.example.sa.mirror.activities.browser.BrowserRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The browser opens from the main screen with the saved tabs or one new tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public class TestActivityTest {
    @Before
    public void setUp() throws Exception {
        freshProcess();
    }

    /** Checks the screen shows the manager's current tab, asked for the start page, and the tab count. */
    static BrowserTabImpl shown(TestActivity browser, int tabs) {
        BrowserTabManager manager = BrowserTabManager.getInstance(browser);
        assertEquals(tabs, manager.getTabCount());
        BrowserTabImpl current = (BrowserTabImpl) manager.getCurrentTab();
        ViewGroup content = browser.findViewById(R.id.content);
        assertEquals(1, content.getChildCount());
        assertSame(current.getWebView(), content.getChildAt(0));
        assertEquals("https://www.google.com/", shadowOf(current.getWebView()).getLastLoadedUrl());
        assertEquals(String.valueOf(tabs), tabCount(browser));
        return current;
    }

    @Test
    public void opensWithSavedTabsOrOneNew() throws Exception {
        BrowserTabImpl created = shown(openBrowser().get(), 1);

        // The next start of the app: the saved list has three tabs, the second one current.
        freshProcess();
        File dir = RuntimeEnvironment.getApplication().getFilesDir();
        Files.writeString(new File(dir, "tab_list").toPath(), "\"" + created.getUuid() + "\"\n\"tab-b\"\n\"tab-c\"\n");
        Files.writeString(new File(dir, "current_tab_uuid").toPath(), "tab-b\n");
        assertEquals("tab-b", shown(openBrowser().get(), 3).getUuid());
    }

    /** A page request as the WebView gives it to shouldInterceptRequest. */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    /** A new tab is asked about pull-to-refresh and given a scroll listener before its view is asked for. */
    @Test
    public void aNewTabAnswersBeforeItsViewIsShown() {
        BrowserTabImpl tab = new BrowserTabImpl(RuntimeEnvironment.getApplication());
        assertFalse(tab.canPullToRefresh());
        tab.setScrollListener(null);
    }

    /** Desktop mode is each tab's own. */
    @Test
    public void desktopModeIsPerTab() {
        Context app = RuntimeEnvironment.getApplication();
        BrowserTabImpl tab = new BrowserTabImpl(app);
        tab.setDesktop(true);
        assertTrue(tab.isDesktop());
        assertFalse(new BrowserTabImpl(app).isDesktop());
    }

    /** The page's media requests come in while the screen goes through the list. */
    @Test
    public void mediaRequestedWhileTheListIsRead() {
        BrowserTabImpl tab = new BrowserTabImpl(RuntimeEnvironment.getApplication());
        // The WebView asks on its own thread; here a request arrives between two steps through the keys.
        WebView web = tab.getWebView();
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.shouldInterceptRequest(web, request("https://media.example/a.mp4"));
        client.shouldInterceptRequest(web, request("https://media.example/b.mp4"));
        int seen = 0;
        for (String url : tab.getInterceptedMedia().keySet()) {
            if (seen++ == 0) client.shouldInterceptRequest(web, request("https://media.example/c.mp4"));
        }
        assertTrue(seen >= 2);
        assertEquals(3, tab.getInterceptedMedia().size());
    }

    /** A page opens a window: a new tab shows it, and the page that opened it stays as it was. */
    @Test
    public void aPopupTabLeavesItsOpenerAlone() throws Exception {
        TestActivity browser = openBrowser().get();
        WebView first = browser.currentTab.getWebView();
        first.loadUrl("https://example.com/opener.html");
        Message open = Message.obtain(new Handler(Looper.getMainLooper()));
        open.obj = first.new WebViewTransport();
        shadowOf(first).getWebChromeClient().onCreateWindow(first, false, true, open);
        idle();
        assertEquals("https://example.com/opener.html", shadowOf(first).getLastLoadedUrl());
        assertNotSame(first, browser.currentTab.getWebView());
        assertNull(shadowOf(browser.currentTab.getWebView()).getLastLoadedUrl());
        assertEquals("2", tabCount(browser));
    }
}
