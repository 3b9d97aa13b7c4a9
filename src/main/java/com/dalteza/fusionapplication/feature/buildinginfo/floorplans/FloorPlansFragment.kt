/*
 * Shows a building's floor plans by observing the view model's state, toggling the loading
 * spinner, and showing either a single plan's name or a selection field over several plans. Each
 * chosen plan's image is loaded with Picasso into a newly created rotate/zoom view sized to the
 * container, and touch handling is attached only once loading succeeds. pendingImageUrl records a
 * load that has not finished, so a load cancelled in onStop is restarted in onStart.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.floorplans

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.RotateZoomImageView
import com.dalteza.fusionapplication.customview.TipBarView
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.FloorPlansRepository
import com.dalteza.fusionapplication.databinding.FragmentFloorPlansBinding
import com.dalteza.fusionapplication.feature.buildinginfo.floorplans.model.FloorPlan
import com.dalteza.fusionapplication.utility.Utility
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import timber.log.Timber

class FloorPlansFragment : CbreFragment(R.layout.fragment_floor_plans) {

    lateinit var viewModel: FloorPlansViewModel
    private val binding by viewBinding(FragmentFloorPlansBinding::bind)
    private lateinit var floorPlans: List<FloorPlan>
    /**
     * Stays at 300 until the container's post callback measures it, so an image set before layout
     * gets a 300x300 view.
     */
    private var imageViewWidth = 300
    private var imageViewHeight = 300
    lateinit var touchImageView: RotateZoomImageView
    /**
     * Set when a load starts and cleared on success or error, so a non-null value means the load
     * never completed, for example because onStop cancelled it.
     */
    private var pendingImageUrl: String? = null

    companion object {
        @JvmStatic
        fun newInstance() = FloorPlansFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory = FloorPlansViewModelFactory(FloorPlansRepository())
        viewModel = ViewModelProvider(this, factory).get(FloorPlansViewModel::class.java)
        // The observer is tied to the fragment's lifecycle rather than the view's, and handleState
        // writes to binding, so state must only be delivered while the view exists.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.loadingIndicator.indeterminateDrawable.setColorFilter(
                PorterDuffColorFilter(cbreConfig.theme.mobileDark, PorterDuff.Mode.SRC_ATOP))

        // Posting defers the read until after layout; read directly here, width and height would
        // still be 0.
        binding.imageViewContainer.post {
            imageViewWidth = binding.imageViewContainer.width
            imageViewHeight = binding.imageViewContainer.height
        }

        binding.selectionField.fragmentManager = parentFragmentManager
        binding.selectionField.hideQuantityAndPriceControls = true
        binding.selectionField.listener = object : SelectionFormFieldView.SelectionCustomViewListener {
            // floorPlans is assigned only in the multi-plan branch of handleData, before the
            // options are set, so the positions index into that same list.
            override fun onSelected(position: Int) = setFloorPlanImage(floorPlans[position].imageUrl)
        }

        binding.tipBarView.initializeWith(TipBarView.Tip.FloorPlansTip)

        // The request is started only inside this block; if the block never runs, the state stays
        // unset and the spinner is never shown.
        Utility.ifNetworkConnected(context) {
            viewModel.getFloorPlans()
        }
    }

    override fun onStart() {
        super.onStart()
        // Restarts a load that was interrupted before its callback fired.
        pendingImageUrl?.let { setFloorPlanImage(it) }
    }

    override fun onStop() {
        // touchImageView only exists after the first setFloorPlanImage call, so the guard avoids
        // an uninitialized-property exception.
        if (this::touchImageView.isInitialized) {
            Picasso.get().cancelRequest(touchImageView)
        }
        super.onStop()
    }

    private fun handleState(state: Resource<List<FloorPlan>>) {
        when (state) {
            is Resource.Loading -> {
                binding.loadingIndicator.visibility = View.VISIBLE
            }
            is Resource.Success -> {
                handleData(state.data)
            }
            is Resource.Failure -> {
                handleError(state.throwable)
            }
        }
    }

    private fun handleData(data: List<FloorPlan>) {
        binding.loadingIndicator.visibility = View.GONE
        // For 0 plans, both views are hidden and no image is requested; for 1 plan, only the label
        // shows; for 3 plans, only the selector shows.
        binding.selectionContainer.visibility = if (data.size > 1) View.VISIBLE else View.GONE
        binding.singleFloorLabel.visibility = if (data.size == 1) View.VISIBLE else View.GONE

        if (data.size == 1) {
            binding.singleFloorLabel.text = data.first().name
            setFloorPlanImage(data.first().imageUrl)

        } else if (data.size > 1) {
            floorPlans = data
            binding.selectionField.options = data.map { QuantityPriceOption(it.name) }
            binding.selectionField.selectItem(0)
        }
    }

    private fun setFloorPlanImage(imageUrl: String) {
        pendingImageUrl = imageUrl
        binding.loadingIndicator.visibility = View.VISIBLE
        // Each call discards the previous view and builds a new one, so touchImageView always
        // refers to the newest image target.
        binding.imageViewContainer.removeAllViews()

        touchImageView = RotateZoomImageView(requireContext())
        binding.imageViewContainer.addView(touchImageView)

        // Uses the measured container size, or the 300 default if measurement has not run yet.
        touchImageView.layoutParams.height = imageViewHeight
        touchImageView.layoutParams.width = imageViewWidth
        touchImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE

        //removing any previously assigned listeners
        touchImageView.setOnTouchListener(null)

        // Picasso invokes this callback on the main thread, so it can update views directly.
        Picasso.get().load(imageUrl).into(touchImageView, object : Callback {
            override fun onSuccess() {
                pendingImageUrl = null
                binding.loadingIndicator.visibility = View.GONE
                //assigning a new listener once image successfully loads
                touchImageView.setOnTouchListener { view, event -> touchImageView.onTouch(view, event) }
            }

            override fun onError(e: Exception?) {
                pendingImageUrl = null
                binding.loadingIndicator.visibility = View.GONE
                Timber.e(e)
            }

        })
    }

    /**
     * A failure is only logged and the spinner hidden; any previously shown plan stays on screen.
     */
    private fun handleError(error: Throwable?) {
        binding.loadingIndicator.visibility = View.GONE
        Timber.e(error)
    }
}
