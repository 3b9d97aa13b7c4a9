/*
 * Holds a bundle key and a request code shared across the shared-space screens.
 */
package com.dalteza.fusionapplication.feature.sharedspace;

public class ShareSpaceConst {
    public static final String SPACE_FORM_INPUT_DATA_KEY = "FORM_INPUT_DATA_KEY";
    public static final int NAVIGATE_TO_BOOK_SPACE = 533;
}
