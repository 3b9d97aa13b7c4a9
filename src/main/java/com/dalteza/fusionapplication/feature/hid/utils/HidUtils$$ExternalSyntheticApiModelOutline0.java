/*
 * Declares an empty final class with no fields or methods.
 */
package com.dalteza.fusionapplication.feature.hid.utils;

public final class HidUtils$$ExternalSyntheticApiModelOutline0 {
}
