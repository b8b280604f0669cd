/*
 * Feeds the carousel ViewPager with one CarouselTabView per tab in the BrowserTabManager, building
 * a new view each time a page is instantiated. Each card shows the tab's screenshot, favicon and
 * title, and the card for the current tab gets a highlighted background. Click and delete events
 * on a card are passed, with the page position captured when the card was built, to the
 * ItemActionListener set by the activity. getItemPosition always returns POSITION_NONE, so a data
 * change or an adapter reset rebuilds every page instead of keeping ones whose captured positions
 * are stale.
 */
package com.example.sa.mirror.activities.browser.carousel;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.example.sa.mirror.R;
import com.example.sa.mirror.activities.browser.files_browser.BrowserTab;
import com.example.sa.mirror.activities.browser.files_browser.BrowserTabManager;
import com.example.sa.mirror.activities.browser.files_browser.CarouselTabView;
import com.example.sa.mirror.activities.browser.files_browser.TabWebView;

class TabCarouselPagerAdapter extends PagerAdapter {

    private final String TAG = TabCarouselPagerAdapter.class.getSimpleName();

    private final Context context;
    private final BrowserTabManager tabManager;
    private ItemActionListener itemActionListener;

    public TabCarouselPagerAdapter(Context context, BrowserTabManager tabManager) {
        this.context = context;
        this.tabManager = tabManager;
    }

    @Override
    public int getCount() {
        // A null manager gives an empty pager.
        return tabManager == null ? 0 : tabManager.getTabCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page key, so a page matches only its own
        // view.
        return view.equals(object);
    }

    @Override
    public View instantiateItem(ViewGroup parent, int position) {

        // The position indexes the manager's list directly, so it must be below getTabCount.
        BrowserTab tab = tabManager.getTabList().get(position);
        CarouselTabView view = new CarouselTabView(context);

        if(isSelected(position)) {
            view.getCardBackgroundView().setBackgroundResource(R.color.link);
        }

        Bitmap screenshot = tab.getScreenshot();

        // If screenshot was taken during the horizontal orientation, but now orientation is vertical:
        if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                && screenshot.getWidth() > screenshot.getHeight()) {
            // A landscape screenshot shown in portrait is drawn onto a new canvas whose width is
            // the old height, so the card keeps a portrait shape. The screenshot is drawn unscaled
            // at the top left, so its right part is cut off and any empty area stays white. For
            // example, a 1920x1080 shot becomes 1080 wide and calculateScreenshotHeight(1080)
            // tall.
            int newHeight = TabWebView.calculateScreenshotHeight(screenshot.getHeight());
            Bitmap verticalScreenshot;
            try {
                // RGB_565 uses 2 bytes per pixel, half of ARGB_8888.
                verticalScreenshot = Bitmap.createBitmap(screenshot.getHeight(), newHeight, Bitmap.Config.RGB_565);
            } catch (OutOfMemoryError e) {
                // When memory runs out, both sides are halved, but the screenshot is still drawn
                // unscaled, so less of it fits on the card.
                verticalScreenshot = Bitmap.createBitmap(screenshot.getHeight() / 2, newHeight / 2, Bitmap.Config.RGB_565);
            }
            Canvas drawCanvas = new Canvas(verticalScreenshot);
            drawCanvas.drawColor(Color.WHITE);
            drawCanvas.drawBitmap(screenshot, new Matrix(), null);

            screenshot = verticalScreenshot;
        }

        view.getImageView().setImageBitmap(screenshot);
        view.getFaviconView().setImageBitmap(tab.getFavicon());
        view.getTitleView().setText(tab.getTitle());

        view.setOnDeleteListener(deletedView -> {
            if(itemActionListener != null) {
                // The position is fixed when the card is built, so it is only correct while the
                // pages are rebuilt after each change.
                itemActionListener.onItemDelete(deletedView, position);
            }
        });

        view.setOnClickListener(clickedView -> {
            if(itemActionListener != null) {
                itemActionListener.onItemClick(view, position);
            }
        });

        parent.addView(view, 0);

        return view;
    }

    private boolean isSelected(int position) {
        return tabManager.getCurrentTabIndex() == position;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setItemActionListener(ItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface ItemActionListener {

        void onItemClick(View view, int position);
        void onItemDelete(View view, int position);
    }
}
