/*
 * Shows a receipt for one subscription history item. The item arrives as a Serializable in the
 * fragment's arguments under "subscription_history". It is read in onCreate together with building
 * data from cbreConfig. onViewCreated then fills date, id, masked card, name and total, relying on
 * both values having been read already.
 */
package com.dalteza.fusionapplication.feature.subscription.receipt;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.feature.subscription.history.SubscriptionHistoryItem;

public class SubscriptionReceiptFragment extends CbreFragment {

    private SubscriptionHistoryItem subscriptionHistoryItem;
    private BuildingDataModel buildingDataModel;
    private View view;

    /**
     * Callers must use this factory: getDataFromArguments calls requireArguments, which throws
     * when the fragment has no arguments bundle.
     */
    public static SubscriptionReceiptFragment newInstance(SubscriptionHistoryItem subscriptionHistory) {
        Bundle bundle = new Bundle();
        // The key must match the one read in getDataFromArguments.
        bundle.putSerializable("subscription_history", subscriptionHistory);
        SubscriptionReceiptFragment subscriptionReceiptFragment = new SubscriptionReceiptFragment();
        subscriptionReceiptFragment.setArguments(bundle);
        return subscriptionReceiptFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getDataFromArguments();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.view = view;
        initControls();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscription_receipt, container, false);
    }

    private void getDataFromArguments() {
        // cbreConfig is inherited from CbreFragment; its currency symbol prefixes the total.
        buildingDataModel = cbreConfig.getBuildingData();
        // Cast back from the bundle. The item round-trips through Serializable, so it is available
        // again after the fragment is recreated.
        subscriptionHistoryItem = (SubscriptionHistoryItem) requireArguments().getSerializable("subscription_history");
    }

    private void initControls() {
        CustomTextView valueSubscriptionDate = view.findViewById(R.id.val_sub_date);
        CustomTextView valueSubscriptionId = view.findViewById(R.id.val_sub_id);
        CustomTextView valueSubscriptionMethod = view.findViewById(R.id.val_sub_method);
        CustomTextView valueSubscriptionName = view.findViewById(R.id.val_sub_name);
        CustomTextView valueSubscriptionTotal = view.findViewById(R.id.val_sub_total);

        valueSubscriptionDate.setText(subscriptionHistoryItem.subscriptionDate);
        valueSubscriptionId.setText(String.valueOf(subscriptionHistoryItem.subscriptionId));
        // A card type "VISA" with last digits "1234" renders as "VISA **** **** **** 1234"; only
        // the two stored fields are shown.
        valueSubscriptionMethod.setText(String.format("%s **** **** **** %s", subscriptionHistoryItem.cardType, subscriptionHistoryItem.lastFourDigits));
        valueSubscriptionName.setText(subscriptionHistoryItem.subscriptionName);
        // %s uses the cost's string form without rounding or locale formatting, so "$" and 9.5
        // render as "$ 9.5".
        valueSubscriptionTotal.setText(String.format("%s %s", buildingDataModel.currencySymbol, subscriptionHistoryItem.subscriptionCost));
    }
}
