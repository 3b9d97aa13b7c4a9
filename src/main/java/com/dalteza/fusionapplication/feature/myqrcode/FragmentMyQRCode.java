/*
 * Shows a QR code fetched from the API for the current building and keeps replacing it on a timer.
 * Each request goes through APIManager.makeQRAPIRequest, and the result arrives later through the
 * shared QRObserver. Then update() draws the payload as a bitmap and starts the TimerProgressView
 * countdown; when the countdown finishes, onComplete() requests a new code. The observer and
 * FLAG_SECURE are set in onViewCreated and removed in onDestroyView. onResume starts a fetch and
 * onPause stops the countdown.
 */
package com.dalteza.fusionapplication.feature.myqrcode;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.Config;
import com.dalteza.fusionapplication.customview.AdjustableImageHeaderView;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ListSectionHeaderView;
import com.dalteza.fusionapplication.customview.TimerProgressView;
import com.dalteza.fusionapplication.data.model.BuildingDataModel;
import com.dalteza.fusionapplication.data.model.response.ResponseModel;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.observer.QRObserver;
import com.dalteza.fusionapplication.utility.FragmentRouter;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;
import com.google.zxing.EncodeHintType;

import java.util.Observable;
import java.util.Observer;

import net.glxn.qrgen.android.QRCode;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FragmentMyQRCode extends CbreFragment implements Observer, TimerProgressView.ProgressCompleteListener {

    /**
     * Time in epoch milliseconds of the last accepted manual refresh. Because it starts at 0, the
     * first tap always passes the one-second throttle.
     */
    private long throttleTimestamp = 0L;
    private ImageView ivQR;
    private TimerProgressView progress;

    @NonNull
    public static FragmentMyQRCode newInstance() {
        return new FragmentMyQRCode();
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_my_qrcode, container, false);
    }

    private void addObserver() {
        QRObserver.getSharedInstance().addObserver(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white));
        addObserver();
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays while
        // the code is visible. onDestroyView clears it; otherwise the flag would stay on the host
        // activity's window after this screen is gone.
        requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.MY_QR_CODE.getKey());

        cbreToolbar.setMenuIcon(R.drawable.ic_refresh);
        // Taps within 1000 ms of the last accepted tap are ignored. For example, taps at 5000 and
        // 5800 send one request, and a tap at 6100 sends another because 6100 - 5000 = 1100 >
        // 1000. The countdown is stopped first so it cannot reach onComplete and send a second
        // request while this one is pending.
        cbreToolbar.setOnMenuClickListener(() -> {
            long now = System.currentTimeMillis();
            if (now - throttleTimestamp > 1000) {
                throttleTimestamp = now;
                progress.stop();
                makeCallToQRCodeAPI();
            }
        });

        BuildingDataModel building = cbreConfig.getBuildingData();
        progress = view.findViewById(R.id.progress);
        // qrExpirySeconds is converted to milliseconds, so 30 becomes 30000. The countdown
        // restarts after each code is shown, making this the lifetime of every displayed code.
        progress.setDuration(building.qrExpirySeconds * 1000);
        progress.setListener(this);

        AdjustableImageHeaderView imageHeaderView = view.findViewById(R.id.imageBanner);
        imageHeaderView.setTextLarge();
        imageHeaderView.setHeaderContent(
                getStringFromResourceWrapper(R.string.scan_qr),
                null,
                ContextCompat.getDrawable(requireContext(), R.drawable.locate_building));

        CustomTextView qrBlurb = view.findViewById(R.id.qrBlurb);
        qrBlurb.setText(getStringFromResourceWrapper(R.string.my_qr_code_header, building.buildingName));

        ListSectionHeaderView qrHeader = view.findViewById(R.id.qrHeader);
        qrHeader.setHeader(getStringFromResourceWrapper(R.string.my_qr_code));

        // If no FragmentRouter is available, the tap does nothing.
        view.findViewById(R.id.launch_event_scanner).setOnClickListener(v -> {
            FragmentRouter router = getFragmentRouter();
            if (router != null) {
                router.startEventScanFragment();
            }
        });

        ivQR = view.findViewById(R.id.ivQR);
    }

    /**
     * Asks for a fresh code with refresh set to "1". Nothing is returned here; the response
     * arrives later through update(). When offline, only a dialog is shown and no countdown
     * starts, so the current image stays until the next resume or manual refresh.
     */
    private void makeCallToQRCodeAPI() {
        if (Utility.isNetworkConnected(requireContext())) {
            JSONObject refreshParams = new JSONObject();
            try {
                refreshParams.put("refresh", "1");
            } catch (JSONException e) {
                Timber.e(e);
            }
            APIManager.getSharedInstance().makeQRAPIRequest(getActivity(), refreshParams);
        } else {
            new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.no_network_title)
                    .setMessage(R.string.no_network_message_qr_code)
                    .setPositiveButton(R.string.common_ok, (dialogInterface, i) -> dialogInterface.dismiss())
                    .create().show();
        }
    }

    @Override
    public void update(@NonNull Observable observable, @Nullable Object data) {
        // Only QRObserver notifications are handled; other observables are ignored.
        if (observable instanceof QRObserver) {
            // A null payload counts as a failure. The generic error text is shown and the
            // countdown is not restarted.
            if (data == null) {
                showError(getStringFromResourceWrapper(R.string.error));
                return;
            }
            ResponseModel responseModel = (ResponseModel) data;
            // The status is compared ignoring case, so "ERROR" and "Error" also show the server's
            // message instead of a code.
            if (responseModel.status.equalsIgnoreCase("error")) {
                showError(responseModel.message);
            } else {
                // Encodes the response data as a 410 by 410 pixel QR bitmap. Starting the
                // countdown afterwards means this code is replaced once qrExpirySeconds pass.
                QRCode qrCode = QRCode.from(responseModel.data).withSize(410, 410);
                // For the HKL client, ZXing's MARGIN hint sets the quiet zone around the code to
                // 1. Other clients keep the library default.
                if (Config.client == AppConsts.CLIENT.HKL) {
                    qrCode.withHint(EncodeHintType.MARGIN, "1");
                }
                ivQR.setImageBitmap(qrCode.bitmap());
                progress.start();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The observer is removed before the view goes away. Otherwise a late response could make
        // update() touch ivQR and progress from a destroyed view, and the shared QRObserver would
        // keep a reference to this fragment.
        deleteObserver();
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stopping the countdown keeps onComplete from sending requests while the screen is
        // paused. onResume fetches a new code, which restarts it.
        progress.stop();
    }

    private void deleteObserver() {
        QRObserver.getSharedInstance().deleteObserver(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posting defers the fetch until after the current message on this thread's looper. The
        // attached-view check skips it if the fragment's view was torn down or detached in the
        // meantime.
        final Handler handler = new Handler();
        handler.post(() -> {
            final View view = getView();
            if (view != null && view.isAttachedToWindow()) {
                makeCallToQRCodeAPI();
            }
        });
    }

    @Override
    public void onComplete() {
        makeCallToQRCodeAPI();
    }
}
