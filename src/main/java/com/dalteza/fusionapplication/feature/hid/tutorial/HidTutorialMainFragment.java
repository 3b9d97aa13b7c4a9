/*
 * Shows a non-cancelable, paged tutorial dialog whose pages depend on where it was launched from.
 * newInstance stores the launch source in the arguments, and onCreate reads it back and asks
 * HidUtils for the page layout IDs. onViewCreated then builds a ViewPager, a page indicator, an
 * action button and a close icon around those pages. The button moves forward one page, or on the
 * last page dismisses the dialog. When launched from the registration screen, dismissing through
 * the button or the close icon also opens the cards screen. Taps, page changes and closing are
 * each sent to analytics.
 */
package com.dalteza.fusionapplication.feature.hid.tutorial;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomPagerIndicator;
import com.dalteza.fusionapplication.feature.hid.cards.HidCardsFragment;
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.hid.listeners.IHidFragmentListener;
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;

import java.util.ArrayList;
import java.util.List;

public class HidTutorialMainFragment extends DialogFragment implements IHidFragmentListener {

    /**
     * Launch origin, defaulting to REGISTRATION_SCREEN when no arguments exist. It decides the
     * extra first page, the button labels and whether the cards screen follows dismissal.
     */
    private int source;
    /**
     * Built in onCreate, so it is filled before onViewCreated uses it. The same list object is
     * handed to the adapter.
     */
    private ArrayList<Integer> layouts;
    private CustomMaterialButton btnAction;
    private final ResourceWrapper resourceWrapper = ResourceWrapper.getInstance();
    private ViewPager viewPager;


    public static HidTutorialMainFragment newInstance(int launchedFrom) {

        HidTutorialMainFragment fragment = new HidTutorialMainFragment();

        Bundle args = new Bundle();
        args.putInt(HidConsts.TUTORIAL_LAUNCHED_FROM, launchedFrom);
        fragment.setArguments(args);

        return fragment;

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            source = getArguments().getInt(HidConsts.TUTORIAL_LAUNCHED_FROM);
        } else {
            source = HidConsts.REGISTRATION_SCREEN;
        }

        layouts = HidUtils.getTutorialsLayouts(source);

        // Back presses and outside taps do not close the dialog, so the action button and close
        // icon are the only ways out.
        setCancelable(false);

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_hid_tutorial_main, container, false);
    }


    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.viewpager);

        if (JavaUtil.isValidList(layouts)) {
            // A limit equal to the page count keeps every page inflated. For example, with 5 pages
            // the limit is 5, so swiping never destroys and re-inflates a page.
            viewPager.setOffscreenPageLimit(layouts.size());
        }

        viewPager.setAdapter(new HidTutorialAdapter(layouts));

        btnAction = view.findViewById(R.id.btnAction);

        // The page listener is added only after the first page is shown, so the first page's label
        // comes from here or, for registration, from the layout itself.
        if (source != HidConsts.REGISTRATION_SCREEN) {
            btnAction.setText(resourceWrapper.getString(R.string.common_next));
        }

        btnAction.setOnClickListener(v -> {

            // With the registration list of 5 pages the last index is 4, and with the other list
            // of 4 pages it is 3. getTutorialsLayouts always returns at least 4 entries, so size
            // minus one is never negative.
            if (viewPager.getCurrentItem() == layouts.size() - 1) {
                dismiss();

                if (source == HidConsts.REGISTRATION_SCREEN) {
                    HidCardsFragment.newInstance(source, "").display(getActivity());
                }
            } else {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
            }
            // This runs after every tap, including the one that dismisses the dialog.
            AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_ONBOARDING_TAPPED.getKey(), null);
        });

        // Sets the pager width from AndroidUtil.getScreenWidth with a 0.90f factor before the
        // first layout pass.
        viewPager.getLayoutParams().width = AndroidUtil.getScreenWidth(requireActivity(), 0.90f);

        CustomPagerIndicator customPagerIndicator = view.findViewById(R.id.custom_pager_indicator);
        customPagerIndicator.setViewPager(viewPager, layouts.size());

        ImageView imgClose = view.findViewById(R.id.imgClose);
        imgClose.setOnClickListener(v -> {
            dismiss();
            if (source == HidConsts.REGISTRATION_SCREEN) {
                HidCardsFragment.newInstance(source, "").display(getActivity());
            }
            AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_ONBOARDING_CLOSED_TAPPED.getKey(), null);
        });

        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Registration with 5 pages gives position 0 "get started", position 4 "view
                // cards", and "next" for the rest. Any other source has 4 pages, so position 0
                // falls through to "next" and position 3 gets "view cards".
                if (position == 0 && source == HidConsts.REGISTRATION_SCREEN) {
                    btnAction.setText(resourceWrapper.getString(R.string.hid_tutorial_button_action_get_started));
                } else if (position == layouts.size() - 1) {
                    btnAction.setText(resourceWrapper.getString(R.string.hid_tutorial_button_action_view_cards));
                } else {
                    btnAction.setText(resourceWrapper.getString(R.string.common_next));
                }
                // ViewPager also fires onPageSelected for programmatic page changes. A button
                // advance therefore logs both a tapped event and a swiped event.
                AnalyticsUtil.trackEventsForFb(getContext(), EventName.HID_ONBOARDING_SWIPED.getKey(), null);
            }
        });

    }

    @Override
    public void onStart() {
        // Returning to the first page each time the dialog starts depends on viewPager already
        // existing, which holds because onStart follows onViewCreated.
        viewPager.setCurrentItem(0);
        super.onStart();
    }


    /**
     * The state argument is ignored, so every update has the same effect.
     */
    @Override
    public void onUpdate(int state) {
        // Reset the view pager to show the first item
        viewPager.setCurrentItem(0);
    }


    /**
     * Inflates one page per layout ID and uses the inflated view itself as the page key, which is
     * why isViewFromObject compares by identity.
     */
    public static class HidTutorialAdapter extends PagerAdapter {

        @NonNull
        private final List<Integer> layouts;


        /**
         * Being private, only the enclosing fragment can construct it.
         */
        private HidTutorialAdapter(@NonNull List<Integer> layouts) {
            this.layouts = layouts;
        }


        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {

            int resId = layouts.get(position);

            // The cast requires each tutorial layout's root to be a ViewGroup. Inflating with
            // attach set to false and then calling addView puts the page in the container exactly
            // once.
            ViewGroup view = (ViewGroup) LayoutInflater.from(collection.getContext()).inflate(
                    resId,
                    collection,
                    false
            );

            collection.addView(view);
            return view;

        }


        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object view) {
            container.removeView((View) view);
        }


        @Override
        public int getCount() {
            return layouts.size();
        }


        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }


    }


}
