/*
 * Shows a customer-satisfaction survey in a bottom sheet that moves between landing, rating and
 * finish panels as CsatViewModel's currentStep changes. The question arrives as a serialized
 * CsatQuestionResponse in the fragment arguments and goes to the view-model factory; from then on
 * the view model owns the step, rating, comments, progress and analytics LiveData that the
 * fragment observes. User input flows the other way: the rating bar and the text watcher write
 * into viewModel.rating and viewModel.comments, and the buttons call view-model methods. Rating
 * and comment text survive recreation through the saved-instance-state bundle.
 */
package com.dalteza.fusionapplication.feature.csat

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.data.model.response.poll.CsatOption
import com.dalteza.fusionapplication.data.model.response.poll.CsatQuestionResponse
import com.dalteza.fusionapplication.databinding.CsatFragmentBinding
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.extensions.hideKeyboard
import com.dalteza.fusionapplication.utility.extensions.load
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlin.math.ceil

class CsatFragment : CustomBottomSheet() {

    companion object {
        @JvmStatic
        fun newInstance(csatQuestionResponse: CsatQuestionResponse): CsatFragment {
            val frag = CsatFragment()
            val arguments = Bundle()
            arguments.putSerializable(
                "csat_question_key",
                csatQuestionResponse
            )
            frag.arguments = arguments
            return frag
        }
    }

    /**
     * Both are assigned in onViewCreated, and any access before that throws.
     */
    private lateinit var viewModel: CsatViewModel
    private lateinit var viewModelFactory: CsatViewModelFactory

    override val rootView: CoordinatorLayout get() {
        return binding.root
    }

    private val binding by viewBinding(CsatFragmentBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.csat_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The non-null cast fails if the arguments or the key are missing.
        val csatQuestionResponse = arguments?.getSerializable(
            "csat_question_key"
        ) as CsatQuestionResponse

        viewModelFactory = CsatViewModelFactory(csatQuestionResponse)
        // The provider keeps one view model per fragment across configuration changes, so the
        // factory's response only takes effect when that view model is first created.
        viewModel =
            ViewModelProviders.of(this, viewModelFactory).get(CsatViewModel::class.java)

        binding.titleImageView.load(viewModel.imageUrl, R.drawable.locate_building)
        binding.csatServiceTitle.text = viewModel.serviceTitle
        binding.csatServiceTime.text = viewModel.serviceTime
        binding.csatQuestionDetailTv.text = viewModel.questionDetail

        // Removing first keeps at most one registration of this watcher on the field.
        binding.commentsEt.removeTextChangedListener(textChangedListener)
        binding.commentsEt.addTextChangedListener(textChangedListener)

        binding.csatStartRatingBtn.setOnClickListener { viewModel.proceedToRating() }
        binding.csatNotNowBtn.setOnClickListener { viewModel.onNotNowClicked() }
        binding.submitBtn.setOnClickListener { viewModel.submit() }
        binding.closeBtn.setOnClickListener { dismiss() }
        binding.csatFinishBtn.setOnClickListener { dismiss() }

        initCurrentStepObservable()
        initRatingObservable()
        initThankYouMessageObservable()
        initProgressBarObservable()
        initAnalyticObservable()
        initNotNowButtonObserver()
        initSubmitButtonObserver()
        setEditTextScrollable()
        setRatingBarListener()
        setupBundle()

        // This restores the rating saved in onSaveInstanceState, or 0 on first creation. Posting
        // it re-runs the rating observer, so the label, hint and submit button match the bar.
        // postValue delivers on the main thread later, after this method returns.
        binding.ratingBar.rating = savedInstanceState?.getFloat("csat_rating") ?: 0f
        viewModel.rating.postValue(binding.ratingBar.rating)

        // The watcher is already registered, so this setText pushes the restored comment into
        // viewModel.comments and refreshes the counter.
        binding.commentsEt.setText(savedInstanceState?.getString("csat_comments") ?: "")
    }

