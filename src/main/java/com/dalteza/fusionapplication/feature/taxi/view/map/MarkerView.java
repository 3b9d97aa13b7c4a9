/*
 * Draws one taxi station marker. It inflates the marker layout, tints the state circle with the
 * status colour and shows the selection ring only when selected. It then captures the view as a
 * Google Maps bitmap descriptor, shrinking unselected markers to 80% so that a selected marker
 * stands out. Status and selection come only from the first constructor.
 */
package com.dalteza.fusionapplication.feature.taxi.view.map;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.feature.taxi.model.StationStatus;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public class MarkerView extends FrameLayout {
  private boolean selected;
  private StationStatus status;

  public MarkerView(@NonNull Context context, StationStatus status, boolean selected) {
    super(context);
    this.selected = selected;
    // Both fields are assigned before init, because init reads status.color and selected.
    this.status = status;
    init(context);
  }

  public MarkerView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public MarkerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private void init(Context context) {
    ViewGroup.LayoutParams layoutParams =
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);

    setLayoutParams(layoutParams);

    inflate(context, R.layout.taxi_marker, this);

    View stateCircle = findViewById(R.id.state_circle);
    View selectedCircle = findViewById(R.id.selected_circle);

    // status.color is a colour resource id, resolved as a ColorStateList so it can act as a
    // background tint.
    ColorStateList colorStateList =
        AppCompatResources.getColorStateList(context, status.color);

    stateCircle.setBackgroundTintList(colorStateList);

    // GONE takes the ring out of layout, so the wrap-content size and the captured bitmap depend
    // on selection.
    selectedCircle.setVisibility(selected ? View.VISIBLE : View.GONE);
  }

  public BitmapDescriptor bitmapDescriptor() {
    Bitmap viewBitmap = AndroidUtil.getBitmapFromView(this);

    // Unselected icons are scaled by 0.8 and truncated to int: a 100x120 bitmap becomes 80x96.
    // Selected icons keep the captured size.
    Bitmap scaledBitmap = !selected ?
        AndroidUtil.createScaledBitmap(
            viewBitmap,
            (int) (viewBitmap.getWidth() * 0.8f),
            (int) (viewBitmap.getHeight() * 0.8f)
        ) : viewBitmap;

    return BitmapDescriptorFactory.fromBitmap(scaledBitmap);
  }
}
