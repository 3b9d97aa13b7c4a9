/*
 * A RecyclerView whose overscroll glow takes the theme's mobileDark colour. Each of the three
 * constructors installs the same EdgeEffectFactory after the super call. themeModel is initialized
 * before the constructor bodies run, so the factory can already read it.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.EdgeEffect
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility

class CustomRecyclerView : RecyclerView {

    private val themeModel: ThemeModel = Utility.getCbreConfig(context).theme

    constructor(context: Context) : super(context) {
        edgeEffectFactory = object : EdgeEffectFactory() {
            // The direction is ignored, so every edge gets an effect tinted with the same colour,
            // read from themeModel each time an effect is created.
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                return EdgeEffect(view.context).apply {
                    setColor(themeModel.mobileDark)
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        edgeEffectFactory = object : EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                return EdgeEffect(view.context).apply {
                    setColor(themeModel.mobileDark)
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        edgeEffectFactory = object : EdgeEffectFactory() {
            override fun createEdgeEffect(view: RecyclerView, direction: Int): EdgeEffect {
                return EdgeEffect(view.context).apply {
                    setColor(themeModel.mobileDark)
                }
            }
        }
    }
}
