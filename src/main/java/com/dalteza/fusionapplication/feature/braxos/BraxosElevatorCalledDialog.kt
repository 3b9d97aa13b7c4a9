/*
 * Shows a modal telling the user that an elevator has been called, with the destination floor and
 * car given to newInstance. newInstance stores the two strings in the arguments bundle. The lazy
 * properties read them back when updateViews fills the layout after the view is created. The
 * optional callback is kept as a field and runs from onDismiss.
 */
package com.dalteza.fusionapplication.feature.braxos

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.databinding.DialogBraxosElevatorCalledBinding
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class BraxosElevatorCalledDialog : CbreDialogFragment() {

    /**
     * Kept as a field instead of in the arguments bundle, and set only by newInstance.
     */
    private var onDismissModal: (() -> Unit)? = null

    /**
     * Read from the bundle on first use, which comes after newInstance has set the arguments; a
     * missing key yields null.
     */
    private val destinationFloor: String? by lazy { arguments?.getString("DESTINATION") }
    private val car: String? by lazy { arguments?.getString("CAR") }

    private val binding: DialogBraxosElevatorCalledBinding by viewBinding(
        DialogBraxosElevatorCalledBinding::bind
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_braxos_elevator_called, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        updateViews()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one from the close image, not only on image
        // clicks.
        onDismissModal?.invoke()
    }

    private fun updateViews() = binding.run {
        // A null destination becomes an empty string inside the caption, and a null car leaves the
        // car text empty.
        braxosElevatorCalledDestination.text =
            getStringFromResourceWrapper(
                R.string.braxos_elevator_called_caption,
                destinationFloor.orEmpty()
            )
        braxosElevatorCalledCarText.text = car
        modalDismissImage.setOnClickListener { dismiss() }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            destinationFloor: String,
            car: String,
            onDismissImageClicked: (() -> Unit)? = null
        ): BraxosElevatorCalledDialog {
            return BraxosElevatorCalledDialog().apply {
                this.onDismissModal = onDismissImageClicked
                this.arguments = bundleOf(
                    "DESTINATION" to destinationFloor,
                    "CAR" to car
                )
            }
        }
    }
}
