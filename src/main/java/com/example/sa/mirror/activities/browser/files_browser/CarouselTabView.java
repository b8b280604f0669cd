/*
 * Draws one tab as a card and lets the user dismiss it in two ways: tapping the close icon, which
 * slides the card up over 400 ms, or dragging it vertically past half the card's height and
 * releasing, which fades and lifts it over 200 ms. Both paths end by calling OnDeleteListener, so
 * removing the tab is left to whoever registered it. Touches go through a GestureDetector.
 * onScroll moves and fades the card and marks a drag in progress, onTouchEvent catches the release
 * and settles the card in finishScroll, and a tap becomes a normal click.
 */
package com.example.sa.mirror.activities.browser.files_browser;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.BaseViewAnimator;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.example.sa.mirror.R;
import com.nineoldandroids.view.ViewHelper;

public class CarouselTabView extends FrameLayout implements GestureDetector.OnGestureListener {

    /**
     * Upper bound in pixels on translationY, so a downward drag moves the card at most 40 px;
     * upward drags have no bound.
     */
    private static final int MAX_SCROLL_Y = 40;
    View cardBackgroundView;
    ImageView imageView;
    ImageView faviconView;
    TextView titleView;
    View iconRemove;
    /**
     * Set by onScroll and cleared on release, so finishScroll runs only for touches that included
     * a vertical drag.
     */
    private boolean isScrolling;
    private GestureDetector gestureDetector;
    private OnDeleteListener onDeleteListener;

    public CarouselTabView(Context context) {
        this(context, null);
    }

    public CarouselTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarouselTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The layout is inflated into this view itself, so the lookups below search the card's own
        // children.
        init(inflater.inflate(R.layout.view_carousel_tab, this));
        gestureDetector = new GestureDetector(getContext(), this);
        initDeleteIcon();
    }

    private void init(View inflatedView) {
        cardBackgroundView = inflatedView.findViewById(R.id.carouselTabView_background);
        imageView = inflatedView.findViewById(R.id.carouselTabView_image);
        faviconView = inflatedView.findViewById(R.id.carouselTabView_favicon);
        titleView = inflatedView.findViewById(R.id.carouselTabView_title);
        iconRemove = inflatedView.findViewById(R.id.carouselTabView_close);
    }

    /**
     * The delete callback waits for the slide-out to end, so the card has left the screen before
     * the listener removes it.
     */
    private void initDeleteIcon() {
        iconRemove.setOnClickListener(v -> YoYo.with(Techniques.SlideOutUp)
                .withListener(new Animator.AnimatorListener() {

                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (onDeleteListener != null) {
                            onDeleteListener.onDelete(CarouselTabView.this);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .duration(400)
                .playOn(CarouselTabView.this));
    }

    public View getCardBackgroundView() {
        return cardBackgroundView;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public ImageView getFaviconView() {
        return faviconView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // GestureDetector has no callback for the end of a scroll, so the release (or a cancel when
        // a parent takes the gesture) is caught here before the event is passed on.
        if (isScrolling && (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            finishScroll();
            isScrolling = false;
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // A tap is turned into a normal click so click listeners set on the card still fire.
        performClick();
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only events that move more vertically than horizontally count; sideways movement leaves
        // the card unchanged.
        if (Math.abs(distanceY) > Math.abs(distanceX)) {
            isScrolling = true;
            // Raw screen coordinates measured from the first down event give the total drag,
            // unaffected by the card's own translation.
            float translationY = e2.getRawY() - e1.getRawY();
            // Downward drags move at half speed, and the fade uses this value before the 40 px
            // cap. Example with a 400 px card: a drag down of 100 gives 50, drawn at min(50, 40) =
            // 40 with alpha 1. A drag up of 300 gives -300, drawn as is, and since 300 > 200 alpha
            // is max(0.2, 1.5 - 0.75) = 0.75.
            if (translationY > 0) {
                translationY = translationY / 2;
            }
            ViewHelper.setTranslationY(this, Math.min(translationY, MAX_SCROLL_Y));
            int maxAnimationY = cardBackgroundView.getHeight();
            if (Math.abs(translationY) > maxAnimationY / 2) {
                ViewHelper.setAlpha(this, Math.max(0.2f, 1.5f - Math.abs(translationY) / maxAnimationY));
            } else {
                ViewHelper.setAlpha(this, 1f);
            }
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Decides on release from the translation actually applied, which is at most 40 px downward.
     * Past half the card height the card animates from its current alpha and offset to transparent
     * and half its height up, then reports deletion; otherwise it snaps back in place, fully
     * opaque.
     */
    private void finishScroll() {
        float translationY = ViewHelper.getTranslationY(this);
        if (Math.abs(translationY) > cardBackgroundView.getHeight() / 2) {

            float finalTranslationY = ViewHelper.getTranslationY(this);
            float finalAlpha = ViewHelper.getAlpha(this);
            YoYo.with(new BaseViewAnimator() {
                @Override
                protected void prepare(View target) {
                    getAnimatorAgent().playTogether(
                            ObjectAnimator.ofFloat(target, "alpha", finalAlpha, 0),
                            ObjectAnimator.ofFloat(target, "translationY", finalTranslationY, -target.getHeight() / 2));
                }
            })
                    .withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            if (onDeleteListener != null) {
                                onDeleteListener.onDelete(CarouselTabView.this);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    })
                    .duration(200)
                    .playOn(CarouselTabView.this);

        } else {
            ViewHelper.setTranslationY(this, 0);
            ViewHelper.setAlpha(this, 1f);
        }
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and null turns deletion
     * callbacks off.
     */
    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    public interface OnDeleteListener {
        void onDelete(CarouselTabView view);
    }

}
