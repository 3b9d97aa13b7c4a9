/*
 * Registers the device for mobile keys by sending a typed or deep-linked invitation code through
 * HidRegistrationPresenter to the SDK facade held by the application. A private state field tracks
 * begin, registering, failure and registered, and updateView redraws from it whenever the view is
 * built. SDK results arrive as event codes in onUpdate and are replayed on the UI thread. The
 * presenter's view link is set in onViewCreated and onResume and cleared in onPause, so results
 * reported while paused are not delivered. On success the tutorial dialog is shown.
 */
package com.dalteza.fusionapplication.feature.hid.registration;

import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.HIDE_PROGRESS;
import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.ON_ENDPOINT_SETUP_FAILURE;
import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.ON_ENDPOINT_SETUP_SUCCESS;
import static com.dalteza.fusionapplication.feature.hid.consts.HidConsts.SHOW_PROGRESS;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreApplication;
import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.common.consts.Config;
import com.dalteza.fusionapplication.customview.CustomEditText;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.hid.base.HidBaseFragment;
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.hid.settings.HidSettingsFragment;
import com.dalteza.fusionapplication.feature.hid.tutorial.HidTutorialMainFragment;
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.listener.SimpleTextWatcher;
import com.selbevia.origo.OrigoKeysApiFacade;

/**
 * fragment containing the fist time mobile id registration.
 */
public class HidRegistrationFragment extends HidBaseFragment implements HidRegistrationPresenter.IView {

    private String screenTitle;
    private CustomMaterialButton btnRegister;
    private CustomEditText etInvitationCode;
    private CustomTextView tvRegError;
    /**
     * These states live only in this fragment instance, so the current state survives view
     * rebuilds of the same fragment but not a new instance.
     */
    private final int STATE_REGISTRATION_BEGIN = 1;
    private final int STATE_REGISTERING = 2;
    private final int STATE_REGISTERATION_FAILURE = 3;
    private final int STATE_REGISTERED = 4;
    private int state = STATE_REGISTRATION_BEGIN;
    private HidRegistrationPresenter hidRegistrationPresenter;
    private OrigoKeysApiFacade mobileKeysApiFacade;
    private String invitationCodeFromDynamicLink;

