/*
 * Renders one banner item as a background circle, an icon and a label, inflated from a layout into
 * this RelativeLayout. All content comes from loadData, which resolves the given resource ids
 * against this view's context. loadData can be called again at any time to restyle the item.
 */
package com.dalteza.fusionapplication.feature.taxi.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

public class TaxiBannerItemView extends RelativeLayout {

    private View itemBackgroundCircle;
    private ImageView itemImage;
    private CustomTextView itemText;

    public TaxiBannerItemView(Context context) {
        super(context);
        init(context);
    }

    public TaxiBannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaxiBannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context ctx) {
        // Wrap-content params mean that a parent adding this view without its own params still
        // sizes the item to its content.
        setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        inflate(ctx, R.layout.taxi_banner_item, this);
        itemBackgroundCircle = findViewById(R.id.item_background_circle);
        itemImage = findViewById(R.id.item_image);
        itemText = findViewById(R.id.item_text);
    }

    /**
     * Drawables are loaded through AppCompatResources so vector resources work on older platform
     * versions. The color id is resolved to an actual color value with ContextCompat rather than
     * being passed as a color itself.
     */
    public void loadData(@DrawableRes int itemBgResId, @DrawableRes int itemImageResId, @StringRes int titleResId, @ColorRes int titleColorResId) {
        itemBackgroundCircle.setBackground(AppCompatResources.getDrawable(getContext(), itemBgResId));
        itemImage.setImageDrawable(AppCompatResources.getDrawable(getContext(), itemImageResId));
        itemText.setText(titleResId);
        itemText.setTextColor(ContextCompat.getColor(getContext(), titleColorResId));
    }
}
