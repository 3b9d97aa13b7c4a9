/*
 * Hosts the scanner tabs in a ViewPager. The event scanner is always present, the concierge
 * scanner appears when the flag passed in is set, and the ID scanner appears when building config
 * allows ID scanning. Swiping or clicking a tab updates pageSelection, and each scan result this
 * fragment receives is forwarded to the ScannableFragment on the selected page. newInstance stores
 * the flag and title as arguments, and onCreate reads them back, so instances should be made
 * through newInstance.
 */
package com.dalteza.fusionapplication.feature.scanservice.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTabBarIndicator;
import com.dalteza.fusionapplication.feature.scanservice.ScannableFragment;
import com.dalteza.fusionapplication.feature.scanservice.conciergescan.ConciergeScanFragment;
import com.dalteza.fusionapplication.feature.scanservice.event.EventScanFragment;
import com.dalteza.fusionapplication.feature.scanservice.idscanner.IDScannerFragment;
import com.dalteza.fusionapplication.feature.sharedspace.sharedspace.SharedSpacePagerAdapter;
import com.dalteza.fusionapplication.utility.JavaUtil;

public class ScanServiceFragment extends CbreFragment
		implements ScannableFragment {

	private boolean hasConciergeService;
	private String screenTitle;

	private int pageSelection;
	private SharedSpacePagerAdapter pagerAdapter;

	@NonNull
	public static ScanServiceFragment newInstance(boolean hasConciergeService, String screenTitle) {
		Bundle args = new Bundle();
		// These keys must match the ones read in onCreate.
		args.putBoolean("HAS_CONCIERGE_SERVICE_KEY", hasConciergeService);
		args.putString("screen_title", screenTitle);

		ScanServiceFragment fragment = new ScanServiceFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle args = requireArguments();
		// A missing flag means no concierge tab.
		hasConciergeService = args.getBoolean("HAS_CONCIERGE_SERVICE_KEY", false);
		screenTitle = args.getString("screen_title");
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_scan_service, container,false);
	}

	@Override
	public void onViewCreated(@NonNull final View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);

		int selectedColor = cbreConfig.getTheme().mobileDark;
		CustomTabBarIndicator tabBarIndicator = rootView.findViewById(R.id.custom_tab);
		ViewPager pager = rootView.findViewById(R.id.pager);

		if(JavaUtil.isValidStr(screenTitle)) {
			cbreToolbar.setTitle(screenTitle);
		}

		// The adapter is built once per fragment instance and reused when the view is recreated,
		// so the child fragments are not added again.
		if(pagerAdapter == null) {
			pagerAdapter = new SharedSpacePagerAdapter(getChildFragmentManager());
			pagerAdapter.addFragment(EventScanFragment.newInstance(), getStringFromResourceWrapper(R.string.event_scanner));
			if (hasConciergeService) {
				pagerAdapter.addFragment(ConciergeScanFragment.newInstance(), getStringFromResourceWrapper(R.string.service_scanner));
			}
			if (cbreConfig.getBuildingData().allowIdScanning) {
				pagerAdapter.addFragment(IDScannerFragment.newInstance(), getStringFromResourceWrapper(R.string.id_scanner_id_title));
			}

			// Keeps every tab alive; with all three tabs added, the limit is 3.
			pager.setOffscreenPageLimit(pagerAdapter.getCount());
		}

		// The tab bar is shown and wired up only when there is more than one tab. A single tab
		// just gets the adapter, and the tab bar's visibility is left unchanged.
		if(pagerAdapter.getCount() > 1) {
			pager.setAdapter(pagerAdapter);
			tabBarIndicator.setupWithViewPager(pager, selectedColor);
			// Swipes and clicks both record the current page for onScanResult.
			tabBarIndicator.setOnSwipeListener(position -> pageSelection = position);
			tabBarIndicator.setOnClickListener((CustomTabBarIndicator.onTabClickListener) position -> pageSelection = position);
			tabBarIndicator.setVisibility(View.VISIBLE);
		} else {
			pager.setAdapter(pagerAdapter);
		}
	}


	/**
	 * Callback to receive user ID from scanned QR code
	 * @param userId - userId or barcode value
	 */
	@Override
	public void onScanResult(@NonNull String userId) {
		// pageSelection starts at 0, which is the event scanner tab. Each page added to the
		// adapter must implement ScannableFragment, or the cast throws ClassCastException.
		if(pagerAdapter != null) {
			ScannableFragment fragment = (ScannableFragment) pagerAdapter.getItem(pageSelection);
			fragment.onScanResult(userId);
		}
	}
}
