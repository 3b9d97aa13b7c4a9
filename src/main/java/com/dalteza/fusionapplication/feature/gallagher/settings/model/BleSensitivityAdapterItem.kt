/*
 * Renders three buttons for a sensitivity level held as an index from 0 to 2, and reports taps
 * through onButtonSelect. A first post on the root view styles each button from selected, wires
 * its click to report its index and restyle the group, and measures the wrapped lines. A second
 * post then stretches every button to fit the tallest label.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings.model

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.databinding.ItemButtonGroupBinding

data class BleSensitivityAdapterItem(
    val selected: Int,
    val onButtonSelect: (Int) -> Unit
) : AdapterItem<ItemButtonGroupBinding>() {
    override val layoutRes = R.layout.item_button_group
    override var itemId: String = "bluetooth_sensitivity"
    private var textLineCount = 1

    override fun initializeViewBinding(view: View) = ItemButtonGroupBinding.bind(view)

    override fun bind(viewBinding: ItemButtonGroupBinding, position: Int) {
        // The list order defines the index: very low is 0, low is 1 and normal is 2.
        val buttons = arrayListOf(
            viewBinding.buttonVeryLow,
            viewBinding.buttonLow,
            viewBinding.buttonNormal,
        )
        // Style and wire each button, then record the largest line count among them
        viewBinding.root.post {
            buttons.forEachIndexed { i, button ->
                button.applyStyle(if (selected == i) ButtonStyle.FILLED else ButtonStyle.OUTLINED)
                button.setOnClickListener {
                    onButtonSelect(i)
                    // Restyles locally so the tapped button fills at once, without waiting for a
                    // rebind with a new selected value.
                    buttons.forEachIndexed { index, view ->
                        view.applyStyle(if (index == i) ButtonStyle.FILLED else ButtonStyle.OUTLINED)
                    }
                }
                button.isSingleLine = false
                textLineCount = textLineCount.coerceAtLeast(button.lineCount)
            }
        }

        // Grow every button so all of them fit the tallest label
        viewBinding.root.post {
            if (textLineCount > 1) {
                buttons.forEach { button ->
                    val baseHeight = (button.tag as? Int) ?: button.height.also { button.tag = it }
                    button.height = baseHeight + button.lineHeight * (textLineCount - 1)
                }
            }
        }
    }
}
