/*
 * A screen that lists concierge services for a service ID and category passed in its arguments.
 * onCreate builds the presenter and interactor. The presenter's display reference is attached in
 * onViewCreated and onResume and cleared in onDestroyView, so the presenter's null checks drop
 * results that arrive while no view exists. Loading starts on view creation, on pull-to-refresh
 * and on category selection, each time through Utility.ifNetworkConnected. A result becomes either
 * a new AdapterConcierge on the content view or the no-services empty state.
 */
package com.dalteza.fusionapplication.feature.concierge.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.customview.EmptyStateView;
import com.dalteza.fusionapplication.customview.SpaceItemDecoration;
import com.dalteza.fusionapplication.data.repository.ConciergeRepository;
import com.dalteza.fusionapplication.feature.concierge.ModelConcierge;
import com.dalteza.fusionapplication.utility.Utility;

public class ConciergeListFragment extends CbreFragment implements ConciergeListPresenter.Display {

    private ContentView contentView;
    private ConciergeListPresenter presenter;
    private String category;
    private String serviceIDToQuery;

    public static ConciergeListFragment newInstance(String serviceID, String category) {
        final ConciergeListFragment conciergeListFragment = new ConciergeListFragment();
        final Bundle bundle = new Bundle();
        // These keys must match the ones getDataFromModel reads back.
        bundle.putString("service_id", serviceID);
        bundle.putString("category", category);
        conciergeListFragment.setArguments(bundle);
        return conciergeListFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read before any load. Without arguments both fields stay null, and the
        // interactor then sends empty strings for both.
        getDataFromModel();
        ConciergeListInteractor conciergeInteractor = new ConciergeListInteractor(new ConciergeRepository());
        presenter = new ConciergeListPresenter(this, conciergeInteractor);
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The display is set again here because onDestroyView clears it while this fragment and
        // its presenter can outlive the view.
        presenter.display = this;
        contentView = view.findViewById(R.id.contentView);
        contentView.setItemDecorator(new SpaceItemDecoration(0, true));
        // Refresh reuses the current fields, so after onCategorySelected it reloads the chosen
        // category.
        contentView.onRefresh(this::getServices);
        getServices();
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

    private void getDataFromModel() {
        final Bundle bundle = getArguments();
        if (null != bundle) {
            serviceIDToQuery = bundle.getString("service_id");
            category = bundle.getString("category");
        }
    }

    private void getServices() {
        Utility.ifNetworkConnected(getContext(), () -> presenter.getServices(serviceIDToQuery, category));
    }

    @Override
    public void showLoading() {
        contentView.showLoading();
    }

    @Override
    public void presentEmptyState() {
        // An empty list and a failed request both end up in this same empty state.
        contentView.setEmptyState(new EmptyStateView.EmptyState(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_no_services), getStringFromResourceWrapper(R.string.empty_services)));
    }

    @Override
    public boolean onBackPressed() {
        setBottomNavigationbarHomeChecked();
        return super.onBackPressed();
    }

    @Override
    public void setDataInView(ModelConcierge modelConcierge) {
        // Each successful load replaces the adapter with one built on the new model.
        contentView.withAdapter(new AdapterConcierge(cbreConfig.getTheme(), modelConcierge));
    }

    public void onCategorySelected(String category) {
        this.category = category;
        // The service ID is cleared because the interactor prefers a valid service ID over the
        // category. Without this, the new category would have no effect.
        this.serviceIDToQuery = null;
        getServices();
    }
}