    /**
     * The close, finish and not-now paths all call dismiss(), so each of them reaches this
     * notification.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewModel.dismissCsat()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setEditTextScrollable() {
        // While a gesture is in progress, the parent is stopped from intercepting it so the
        // comment field can scroll. Interception is allowed again on ACTION_UP. Masking with
        // ACTION_MASK removes the pointer-index bits before the comparison. Returning false lets
        // the EditText still handle the touch.
        binding.commentsEt.setOnTouchListener { v, event ->
            v.parent.requestDisallowInterceptTouchEvent(true)
            if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                v.parent.requestDisallowInterceptTouchEvent(false)
            }
            false
        }
    }

    /**
     * The watcher is a property so the same instance can be removed and re-added. It reads
     * viewModel, which is assigned before the watcher is attached.
     */
    private val textChangedListener = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null sequence counts as empty text, so the counter shows 0.
            val txt = s ?: ""
            viewModel.comments.postValue(txt.toString())
            setCsatCharacterCounterLabel(
                txt.length,
                resourceWrapper.getInteger(R.integer.csat_comments_max_length)
            )
        }
    }

    // To notify observer for every step change
    private fun initCurrentStepObservable() {
        // All three panels are checked on every step change. Only the panel whose id name matches
        // the step is shown; the other two become GONE.
        viewModel.currentStep.observe(this) {
            toggleCsatStepVisibility(binding.landing, it)
            toggleCsatStepVisibility(binding.rating, it)
            toggleCsatStepVisibility(binding.finish, it)
        }
    }

    private fun initRatingObservable() {
        // A rating of 0 means unrated: submit is disabled, the comment box is hidden and the label
        // asks for a rating. A rating of 3 instead enables submit and shows the "how could we
        // improve" hint together with the label of the option rated 3.
        viewModel.rating.observe(this) {
            setCsatRatingLabelAttrs(it, viewModel.ratingOptions)
            setCsatInvisibleIfNotRated(it)
            setCsatCommentHintText(it)
            binding.submitBtn.isEnabled = it > 0f
            binding.ratingResult.rating = it
        }
    }

    private fun initThankYouMessageObservable() {
        viewModel.thankYouMessage.observe(this) {
            binding.thankYouMessageTv.text = it
        }
    }

    private fun initProgressBarObservable() {
        viewModel.displayProgressBar.observe(this) {
            binding.progressBar.visibility =
                if (it) View.VISIBLE else View.GONE
            // The body is made INVISIBLE rather than GONE, so it keeps its layout space while the
            // progress bar shows.
            binding.csatBody.visibility = if (it) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun setRatingBarListener() {
        // The fromUser check skips programmatic changes, including the assignment on the next
        // lines and the restore in onViewCreated, so setting the rating does not re-trigger this
        // listener. For example, a half-star touch of 2.5 becomes 3.0 on both the bar and the view
        // model. Here .value updates the view model synchronously, unlike the postValue used on
        // restore.
        binding.ratingBar.setOnRatingBarChangeListener { ratingBar, newRating, fromUser ->
            if (fromUser) {
                val newRatingCeil = ceil(newRating) //takes half value as one complete rating
                ratingBar.rating = newRatingCeil
                viewModel.rating.value = newRatingCeil
            }
        }
    }

    private fun initNotNowButtonObserver() {
        viewModel.notNowClicked.observe(this) {
            // Only true closes the sheet; false is ignored.
            if (it) {
                dismiss()
            }
        }
    }

    private fun initSubmitButtonObserver() {
        viewModel.submitBtnClicked.observe(this) {
            if (it) {
                // The keyboard is hidden only while the fragment is attached and the input method
                // reports that it is accepting text.
                if (context != null && (requireContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE
                    ) as? InputMethodManager)?.isAcceptingText == true
                ) {
                    binding.commentsEt.hideKeyboard()
                }
            }
        }
    }

    private fun initAnalyticObservable() {
        viewModel.analyticEvent.observe(this) {
            // Events that are not in this list are dropped and never tracked.
            if (ANALYTICS_EVENTNAMES.contains(it))
                sendAnalytics(it)
        }
    }

    private val ANALYTICS_EVENTNAMES: List<EventName> = listOf(
        EventName.CSAT_DISPLAYED,
        EventName.CSAT_ANSWER,
        EventName.CSAT_DISMISSED,
        EventName.CSAT_CLOSED,
        EventName.CSAT_COMMENT,
        EventName.CSAT_SUBMITTED
    )

    private fun sendAnalytics(eventName: EventName) {
        // The same bundle is reused for every event. CSAT_ANSWER_SUBMITTED is sent only with
        // CSAT_CLOSED, carrying the current answerSubmitted value; for every other event the key
        // is removed, so a value left from an earlier close is not sent along.
        if (eventName == EventName.CSAT_CLOSED) {
            bundle.putBoolean(EventParameter.CSAT_ANSWER_SUBMITTED.key, viewModel.answerSubmitted)
        } else {
            bundle.remove(EventParameter.CSAT_ANSWER_SUBMITTED.key)
        }
        AnalyticsUtil.trackEvents(
            context,
            eventName.key,
            EventCategory.CSAT.key,
            viewModel.id,
            bundle
        )
    }

    /**
     * sendAnalytics reads this lateinit bundle, so setupBundle must run before any event is
     * tracked. The id and name are captured once, when setupBundle runs.
     */
    private lateinit var bundle: Bundle
    private fun setupBundle() {
        bundle = bundleOf(
            EventParameter.CSAT_ID.key to viewModel.id,
            EventParameter.CSAT_NAME.key to viewModel.serviceTitle,
            EventParameter.CSAT_ANSWER_SUBMITTED.key to viewModel.answerSubmitted
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys must match the ones onViewCreated reads back.
        outState.putString("csat_comments", binding.commentsEt.text.toString())
        outState.putFloat("csat_rating", binding.ratingBar.rating)
        super.onSaveInstanceState(outState)
    }

    private fun setCsatInvisibleIfNotRated(rating: Float?) {
        // INVISIBLE keeps the comment area's layout space while no rating is chosen.
        binding.commentContainer.visibility = if (rating != null && rating > 0)
            View.VISIBLE else View.INVISIBLE
    }

    private fun setCsatRatingLabelAttrs(rating: Float?, options: List<CsatOption>?) {
        val textView = binding.ratingTv

        if (rating != null) {
            // toInt truncates, but ratings set from the bar are already whole because of ceil.
            // Ratings from 1 to 5 use the matching option's label, or an empty label if no option
            // matches. Anything else, such as 0, shows the select-rating prompt.
            val tempRating = rating.toInt()
            val tempLabel =
                if (tempRating in 1..5) {
                    options?.firstOrNull { it.rating == tempRating }?.label ?: ""
                } else {
                    resourceWrapper.getString(R.string.csat_select_rating)
                }
            textView.text = tempLabel

            // Any positive rating uses dark grey; 0 uses light grey, the same as the null case.
            if (rating > 0f) {
                textView.setTextColor(textView.context.getColor(R.color.csat_rating_info_dark_grey))
            } else {
                textView.setTextColor(
                    textView.context.getColor(
                        R.color.csat_rating_info_light_grey
                    )
                )
            }
        } else {
            textView.setTextColor(textView.context.getColor(R.color.csat_rating_info_light_grey))
            textView.text = getStringFromResourceWrapper(R.string.csat_select_rating)
        }

    }

    private fun toggleCsatStepVisibility(view: View, step: CsatViewModel.CsatStep) {
        // This relies on each panel's resource id name matching a step name, ignoring case; for
        // example, an id named "landing" matches LANDING. Each branch compares the id against the
        // current step's name.
        val idString = view.resources.getResourceEntryName(view.id)
        when (step) {
            CsatViewModel.CsatStep.LANDING -> {
                view.visibility =
                    if (idString.equals(CsatViewModel.CsatStep.LANDING.name, ignoreCase = true))
                        View.VISIBLE
                    else View.GONE
            }
            CsatViewModel.CsatStep.RATING -> {
                view.visibility =
                    if (idString.equals(CsatViewModel.CsatStep.RATING.name, ignoreCase = true))
                        View.VISIBLE
                    else View.GONE

            }
            CsatViewModel.CsatStep.FINISH -> {
                view.visibility =
                    if (idString.equals(CsatViewModel.CsatStep.FINISH.name, ignoreCase = true))
                        View.VISIBLE
                    else View.GONE
            }

        }
    }

    private fun setCsatCommentHintText(rating: Float?) {
        // Float values are compared exactly, so any rating that is not 1 to 5, including 0, falls
        // to the generic add-a-comment prompt.
        val commentText = when (rating) {
            5f, 4f -> getStringFromResourceWrapper(R.string.csat_what_did_you_like)
            3f -> getStringFromResourceWrapper(R.string.csat_how_could_we_improve)
            2f, 1f -> getStringFromResourceWrapper(R.string.csat_what_went_wrong)
            else -> getStringFromResourceWrapper(R.string.csat_add_a_comment)
        }
        binding.commentsTv.text = commentText
    }

    private fun setCsatCharacterCounterLabel(charCount: Int?, maxCharCount: Int) {
        val textCountTV = binding.textCountTV
        val commentText =
            if (charCount != null) {
                // Below the limit, the formatted resource string is used. If that lookup yields
                // null, the same string is built with a count of "0".
                if (charCount < maxCharCount) {
                    getStringFromResourceWrapper(
                        R.string.csat_comment_counter,
                        charCount.toString(), maxCharCount.toString()
                    ) ?: getStringFromResourceWrapper(
                        R.string.csat_comment_counter,
                        "0", maxCharCount.toString()
                    )
                } else {
                    // At or past the limit, the count is bolded. For "300 / 300", indexOf("/") is
                    // 4, so the span covers indices 0 to 2, which is the "300" before the space.
                    val stringText = "$charCount / $maxCharCount"
                    val spanString = SpannableStringBuilder(stringText)
                    spanString.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        stringText.indexOf("/") - 1,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    spanString
                }
            } else {
                // The watcher always passes a length, so this branch only runs for a direct null
                // argument.
                getStringFromResourceWrapper(
                    R.string.csat_comment_counter,
                    "0", maxCharCount.toString()
                )
            }
        textCountTV.text = commentText
    }
}
