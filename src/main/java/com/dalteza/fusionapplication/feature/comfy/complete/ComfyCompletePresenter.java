/*
 * Takes the result carried by ComfyCompleteViewModel and turns it into Screen calls: it first
 * shows the message, then picks the success or error layout from the success flag.
 */
package com.dalteza.fusionapplication.feature.comfy.complete;

import androidx.annotation.ColorRes;

import com.dalteza.fusionapplication.common.base.BasePresenter;

public class ComfyCompletePresenter extends BasePresenter {

    private final Screen screen;
    private final ComfyCompleteViewModel viewModel;

    ComfyCompletePresenter(Screen screen, ComfyCompleteViewModel viewModel) {
        this.screen = screen;
        this.viewModel = viewModel;
    }

    void onViewCreated() {
        screen.displayResponse(viewModel.message);

        // On success the comfyAction color resource is passed on, so the title shows the color of
        // the chosen action.
        if (viewModel.success) {
            screen.displaySuccessScreen(viewModel.comfyAction);
        } else {
            screen.displayErrorScreen();
        }
    }

    public interface Screen {
        void displaySuccessScreen(@ColorRes int actionColor);

        void displayErrorScreen();

        void displayResponse(String response);
    }
}
