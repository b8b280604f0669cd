package com.example.sa.mirror.activities.browser.files_browser;

import android.view.ViewGroup;

import com.example.sa.mirror.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

import static com.example.sa.mirror.activities.browser.BrowserRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** J13: the browser opens from the main screen with the saved tabs or one new tab. */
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
}
