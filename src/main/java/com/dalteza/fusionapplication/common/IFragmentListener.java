/*
 * Callback contract for reporting an event tagged with a fragment index as an integer.
 */
package com.dalteza.fusionapplication.common;

public interface IFragmentListener {
    void onEvent(int fragmentIndex);
}
