/*
 * Displays one walkthrough page. newInstance stores a WalkthroughViewModel in the fragment
 * arguments and onCreateView inflates the page layout. onViewCreated reads the model back, loads
 * the background and optional icon with Picasso, and sets the title and body text. The background,
 * icon, title and body views use the ids that the activity's CrossFadePageTransformer looks up to
 * animate.
 */
package com.dalteza.fusionapplication.feature.walkthrough;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewKt;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreFragment;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.squareup.picasso.Picasso;

public class WalkthroughFragment extends CbreFragment {

    private static final String VIEW_MODEL_KEY = "ViewModelKey";

    @NonNull
    public static WalkthroughFragment newInstance(@NonNull WalkthroughViewModel model) {
        WalkthroughFragment fragment = new WalkthroughFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(VIEW_MODEL_KEY, model);
        fragment.setArguments(bundle);
        return fragment;
    }

    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_walkthrough, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Without arguments, a model or an attached context, the page is left blank rather than
        // failing.
        if (arguments == null) {
            return;
        }
        WalkthroughViewModel model = arguments.getParcelable(VIEW_MODEL_KEY);
        Context context = getContext();
        ThemeModel theme = cbreConfig.getTheme();
        if (context == null || model == null) {
            return;
        }
        View background = view.findViewById(R.id.walkthrough_container);
        // Pads only the top, by the status-bar inset, because the activity makes the status bar
        // translucent. Returning the insets lets child views still receive them.
        background.setOnApplyWindowInsetsListener((v, insets) -> {
            // Update the top padding to match the system window top
            ViewKt.updatePadding(v, 0, insets.getSystemWindowInsetTop(), 0, 0);
            return insets;
        });
        ImageView textImage = view.findViewById(R.id.walkthrough_background);
        // fit scales the image to the view's measured size and centerCrop fills it, cropping any
        // overflow; Picasso waits for layout before loading.
        Picasso.get()
                .load(model.imageUrl)
                .fit()
                .centerCrop()
                .into(textImage);

        ImageView iconImg = view.findViewById(R.id.icon_img);
        // A hidden icon is never loaded; a shown one is fitted without cropping.
        if (theme.stylesheet_walkthrough_icon_display) {
            iconImg.setVisibility(View.VISIBLE);
            Picasso.get()
                    .load(model.iconUrl)
                    .fit()
                    .into(iconImg);
        } else {
            iconImg.setVisibility(View.GONE);
        }

        TextView titleText = view.findViewById(R.id.title_text);
        TextView bodyText = view.findViewById(R.id.body_text);

        titleText.setText(model.titleText);
        bodyText.setText(model.bodyText);
    }
}
