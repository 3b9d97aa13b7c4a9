/*
 * Renders a Bluetooth scan mode picker made of three style-toggled buttons, plus two radio rows
 * that show only for hands-free modes, and reports each choice through the selectMode callback.
 * bind wires every control so that a tap first calls selectMode and then redraws locally through
 * updateState. updateState derives the button styles, row visibility, radio checks and description
 * text from a single mode. Two posts on the root view then let the labels wrap and stretch all the
 * buttons to the line count of the tallest label.
 */
package com.dalteza.fusionapplication.feature.gallagher.settings.model

import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.customview.CustomMaterialButton
import com.dalteza.fusionapplication.databinding.ViewGallagherAccessModeBinding
import com.mellarel.security.mobileaccess.BluetoothScanMode

data class AccessModeAdapterItem(
    val mode: BluetoothScanMode,
    val selectMode: (BluetoothScanMode) -> Unit
) : AdapterItem<ViewGallagherAccessModeBinding>() {

    /**
     * Filled on each bind; because it sits outside the constructor, neither this nor textLineCount
     * takes part in data class equality.
     */
    private lateinit var buttons: Array<CustomMaterialButton>
    /**
     * Only ever grows, since each measurement keeps the larger of itself and a button's lineCount.
     */
    private var textLineCount = 1
    override val layoutRes = R.layout.view_gallagher_access_mode
    override var itemId = "access_mode"

    override fun initializeViewBinding(view: View) = ViewGallagherAccessModeBinding.bind(view)

    override fun bind(viewBinding: ViewGallagherAccessModeBinding, position: Int) {
        buttons = arrayOf(
            viewBinding.handsFreeBtn,
            viewBinding.screenOnBtn,
            viewBinding.foregroundBtn
        )
        // Runs before the radio listeners are attached, so setting the initial checks here does
        // not call selectMode.
        updateState(viewBinding, mode)
        viewBinding.lightOption.setOnClickListener {
            // Tapping the row checks its radio; only a change to checked selects a mode.
            viewBinding.lightOptionRadio.isChecked = true
        }
        viewBinding.lightOptionRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectMode(BluetoothScanMode.BACKGROUND_LOW_POWER)
                updateState(viewBinding, BluetoothScanMode.BACKGROUND_LOW_POWER)
            }
        }
        viewBinding.normalOption.setOnClickListener {
            viewBinding.normalOptionRadio.isChecked = true
        }
        viewBinding.normalOptionRadio.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                selectMode(BluetoothScanMode.BACKGROUND_BALANCED)
                updateState(viewBinding, BluetoothScanMode.BACKGROUND_BALANCED)
            }
        }
        // The hands-free button picks the low-power mode; the balanced mode is reached only
        // through its radio row.
        viewBinding.handsFreeBtn.setOnClickListener {
            selectMode(BluetoothScanMode.BACKGROUND_LOW_POWER)
            updateState(viewBinding, BluetoothScanMode.BACKGROUND_LOW_POWER)
        }
        viewBinding.screenOnBtn.setOnClickListener {
            selectMode(BluetoothScanMode.BACKGROUND_SCREEN_ON)
            updateState(viewBinding, BluetoothScanMode.BACKGROUND_SCREEN_ON)
        }
        viewBinding.foregroundBtn.setOnClickListener {
            selectMode(BluetoothScanMode.FOREGROUND_ONLY)
            updateState(viewBinding, BluetoothScanMode.FOREGROUND_ONLY)
        }

        // Allow wrapping and record the largest line count among the buttons
        viewBinding.root.post {
            buttons.forEach { button ->
                button.isSingleLine = false
                textLineCount = textLineCount.coerceAtLeast(button.lineCount)
            }
        }

        // Grow every button so all of them fit the tallest label
        viewBinding.root.post {
            if (textLineCount > 1) {
                buttons.forEach { button ->
                    val baseHeight = button.tag as? Int ?: button.height.also { button.tag = it }
                    button.height = baseHeight + button.lineHeight * (textLineCount - 1)
                }
            }
        }
    }

    private fun updateState(
        viewBinding: ViewGallagherAccessModeBinding,
        mode: BluetoothScanMode
    ) {
        // Both radio rows show together for any hands-free mode and hide otherwise, and at most
        // one radio is checked.
        viewBinding.lightOption.isVisible = isHandsFree(mode)
        viewBinding.lightOptionRadio.isChecked = mode == BluetoothScanMode.BACKGROUND_LOW_POWER
        viewBinding.normalOption.isVisible = isHandsFree(mode)
        viewBinding.normalOptionRadio.isChecked = mode == BluetoothScanMode.BACKGROUND_BALANCED
        viewBinding.handsFreeBtn.applyStyle(if (isHandsFree(mode)) ButtonStyle.FILLED else ButtonStyle.OUTLINED)
        viewBinding.screenOnBtn.applyStyle(if (mode == BluetoothScanMode.BACKGROUND_SCREEN_ON) ButtonStyle.FILLED else ButtonStyle.OUTLINED)
        viewBinding.foregroundBtn.applyStyle(if (mode == BluetoothScanMode.FOREGROUND_ONLY) ButtonStyle.FILLED else ButtonStyle.OUTLINED)

        val accessModeDescription: TextView = viewBinding.accessModeDescription
        // Both hands-free modes share one description; only screen-on and foreground-only get
        // their own text.
        accessModeDescription.text = when (mode) {
            BluetoothScanMode.BACKGROUND_SCREEN_ON -> viewBinding.root.resources.getString(R.string.gallagher_screen_on_description)
            BluetoothScanMode.FOREGROUND_ONLY -> viewBinding.root.resources.getString(R.string.mobile_access_foreground_description)
            else -> viewBinding.root.resources.getString(R.string.mobile_access_hands_free_description)
        }
    }

    /**
     * Any mode other than screen-on and foreground-only counts as hands-free, including both
     * low-power and balanced.
     */
    private fun isHandsFree(mode: BluetoothScanMode) =
        mode != BluetoothScanMode.BACKGROUND_SCREEN_ON && mode != BluetoothScanMode.FOREGROUND_ONLY
}
