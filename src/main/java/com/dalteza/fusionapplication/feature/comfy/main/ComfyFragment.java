/*
 * Shows the floor-plan tabs, a touchable map image and three comfort buttons (too hot,
 * comfortable, too cold). Every user action, and the first load, runs only when
 * Utility.ifNetworkConnected allows it, and is then forwarded to ComfyPresenter. In onCreate the
 * fragment wires a ComfyInteractor, built from building data, a ComfyRepository and shared
 * preferences, to the presenter, and registers the presenter as the interactor's callback
 * listener. The presenter then drives this fragment through the Screen methods. Those methods
 * switch between three panels: tutorial, action controls and position error. When an action
 * finishes, the fragment opens ComfyCompleteFragment.
 */
package com.dalteza.fusionapplication.feature.comfy.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.tablist.TabItem;
import com.dalteza.fusionapplication.customview.tablist.TabList;
import com.dalteza.fusionapplication.customview.touchableimage.TouchableImage;
import com.dalteza.fusionapplication.data.repository.ComfyRepository;
import com.dalteza.fusionapplication.feature.comfy.complete.ComfyCompleteFragment;
import com.dalteza.fusionapplication.feature.comfy.complete.ComfyCompleteViewModel;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.listener.DialogListener;
import com.squareup.picasso.Callback;

import java.util.List;

public class ComfyFragment extends CbreFragment implements ComfyPresenter.Screen {

    /**
     * The title is optional. When it is null or invalid, the toolbar keeps its current title.
     */
    private static final String TITLE_KEY = "title_key";

    private ComfyPresenter presenter;
    private ViewGroup floorPlansErrorLayout;
    private ViewGroup mapPositionErrorLayout;
    private ViewGroup actionLayout;
    private ViewGroup tutorialLayout;
    private CustomTextView selectionDescriptionText;
    private TabList listTab;
    private TouchableImage imageView;
    private String title;

