package com.dalteza.fusionapplication.customview.spinner;

/**
 * Implemented by items shown in SpinnerAdapterTemplate.
 */
public interface SpinnerModel {
    /**
     * Get item title from specify view model item
     * @return the title
     */
    String getItemTitle();
}
