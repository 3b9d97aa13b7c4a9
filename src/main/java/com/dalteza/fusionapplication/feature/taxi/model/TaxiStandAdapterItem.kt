/*
 * Describes one taxi stand row for a list adapter: it holds preformatted text plus a
 * StationStatus, declares row_taxi_stand as its layout and fills a RowTaxiStandBinding in bind.
 * The status resource ids are resolved against the row view's context at bind time. Taps on the
 * whole row call onClick with itemId.
 */
package com.dalteza.fusionapplication.feature.taxi.model

import android.view.View

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowTaxiStandBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.load

import java.io.Serializable

class TaxiStandAdapterItem(
    override var itemId: String,
    private val imageUrl: String,
    private val status: StationStatus,
    private val building: String,
    private val location: String,
    private val updatedAt: String?,
    private val taxiCount: String,
    private val peopleCount: String,
    val onClick: (String) -> Unit
) : AdapterItem<RowTaxiStandBinding>(), Serializable {

    override var layoutRes: Int = R.layout.row_taxi_stand

    override fun initializeViewBinding(view: View): RowTaxiStandBinding {
        return RowTaxiStandBinding.bind(view)
    }

    override fun bind(viewBinding: RowTaxiStandBinding, position: Int) {
        val context = viewBinding.root.context

        // The stand photo is loaded from imageUrl through the project's load extension.
        viewBinding.locationBg.load(imageUrl)
        viewBinding.statusBar.setBackgroundColor(
            ContextCompat.getColor(context, status.color)
        )
        // The status strip takes a colour and the label takes a drawable background, both chosen
        // by the same StationStatus.
        viewBinding.statusLabel.setBackgroundResource(status.background)
        viewBinding.statusLabel.text = viewBinding.root.resources.getString(status.label)
        viewBinding.buildingLabel.text = building
        viewBinding.locationLabel.text = location
        // updatedAt may be null when the stand had no valid timestamp, so it goes through
        // displayValidText rather than a plain text assignment.
        viewBinding.dateLabel.displayValidText(updatedAt)
        viewBinding.taxiLabel.text = taxiCount
        viewBinding.peopleLabel.text = peopleCount
        // The listener is set again on every bind, so a recycled view always invokes the callback
        // of the item currently bound.
        viewBinding.root.setOnClickListener {
            onClick(itemId)
        }
    }
}
