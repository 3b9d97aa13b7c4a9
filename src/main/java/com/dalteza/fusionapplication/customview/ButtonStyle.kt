/*
 * Pairs each button style with an integer code. fromInt turns a code back into a style and falls
 * back to FILLED for any unknown code, such as 42.
 */
package com.dalteza.fusionapplication.customview

enum class ButtonStyle(val typeInt: Int) {
    FILLED(0),
    OUTLINED(1),
    TEXT(2),
    DESTRUCTIVE(3),
    SMALL(4),
    TOGGLE_OUTLINE(5),
    TOGGLE_FILLED(6),
    WALK_THROUGH(7),
    SMALL_NEGATIVE(8),
    BIG_NEGATIVE(9);

    companion object {
        fun fromInt(type: Int) = values().firstOrNull { it.typeInt == type } ?: FILLED
    }
}
