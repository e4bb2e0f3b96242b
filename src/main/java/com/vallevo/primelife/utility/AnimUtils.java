/*
 * Animates a view's layout height frame by frame, opening it to its natural height or closing it
 * to nothing. expand and collapse each end any animation still running on the view, note the
 * view's layout height, then hand a start and end height to animateHeight. animateHeight keeps the
 * animator in the shared map until it finishes, and each end listener puts the noted height back.
 */
package com.vallevo.primelife.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Height animations that end with the view VISIBLE (expand) or GONE (collapse). The view's own
 * layout height is put back when each animation ends.
 */
public class AnimUtils {

    /**
     * Milliseconds, as ValueAnimator.setDuration takes.
     */
    private static final long DURATION = 300;

    /**
     * The animation still running on each view. A new one first ends it, so the last call decides
     * the final state.
     */
    private static final Map<View, Animator> runningAnimators = new WeakHashMap<>();

    public static void expand(final View view) {
        // Must come before the height is read, because ending the old animation restores the
        // layout height; otherwise a mid-collapse 120 px would be noted instead of, say,
        // WRAP_CONTENT and kept for good.
        endRunningAnimation(view);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int originalHeight = layoutParams.height;
        // A parent not yet laid out has width 0, so the width is then left unspecified.
        int parentWidth = ((View) view.getParent()).getWidth();
        int widthSpec = parentWidth > 0
                ? View.MeasureSpec.makeMeasureSpec(parentWidth, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // An unspecified height lets the view report its full content height, which becomes the
        // target.
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int targetHeight = view.getMeasuredHeight();

        // Starts at 0 before the view is shown, so it never appears at full height for a frame.
        layoutParams.height = 0;
        view.setVisibility(View.VISIBLE);
        animateHeight(view, 0, targetHeight, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Restoring the height lets the view resize with its content later instead of
                // staying at the measured pixels.
                layoutParams.height = originalHeight;
                view.requestLayout();
            }
        });
    }

    public static void collapse(final View view) {
        endRunningAnimation(view);
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final int originalHeight = layoutParams.height;
        animateHeight(view, view.getHeight(), 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is hidden before its height is restored, so the restored height never
                // shows it at full size.
                view.setVisibility(View.GONE);
                layoutParams.height = originalHeight;
                view.requestLayout();
            }
        });
    }

    private static void animateHeight(final View view, int from, int to, Animator.AnimatorListener listener) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (int) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(listener);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                runningAnimators.remove(view);
            }
        });
        animator.setDuration(DURATION);
        runningAnimators.put(view, animator);
        animator.start();
    }

    private static void endRunningAnimation(View view) {
        Animator animator = runningAnimators.remove(view);
        if (animator != null) {
            animator.end();
        }
    }
}
