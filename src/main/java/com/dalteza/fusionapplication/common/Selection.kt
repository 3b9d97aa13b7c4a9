package com.dalteza.fusionapplication.common

/**
 * One option of a [SelectionDialogFragment]: a title and an optional second line.
 */
data class Selection(val title: String, val subtitle: String?)
