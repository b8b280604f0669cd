/*
 * Shrinks ViewPager pages as they slide away from the centre and shifts them sideways toward it,
 * by an amount taken from the width and height they lose. Pages outside [-1, 1] keep whatever
 * transform they last received.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.nineoldandroids.view.ViewHelper;

public class SlideZoomPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();
        int pageHeight = view.getHeight();

        if (position >= -1 && position <= 1) { // [-1,1]
            // Modify the default slide transition to shrink the page as well
            float scaleFactor = 0.5f + Math.abs(Math.abs(position) - 1f) / 2f;
            // Example: position 0.5 gives 0.5 + 0.5 / 2 = 0.75. On a 1000 by 1000 page both
            // margins are 1000 * 0.25 / 2.5 = 100, so the page shifts by -100 + 50 = -50.
            float vertMargin = pageHeight * (1 - scaleFactor) / 2.5f;
            float horzMargin = pageWidth * (1 - scaleFactor) / 2.5f;


            if (position < 0) {
                ViewHelper.setTranslationX(view, horzMargin - vertMargin / 2);
            } else {
                ViewHelper.setTranslationX(view, -horzMargin + vertMargin / 2);
            }

            // Scale the page down (between 0.5 and 1)
            ViewHelper.setScaleX(view, scaleFactor);
            ViewHelper.setScaleY(view, scaleFactor);
        }
    }
}
