/*
 * Shows the notice board screen. It reads an optional title and notice id from its arguments, sets
 * up the toolbar and a refreshable content view, registers with the shared NoticeboardObserver,
 * and then asks APIManager for the board. The request returns nothing directly. Results arrive
 * later through update(), which shows the list, an empty state or the response message. The
 * observer registration is removed in onDestroy.
 */
package com.dalteza.fusionapplication.feature.noticeboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.customview.ContentView;
import com.dalteza.fusionapplication.customview.EmptyStateView;
import com.dalteza.fusionapplication.customview.SpaceItemDecoration;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.managers.APIManager;
import com.dalteza.fusionapplication.observer.NoticeboardObserver;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName;

import java.util.Observable;
import java.util.Observer;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class FragmentNoticeBoard extends CbreFragment implements Observer {
    private ThemeModel themeModel;
    private String screenTitle;
    private String noticeId;
    private ContentView contentView;

    public FragmentNoticeBoard() {
    }

    /**
     * These keys must match the ones read in getDataFromModel. A null or empty noticeId leads to a
     * request without a notice_id.
     */
    public static FragmentNoticeBoard newInstance(String screenTitle, String noticeId) {
        Bundle args = new Bundle();
        args.putString("screen_title", screenTitle);
        args.putString("NOTICE_ID_KEY", noticeId);
        final FragmentNoticeBoard fragment = new FragmentNoticeBoard();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_content_with_toolbar, container, false);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This runs first so that themeModel, screenTitle and noticeId are set before initControls
        // and the request use them. addObserver comes before makeCallToAPI so that a response
        // delivered through the observer has a listener.
        getDataFromModel();
        initControls();
        addObserver();
        makeCallToAPI();

        AnalyticsUtil.trackScreensForFb(getActivity(), ScreenName.NOTICE_BOARD.getKey());
        AnalyticsUtil.trackAnalyticsForBe(getContext(), EventName.NOTICEBOARD_VIEWED.getKey(), EventCategory.NOTICEBOARD.getKey(), null);
    }

    private void getDataFromModel() {
        // cbreConfig comes from the base class. The theme stored here is later passed to every
        // adapter built in setDataInView.
        themeModel = cbreConfig.getTheme();
        final Bundle bundle = getArguments();
        if (bundle != null) {
            screenTitle = bundle.getString("screen_title");
            noticeId = bundle.getString("NOTICE_ID_KEY");
        }
    }

    private void addObserver() {
        NoticeboardObserver.getSharedInstance().addObserver(this);
    }

    private void makeCallToAPI() {
        // The request body is built and sent only when the network check lets the callback run.
        Utility.ifNetworkConnected(getActivity(), () -> {
            JSONObject jDataMain = new JSONObject();
            try {
                // notice_id is added only for a valid id; otherwise the request carries an empty
                // JSON object.
                if (JavaUtil.isValidStr(noticeId)) {
                    jDataMain.put("notice_id", noticeId);
                }
            } catch (final JSONException e) {
                // A JSON failure is only logged, and the request below still goes out with
                // whatever was added.
                Timber.e(e);
            }
            APIManager.getSharedInstance().makeNoticeBoardAPIRequest(getActivity(), jDataMain);
        });
    }

    private void initControls() {
        String screenTitle;
        // The title falls back in order: first the argument title, then the title of the menu
        // entry with action noticeboard, then the notice_board string resource.
        if (JavaUtil.isValidStr(this.screenTitle)) {
            screenTitle = this.screenTitle;
        } else {
            final MenuModel menuModel = Utility.getMenuFromAction(requireContext(), "noticeboard");
            if (menuModel != null) {
                screenTitle = menuModel.title;
            } else {
                screenTitle = getStringFromResourceWrapper(R.string.notice_board);
            }
        }
        cbreToolbar.setTitle(screenTitle);

        contentView = requireView().findViewById(R.id.contentView);
        contentView.setItemDecorator(new SpaceItemDecoration(true));
        // Pull-to-refresh reruns the same request, so fresh data again arrives through update().
        contentView.onRefresh(this::makeCallToAPI);
    }

    @Override
    public boolean onBackPressed() {
        setBottomNavigationbarHomeChecked();
        return super.onBackPressed();
    }

    @Override
    public void update(Observable observable, Object data) {
        // Notifications from other observables are ignored. data is expected to be either null or
        // a NoticeBoardModel.
        if (observable instanceof NoticeboardObserver) {
            if (data == null) {
                showEmptyState();
            } else {
                final NoticeBoardModel noticeBoardModel = (NoticeBoardModel) data;
                // Only the exact status success leads to data being shown; any other status shows
                // the model's message. status must be non-null here.
                if (noticeBoardModel.status.equals("success")) {
                    // A successful response with a null or empty list is treated like no data at
                    // all and shows the empty state.
                    if (noticeBoardModel.listNotices != null && noticeBoardModel.listNotices.size() > 0) {
                        setDataInView(noticeBoardModel);
                    } else {
                        showEmptyState();
                    }
                } else {
                    showError(noticeBoardModel.message);
                }
            }
        }
    }

    private void showEmptyState() {
        contentView.setEmptyState(new EmptyStateView.EmptyState(
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_empty_state_generic),
                getStringFromResourceWrapper(R.string.notices_empty_state_title),
                getStringFromResourceWrapper(R.string.empty_notices),
                getStringFromResourceWrapper(R.string.notices_empty_state_cta), null, false, 50.0F));
        // The empty state's action acts like back, which also marks the home tab as checked in the
        // bottom navigation.
        contentView.emptyStateListener(this::onBackPressed);
    }

    private void setDataInView(NoticeBoardModel noticeBoardModel) {
        // A new adapter is created for each successful response, and it holds the model's list
        // directly.
        contentView.withAdapter(new AdapterNoticeBoard(themeModel, noticeBoardModel));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the fragment from the shared Observable drops the reference it holds to this
        // fragment, so no further notifications reach it.
        deleteObserver();
    }

    private void deleteObserver() {
        NoticeboardObserver.getSharedInstance().deleteObserver(this);
    }
}
