package com.dalteza.fusionapplication.utility;

/**
 * The weights the app's fonts come in.
 */
public enum FontWeight {
    REGULAR,
    SEMI_BOLD,
    BOLD
}
