/*
 * A NestedScrollView used as a bottom sheet. It lists taxi locations, section headers and an
 * empty-state row beneath a filter banner. init must run after the children are inflated and
 * before display or hide, which return early until the behaviour exists. display fills the inner
 * adapter and raises the sheet to half-expanded; hide makes it hideable and hides it. While the
 * sheet is dragged, its visible height becomes bottom padding on the TaxiMap given to setTaxiMap,
 * so set that map and parent view before any slide. Banner buttons and location rows forward
 * clicks to listeners set separately.
 */
package com.dalteza.fusionapplication.feature.taxi.view.overview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.list.BaseAdapter;
import com.dalteza.fusionapplication.common.base.list.BaseItem;
import com.dalteza.fusionapplication.common.base.list.BaseViewHolder;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.taxi.model.LocationModel;
import com.dalteza.fusionapplication.feature.taxi.view.banner.FilterBannerViewModel;
import com.dalteza.fusionapplication.feature.taxi.view.banner.TaxiBanner;
import com.dalteza.fusionapplication.feature.taxi.view.map.TaxiMap;
import com.dalteza.fusionapplication.feature.taxi.view.overview.model.NoLocationItem;
import com.dalteza.fusionapplication.feature.taxi.view.overview.model.TaxiSectionHeaderItem;
import com.dalteza.fusionapplication.feature.taxi.view.progress.TaxiOverviewProgress;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

public class TaxiOverviewBottomSheet extends NestedScrollView {
  /**
   * Null until init; display and hide check it to detect an uninitialised sheet.
   */
  private BottomSheetBehavior<View> standardBottomSheetBehavior;
  private TaxiOverviewAdapter adapter;
  private OnQuietClickListener onQuietClickListener;
  private OnSomeDelayClickListener onSomeDelayClickListener;
  private OnBusyClickListener onBusyClickListener;
  private OnLocationClickListener onLocationClickListener;
  private TaxiBanner taxiBanner;
  private TaxiMap taxiMap;
  private ViewGroup parentView;

  public TaxiOverviewBottomSheet(@NonNull Context context) {
    super(context);
  }

  public TaxiOverviewBottomSheet(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public TaxiOverviewBottomSheet(@NonNull Context context,
                                 @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public void setOnQuietClickListener(OnQuietClickListener onQuietClickListener) {
    this.onQuietClickListener = onQuietClickListener;
  }

  public void setOnSomeDelayClickListener(OnSomeDelayClickListener onSomeDelayClickListener) {
    this.onSomeDelayClickListener = onSomeDelayClickListener;
  }

  public void setOnBusyClickListener(OnBusyClickListener onBusyClickListener) {
    this.onBusyClickListener = onBusyClickListener;
  }

  public void setOnLocationClickListener(OnLocationClickListener onLocationClickListener) {
    this.onLocationClickListener = onLocationClickListener;
  }

  public void init() {
    // Lets the content draw into the padding area while scrolling.
    setClipToPadding(false);
    setElevation(getResources().getDimensionPixelSize(R.dimen.bottom_sheet_elevation));

    // Uses the view bounds as the outline so the elevation casts a rectangular shadow.
    setOutlineProvider(ViewOutlineProvider.BOUNDS);

    taxiBanner = findViewById(R.id.taxi_banner);

    // The outer listeners are read at click time, so they may be set after init but must be set
    // before the first banner click.
    taxiBanner.setListener(new TaxiBanner.OnClickListener() {
      @Override
      public void onQuietClick() {
        onQuietClickListener.onQuietClick();
      }

      @Override
      public void onSomeDelayClick() {
        onSomeDelayClickListener.onSomeDelayClick();
      }

      @Override
      public void onBusyClick() {
        onBusyClickListener.onBusyClick();
      }
    });

    // BottomSheetBehavior.from requires this view's layout params to carry a BottomSheetBehavior.
    standardBottomSheetBehavior = BottomSheetBehavior.from(this);
    standardBottomSheetBehavior.setHideable(true);
    standardBottomSheetBehavior
        .setPeekHeight((int)
            Utility.getPixelFromDp(64f, getContext()));

    // The sheet starts hidden; this works because hideable was set to true just before.
    standardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

    // Turning off fit-to-contents enables the half-expanded state that display moves to.
    standardBottomSheetBehavior.setFitToContents(false);

    standardBottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);

    RecyclerView recyclerView = findViewById(R.id.bottom_list);

    // The adapter starts with null items; rows arrive through display.
    adapter = new TaxiOverviewAdapter(null);

    recyclerView.setAdapter(adapter);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);

    // Resetting the scroll after every layout keeps the list content at its top.
    scrollTo(0, 0);
  }

  public void setTaxiMap(TaxiMap taxiMap,
                         ViewGroup parentView) {
    this.taxiMap = taxiMap;
    this.parentView = parentView;
  }

  @SuppressLint("NotifyDataSetChanged")
  public void display(List<BaseItem> taxiList,
                      FilterBannerViewModel bannerViewModel) {
    if (standardBottomSheetBehavior == null) {
      return;
    }

    adapter.updateData(taxiList);

    // Rebinds every row, since updateData gives no range of changed items.
    adapter.notifyDataSetChanged();

    taxiBanner.updateBannerState(bannerViewModel);

    // Posting defers the state change until after pending layout. Hideable is switched off
    // afterwards, so the user cannot drag the sheet away while it shows data.
    post(() -> {
      standardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
      standardBottomSheetBehavior.setHideable(false);
      setFocusable(true);
    });
  }

  public void hide() {
    if (standardBottomSheetBehavior == null) {
      return;
    }

    setFocusable(false);

    hideBottomSheet();
  }

