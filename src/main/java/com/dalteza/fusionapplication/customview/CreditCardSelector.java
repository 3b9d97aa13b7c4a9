/*
 * Compound view that inflates its own layout to show a masked card number and a change-card
 * control, and forwards taps on that control to an optional listener. Callers set the listener and
 * the digits after construction. disableChangeCreditCard hides the control for good.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.module.FabLabel;

public class CreditCardSelector extends RelativeLayout {
    private FabLabel fabLastFourDigits;
    private CustomTextView fabChangeCreditCard;
    private CreditCardSelectorListener creditCardSelectorListener;

    public CreditCardSelector(Context context) {
        super(context);
        init(context);
    }

    public CreditCardSelector(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Attaches the inflated layout to this view, so the findViewById calls below search it.
        LayoutInflater.from(context).inflate(R.layout.credit_card_selector, this, true);
        fabLastFourDigits = findViewById(R.id.tv_summary_card_number_fb);
        fabChangeCreditCard = findViewById(R.id.tv_summary_change_card_fb);
        fabChangeCreditCard.setOnClickListener(v -> {
            // A tap before any listener is set is ignored.
            if (creditCardSelectorListener != null) {
                creditCardSelectorListener.onChangeCreditCard();
            }
        });
    }

    public void setCreditCardSelectorListener(CreditCardSelectorListener creditCardSelectorListener) {
        this.creditCardSelectorListener = creditCardSelectorListener;
    }

    public void setCardLast4Digits(String last4Digits) {
        // For example, "1234" shows as "...1234", and a null argument shows as "...null".
        fabLastFourDigits.setText(String.format("...%s", last4Digits));
    }

    public void disableChangeCreditCard() {
        // GONE rather than INVISIBLE, so the control also gives up its space in the layout.
        fabChangeCreditCard.setVisibility(GONE);
    }

    public interface CreditCardSelectorListener {
        void onChangeCreditCard();
    }
}