    public static ComfyFragment newInstance(@Nullable String title) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_KEY, title);

        ComfyFragment fragment = new ComfyFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When there is no Context, no presenter or interactor is created, because
        // SharedPrefWrapper needs a Context.
        Context context = getContext();

        if (context == null) {
            return;
        }

        ComfyInteractor interactor = new ComfyInteractor(cbreConfig.getBuildingData(), new ComfyRepository(), new SharedPrefWrapper(context));
        presenter = new ComfyPresenter(this, interactor);
        // The listener must be set before any request is made, because the interactor calls
        // onCallbackListener directly from its repository callbacks.
        interactor.setOnCallbackListener(presenter);

        Bundle arguments = getArguments();

        if (arguments != null) {
            title = arguments.getString(TITLE_KEY);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_comfy, container, false);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        actionLayout = view.findViewById(R.id.action_layout);
        tutorialLayout = view.findViewById(R.id.tutorial_layout);
        floorPlansErrorLayout = view.findViewById(R.id.floor_plan_error_layout);
        mapPositionErrorLayout = view.findViewById(R.id.position_error_layout);
        selectionDescriptionText = view.findViewById(R.id.selection_description_text);

        if (JavaUtil.isValidStr(title)) {
            cbreToolbar.setTitle(title);
        }

        listTab = view.findViewById(R.id.list_tab);
        // The tab position and the tapped map point are forwarded only when the network check
        // passes; otherwise the presenter never sees the input.
        listTab.setListener(position -> Utility.ifNetworkConnected(getContext(), () -> presenter.onTabClicked(position)));

        imageView = view.findViewById(R.id.map_image);
        imageView.setOnImageClickListener(point -> Utility.ifNetworkConnected(getContext(), () -> presenter.onMapClick(point)));

        CustomMaterialButton tooHot = view.findViewById(R.id.btn_too_hot);
        tooHot.setOnClickListener(v -> Utility.ifNetworkConnected(getContext(), () -> presenter.onTooHotClicked()));

        CustomMaterialButton comfyButton = view.findViewById(R.id.btn_comfy);
        comfyButton.setOnClickListener(v -> Utility.ifNetworkConnected(getContext(), () -> presenter.onIamComfyClicked()));

        CustomMaterialButton tooCold = view.findViewById(R.id.btn_too_cold);
        tooCold.setOnClickListener(v -> Utility.ifNetworkConnected(getContext(), () -> presenter.onTooColdClicked()));

        // The button colors are applied here, in code, rather than left to the layout.
        Context context = getContext();

        if (context != null) {
            tooHot.setBackgroundColor(ContextCompat.getColor(context, R.color.comfy_too_hot));
            tooCold.setBackgroundColor(ContextCompat.getColor(context, R.color.comfy_too_cold));
            comfyButton.setBackgroundColor(ContextCompat.getColor(context, R.color.comfy_comfortable));
        }

        // The initial load is also gated on connectivity, so offline the screen stays in its
        // layout defaults.
        Utility.ifNetworkConnected(getContext(), () -> presenter.onViewCreated());
    }

    @Override
    public void initTabView(List<TabItem> tabModels) {
        // The presenter can call this before the views are bound, so a null list is skipped.
        if (listTab != null) {
            listTab.updateData(tabModels);
        }
    }

    /**
     * Shows only the tutorial panel. The guard checks only floorPlansErrorLayout, on the basis
     * that all the layouts are bound together in onViewCreated.
     */
    @Override
    public void displayFloorPlanTutorial() {
        if (floorPlansErrorLayout != null) {
            floorPlansErrorLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            mapPositionErrorLayout.setVisibility(View.GONE);
            tutorialLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void displayFloorPlan(String imageURL) {
        if (imageView != null && floorPlansErrorLayout != null) {
            floorPlansErrorLayout.setVisibility(View.GONE);
            // The image is loaded through a Picasso Callback. On success a black background is set
            // behind the image; on failure the exception message is shown through showError.
            imageView.loadImage(imageURL, new Callback() {
                @Override
                public void onSuccess() {
                    imageView.setBackgroundColor(Color.BLACK);
                }

                @Override
                public void onError(Exception e) {
                    showError(e.getMessage());
                }
            });
        }
    }

    /**
     * The dialog has only an OK action. Both listener paths go back, so leaving the dialog either
     * way leaves this screen.
     */
    @Override
    public void displayNoAvailableFloorPlan() {
        Utility.getConfirmDialog(getContext(), getStringFromResourceWrapper(R.string.comfy_floor_plan_error_oops), getStringFromResourceWrapper(R.string.comfy_no_floor_plan_error),
                getStringFromResourceWrapper(R.string.common_ok), null, false, new DialogListener() {
                    @Override
                    public void PositiveMethod(DialogInterface dialog, int id) {
                        ComfyFragment.this.onBackPressed();
                    }

                    @Override
                    public void NegativeMethod(DialogInterface dialog, int id) {
                        ComfyFragment.this.onBackPressed();
                    }
                });
    }

    @Override
    public void displayFloorPlanErrorView() {
        // Hides the map image and shows the floor-plan error layout in its place.
        if (floorPlansErrorLayout != null && imageView != null) {
            floorPlansErrorLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayMapPositionErrorView() {
        // Shows the position error panel and hides the action and tutorial panels, so only one of
        // the three is visible.
        if (mapPositionErrorLayout != null && actionLayout != null && tutorialLayout != null) {
            mapPositionErrorLayout.setVisibility(View.VISIBLE);
            actionLayout.setVisibility(View.GONE);
            tutorialLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void displayMapControl(String selectionDescription) {
        // Shows the action buttons with text describing the selected spot, and hides the error and
        // tutorial panels.
        if (mapPositionErrorLayout != null && actionLayout != null && tutorialLayout != null && selectionDescriptionText != null) {
            actionLayout.setVisibility(View.VISIBLE);
            mapPositionErrorLayout.setVisibility(View.GONE);
            tutorialLayout.setVisibility(View.GONE);
            selectionDescriptionText.setText(selectionDescription);
        }
    }

    @Override
    public void navigateToCompleteScreen(ComfyCompleteViewModel viewModel) {
        // The view model carries the message, the success flag and the action color that the
        // result screen displays.
        ComfyCompleteFragment fragment = ComfyCompleteFragment.newInstance(viewModel);
        fragment.display(getActivity());
    }
}
