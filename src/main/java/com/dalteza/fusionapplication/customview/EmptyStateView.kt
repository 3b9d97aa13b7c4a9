package com.dalteza.fusionapplication.customview

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.TextViewDelegate
import com.dalteza.fusionapplication.databinding.ViewEmptyStateBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isValid

/**
 * View for showing default empty state view in place of list or webView.
 *
 * If used inside any other view you need to specify its width and height:
 *
 *  <com.dalteza.fusionapplication.customview.EmptyStateView
 *      android:id="@+id/empty_state_view"
 *      app:buttonText="@string/login"
 *      app:image="@drawable/ic_empty_state_location"
 *      app:title="@string/you_are_not_at_the_building"
 *      app:subtitle="@string/empty_state_subtitle"
 *      android:layout_width="match_parent"
 *      android:layout_height="match_parent" />
 */
class EmptyStateView : ConstraintLayout {

    /**
     * Initialised before the constructor body runs, so applyAttributes and the setters can use it.
     * It must stay declared above the TextViewDelegate properties, which read its views when they
     * are created. Inflating with attach set to true adds the layout as a child of this view.
     */
    private val binding: ViewEmptyStateBinding =
        ViewEmptyStateBinding.inflate(LayoutInflater.from(context), this, true)

    /** Optional image drawable, hidden when null */
    var image: Drawable? = null
        set(value) {
            field = value
            binding.emptyStateImage.setImageDrawable(value)
            // GONE rather than INVISIBLE, so a missing image takes no space in the layout.
            binding.emptyStateImage.visibility = if (value != null) View.VISIBLE else View.GONE
        }

    /** Title text of the empty state */
    var title: CharSequence? by TextViewDelegate(binding.emptyStateTitle)

    /** Subtitle text of the empty state */
    var subtitle: CharSequence? by TextViewDelegate(binding.emptyStateSubtitle)

    /** Text of the main button, the button is hidden when the text is not valid */
    var buttonText: String? = null
        set(value) {
            field = value
            binding.emptyStateButton.text = value
            binding.emptyStateButton.visibility = if (value.isValid()) View.VISIBLE else View.GONE
        }

    /** Listener for button click events  */
    var listener: EmptyStateListener? = null

    /** Text of the secondary button, the button is hidden when the text is not valid */
    var secondaryButtonText: String? = null
        set(value) {
            field = value
            binding.emptyStateSecondaryButton.text = value
            binding.emptyStateSecondaryButton.visibility = if (value.isValid()) View.VISIBLE else View.GONE
        }
    /** Listener for second button click events */
    var secondaryListener: EmptyStateListener? = null

    /** Indicates if loader should be shown */
    var showLoader: Boolean = false
        set(value) {
            field = value
            binding.progressBar.visibility = if (value) View.VISIBLE else View.GONE
        }

    /**
     * From code, attrs is null, so every attribute falls back to its default: no image and the
     * loader off.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        val a = context.obtainStyledAttributes(attrs, R.styleable.EmptyStateView)
        image = a.getDrawable(R.styleable.EmptyStateView_image)
        title = a.getString(R.styleable.EmptyStateView_title)
        subtitle = a.getString(R.styleable.EmptyStateView_subtitle)
        buttonText = a.getString(R.styleable.EmptyStateView_buttonText)
        secondaryButtonText = a.getString(R.styleable.EmptyStateView_secondaryButtonText)
        showLoader = a.getBoolean(R.styleable.EmptyStateView_showLoader, false)
        // The TypedArray must not be read after recycle, so every attribute is read above.
        a.recycle()
        // A configured app background colour overrides any background set in XML.
        Utility.getCbreConfig(context).theme.app_background_color?.let {
            setBackgroundColor(it.toInt())
        }

        // The listener is read at click time, so a listener assigned after inflation still
        // receives clicks.
        binding.emptyStateButton.setOnClickListener {
            listener?.onButtonClicked()
        }

        binding.emptyStateSecondaryButton.setOnClickListener {
            secondaryListener?.onButtonClicked()
        }
    }

    /** data class to hold attributes of empty state view
     *
     * All parameters have default values so you can skip them if you don't need it in empty state view:
     *
     * e.g:
     * EmptyState(drawable = myDrawable, title = "My Title")
     ***/
    data class EmptyState @JvmOverloads constructor(
        val drawable: Drawable? = null,
        val title: CharSequence? = null,
        val subtitle: String? = null,
        val buttonText: String? = null,
        val secondaryButtonText: String? = null,
        val showLoader: Boolean = false,
        val topPadding: Float = 0f
    )

    /** Configure empty state view
     *
     * All parameters have default values so you can skip them if you don't need it in empty state view:
     *
     * e.g:
     * emptyStateView.setEmptyState(drawable = myDrawable, title = "My Title")
     **/
    fun setEmptyState(
        drawable: Drawable? = null,
        title: CharSequence? = null,
        subtitle: String? = null,
        buttonText: String? = null,
        secondaryButtonText: String? = null,
        showLoader: Boolean = false,
        listener: EmptyStateListener? = null,
        topPadding: Float = 0f
    ) {
        /**
         * Each value goes through its setter, so the visibility of the image, buttons and loader
         * is refreshed as well.
         */
        image = drawable
        this.title = title
        this.subtitle = subtitle
        this.buttonText = buttonText
        this.secondaryButtonText = secondaryButtonText
        this.showLoader = showLoader
        this.listener = listener
        /**
         * Replaces the padding on all four sides. Left, right and bottom go back to 0, and only
         * the top uses topPadding, converted from dp.
         */
        binding.root.setPadding(
            0,
            Utility.getPixelFromDp(topPadding, context).toInt(),
            0,
            0
        )
    }

    /**
     * No listener is passed on, so the default null replaces any listener set before.
     * secondaryListener is left as it was.
     */
    fun setEmptyState(emptyState: EmptyState) {
        with(emptyState) {
            setEmptyState(
                drawable = drawable,
                title = title,
                subtitle = subtitle,
                buttonText = buttonText,
                secondaryButtonText = secondaryButtonText,
                showLoader = showLoader,
                topPadding = topPadding
            )
        }
    }

    fun interface EmptyStateListener {
        fun onButtonClicked()
    }
}
