/*
 * Shows a dismissible tip bar whose icon, text and dismissal key come from a Tip. initializeWith()
 * fills the views and hides the bar if shared preferences say that key was dismissed. The close
 * button records the dismissal and hides the bar, so the tip stays hidden wherever the same key is
 * used later.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.databinding.ViewTipBarBinding

class TipBarView : LinearLayout {

    /**
     * Each Tip pairs an icon and a text resource with the preference key that remembers its
     * dismissal, so two tips with the same key share one dismissed state.
     */
    sealed class Tip(@DrawableRes val icon: Int, @StringRes val info: Int, val sharedPrefsKey: String) {
        object FloorPlansTip : Tip(R.drawable.ic_pinch, R.string.floor_plan_tip_info, "floor_plans_info")
    }

    private val sharedPrefs: SharedPrefWrapper by lazy { SharedPrefWrapper(context) }

    private val binding = ViewTipBarBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        orientation = HORIZONTAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.light_grey))
    }

    fun initializeWith(tip: Tip) {
        visibility = if (!sharedPrefs.hasTipBeenDismissed(tip.sharedPrefsKey)) VISIBLE else GONE
        binding.tipIconView.setImageDrawable(ContextCompat.getDrawable(context, tip.icon))
        binding.labelTip.text = resources.getString(tip.info)
        binding.btnClose.setOnClickListener {
            sharedPrefs.setTipAsDismissed(tip.sharedPrefsKey)
            visibility = GONE
        }
    }
}
