/*
 * Screen that shows a list of offers or, when started with a positive offer id, goes straight to
 * that offer's details. It builds its presenter and interactor once in onCreate, then acts as the
 * presenter's display. The presenter's display field is set when the view is created and on
 * resume, and cleared on pause, so the presenter's null checks drop results that arrive while
 * paused. Loading, list, single-offer and error results all come back through the public display
 * methods.
 */
package com.dalteza.fusionapplication.feature.offers.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.customview.SpaceItemDecoration;
import com.dalteza.fusionapplication.data.repository.OffersRepository;
import com.dalteza.fusionapplication.feature.offers.OffersModel;
import com.dalteza.fusionapplication.feature.offers.details.OfferDetailsFragment;
import com.dalteza.fusionapplication.utility.Utility;

import java.util.ArrayList;

public class OffersListFragment extends CbreFragment {
    private ContentView contentView;
    private OffersListPresenter presenter;
    private String title;
    private int offerId;
    private OffersListAdapter adapter;

    /**
     * These argument keys must match the ones read in onViewCreated.
     */
    public static OffersListFragment newInstance(String title, int offerId) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putInt("offerid", offerId);
        OffersListFragment fragment = new OffersListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OffersListInteractor interactor = new OffersListInteractor(new OffersRepository());
        presenter = new OffersListPresenter(this, interactor);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content_with_toolbar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set again here because a new view can follow an earlier pause that cleared the field.
        presenter.display = this;
        // Without arguments offerId stays 0, which makes the presenter load the full list rather
        // than one offer.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString("title");
            offerId = args.getInt("offerid");
        }
        cbreToolbar.setTitle(title);
        contentView = view.findViewById(R.id.contentView);
        contentView.setItemDecorator(new SpaceItemDecoration(true));
        // Pull-to-refresh and the first load share fetchOffers, so both go through the same
        // network check.
        contentView.onRefresh(this::fetchOffers);
        fetchOffers();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.display = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.display = null;
    }

    private void fetchOffers() {
        // presenter.getOffers, which also shows the loading state, runs only inside the callback
        // passed to the network check.
        Utility.ifNetworkConnected(getContext(), () -> presenter.getOffers(offerId));
    }

    public void displayOffersList(ArrayList<OffersModel> offersModels) {
        // The fragment may already be detached when the response arrives
        if (getContext() == null) {
            return;
        }
        // A new adapter is built for each result, so a refresh replaces all rows and later
        // updateOffer calls act on the newest list.
        adapter = new OffersListAdapter(offersModels, title);
        contentView.withAdapter(adapter);
    }

    public void displayOneOffer(OffersModel offersModel) {
        OfferDetailsFragment.newInstance(offersModel, title).display(getActivity(), false);
    }

    public void displayAlert(String errorMsg) {
        Utility.showAlert(getContext(), errorMsg);
    }

    /**
     * Relies on displayOffersList having run first, because adapter is null until then.
     */
    public void updateOfferRemaining(OffersModel offersModel) {
        adapter.updateOffer(offersModel);
    }

    @Override
    public void showLoading() {
        contentView.showLoading();
    }

    @Override
    public void hideLoading() {
        // Ending the loading state means switching the content view to its data view.
        contentView.showData();
    }
}
