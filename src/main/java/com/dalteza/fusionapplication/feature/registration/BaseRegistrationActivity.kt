/*
 * Base activity for registration screens: on creation it stores the configured theme and, below
 * Android 13 (TIRAMISU), turns on window content transitions with a horizontal Material
 * shared-axis slide on the main layout. Subclasses call setMainLayoutBackground to paint that
 * layout from the stored theme. They open other screens through
 * startActivityWithSceneTransitionAnimation, which passes scene-transition options only on those
 * same older versions, so the launching and launched windows use matching transitions.
 */
package com.dalteza.fusionapplication.feature.registration

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.TIRAMISU
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.TransparentStatusBarActivity
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility
import com.google.android.material.transition.platform.MaterialSharedAxis

open class BaseRegistrationActivity : TransparentStatusBarActivity() {
    /**
     * Stays null until onCreate runs, and setMainLayoutBackground does nothing while it is null.
     */
    @JvmField
    protected var themeModel: ThemeModel? = null

    override fun getRootView(): View = findViewById<CoordinatorLayout>(R.id.mainLayout)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        themeModel = cbreConfig.theme

        if (SDK_INT < TIRAMISU) {
            // requestFeature must run before any content is set on the window, so subclasses need
            // to call setContentView only after this onCreate returns.
            window.requestFeature(Window.FEATURE_CONTENT_TRANSITIONS)
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.allowReturnTransitionOverlap = true
            window.allowEnterTransitionOverlap = true
            window.enterTransition = MaterialSharedAxis(MaterialSharedAxis.X, true).apply {
                addTarget(R.id.mainLayout)
                // Excluding the system bar backgrounds keeps the status and navigation bars still
                // while the content slides.
                excludeTarget(android.R.id.statusBarBackground, true)
                excludeTarget(android.R.id.navigationBarBackground, true)
            }

            // Passing false as the forward flag makes the return slide run in the opposite
            // direction to the enter slide.
            window.returnTransition = MaterialSharedAxis(MaterialSharedAxis.X, false).apply {
                addTarget(R.id.mainLayout)
                excludeTarget(android.R.id.statusBarBackground, true)
                excludeTarget(android.R.id.navigationBarBackground, true)
            }
        }
    }

    protected fun setMainLayoutBackground() {
        findViewById<CoordinatorLayout>(R.id.mainLayout)?.apply {
            themeModel?.let {
                setBackgroundColor(it.mobileDark)
                Utility.setGradient(this, it)
            }
        }
    }

    @Suppress("DEPRECATION")
    protected fun startActivityWithSceneTransitionAnimation(intent: Intent) {
        // On Android 13 and above the window has no content transitions set up, so the intent is
        // started without scene-transition options.
        if (SDK_INT < TIRAMISU) {
            startActivity(
                intent,
                ActivityOptions.makeSceneTransitionAnimation(this).toBundle()
            )
        } else {
            startActivity(intent)
        }
    }
}
