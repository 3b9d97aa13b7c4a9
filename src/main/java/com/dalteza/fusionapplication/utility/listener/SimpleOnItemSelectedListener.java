package com.dalteza.fusionapplication.utility.listener;

import android.widget.AdapterView;

/**
 * An AdapterView.OnItemSelectedListener for callers that only react to a selection.
 */
public interface SimpleOnItemSelectedListener extends AdapterView.OnItemSelectedListener {
    @Override
    default void onNothingSelected(AdapterView<?> parent) {
    }
}
