/*
 * Themed image view whose behaviour is chosen by the string read from its type attribute. The
 * constructor reads the theme and type, and for the toolbar type it loads the small logo and makes
 * a tap go to the home screen. Each attach to a window then runs setConfig, which tints accordion
 * icons or pads QR images from the same theme, working on whatever drawable the view holds at that
 * moment.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.FragmentRouter;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.squareup.picasso.Picasso;

/**
 * Image View capable of reading and rendering theme
 */
public class CustomImageView extends AppCompatImageView {

    private final String type;
    private final ThemeModel themeModel;

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        themeModel = Utility.getCbreConfig(context).getTheme();
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.type);
        String tempStr = typedArray.getString(0);
        // A missing attribute becomes an empty string because a switch on a null String throws; an
        // empty type matches no case in setConfig.
        type = tempStr == null ? "" : typedArray.getString(0);
        typedArray.recycle();
        setToolbarImage();
    }

    private void setToolbarImage() {
        // The type must match and the logo URL must also pass isValidStr; otherwise the view keeps
        // its XML image and gets no click handler.
        if ("type_toolbar".equals(type) && JavaUtil.isValidStr(themeModel.logoSmall)) {
            Picasso.get()
                    .load(themeModel.logoSmall)
                    .into(this);
            this.setOnClickListener(view -> {
                FragmentRouter router = ViewExtensions.getFragmentRouter(view);
                if (router != null) {
                    router.startFragmentHome();
                }
            });
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (themeModel == null) {
            return;
        }
        setConfig();
    }

    public void setConfig() {
        switch (type) {
            case "accordian_tag": {
                int accordionTextColor = ContextCompat.getColor(getContext(), R.color.white);
                // White is the fallback when the theme gives no accordion title colour.
                if (themeModel.accordian_title_text_colour != null) {
                    accordionTextColor = themeModel.accordian_title_text_colour;
                }
                this.setImageDrawable(Utility
                        .mutateDrawableColorWithColorInt(this.
                                getDrawable(), accordionTextColor));
            }
            break;
            case "type_qr_image":
                // Only the bottom padding is set, truncated to int, so a card_padding of 12.7
                // gives 12 pixels while the other three sides are cleared to zero.
                this.setPadding(0, 0, 0, (int) themeModel.card_padding);
                break;

        }
    }
}
