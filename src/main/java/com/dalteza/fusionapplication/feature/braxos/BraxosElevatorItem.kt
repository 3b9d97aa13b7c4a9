/*
 * Holds the state of an elevator-call list row (a start floor, a list of floors and a selected
 * destination index) and draws it into a view binding. The update method and the selectedFloor
 * setter change the state and then redraw through refreshViews. Drawing only happens after bind
 * has stored a binding. Clicks go out through the constructor callbacks.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.Selection
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowBraxosElevatorBinding
import com.dalteza.fusionapplication.utility.Utility

data class BraxosElevatorItem(
    var fromLevel: BraxosFloor?,
    var floors: List<BraxosFloor>,
    private val onDestinationFloorClicked: (List<Selection>) -> Unit,
    private val onCallClicked: (BraxosFloor) -> Unit,
    private val onRefreshClicked: () -> Unit,
    private val onContactSupportClicked: () -> Unit

) : AdapterItem<RowBraxosElevatorBinding>() {
    /**
     * Fixed value, so every instance reports the same id.
     */
    override var itemId: String = "elevatorPanel"
    override val layoutRes: Int = R.layout.row_braxos_elevator

    /**
     * Stays null until bind runs; while it is null, refreshViews does nothing.
     */
    private var binding: RowBraxosElevatorBinding? = null
    /**
     * Returns null for -1 or any index outside floors, so a stale index never throws.
     */
    private fun getSelectedLevel(): BraxosFloor? =
        if (selectedIndex >= 0 && selectedIndex < floors.size) floors[selectedIndex] else null
    private fun asSelections(items: List<BraxosFloor>): List<Selection> =
        items.map { Selection(it.floorMarking, null) }
    /**
     * Built from the constructor floors; update rebuilds it together with floors so the picker
     * gets the same list.
     */
    private var floorsAsSelection: List<Selection> = asSelections(floors)

    /**
     * -1 means no destination is chosen.
     */
    private var selectedIndex: Int = -1

    var selectedFloor: Int
        get() = selectedIndex
        set(position) {
            // Stored without a range check; an out-of-range value simply shows as no selection.
            this.selectedIndex  = position
            refreshViews()
        }

    fun update(newFromFloor: BraxosFloor?, newFloors: List<BraxosFloor>) {
        fromLevel = newFromFloor
        // Read before floors is replaced, because the index only means something against the old
        // list.
        val selectedLevel = getSelectedLevel()

        floors = newFloors
        floorsAsSelection = asSelections(newFloors)

        // Finds the same floor again by data-class equality. With old floors [A, B, C] and index
        // 2, new floors [C, D] give index 0. If C is gone, the index becomes -1. If nothing was
        // selected, the index is left unchanged.
        if (selectedLevel != null)
            selectedIndex = floors.indexOf(selectedLevel)

        refreshViews()
    }

    override fun initializeViewBinding(view: View): RowBraxosElevatorBinding {
        return RowBraxosElevatorBinding.bind(view)
    }

    private fun refreshViews() {
        binding?.apply {
            val selectedLevel = getSelectedLevel()
            fromFloor.text = fromLevel?.floorMarking
            toFloor.text = selectedLevel?.floorMarking ?: binding?.root?.context?.getString(R.string.braxos_empty_to_floor)

            // The picker needs a known start floor and at least one floor to offer.
            if (fromLevel != null && floors.isNotEmpty()) {
                toFloor.isEnabled = true
                toFloor.setOnClickListener { onDestinationFloorClicked.invoke(floorsAsSelection) }
            } else {
                toFloor.isEnabled = false
            }

            // Calling needs both ends; the listener captures the floor that was selected at this
            // redraw.
            if (fromLevel != null && selectedLevel != null) {
                call.isEnabled = true
                call.updateButtonColor("")
                call.setOnClickListener { onCallClicked.invoke(selectedLevel) }
            } else {
                call.isEnabled = false
                call.updateButtonColor(call.context.getString(R.string.material_btn_color_disabled))
            }

            // Both floor fields get their borders restyled on every redraw, using the theme's form
            // input radius and a 1dp width.
            binding?.root?.context?.let { context ->
                val appConfig = Utility.getCbreConfig(context)
                val fromFloorBackground = fromFloor.background
                val toFloorBackground = toFloor.background
                Utility.setDrawableColorRadiusAndBorderWidth(
                    context.getColor(android.R.color.transparent),
                    fromFloorBackground,
                    context.getColor(R.color.disabled_grey),
                    appConfig.theme.form_input_border_radius,
                    Utility.getPixelFromDp(1f, context)
                )
                Utility.setDrawableColorRadiusAndBorderWidth(
                    context.getColor(android.R.color.transparent),
                    toFloorBackground,
                    context.getColor(R.color.disabled_grey),
                    appConfig.theme.form_input_border_radius,
                    Utility.getPixelFromDp(1f, context)
                )
            }

            // These are set on every redraw whatever the state, so support and refresh always
            // respond.
            contactSupport.setOnClickListener {
                onContactSupportClicked.invoke()
            }

            refresh.setOnClickListener {
                onRefreshClicked.invoke()
            }
        }
    }

    override fun bind(
        viewBinding: RowBraxosElevatorBinding,
        position: Int
    ) {
        // Keeps the binding so that later update or selectedFloor calls can redraw without another
        // bind.
        binding = viewBinding
        refreshViews()
    }
}
