/*
 * Gives app dialogs a shared setup: a title-less dialog style, the app config taken from the
 * application in onAttach, a preference wrapper, and a themed progress view found in the layout.
 * The loading and error methods act on those views, so if a subclass layout lacks them, the
 * loading calls do nothing.
 */
package com.dalteza.fusionapplication.common.base

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.Utility

abstract class CbreDialogFragment : AppCompatDialogFragment(), BasePresenter.RefreshDisplay {
    protected val resourceWrapper: ResourceWrapper = ResourceWrapper.getInstance()
    lateinit var cbreConfig: CbreConfig
    var sharedPrefWrapper: SharedPrefWrapper? = null
    private var appProgressBar: View? = null
    private var progressIndicator: ProgressBar? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Requires the application object to be a CbreApplication; onViewCreated later reads the
        // theme from this config.
        cbreConfig = (context.applicationContext as CbreApplication).cbreConfig
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so the dialog is built with it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.MinWidthDialog)
        sharedPrefWrapper = SharedPrefWrapper(requireContext())
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appProgressBar = view.findViewById(R.id.app_progress_bar)
        val theme = cbreConfig.theme
        progressIndicator = view.findViewById(R.id.progressIndicator)
        // SRC_ATOP tints the spinner with the theme's mobileDark color while keeping its shape.
        progressIndicator?.indeterminateDrawable?.colorFilter = PorterDuffColorFilter(theme.mobileDark, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * False when the layout has no app_progress_bar.
     */
    override fun isLoadingInProgress(): Boolean = appProgressBar?.isVisible == true

    override fun showLoading() {
        appProgressBar?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        appProgressBar?.visibility = View.GONE
    }

    override fun showError(errorMsg: String?) {
        Utility.showSnackbar(view, errorMsg)
    }

    override fun showError(@StringRes errorMsg: Int) {
        // Resolves the resource text, then shows it as a snackbar through the String overload.
        showError(getStringFromResourceWrapper(errorMsg))
    }

    protected fun getStringFromResourceWrapper(@StringRes stringRes: Int, vararg formatArgs: Any): String = resourceWrapper.getString(stringRes, *formatArgs)
}
