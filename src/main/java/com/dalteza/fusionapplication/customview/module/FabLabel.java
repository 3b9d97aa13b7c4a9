/*
 * Text view for floating-action-button labels that applies theme stylesheet values when attached
 * to a window. Its XML type attribute selects which values apply. Size, colour, letter spacing and
 * capitalisation each switch on it, and the home small and regular types use the home values. The
 * theme is read from the application object, so the context's application must be a
 * CbreApplication. setConfig runs the steps in a fixed order, and each step is protected and can
 * be overridden on its own.
 */
package com.dalteza.fusionapplication.customview.module;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

public class FabLabel extends CustomTextView {
  final ThemeModel themeModel;
  final String type;

  public FabLabel(Context context, AttributeSet attrs) {
    super(context, attrs);
    themeModel = ((CbreApplication)context.getApplicationContext()).getCbreConfig().getTheme();
    TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.type);
    // A switch on a null String throws, so a missing attribute becomes "", which matches no case
    // for size and colour and takes the default branch for spacing and case.
    type = attributes.getString(0) == null ? "" : attributes.getString(0);
    attributes.recycle();
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Without a theme none of the steps run and the XML styling stays.
    if (themeModel == null) return;

    setConfig();
  }

  protected void setConfig(){
    setTextSize();
    setTypeFace();
    setTextColor();
    setLetterSpacing();
    setTextCase();
  }

  protected void setTextSize(){
    switch(type){
      case "type_fab_text_small":
      case "type_fab_font_size_small":
        // A size of 0 is treated as unset and leaves the current size; the one-argument framework
        // setTextSize takes the value in sp.
        if (0f != themeModel.stylesheet_fab_font_size_small) setTextSize(themeModel.stylesheet_fab_font_size_small);
        break;
      case "type_fab_home_text_small":
        if (0f != themeModel.stylesheet_fab_home_font_size_small) setTextSize(themeModel.stylesheet_fab_home_font_size_small);
        break;
      case "type_fab_home_text_regular":
        if (0f != themeModel.stylesheet_fab_home_font_size) setTextSize(themeModel.stylesheet_fab_home_font_size);
        break;
    }
  }

  protected void setTextColor(){
    switch(type){
      case "type_fab_text_small":
      case "type_fab_font_size_small":
      case "type_fab_home_text_small":
      case "type_fab_home_text_regular":
        // All four known types share the home font colour; "" and unknown types keep their
        // existing colour.
        if (null != themeModel.stylesheet_fab_home_font_color) setTextColor(themeModel.stylesheet_fab_home_font_color);
        break;
    }
  }

  protected void setLetterSpacing(){
    switch(type){
      case "type_fab_home_text_small":
      case "type_fab_home_text_regular":
        // Unlike size and colour, spacing is always applied: home types get the home spacing, and
        // every other type, including "", gets the small spacing.
        super.setLetterSpacing(this.themeModel.stylesheet_fab_home_letter_spacing); //NOSONAR
        break;
      default:
        super.setLetterSpacing(this.themeModel.stylesheet_fab_letter_spacing_small); //NOSONAR
        break;
    }
  }

  protected void setTextCase(){
    switch(type){
      case "type_fab_home_text_small":
      case "type_fab_home_text_regular":
        if (null != themeModel.stylesheet_fab_home_text_style) {
          // The match is a case-insensitive prefix test, so "Uppercase" turns caps on and "Normal"
          // turns them off; any other value leaves caps as they were.
          if (themeModel.stylesheet_fab_home_text_style.toLowerCase().startsWith("upper"))
            setAllCaps(true);
          else if (themeModel.stylesheet_fab_home_text_style.toLowerCase().startsWith("normal"))
            setAllCaps(false);
        }
        break;
      default:
        // Covers the two non-home FAB types plus "" and any unknown type.
        if (null != themeModel.stylesheet_fab_font_style_small_text_style) {
          if (themeModel.stylesheet_fab_font_style_small_text_style.toLowerCase().startsWith("upper"))
            setAllCaps(true);
          else if (themeModel.stylesheet_fab_font_style_small_text_style.toLowerCase().startsWith("normal"))
            setAllCaps(false);
        }
        break;
    }
  }

  private void setTypeFace() {
    ViewExtensions.setFontAndStyle(this, themeModel);
  }
}
