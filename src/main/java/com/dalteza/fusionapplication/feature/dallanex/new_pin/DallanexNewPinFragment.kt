/*
 * Lets the user enter a new PIN twice and submit it, acting as the view for a presenter that holds
 * the logic. onCreate reads the user model and flow from the arguments written by newInstance and
 * builds the presenter. onViewCreated connects the presenter, gives it the flow, and wires each
 * field change and the register tap to it. The presenter then drives the screen through the
 * Display callbacks: button state, mismatch error, texts, and navigation to the success or
 * presence screen. Its display reference is set in onViewCreated and onResume and cleared in
 * onPause.
 */
package com.dalteza.fusionapplication.feature.dallanex.new_pin

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.FragmentDallanexSetNewPinBinding
import com.dalteza.fusionapplication.feature.dallanex.DallanexUserModel
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.dallanex.base.DallanexRegistrationBaseFragment
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresenceFragment
import com.dalteza.fusionapplication.feature.dallanex.success_screen.DallanexSuccessFragment
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class DallanexNewPinFragment : DallanexRegistrationBaseFragment(R.layout.fragment_dallanex_set_new_pin), DallanexNewPinPresenter.Display {

    private lateinit var userModel: DallanexUserModel
    private lateinit var presenter: DallanexNewPinPresenter
    private val binding by viewBinding(FragmentDallanexSetNewPinBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The keys read here must match the ones written in newInstance.
        arguments?.let { bundle ->
            userModel = bundle.getSerializable("DALLANEX_USER_MODEL") as DallanexUserModel
            pinFlow = bundle.getSerializable("PIN_FLOW_KEY") as DallanexUtils.PinFlow
        }
        context?.let {
            presenter = DallanexNewPinPresenter(userModel, it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(Color.WHITE)

        presenter.display = this

        // Passed before the text listeners are added, so the presenter knows the flow before any
        // input reaches it.
        pinFlow?.let {
            presenter.setPinFlow(it)
        }

        this.cbreToolbar.setTitle(getStringFromResourceWrapper(R.string.dallanex_access_registration))

        // A theme colour, when present, overrides the error text colour; otherwise the layout's
        // colour stays.
        cbreConfig.getTheme().stylesheet_content_font_colour?.let { errorTextColor ->
            binding.errorMessage.setTextColor(errorTextColor.toInt())
        }

        // Every edit sends the whole current text, so the presenter always works with complete
        // field values, not single keystrokes.
        binding.etPinEntry.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                presenter.onFirstPinEntered(s.toString())
            }
        })

        binding.etConfirmPinEntry.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                presenter.onSecondPinEntered(s.toString())
            }
        })

        binding.btnRegister.setOnClickListener {
            presenter.onRegisterButtonClicked()
        }

        // Returning false leaves the touch unconsumed, so the layout still handles it after the
        // keyboard is hidden.
        binding.relativeLayout.setOnTouchListener { _, _ ->
            hideKeyboard()
            false
        }
    }

    override fun onResume() {
        super.onResume()
        presenter.display = this
    }

    override fun onPause() {
        super.onPause()
        // Cleared while paused, so the presenter holds no reference to this fragment until
        // onResume sets it again.
        presenter.display = null
    }

    override fun enableRegisterButton(enable: Boolean) {
        binding.btnRegister.isEnabled = enable
    }

    override fun displayPinMismatchError(visible: Boolean) {
        binding.errorMessage.visibility = if(visible) View.VISIBLE else View.GONE
    }

    override fun setScreenTitle(title: String) {
        binding.newPinTitle.text = title
    }

    override fun setScreenDescription(description: String) {
        binding.pinVerificationDescription.text = description
    }

    override fun setButtonText(text: String) {
        binding.btnRegister.text = text
    }

    override fun navigateToSuccessScreen() {
        DallanexSuccessFragment.newInstance().display(activity, false)
    }

    override fun navigateToDallanexPresenceScreen() {
        DallanexPresenceFragment.newInstance().display(activity, false)
    }

    companion object {
        /**
         * userModel may be passed as null here, but onCreate casts the stored value to a non-null
         * model, so callers must supply one.
         */
        fun newInstance(userModel: DallanexUserModel?, pinFlow: DallanexUtils.PinFlow): DallanexNewPinFragment {
            val fragment = DallanexNewPinFragment()
            val args = Bundle()
            args.putSerializable("DALLANEX_USER_MODEL", userModel)
            args.putSerializable("PIN_FLOW_KEY", pinFlow)
            fragment.setArguments(args)
            return fragment
        }
    }
}
