/*
 * Makes the status and navigation bars translucent so content draws behind them; the theme model
 * passed in is ignored.
 */
package com.dalteza.fusionapplication.common.base

import android.view.WindowManager

import com.dalteza.fusionapplication.data.model.ThemeModel

abstract class TransparentStatusBarActivity : CbreActivity() {

    override fun initStatusBar(themeModel: ThemeModel?) {
        window.addFlags(
            WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
        )
    }
}
