/*
 * Fills a description card for one shared space. load writes each text into its TextView and shows
 * or hides the matching Group, so a null text hides its whole row. The payment row shows either
 * the given payment text or, when there is more than one tier, an underlined rates link that
 * passes taps to the caller's OnClickListener. Every constructor runs init first, which inflates
 * the layout and looks up the views that load and limitDescriptionLines later use.
 */
package com.dalteza.fusionapplication.feature.sharedspace.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.response.sharedspace.PaymentTier;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpaceFeature;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.extensions.TypeExtensions;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.List;

public class SharedSpaceDescriptionView extends ConstraintLayout {
    private TextView blockFeeTextView;
    private TextView seatsCapacityTextView;
    private TextView spaceDescriptionTextView;
    private TextView featuresTextView;
    private TextView durationTextView;
    private TextView cutoffTextView;

    private Group cancellationGroup;
    private Group seatsGroup;
    private Group paymentGroup;
    private Group durationGroup;
    private Group featuresGroup;

    public SharedSpaceDescriptionView(Context context) {
        super(context);
        init(context);
    }

    public SharedSpaceDescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SharedSpaceDescriptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflate the view and getting the reference of the view components.
     *
     * @param context calling activity context
     */
    private void init(Context context) {
        // Inflating with this as the root makes the layout's views children of this view, which is
        // why the findViewById calls below find them.
        inflate(context, R.layout.widget_space_description, this);
        seatsCapacityTextView = findViewById(R.id.seat_capacity_text);
        blockFeeTextView = findViewById(R.id.block_fee_text);
        spaceDescriptionTextView = findViewById(R.id.space_description_text);
        featuresTextView = findViewById(R.id.features_text);
        durationTextView = findViewById(R.id.duration_text);
        cutoffTextView = findViewById(R.id.cutoff_text);

        seatsGroup = findViewById(R.id.seats_group);
        paymentGroup = findViewById(R.id.payment_group);
        durationGroup = findViewById(R.id.duration_group);
        cancellationGroup = findViewById(R.id.cancellation_group);
        featuresGroup = findViewById(R.id.features_group);
    }

    /**
     * Loading the information of the particular shared space in the widget.
     *
     * @param seatsCapacityText   string value of definition list of seats capacity
     * @param paymentInfoText     payment information text
     * @param spaceDescriptionText string value of description text
     * @param durationText        string value of definition list of duration
     * @param cutoffText          string value of definition list of cutoff
     * @param paymentTiers        more than one tier shows a link to view the rates
     */
    public void load(@Nullable String seatsCapacityText, @Nullable SpannableString paymentInfoText,
                     @Nullable String spaceDescriptionText, @Nullable List<SharedSpaceFeature> features,
                     @Nullable String durationText, @Nullable String cutoffText, List<PaymentTier> paymentTiers,
                     @Nullable OnClickListener onClickListener) {
        // A null seats text clears the field and hides its group.
        seatsCapacityTextView.setText(seatsCapacityText);
        seatsGroup.setVisibility(seatsCapacityText == null ? View.GONE : View.VISIBLE);

        // The cleaned text is rendered as HTML, but visibility is decided from the raw, uncleaned
        // string.
        ViewExtensions.setHtmlText(spaceDescriptionTextView, TypeExtensions.cleanTagWhiteSpacesHtml(spaceDescriptionText), null);
        spaceDescriptionTextView.setVisibility(JavaUtil.isValidStr(spaceDescriptionText) ? VISIBLE : GONE);

        // paymentTiers must be non-null because its size is read without a check. Zero or one tier
        // shows the payment text directly, while two tiers switch to the rates link.
        if (paymentTiers.size() <= 1) {
            blockFeeTextView.setText(paymentInfoText);
            // The listener and underline are cleared because the same view may have been loaded
            // earlier with several tiers. Without this, the old rates link would stay clickable.
            blockFeeTextView.setOnClickListener(null);
            // ANDing with the inverted flag removes only the underline bit and keeps the other
            // paint flags.
            blockFeeTextView.setPaintFlags(blockFeeTextView.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));
        } else {
            blockFeeTextView.setText(getResources().getString(R.string.payment_tiers_view_rates));
            blockFeeTextView.setPaintFlags(blockFeeTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // The lambda captures the caller's listener, so a null listener leaves the link doing
            // nothing on tap.
            blockFeeTextView.setOnClickListener(view -> {
                if (onClickListener != null) {
                    onClickListener.onViewRatesClick();
                }
            });
        }
        // In both branches, payment row visibility follows paymentInfoText alone, so a null text
        // also hides the rates link.
        paymentGroup.setVisibility(paymentInfoText == null ? View.GONE : View.VISIBLE);

        durationTextView.setText(durationText);
        durationGroup.setVisibility(durationText == null ? View.GONE : View.VISIBLE);

        cutoffTextView.setText(cutoffText);
        cancellationGroup.setVisibility(cutoffText == null ? View.GONE : View.VISIBLE);

        // Names are joined with a comma and space, with no separator after the last one: features
        // A, B, C become "A, B, C". When the list fails the check, the old text stays but its
        // group is hidden.
        if(JavaUtil.isValidList(features)) {
            StringBuilder sharedSpaceFeatures = new StringBuilder();
            for(int index = 0; index < features.size(); index++) {
                sharedSpaceFeatures.append(features.get(index).name);
                if(index < features.size() - 1) {
                    sharedSpaceFeatures.append(", ");
                }
            }
            featuresTextView.setText(sharedSpaceFeatures.toString());
        }
        featuresGroup.setVisibility(JavaUtil.isValidList(features) ? View.VISIBLE : View.GONE);
    }

    /**
     * Set the limit to number of line in space description.
     */
    public void limitDescriptionLines(int lineLimit) {
        // A zero or negative limit leaves the current ellipsis and line settings untouched. A
        // limit of 3 shows three lines ending in an ellipsis.
        if (lineLimit > 0) {
            spaceDescriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
            spaceDescriptionTextView.setMaxLines(lineLimit);
        }
    }

    /**
     * Receives taps on the rates link, which load wires up only when there are two or more payment
     * tiers.
     */
    public interface OnClickListener {
        void onViewRatesClick();
    }
}
