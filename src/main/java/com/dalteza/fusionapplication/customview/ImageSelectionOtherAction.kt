package com.dalteza.fusionapplication.customview

/**
 * An extra button of the [ImageSelectionBottomSheet] (such as removing the current photo): its
 * title and what it does.
 */
interface ImageSelectionOtherAction {
    val title: String

    fun onSelected()
}
