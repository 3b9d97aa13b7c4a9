/*
 * Shows the result of a concierge request as a banner, a service title, a QR code and HTML board
 * text, then returns to the concierge list when done. The view model travels in the fragment
 * arguments, is read in onCreate and handed to a presenter, which calls displayQRCodeAndTitle once
 * the views are bound. The presenter's screen reference is set while the fragment is visible and
 * cleared on pause, so display calls made while paused are dropped.
 */
package com.dalteza.fusionapplication.feature.concierge.complete;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.concierge.list.ConciergeListFragment;
import com.dalteza.fusionapplication.utility.FragmentUtil;
import com.dalteza.fusionapplication.utility.extensions.TypeExtensions;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

public class RequestCompleteFragment extends CbreFragment implements RequestCompletePresenter.Screen {

    private RequestCompletePresenter presenter;
    private ImageView qrImage;
    private ImageView bannerImage;
    private CustomTextView bannerText;
    private CustomTextView bannerBoardText;

    public static RequestCompleteFragment newInstance(ConciergeCompleteViewModel data) {
        RequestCompleteFragment fragment = new RequestCompleteFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable under the key onCreate reads back; a key changed on one side
        // gives a null view model.
        args.putSerializable("data key", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the presenter gets null data and shows nothing.
        ConciergeCompleteViewModel data = bundle != null ? ((ConciergeCompleteViewModel) bundle.getSerializable("data key")) : null;
        presenter = new RequestCompletePresenter(this, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_request_complete, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the screen reference that onPause may have cleared when the view is rebuilt,
        // since the presenter skips display while it is null.
        presenter.screen = this;

        // Banner height from theme
        FrameLayout frameBanner = view.findViewById(R.id.frame_banner);
        // The layout height keeps its default unless the theme gives a positive value; the cast
        // drops any fractional part.
        if (cbreConfig.getTheme().banner_image_height > 0) {
            frameBanner.getLayoutParams().height = (int) cbreConfig.getTheme().banner_image_height;
        }

        qrImage = view.findViewById(R.id.qr_image);
        bannerImage = view.findViewById(R.id.banner_image);
        bannerText = view.findViewById(R.id.banner_text);
        bannerBoardText = view.findViewById(R.id.banner_board_text);
        view.findViewById(R.id.btn_done).setOnClickListener((v) -> onBackPressed());

        // Called after the views are found, because displayQRCodeAndTitle draws nothing while they
        // are null.
        presenter.onViewCreated();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.screen = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.screen = null;
    }

    @Override
    public boolean onBackPressed() {
        // If navigating back to ConciergeListFragment does not succeed, the base class handles the
        // back press.
        return FragmentUtil.navigateBackToFragment(ConciergeListFragment.class, this) || super.onBackPressed();
    }

    // Screen
    @Override
    public void displayQRCodeAndTitle(String qrCode, String bannerImage, String serviceName, String bannerBoardText) {
        // All four views must be bound, so calls made before onViewCreated are ignored.
        if (qrImage != null && this.bannerImage != null && bannerText != null && this.bannerBoardText != null) {
            // Banner image
            ViewExtensions.load(this.bannerImage, bannerImage);

            // QR Image
            ViewExtensions.load(qrImage, qrCode, 0);

            // Title
            bannerText.setText(serviceName);
            // Banner board text
            ViewExtensions.setHtmlText(this.bannerBoardText, TypeExtensions.cleanTagWhiteSpacesHtml(bannerBoardText), null);
        }
    }
}
