/*
 * Walks the browser through the tab carousel under Robolectric. openCarousel taps the count,
 * pauses and stops the browser, and builds the carousel from the started intent; back replays the
 * return by restarting the browser, delivering the carousel's result if it set one, and resuming.
 * Each return checks the current tab, that its WebView is the content's first child, and that the
 * count label matches the manager. The single test chains steps, so each relies on the tab list
 * the step before left.
 */
package com.example.sa.mirror.activities.browser.carousel;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.files_browser.BrowserTab;
import com.example.sa.mirror.activities.browser.files_browser.BrowserTabManager;
import com.example.sa.mirror.activities.browser.files_browser.ShadowWebIconDatabase;
import com.example.sa.mirror.activities.browser.files_browser.TestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.example.sa.mirror.activities.browser.BrowserRun.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The tab count button opens the carousel; back in the browser, the right tab shows with the count. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWebIconDatabase.class)
public class TabCarouselActivityTest {
    /**
     * browser and tabs are set by the test; intent is set by openCarousel and used by back to
     * match the result.
     */
    private ActivityController<TestActivity> browser;
    private BrowserTabManager tabs;
    private Intent intent;

    /** Taps the tab count; the browser goes to the background. */
    private TabCarouselActivity openCarousel() {
        // The click goes to the wrapper inside the tabCount view.
        browser.get().findViewById(R.id.tabCount).findViewById(R.id.wrapper).performClick();
        intent = shadowOf(browser.get()).getNextStartedActivity();
        // Pausing and stopping mirrors the browser going under the carousel, which back's restart
        // needs.
        browser.pause().stop();
        TabCarouselActivity carousel = Robolectric.buildActivity(TabCarouselActivity.class, intent).setup().get();
        idle();
        return carousel;
    }

    /** The carousel has finished; the browser comes back with its result and shows the tab and the count. */
    private void back(TabCarouselActivity carousel, BrowserTab shown) {
        assertTrue(carousel.isFinishing());
        browser.restart().start();
        // Only a carousel that set a result intent hands it over; otherwise the browser resumes
        // with its state as it was.
        if (shadowOf(carousel).getResultIntent() != null) {
            shadowOf(browser.get()).receiveResult(intent, shadowOf(carousel).getResultCode(), shadowOf(carousel).getResultIntent());
        }
        browser.resume();
        idle();
        assertSame(shown, tabs.getCurrentTab());
        assertSame(shown.getWebView(), ((ViewGroup) browser.get().findViewById(R.id.content)).getChildAt(0));
        assertEquals(String.valueOf(tabs.getTabCount()), tabCount(browser.get()));
    }

    /** The card at the position, left to right. */
    private static View card(TabCarouselActivity carousel, int position) {
        ViewGroup pager = carousel.findViewById(R.id.viewPager);
        List<View> cards = new ArrayList<>();
        for (int i = 0; i < pager.getChildCount(); i++) cards.add(pager.getChildAt(i));
        // Sorting by left edge makes position count from the leftmost card, whatever order the
        // pager holds its children in.
        cards.sort(Comparator.comparingInt(View::getLeft));
        return cards.get(position);
    }

    private static void swipe(View card, int... ys) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // Events are 50 ms apart at x 150 and follow down, move, move, up; more than four ys would
        // run past the actions array.
        for (int i = 0; i < ys.length; i++) card.dispatchTouchEvent(MotionEvent.obtain(0, i * 50, actions[i], 150, ys[i], 0));
    }

    @Test
    public void switchesAddsAndClosesTabs() throws Exception {
        freshProcess();
        browser = openBrowser();
        tabs = BrowserTabManager.getInstance(browser.get());
        BrowserTab first = tabs.getCurrentTab();

        TabCarouselActivity carousel = openCarousel();
        // The menu's new tab becomes second in the list and is the tab shown after returning.
        carousel.onOptionsItemSelected(new RoboMenuItem(R.id.newTab));
        idle();
        BrowserTab second = tabs.getTabList().get(1);
        back(carousel, second);

        carousel = openCarousel();
        // Clicking the leftmost card selects the first tab.
        card(carousel, 0).performClick();
        back(carousel, first);

        carousel = openCarousel();
        card(carousel, 0).findViewById(R.id.carouselTabView_close).performClick();
        // 500 ms of idle lets the close's delayed work run before the tab list and the count are
        // checked.
        idle(500);
        assertEquals(List.of(second), tabs.getTabList());
        assertEquals("1", tabCount(carousel));
        // An upward swipe closes the last card, and a new tab takes its place.
        swipe(card(carousel, 0), 400, 300, 0, 0);
        idle(500);
        assertEquals(1, tabs.getTabCount());
        assertNotSame(second, tabs.getCurrentTab());
        back(carousel, tabs.getCurrentTab());

        carousel = openCarousel();
        // The add button must start TestActivity; back then expects the new tab at index 1.
        carousel.findViewById(R.id.addTab).performClick();
        idle();
        assertEquals(TestActivity.class.getName(), shadowOf(carousel).getNextStartedActivity().getComponent().getClassName());
        back(carousel, tabs.getTabList().get(1));

        carousel = openCarousel();
        // Closing all tabs leaves exactly one tab, the one shown on return.
        carousel.onOptionsItemSelected(new RoboMenuItem(R.id.closeAllTabs));
        idle();
        assertEquals(1, tabs.getTabCount());
        back(carousel, tabs.getTabList().get(0));
    }
}
