/*
 * Implements both the NineOldAndroids and the Android framework animator listener interfaces with
 * empty methods. One object can then be passed to either kind of animator, and subclasses override
 * only the callbacks they need.
 */
package com.example.sa.mirror.activities.browser.util;

import com.nineoldandroids.animation.Animator;

/**
 * Each callback appears twice because the two interfaces share method names but take different
 * Animator parameter types.
 */
public class SimpleAnimatorListener
        implements Animator.AnimatorListener, android.animation.Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
        /* No op */
    }

    @Override
    public void onAnimationStart(android.animation.Animator animation) {
        /* No op */
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        /* No op */
    }

    @Override
    public void onAnimationRepeat(android.animation.Animator animation) {
        /* No op */
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        /* No op */
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animation) {
        /* No op */
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        /* No op */
    }

    @Override
    public void onAnimationCancel(android.animation.Animator animation) {
        /* No op */
    }
}
