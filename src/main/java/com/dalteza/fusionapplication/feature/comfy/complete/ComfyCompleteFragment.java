/*
 * Shows the result of a comfort request: a success or error title, a check or cross image, the
 * server's response text and a tappable "contact us" link that opens the feedback screen. The
 * fragment rebuilds its ComfyCompleteViewModel from the arguments Bundle and hands it to
 * ComfyCompletePresenter. Once the views are bound, the presenter calls back into the Screen
 * methods here to fill them. Views must be looked up before presenter.onViewCreated runs, because
 * the presenter calls the display methods straight away.
 */
package com.dalteza.fusionapplication.feature.comfy.complete;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.feedback.FragmentFeedback;

public class ComfyCompleteFragment extends CbreFragment implements ComfyCompletePresenter.Screen {

    private static final String VIEW_MODEL_KEY = "VIEW_MODEL_KEY";

    private ComfyCompletePresenter presenter;
    private CustomTextView actionResponseText;
    private CustomTextView comfyContactUs;
    private CustomTextView comfySuccessText;
    private CustomTextView comfyFailedText;
    private ImageView comfyCompleteImage;

    /**
     * The view model is stored as a Serializable in the arguments, so it is restored when the
     * system recreates the fragment.
     */
    public static ComfyCompleteFragment newInstance(ComfyCompleteViewModel viewModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(VIEW_MODEL_KEY, viewModel);

        ComfyCompleteFragment fragment = new ComfyCompleteFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is built only when arguments exist, because it needs the view model saved
        // by newInstance.
        Bundle bundle = getArguments();

        if (bundle != null) {
            ComfyCompleteViewModel viewModel = (ComfyCompleteViewModel) bundle.getSerializable(VIEW_MODEL_KEY);
            presenter = new ComfyCompletePresenter(this, viewModel);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comfy_complete, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        comfySuccessText = view.findViewById(R.id.comfy_success_title);
        comfyFailedText = view.findViewById(R.id.comfy_error_title);
        actionResponseText = view.findViewById(R.id.comfy_response);
        comfyContactUs = view.findViewById(R.id.comfy_contact_us);
        comfyCompleteImage = view.findViewById(R.id.comfy_complete_image);

        // The link text is set up before the presenter runs, so it does not depend on whether the
        // request succeeded.
        initSupportText();
        presenter.onViewCreated();
    }

    @Override
    public void displaySuccessScreen(@ColorRes int actionColor) {
        // ContextCompat.getColor needs a Context, so when the fragment is detached nothing changes
        // on screen.
        if (getContext() != null) {
            comfySuccessText.setVisibility(View.VISIBLE);
            // actionColor is a color resource id that comes from the view model's comfyAction, so
            // the title takes the color of the action the user chose.
            comfySuccessText.setBackgroundColor(ContextCompat.getColor(getContext(), actionColor));

            comfyFailedText.setVisibility(View.GONE);
            comfyCompleteImage.setBackgroundResource(R.drawable.checked);
        }
    }

    @Override
    public void displayErrorScreen() {
        if (getContext() != null) {
            comfySuccessText.setVisibility(View.GONE);
            // The success title is hidden, but its background is reset to warm_gray so that a
            // later success call starts from a neutral state.
            comfySuccessText.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.warm_gray));

            comfyFailedText.setVisibility(View.VISIBLE);
            comfyCompleteImage.setBackgroundResource(R.drawable.unchecked);
        }
    }

    @Override
    public void displayResponse(String response) {
        // This skips the call when the view has not been bound yet.
        if (actionResponseText != null) {
            actionResponseText.setText(response);
        }
    }

    /**
     * Makes only the "contact us" part of the longer support sentence clickable, and underlines
     * it.
     */
    private void initSupportText() {
        final String contactUs = getStringFromResourceWrapper(R.string.contact_us);
        final String comfyContactUsText = getStringFromResourceWrapper(R.string.comfy_contact_us);

        SpannableString spannable = new SpannableString(comfyContactUsText);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(@NonNull View widget) {
                startFeedbackFragment();
            }
        };

        // The span covers the first place the short phrase appears in the sentence. For example,
        // if it starts at index 7 and is 10 characters long, it covers 7 up to 17, and the end is
        // exclusive.
        int startIndex = comfyContactUsText.indexOf(contactUs);
        int endIndex = startIndex + contactUs.length();

        spannable.setSpan(clickableSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        comfyContactUs.setText(spannable);
        // Without LinkMovementMethod, taps on the TextView would never reach the span's onClick.
        comfyContactUs.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void startFeedbackFragment() {
        // Passes the comfy title to the feedback screen.
        FragmentFeedback fragment = FragmentFeedback.newInstance(getStringFromResourceWrapper(R.string.comfy_title));
        fragment.display(getActivity());
    }
}
