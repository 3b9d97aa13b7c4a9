/*
 * Holds the data for the result screen: the response message, whether the request succeeded, and
 * the action's color resource. It is Serializable so it can travel in a fragment Bundle.
 */
package com.dalteza.fusionapplication.feature.comfy.complete;

import androidx.annotation.ColorRes;

import java.io.Serializable;

public class ComfyCompleteViewModel implements Serializable {
    public final String message;
    public final boolean success;

    @ColorRes
    public final int comfyAction;

    public ComfyCompleteViewModel(String message, boolean success, @ColorRes int comfyAction) {
        this.message = message;
        this.success = success;
        this.comfyAction = comfyAction;
    }
}
