package com.dalteza.fusionapplication.commercetest

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreActivity
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.ThemeModelResponseData
import com.dalteza.fusionapplication.data.repository.BuildingRepository
import com.dalteza.fusionapplication.utility.FragmentUtil
import androidx.fragment.app.Fragment
import org.robolectric.Robolectric

/**
 * Test host for a feature screen: a CbreActivity with the parts of the app's shell a screen
 * reaches for (the progress bar and the content container), nothing else of MainActivity.
 */
class ShellActivity : CbreActivity() {
    private lateinit var root: FrameLayout
    override fun getRootView(): View = root
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        root = FrameLayout(this)
        layoutInflater.inflate(R.layout.app_progress_bar, root, true)
        root.addView(FrameLayout(this).apply { id = R.id.content })
        setContentView(root)
    }

    companion object {
        /** Loads the client theme as the splash does, then shows the screen the app's way. */
        fun show(screen: Fragment): ShellActivity {
            var theme: ThemeModelResponseData? = null
            BuildingRepository().getClientTheme(null, object : RequestListener<ThemeModelResponseData> {
                override fun onSuccess(data: ThemeModelResponseData?) { theme = data }
                override fun onError(errorResponse: ErrorResponse) { throw AssertionError(errorResponse.errorMessage) }
            })
            SignedIn.app.cbreConfig.saveTheme(SignedIn.await("theme") { theme })
            // This process has already sent its push token (no push service here).
            SignedIn.app.cbreConfig.setFirebaseTokenSent(true)
            val host = Robolectric.buildActivity(ShellActivity::class.java).setup().get()
            FragmentUtil.navigateTo(screen, host, R.id.content)
            return host
        }
    }
}
