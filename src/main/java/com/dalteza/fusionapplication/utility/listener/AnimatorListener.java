package com.dalteza.fusionapplication.utility.listener;

import android.animation.Animator;

import androidx.annotation.NonNull;

/**
 * An Animator.AnimatorListener that reports the end of the animation (so Kotlin may pass a lambda
 * for onAnimationEnd); its other callbacks do nothing unless overridden.
 */
public interface AnimatorListener extends Animator.AnimatorListener {
    @Override
    default void onAnimationStart(@NonNull Animator animation) {
    }

    @Override
    void onAnimationEnd(@NonNull Animator animation);

    @Override
    default void onAnimationCancel(@NonNull Animator animation) {
    }

    @Override
    default void onAnimationRepeat(@NonNull Animator animation) {
    }
}
