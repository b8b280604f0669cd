/*
 * Shows every open browser tab as a swipeable card and lets the user pick, close or add tabs. It
 * takes the shared BrowserTabManager, subscribes to its tab events in onCreate and unsubscribes in
 * onDestroy, and builds a TabCarouselPagerAdapter over the same manager so the pages follow its
 * tab list. Picking a card makes that tab current and finishes. A tab added with shouldOpenNewTab
 * set finishes with EXTRA_NEW_TAB_ADDED. Closing tabs never leaves the list empty, because a fresh
 * tab is created whenever the last one goes.
 */
package com.example.sa.mirror.activities.browser.carousel;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.files_browser.BrowserTab;
import com.example.sa.mirror.activities.browser.files_browser.BrowserTabManager;
import com.example.sa.mirror.activities.browser.files_browser.SlideZoomPageTransformer;
import com.example.sa.mirror.activities.browser.files_browser.TabCountButton;
import com.example.sa.mirror.activities.browser.files_browser.TestActivity;

public class TabCarouselActivity extends AppCompatActivity implements
        BrowserTabManager.OnTabChangeListener, TabCarouselPagerAdapter.ItemActionListener {

    /**
     * Result extra key, set to true by finishWithResult when an added tab should be opened.
     */
    public static final String EXTRA_NEW_TAB_ADDED = "create_new_tab";

    BrowserTabManager tabManager;

    private Toolbar                    toolbar;
    private TabCountButton             tabCount;
    private ViewPager                  viewPager;
    private TabCarouselPagerAdapter pagerAdapter;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager is fetched before init, so the click handlers set up there and the
        // subscription below both have one.
        tabManager = BrowserTabManager.getInstance(this);

        setContentView(R.layout.activity_tab_carousel);
        init();

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // Subscribing before the pager is built means removals made through the carousel update
        // tabCount through onTabRemoved.
        tabManager.subscribe(this);
        tabCount.setCount(tabManager.getTabCount());
        setupViewPager();
    }

    private void init() {
        toolbar = findViewById(R.id.toolbar);
        tabCount = findViewById(R.id.tabCount);
        viewPager = findViewById(R.id.viewPager);

        ImageView addTab = findViewById(R.id.addTab);
        addTab.setOnClickListener(view -> {
            tabManager.createTab();
            startActivity(new Intent(TabCarouselActivity.this, TestActivity.class));
        });

        // The count button closes the carousel without setting a result.
        tabCount.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    protected void onDestroy() {
        tabManager.unsubscribe(this);
        super.onDestroy();
    }

    private void setupViewPager() {
        // In the onCreate path tabManager is already set, so this branch only runs if
        // setupViewPager is reached with no manager.
        if(tabManager == null){
            tabManager = BrowserTabManager.getInstance(this);
            tabManager.subscribe(this);
        }
        pagerAdapter = new TabCarouselPagerAdapter(this, tabManager);
        pagerAdapter.setItemActionListener(this);
        viewPager.setAdapter(pagerAdapter);
        // Opens the carousel on the tab that is current in the manager.
        viewPager.setCurrentItem(tabManager.getCurrentTabIndex());
        // Keeps up to four pages on each side of the visible one alive, so several neighbouring
        // cards stay drawn.
        viewPager.setOffscreenPageLimit(4);
        // The negative margin of 110 dp makes neighbouring cards overlap the centre one; for
        // example, at a density of 2.0 the offset is 220 px.
        int offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 110, getResources().getDisplayMetrics());
        viewPager.setPageMargin(-offset);

        viewPager.setPageTransformer(false, new SlideZoomPageTransformer());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_tab_carousel, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.newTab:
                tabManager.createTab();
                break;
            case R.id.closeAllTabs:
                closeAllTabs();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    private void closeAllTabs() {
        // Tabs are removed from the last index down so the lower indices stay valid as the list
        // shrinks; with 3 tabs it removes 2, then 1, then 0.
        for (int i = tabManager.getTabCount() - 1; i >= 0; i--) {
            tabManager.removeTab(i);
        }

        // A new tab replaces the closed ones so the browser is never left with zero tabs.
        tabManager.createTab();
    }

    private void finishWithResult() {
        Intent returnIntent = new Intent();
        returnIntent.putExtra(EXTRA_NEW_TAB_ADDED, true);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onTabAdded(BrowserTab tab, boolean shouldOpenNewTab) {
        // Only an added tab with shouldOpenNewTab set ends the carousel, with EXTRA_NEW_TAB_ADDED set to
        // true. Other additions are ignored here.
        if(shouldOpenNewTab) {
            finishWithResult();
        }
    }

    @Override
    public void onTabRemoved(BrowserTab tab) {
        // Only the count is refreshed here; the pager is rebuilt in onItemDelete.
        tabCount.setCount(tabManager.getTabCount());
    }

    @Override
    public void onTabChanged(BrowserTab tab) {
    }

    @Override
    public void onItemClick(View view, int position) {
        tabManager.setCurrentTab(position);
        finish();
    }

    @Override
    public void onItemDelete(View view, int position) {
        tabManager.removeTab(position);
        if(tabManager.getTabList().isEmpty()) {
            tabManager.createTab();
        } else {
            // The position is clamped to the new last index; deleting position 2 of 3 tabs leaves
            // 2 tabs, so min(2, 1) selects index 1.
            int tab = Math.min(position, tabManager.getTabCount() - 1);
            // Setting the adapter again makes the ViewPager rebuild its pages, and since
            // getItemPosition returns POSITION_NONE, each card is recreated with listeners that
            // capture its new position.
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(tab);
        }
    }
}
