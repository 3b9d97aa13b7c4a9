/*
 * Hosts the browse-spaces list. onCreate builds the interactor and presenter. The fragment
 * registers itself as the presenter's display from onViewCreated and onResume until onDestroyView.
 * Spaces load when the view is created and on pull-to-refresh. The load request depends on
 * fragment state: filter selections set through filterSpaces come first, then a single space id
 * from the arguments, then the category. Each result installs a fresh adapter, or an empty state,
 * and passes the feature list to the parent SharedSpaceFragment. Row taps open the booking screen
 * or the payment tiers dialog.
 */
package com.dalteza.fusionapplication.feature.sharedspace.browsespace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.customview.EmptyStateView;
import com.dalteza.fusionapplication.customview.SpaceItemDecoration;
import com.dalteza.fusionapplication.data.model.response.sharedspace.SharedSpaceFeature;
import com.dalteza.fusionapplication.data.repository.SharedSpacesRepository;
import com.dalteza.fusionapplication.feature.sharedspace.book.BookSpaceFragment;
import com.dalteza.fusionapplication.feature.sharedspace.filter.model.FilterSelections;
import com.dalteza.fusionapplication.feature.sharedspace.paymenttiers.PaymentTiersDialog;
import com.dalteza.fusionapplication.feature.sharedspace.sharedspace.SharedSpaceFragment;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;

import java.util.List;

public class BrowseSpaceFragment extends CbreFragment implements BrowseSpacePresenter.Display {

    private BrowseSpacePresenter presenter;
    private ContentView contentView;
    /**
     * Read from the arguments. When it is non-empty and no filter is set, only this one space is
     * loaded.
     */
    private String spaceIdToDisplay;
    private String spaceCategory;
    private String screenTitle;
    /**
     * Null until filterSpaces is called with a value. Once set, it overrides both the space id and
     * the category on every reload, including pull-to-refresh.
     */
    @Nullable
    private FilterSelections filterSelections;

    @NonNull
    public static BrowseSpaceFragment newInstance(@Nullable String spaceId, @Nullable String spaceCategory, @Nullable String screenTitle) {
        BrowseSpaceFragment fragment = new BrowseSpaceFragment();
        Bundle args = new Bundle();
        args.putString("SPACE_ID_KEY", spaceId);
        args.putString(AppConsts.BUNDLE_ARGUMENT_KEYS.CATEGORY_KEY.getKey(), spaceCategory);
        args.putString("screen_title", screenTitle);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The interactor gets the building's currency symbol so mapped items carry display prices.
        // The callback listener is set after the presenter exists, because the presenter is the
        // callback target.
        BrowseSpaceInteractor interactor = new BrowseSpaceInteractor(new SharedSpacesRepository(), cbreConfig.getBuildingData().currencySymbol);
        presenter = new BrowseSpacePresenter(interactor);
        interactor.setOnCallbackListener(presenter);

        Bundle bundle = getArguments();
        if (bundle != null) {
            spaceIdToDisplay = bundle.getString("SPACE_ID_KEY");
            spaceCategory = bundle.getString(AppConsts.BUNDLE_ARGUMENT_KEYS.CATEGORY_KEY.getKey());
            screenTitle = bundle.getString("screen_title");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Attached here and in onResume and cleared in onDestroyView, so callbacks that arrive
        // after the view is gone do not touch the released contentView.
        presenter.display = this;

        contentView = view.findViewById(R.id.contentView);
        contentView.setItemDecorator(new SpaceItemDecoration(0, true));
        // Pull-to-refresh runs the same selection logic as the first load, so an active filter
        // survives a refresh.
        contentView.onRefresh(this::getSpaces);

        getSpaces();

        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.SPACES_BROWSE.getKey());
        AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.SPACE_VIEWED.getKey(), EventCategory.SPACES.getKey(), null);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.display = this;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.display = null;
    }

    /**
     * Picks the request by priority. For example, with no filter and spaceIdToDisplay "abc", only
     * getSpaceItem("abc") runs. With no filter and an empty or null id, the category list is
     * requested, and the category may itself be null. Each branch runs through
     * Utility.ifNetworkConnected.
     */
    private void getSpaces() {
        if (filterSelections != null) {
            Utility.ifNetworkConnected(getContext(), () -> {
                presenter.getSpaceList(filterSelections);
            });
        } else if (JavaUtil.isValidStr(spaceIdToDisplay)) {
            Utility.ifNetworkConnected(getContext(), () -> {
                presenter.getSpaceItem(spaceIdToDisplay);
            });
        } else {
            Utility.ifNetworkConnected(getContext(), () -> {
                presenter.getSpaceList(spaceCategory);
            });
        }

    }

    @Override
    public void showLoading() {
        contentView.showLoading();
    }

    @Override
    public void showSpaces(@NonNull List<BrowseSpaceItem> spaceItems, @NonNull List<SharedSpaceFeature> features) {
        // A new adapter is created for each result. The click listener captures this spaceItems
        // list, so adapter positions index directly into it.
        if (spaceItems.size() > 0) {
            BrowseSpaceAdapter adapter = new BrowseSpaceAdapter(spaceItems);
            contentView.withAdapter(adapter);
            adapter.setOnClickListener(new BrowseSpaceAdapter.OnClickListener() {
                @Override
                public void onBookNowClick(int position) {
                    BrowseSpaceItem item = spaceItems.get(position);

                    // Passes the current filter selections, which may be null, on to the booking
                    // screen.
                    BookSpaceFragment.newInstance(item.spaceId, screenTitle, null, filterSelections).display(getActivity());

                    AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.SPACE_TAPPED.getKey(), EventCategory.SPACES.getKey(), item.spaceId);
                }

                @Override
                public void onViewRatesClick(int position) {
                    BrowseSpaceItem item = spaceItems.get(position);

                    PaymentTiersDialog dialog = PaymentTiersDialog.newInstance(
                            item.title,
                            item.paymentTiers,
                            item.blockInMinute,
                            item.isDiscountAvailable);
                    // Choosing to book from the dialog takes the same path as the row's book
                    // button, including the analytics event.
                    dialog.setListener(() -> onBookNowClick(position));
                    dialog.show(getParentFragmentManager(), null);
                }
            });
        } else {
            // With an empty result, the previous list is replaced by a no-spaces empty state
            // instead of a new adapter.
            contentView.setEmptyState(new EmptyStateView.EmptyState(
                    ContextCompat.getDrawable(requireContext(), R.drawable.ic_no_notice),
                    getString(R.string.spaces_no_available)));
        }

        // Features are forwarded even when no spaces came back. A non-null parent of any other
        // type would make this cast throw.
        SharedSpaceFragment parentWrapper = ((SharedSpaceFragment) getParentFragment());
        if (parentWrapper != null)
            parentWrapper.setFeatures(features);
    }

    /**
     * Passing null clears the filter, so this reload and later ones fall back to the space id or
     * the category.
     */
    public void filterSpaces(@Nullable FilterSelections filterSelections) {
        this.filterSelections = filterSelections;
        getSpaces();
    }
}
