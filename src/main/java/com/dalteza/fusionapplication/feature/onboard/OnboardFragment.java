/*
 * Shows a dialog that pages through a caller-supplied list of layout resource IDs. It has a
 * proceed button, a "don't show" button and, when there is more than one page, a row of dots
 * marking the current page. newInstance stores the list in the arguments, onCreate reads it back
 * along with the theme color, and onViewCreated wires a ViewPager whose adapter inflates one
 * layout per page. Page changes drive both the dot colors and the button label. An optional
 * listener is told when each page view is inflated and when the user asks never to see the dialog
 * again.
 */
package com.dalteza.fusionapplication.feature.onboard;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.ButtonStyle;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.listener.SimpleOnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class OnboardFragment extends DialogFragment {

    /**
     * Used for every dot at first, then only for the selected one; stays 0 if onCreate skipped the
     * read.
     */
    @ColorInt
    private int themeColor;
    /**
     * One layout ID per page; null when onCreate had no arguments or context, which makes
     * onViewCreated dismiss.
     */
    @Nullable
    private List<Integer> layouts;
    @Nullable
    private OnCallbackListener listener;
    /**
     * Set only by buildCircles, so with a single page it stays null and setIndicator does nothing.
     */
    @Nullable
    private LinearLayout pageIndicator;
    private CustomMaterialButton proceedBtn;

    /**
     * The list goes under the key "OnboardFragment", the same key onCreate reads, so the two must
     * change together.
     */
    public static OnboardFragment newInstance(@NonNull ArrayList<Integer> layouts) {
        Bundle args = new Bundle();
        args.putIntegerArrayList("OnboardFragment", layouts);

        OnboardFragment fragment = new OnboardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null && getContext() != null) {
            layouts = args.getIntegerArrayList("OnboardFragment");
            themeColor = Utility.getCbreConfig(getContext()).getTheme().mobileDark;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_onboard, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // If the layouts check fails, nothing is wired and the dialog closes at once.
        if (JavaUtil.isValidList(layouts)) {
            final ViewPager walkThroughPager = view.findViewById(R.id.walkthrough_pager);
            proceedBtn = view.findViewById(R.id.register_btn);
            proceedBtn.applyStyle(ButtonStyle.WALK_THROUGH);
            proceedBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.white));
            final View dontShowBtn = view.findViewById(R.id.dont_show_btn);

            walkThroughPager.setAdapter(new OnBoardPagerAdapter(requireContext(), layouts));

            // Fires for swipes and for the button's setCurrentItem calls, which keeps the dots and
            // the label in step.
            walkThroughPager.addOnPageChangeListener(new SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    setIndicator(position);
                    setButtonText(position, walkThroughPager.getAdapter());
                }
            });

            // With three layouts the count is 3, so a press on index 2 dismisses, while a press on
            // 0 or 1 moves one page on.
            proceedBtn.setOnClickListener(v -> {
                if (walkThroughPager.getAdapter() != null && walkThroughPager.getCurrentItem() == walkThroughPager.getAdapter().getCount() - 1) {
                    dismiss();
                } else {
                    walkThroughPager.setCurrentItem(walkThroughPager.getCurrentItem() + 1);
                }
            });

            // The listener hears first, so it can record the choice, and the dialog closes whether
            // or not a listener is set.
            dontShowBtn.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onDismissPermanentlyClicked();
                }
                dismiss();
            });
            // The initial page is not reported by the page listener, so the label is set here;
            // with one layout, page 0 is also the last, so the close text shows from the start.
            setButtonText(0, walkThroughPager.getAdapter());
            if (layouts.size() > 1) {
                buildCircles(view);
            }
        } else {
            dismiss();
        }
    }

    /**
     * Non-static so instantiateItem can read the fragment's current listener.
     */
    public class OnBoardPagerAdapter extends PagerAdapter {
        @NonNull
        private final Context context;
        @NonNull
        private final List<Integer> layouts;

        private OnBoardPagerAdapter(@NonNull Context context, @NonNull List<Integer> layouts) {
            this.context = context;
            this.layouts = layouts;
        }

        /**
         * Inflates without attaching, lets the listener fill in the page, then adds it; the view
         * itself serves as the page key, which isViewFromObject and destroyItem rely on.
         */
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup collection, int position) {
            LayoutInflater inflater = LayoutInflater.from(context);
            ViewGroup layout = (ViewGroup) inflater.inflate(layouts.get(position), collection, false);
            if (listener != null) {
                listener.onViewInstantiated(layout);
            }
            collection.addView(layout);
            return layout;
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

    private void setButtonText(int position, @Nullable PagerAdapter adapter) {
        if (adapter != null && position == adapter.getCount() - 1) {
            proceedBtn.setText(R.string.onboard_close);
        } else {
            proceedBtn.setText(R.string.common_next);
        }
    }

    /**
     * One dot per layout with 2 dp of side padding, then setIndicator(0) keeps the theme color
     * only on the first dot.
     */
    private void buildCircles(@NonNull View view) {
        pageIndicator = view.findViewById(R.id.page_indicator);
        final int padding = (int) Utility.getPixelFromDp(2, requireContext());
        for (int i = 0; i < (layouts != null ? layouts.size() : 0); i++) {
            final ImageView circle = new ImageView(getContext());
            circle.setImageResource(R.drawable.ic_swipe_indicator_white_18dp);
            circle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            circle.setAdjustViewBounds(true);
            circle.setColorFilter(themeColor);
            circle.setPadding(padding, 0, padding, 0);
            if (pageIndicator != null) {
                pageIndicator.addView(circle);
            }
        }
        setIndicator(0);
    }

    /**
     * Child i is taken as the dot for page i, so the row must hold only the dots buildCircles
     * added, in page order; a position at or past the list size is ignored.
     */
    private void setIndicator(int position) {
        if (layouts != null && pageIndicator != null && position < layouts.size()) {
            final Context context = requireContext();
            for (int i = 0; i < layouts.size(); i++) {
                final ImageView indicator = (ImageView) pageIndicator.getChildAt(i);
                if (i == position) {
                    indicator.setColorFilter(themeColor);
                } else {
                    indicator.setColorFilter(ContextCompat.getColor(context, R.color.taxi_dots_unselected));
                }
            }
        }
    }

    /**
     * Held only in a field, so it must be set before pages inflate to get onViewInstantiated, and
     * it is not kept with the arguments.
     */
    public void setListener(@Nullable OnCallbackListener listener) {
        this.listener = listener;
    }

    public interface OnCallbackListener {
        void onDismissPermanentlyClicked();

        void onViewInstantiated(@NonNull ViewGroup layout);
    }
}
