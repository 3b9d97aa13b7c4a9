package com.dalteza.fusionapplication.customview

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes

import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.CbreConfig
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Base of the app's bottom sheets: it opens fully expanded, paints its root in the theme's
 * background colour and gives subclasses the app config and string helpers.
 */
abstract class CustomBottomSheet : BottomSheetDialogFragment {
    constructor() : super()

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    protected val resourceWrapper: ResourceWrapper = ResourceWrapper.getInstance()
    protected lateinit var config: CbreConfig

    /**
     * The sheet layout's root, or null once the view is gone.
     */
    abstract val rootView: View?

    /**
     * The sheet's behaviour (expanded, half expanded, ...), or null before the dialog exists.
     */
    protected val behaviour: BottomSheetBehavior<*>?
        get() = (dialog as? BottomSheetDialog)?.behavior

    protected val themeModel: ThemeModel
        get() = config.theme

    override fun onAttach(context: Context) {
        super.onAttach(context)
        config = (context.applicationContext as CbreApplication).cbreConfig
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        config.theme?.app_background_color?.let { rootView?.setBackgroundColor(it) }
    }

    override fun onStart() {
        super.onStart()
        behaviour?.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            skipCollapsed = true
        }
    }

    fun showError(errorMessage: String?) {
        Utility.showSnackbar(view, errorMessage)
    }

    protected fun getStringFromResourceWrapper(@StringRes stringRes: Int, vararg formatArgs: Any): String =
        resourceWrapper.getString(stringRes, *formatArgs)
}