    /**
     * Both values travel as fragment arguments; the invitation code is optional and, when present,
     * prefills the input once.
     */
    public static HidRegistrationFragment newInstance(String title, String invitationCode) {
        HidRegistrationFragment hidRegistrationFragment = new HidRegistrationFragment();
        Bundle args = new Bundle();
        args.putString(AppConsts.SCREEN_TITLE_KEY, title);
        args.putString("invitationCode", invitationCode);
        hidRegistrationFragment.setArguments(args);
        return hidRegistrationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The facade comes from the application's service manager, so this screen uses the
        // application-wide holder rather than creating its own.
        mobileKeysApiFacade = ((CbreApplication) requireContext().getApplicationContext()).getMobileAccessServiceManager().hidServiceHolder;
        hidRegistrationPresenter = new HidRegistrationPresenter(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            screenTitle = getArguments().getString(AppConsts.SCREEN_TITLE_KEY);
            invitationCodeFromDynamicLink = getArguments().getString("invitationCode");
            // The code is removed after reading, so a later onCreateView on this instance gets
            // null and does not prefill it again.
            getArguments().remove("invitationCode");

        } else
            screenTitle = getStringFromResourceWrapper(R.string.mobile_access);

        return inflater.inflate(R.layout.fragment_hid_registration, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view link is restored here and in onResume because onPause clears it.
        hidRegistrationPresenter.iView = this;
        if (JavaUtil.isValidStr(screenTitle))
            cbreToolbar.setTitle(screenTitle);
        initView(view);
    }


    @Override
    public void onResume() {
        super.onResume();
        hidRegistrationPresenter.iView = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared while paused so SDK callbacks do not call into a backgrounded fragment; the
        // presenter's null checks then drop the result.
        hidRegistrationPresenter.iView = null;
    }

    private void prepareRegistrationScreen() {
        etInvitationCode.setVisibility(View.VISIBLE);
        etInvitationCode.setBackgroundResource(R.drawable.edittext_border);
        // Clearing and then setting the link code both fire the text watcher, so the Register
        // button's enabled state follows whatever text ends up in the field.
        etInvitationCode.setText("");
        if (JavaUtil.isValidStr(invitationCodeFromDynamicLink)) {
            etInvitationCode.setText(invitationCodeFromDynamicLink);
            // Emptied after use, so a later return to the begin state starts with a blank field.
            invitationCodeFromDynamicLink = "";
        }

        btnRegister.setVisibility(View.VISIBLE);
        tvRegError.setVisibility(View.GONE);

    }

    private void prepareRegistrationSuccessScreen() {
        HidTutorialMainFragment.newInstance(HidConsts.REGISTRATION_SCREEN).show(getChildFragmentManager(), "");

    }

    private void prepareRegistrationFailureScreen() {
        ((GradientDrawable) etInvitationCode.getBackground().mutate()).setStroke(2, resourceWrapper.getColor(R.color.hid_registration_error_color));
        etInvitationCode.setTextColor(resourceWrapper.getColor(R.color.hid_registration_error_color));
        tvRegError.setVisibility(View.VISIBLE);
    }

    private void onEndpointSetupFailure() {
        state = STATE_REGISTERATION_FAILURE;
        prepareRegistrationFailureScreen();
        hideLoading();
    }

    private void onEndpointSetupComplete() {
        state = STATE_REGISTERED;
        //Set startup flag
        mobileKeysApiFacade.onEndpointSetUpComplete();
        hideLoading();

        // Success is shown only through the tutorial dialog; the input and button are left as they
        // are.
        prepareRegistrationSuccessScreen();
    }

    private void initView(View rootView) {
        cbreToolbar.setMenuIcon(R.drawable.ic_hid_settings);
        cbreToolbar.setOnMenuClickListener(() -> {
            HidSettingsFragment.newInstance(false).show(getChildFragmentManager(), "");
            AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_SETTINGS_TAPPED.getKey(), null);
        });
        btnRegister = rootView.findViewById(R.id.btn_register);
        // Stays disabled until the text watcher sees a full-length code.
        btnRegister.setEnabled(false);

        etInvitationCode = rootView.findViewById(R.id.etInvitationCode);
        etInvitationCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Text failing HidUtils.isValidInput is rewritten wholesale from its scrubbed
                // characters; replace() fires this watcher again on the new text before the length
                // check below runs.
                if (!HidUtils.isValidInput(s)) {
                    s.replace(0, s.length(), HidUtils.concatString(HidUtils.toScrubbedArray(s)));
                }
                // Register is enabled only at exactly INVITE_CODE_TOTAL_INCLUDING_DIVIDER
                // characters: 19 enables it, while 18 or 20 leave it disabled.
                boolean condDivider = s.toString().length() == HidConsts.INVITE_CODE_TOTAL_INCLUDING_DIVIDER;
                btnRegister.setEnabled(condDivider);
            }
        });
        tvRegError = rootView.findViewById(R.id.btn_registration_error);
        CustomTextView tvregistrationHint = rootView.findViewById(R.id.registrationHint);
        if (Config.client == AppConsts.CLIENT.CHARTER_HALL)
            tvregistrationHint.setText(R.string.hid_registration_hint_charli);
        btnRegister.setOnClickListener(v -> {
            // State and spinner change at once; the presenter also sends SHOW_PROGRESS, which is
            // posted and shows the spinner again.
            state = STATE_REGISTERING;
            showLoading();
            hidRegistrationPresenter.callEndPointSetup(mobileKeysApiFacade, etInvitationCode.getText().toString());
            AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_FIRST_TIME_REGISTER_DEVICE_TAPPED.getKey(), null);
        });

        // SDK startup runs only while the recorded status is false; the presenter sets it to true
        // once applicationStartup completes.
        if (!HidUtils.getHidSdkStatus())
            hidRegistrationPresenter.startHidSdk(mobileKeysApiFacade);


        CustomMaterialButton btnHelp = rootView.findViewById(R.id.btn_help);
        // The help button only logs an analytics event with the first-card flag set to false.
        btnHelp.setOnClickListener(v -> {
            Bundle bd = new Bundle();
            bd.putBoolean(EventParameter.HID_TROUBLE_REGISTERING_TAPPED_FIRST_CARD.getKey(), false);
            AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_TROUBLE_REGISTERING_TAPPED.getKey(), bd);
        });

        // Redraws for the current state, so a view recreated after a failure or success shows that
        // outcome again.
        updateView(state);

    }

    private void updateView(int state) {

        // STATE_REGISTERING has no case, so a view rebuilt mid-request shows the layout defaults
        // with Register disabled.
        switch (state) {

            case STATE_REGISTRATION_BEGIN: {
                prepareRegistrationScreen();
            }
            break;

            case STATE_REGISTERATION_FAILURE: {
                prepareRegistrationFailureScreen();

            }
            break;

            case STATE_REGISTERED: {
                prepareRegistrationSuccessScreen();
            }
            break;
        }

    }


    @Override
    public void onUpdate(int event) {
        // View.post runs the handling on the UI thread, whatever thread the presenter reports
        // from; requireView throws if the fragment has no view when the event arrives.
        requireView().post(() -> {
            // Other codes, such as the endpoint update results, are ignored here.
            switch (event) {

                case SHOW_PROGRESS: {
                    showLoading();
                }
                break;

                case HIDE_PROGRESS: {
                    hideLoading();
                }
                break;

                case ON_ENDPOINT_SETUP_SUCCESS: {
                    onEndpointSetupComplete();
                }
                break;

                case ON_ENDPOINT_SETUP_FAILURE: {
                    onEndpointSetupFailure();
                }
                break;


            }
        });
    }
}