  private void hideBottomSheet() {
    // The hidden state is only accepted while hideable is true, so this order matters.
    standardBottomSheetBehavior.setHideable(true);
    standardBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
  }

  private final BottomSheetBehavior.BottomSheetCallback bottomSheetCallback =
      new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onStateChanged(@NonNull View view, int newState) {
          // Only full expansion (up) and collapse (down) are logged; half-expanded, hidden and
          // dragging states are not.
          if (newState == BottomSheetBehavior.STATE_EXPANDED) {
            Bundle arguments = new Bundle();

            arguments.putString(EventParameter.DIRECTION.getKey(), "up");

            AnalyticsUtil.trackEventsForFb(view.getContext(),
                EventName.TAXI_LIST_DRAGGED.getKey(),
                arguments);
          } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
            Bundle arguments = new Bundle();

            arguments.putString(EventParameter.DIRECTION.getKey(), "down");

            AnalyticsUtil.trackEventsForFb(view.getContext(),
                EventName.TAXI_LIST_DRAGGED.getKey(),
                arguments);
          }
        }

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
          int peekHeight = standardBottomSheetBehavior.getPeekHeight();

          // The distance from the sheet's top edge to the parent's bottom, which is how much of
          // the sheet shows.
          int slideHeight = parentView.getHeight() - bottomSheet.getTop();

          // There is a 10 px tolerance below the peek height. With a peek of 200, a visible 195
          // becomes 395 after adding the peek, while a visible 150 becomes 0.
          if (slideHeight >= peekHeight - 10) {
            slideHeight += peekHeight;
          } else {
            slideHeight = 0;
          }

          // The result of CollapseBehavior.calCorrelationFactor is truncated to int and used as
          // the map's bottom padding.
          int correlationFactor =
              (int) CollapseBehavior.calCorrelationFactor(slideHeight);

          taxiMap.setPadding(correlationFactor);
        }
      };

  private class TaxiOverviewAdapter extends BaseAdapter<BaseItem> {

    private TaxiOverviewAdapter(List<BaseItem> items) {
      super(items);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Rows are dispatched by view type: header items, no-location items, and everything else as
      // a location row.
      if (viewType == BaseItem.viewType(TaxiSectionHeaderItem.class)) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
            .taxi_section_header_item, parent, false);

        return new TaxiSectionHeaderViewHolder(view);
      } else if (viewType == BaseItem.viewType(NoLocationItem.class)) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
            .taxi_no_location_item, parent, false);

        return new TaxiNoLocationViewHolder(view);
      } else {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.taxi_overview_item,
            parent, false);

        return new TaxiLocationViewHolder(view);
      }
    }

    private class TaxiSectionHeaderViewHolder extends BaseViewHolder<TaxiSectionHeaderItem> {
      private final CustomTextView header;

      TaxiSectionHeaderViewHolder(@NonNull View itemView) {
        super(itemView);

        header = itemView.findViewById(R.id.section_header);
      }

      @Override
      public void doBindView(TaxiSectionHeaderItem viewModel, int position) {
        header.setText(viewModel.header);
      }
    }

    private class TaxiNoLocationViewHolder extends BaseViewHolder<NoLocationItem> {
      private final TaxiOverviewProgress taxiOverviewProgress;

      TaxiNoLocationViewHolder(@NonNull View itemView) {
        super(itemView);

        taxiOverviewProgress = itemView.findViewById(R.id.progress_view);
      }

      @Override
      public void doBindView(NoLocationItem viewModel, int position) {
        // The empty-state row always shows the hollow pin with 0 progress and the label "0".
        taxiOverviewProgress.load(R.drawable.ic_hollo_pin, 0f, "0",
            R.color.text_color);
      }
    }

    private class TaxiLocationViewHolder extends BaseViewHolder<LocationModel> {
      private final CustomTextView imageStatus;
      private final View stateIndicator;
      private final AppCompatImageView taxiImage;
      private final CustomTextView locationTitle;
      private final CustomTextView address;
      private final TaxiOverviewProgress taxiStateProgress;
      private final TaxiOverviewProgress peopleStateProgress;

      private TaxiLocationViewHolder(@NonNull View itemView) {
        super(itemView);

        stateIndicator = itemView.findViewById(R.id.taxi_state_indicator);
        taxiImage = itemView.findViewById(R.id.taxi_display_image);
        imageStatus = itemView.findViewById(R.id.image_status);
        locationTitle = itemView.findViewById(R.id.location_name);
        address = itemView.findViewById(R.id.location_address);

        taxiStateProgress = itemView.findViewById(R.id.taxi_progress_view);
        peopleStateProgress = itemView.findViewById(R.id.people_progress_view);
      }

      @Override
      public void doBindView(LocationModel locationModel, int position) {
        ViewExtensions.load(taxiImage, locationModel.imageUrl);

        imageStatus.setText(locationModel.imageStatus);

        // status.background is a drawable resource id resolved with the sheet's context.
        stateIndicator.setBackground(
            AppCompatResources.getDrawable(
                TaxiOverviewBottomSheet.this.getContext(), locationModel.status.background)
        );

        locationTitle.setText(locationModel.name);
        address.setText(locationModel.address);

        taxiStateProgress.load(locationModel.taxiProgress);
        peopleStateProgress.load(locationModel.peopleProgress);

        // The click listener is reattached on each bind so a recycled row reports the location it
        // currently shows.
        itemView.setOnClickListener(
            view -> onLocationClickListener.onLocationClick(locationModel)
        );
      }
    }
  }

  public interface OnQuietClickListener {
    void onQuietClick();
  }

  public interface OnSomeDelayClickListener {
    void onSomeDelayClick();
  }

  public interface OnBusyClickListener {
    void onBusyClick();
  }

  public interface OnLocationClickListener {
    void onLocationClick(LocationModel locationModel);
  }
}
