/*
 * Combines a checkbox and a policy text into one widget that forwards check changes and text taps
 * to a single OnPolicyClickListener. During construction it inflates the layout, wires both
 * callbacks, and then styles the text from the theme according to the tag attribute given in XML.
 * The text can be set from a resource, a plain string or a spannable, where the spannable form
 * also enables links.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;

public class PolicyCheckboxLayout extends RelativeLayout {

    private CustomCheckBox policyCheckbox;
    private CustomTextView policyText;
    private OnPolicyClickListener onPolicyClickListener;
    /**
     * Kept from the constructor because setTheme reads the tag attribute after inflation; it stays
     * null for the one-argument constructor.
     */
    private AttributeSet attrs;
    private ThemeModel themeModel;

    public PolicyCheckboxLayout(Context context) {
        super(context);
        init(context);
    }

    public PolicyCheckboxLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Must be stored before init, since init calls setTheme, which reads this field.
        this.attrs=attrs;
        init(context);
    }

    public PolicyCheckboxLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.attrs=attrs;
        init(context);
    }

    /**
     * Initial policy view.
     */
    private void init(Context context) {
        // The theme is read once here; later theme changes are not picked up by an existing view.
        themeModel= Utility.getCbreConfig(context).getTheme();
        LayoutInflater.from(context).inflate(R.layout.terms_and_condition_layout, this, true);

        policyCheckbox = findViewById(R.id.cb_terms);
        // Callbacks check the listener at event time, so a listener can be set after construction.
        policyCheckbox.setCustomOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onPolicyClickListener != null) {
                onPolicyClickListener.onCheckChanged(isChecked);
            }
        });
        policyText = findViewById(R.id.tv_terms);
        policyText.setOnClickListener(view -> {
            if (onPolicyClickListener != null) {
                onPolicyClickListener.onPolicyClicked();
            }
        });
        setTheme(context);
    }

    /**
     * Update theme dynamically
     */
    private void setTheme(Context context){
        // Only the first attribute of the tag styleable is read; without attributes the tag is
        // null and no theme styling is applied.
        TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.tag);
        String tag=array.getString(0);
        array.recycle();
        if (tag != null) {
            switch (tag){
                case "registration_policy":
                    float textSize=themeModel.stylesheet_font_size_registration_small;
                    // A size of zero or below keeps the layout's own text size.
                    if (textSize>0) {
                        policyText.setTextSize(textSize);
                    }
                    Integer textColor=themeModel.stylesheet_registration_text_color;
                    // A missing registration colour falls back to white text.
                    if (textColor!=null) {
                        policyText.setTextColor(textColor);
                    }else {
                        policyText.setTextColor(Color.WHITE);
                    }
                    break;
                case "generic_policy":
                    // Generic policies always use black text and ignore the theme.
                    policyText.setTextColor(Color.BLACK);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set policy text
     * @param policy string resource.
     */
    public void setPolicyText(@StringRes int policy){
        if (policyText != null)
            policyText.setText(policy);
    }

    /**
     * Set policy text.
     * @param policy string text value.
     */
    public void setPolicyText(String policy){
        if (policyText != null)
            policyText.setText(policy);
    }

    /**
     * Set policy text.
     * @param policy {@link SpannableString} value.
     */
    public void setPolicyText(SpannableString policy){
        if (policyText != null) {
            policyText.setText(policy);
            // LinkMovementMethod makes clickable spans in the spannable respond to taps.
            policyText.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * Add underline on policy text
     */
    public void setUnderline(){
        if (policyText != null)
            policyText.setPaintFlags(policyText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    /**
     * Indicates policy check or unchecked state.
     * @param check  to indicate the button
     */
    public void setChecked(boolean check) {
        if (policyCheckbox != null) {
            policyCheckbox.setChecked(check);
        }
    }

    /**
     * @return true if user allow policy, otherwise false
     */
    public boolean isChecked(){
        return policyCheckbox.isChecked();
    }

    public void setOnPolicyClickListener(OnPolicyClickListener listener){
        this.onPolicyClickListener = listener;
    }

    public interface OnPolicyClickListener {
        void onCheckChanged(boolean checked);

        void onPolicyClicked();
    }
}
