/*
 * Adapts strings to a spinner whose colours depend on the tsr mode string and the ThemeModel. The
 * mode "tsr" gives white rows with the app text colour. The mode "registration_tag" uses the
 * theme's registration colours, with fallbacks. Any other value uses mobileLight with white text.
 * Only getView is overridden, so BaseAdapter uses the same styling for dropdown rows.
 */
package com.dalteza.fusionapplication.customview.spinner;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;

import java.util.List;

public class SpinnerAdapterInitial extends BaseAdapter {

    final List<String> items;

    final ThemeModel themeModel;

    final String tsr;

    public SpinnerAdapterInitial(List<String> items, ThemeModel themeModel, String tsr) {
        this.items = items;
        this.themeModel = themeModel;
        this.tsr = tsr;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final Context context = parent.getContext();

        // Recycled views are reused. Their colours are set again below, so a reused row never
        // keeps an earlier style.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.spinner_item_initial, null);
        }

        CustomTextView customTextView = convertView.findViewById(R.id.tv_spinner);


        // Both comparisons ignore case, and a null tsr falls through to the default branch.
        if("tsr".equalsIgnoreCase(tsr)){
            customTextView.setBackgroundColor(Color.WHITE);
            customTextView.setTextColor(ContextCompat.getColor(context, R.color.text_color));
        }
        else if("registration_tag".equalsIgnoreCase(tsr)){
            // The background is the registration top colour when set, and otherwise mobileLight.
            // The text is the registration text colour when set, and otherwise white.
            Integer backGroundColor = themeModel.stylesheet_registration_top_color != null ? themeModel.stylesheet_registration_top_color : themeModel.mobileLight;
            customTextView.setBackgroundColor(backGroundColor);

            Integer textColor =themeModel.stylesheet_registration_text_color != null?themeModel.stylesheet_registration_text_color : Color.WHITE;
            customTextView.setTextColor(textColor);
        }
        else{
            customTextView.setBackgroundColor(themeModel.mobileLight);
            customTextView.setTextColor(Color.WHITE);
        }

        customTextView.setText(items.get(position));
        return convertView;
    }

}
