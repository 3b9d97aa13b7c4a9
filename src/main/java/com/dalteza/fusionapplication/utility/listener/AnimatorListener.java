package com.dalteza.fusionapplication.utility.listener;

import android.animation.Animator;

import androidx.annotation.NonNull;

/**
 * An Animator.AnimatorListener whose callbacks do nothing unless overridden.
 */
public interface AnimatorListener extends Animator.AnimatorListener {
    @Override
    default void onAnimationStart(@NonNull Animator animation) {
    }

    @Override
    default void onAnimationEnd(@NonNull Animator animation) {
    }

    @Override
    default void onAnimationCancel(@NonNull Animator animation) {
    }

    @Override
    default void onAnimationRepeat(@NonNull Animator animation) {
    }
}
