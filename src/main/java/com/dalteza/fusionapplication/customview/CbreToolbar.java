package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ImageViewCompat;

import com.dalteza.fusionapplication.databinding.ToolbarLayoutBinding;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

/**
 * The app's toolbar: a back button, a title (or a header image in its place), the building logo
 * and one menu icon with an optional count badge. Back and menu taps go to the listeners set here.
 */
public class CbreToolbar extends FrameLayout {

    /**
     * Told when the back button is tapped.
     */
    public interface OnBackClickListener {
        void onBackClick();
    }

    /**
     * Told when the menu icon (or the menu text) is tapped.
     */
    public interface OnMenuClickListener {
        void onMenuClick();
    }

    private final ToolbarLayoutBinding binding;

    @Nullable
    private OnBackClickListener onBackClickListener;

    @Nullable
    private OnMenuClickListener onMenuClickListener;

    public CbreToolbar(@NonNull Context context) {
        this(context, null);
    }

    public CbreToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CbreToolbar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        binding = ToolbarLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        binding.menuIcon.setVisibility(View.GONE);
        binding.tvBadge.setVisibility(View.GONE);
        binding.ivToolbar.setVisibility(View.GONE);

        binding.btnBack.setOnClickListener(v -> {
            if (onBackClickListener != null) {
                onBackClickListener.onBackClick();
            }
        });
        OnClickListener menuClick = v -> {
            if (onMenuClickListener != null) {
                onMenuClickListener.onMenuClick();
            }
        };
        binding.menuIcon.setOnClickListener(menuClick);
        binding.menuText.setOnClickListener(menuClick);
    }

    public void setOnBackClickListener(@Nullable OnBackClickListener listener) {
        onBackClickListener = listener;
    }

    public void setOnMenuClickListener(@Nullable OnMenuClickListener listener) {
        onMenuClickListener = listener;
    }

    public String getTitle() {
        CharSequence title = binding.tvToolBarTitle.getText();
        return title == null ? null : title.toString();
    }

    /**
     * Shows the title text; it takes the place of a header image set with {@link #setImage}.
     */
    public void setTitle(@Nullable String title) {
        binding.tvToolBarTitle.setText(title);
        binding.tvToolBarTitle.setVisibility(View.VISIBLE);
        binding.ivToolbar.setVisibility(View.GONE);
    }

    /**
     * Shows the image at url in place of the title.
     */
    public void setImage(@Nullable String url) {
        ViewExtensions.load(binding.ivToolbar, url);
        binding.ivToolbar.setVisibility(View.VISIBLE);
        binding.tvToolBarTitle.setVisibility(View.GONE);
    }

    public void showLogo() {
        binding.ivLogo.setVisibility(View.VISIBLE);
    }

    public void hideLogo() {
        binding.ivLogo.setVisibility(View.GONE);
    }

    public void hideBackButton() {
        binding.btnBack.setVisibility(View.GONE);
    }

    /**
     * Shows the menu icon in place of the logo, without a badge.
     */
    public void setMenuIcon(@DrawableRes int icon) {
        binding.menuIcon.setImageResource(icon);
        binding.menuIcon.setVisibility(View.VISIBLE);
        binding.ivLogo.setVisibility(View.GONE);
        binding.tvBadge.setVisibility(View.GONE);
    }

    /**
     * Shows the menu icon with count on its badge (no badge for a count of 0 or less) and sets the
     * menu listener.
     */
    public void setMenuIconBadgeAndListener(@DrawableRes int icon, int count, @Nullable OnMenuClickListener listener) {
        setMenuIcon(icon);
        if (count > 0) {
            binding.tvBadge.setText(String.valueOf(count));
            binding.tvBadge.setVisibility(View.VISIBLE);
        }
        setOnMenuClickListener(listener);
    }

    /**
     * Shows the menu text in place of the logo and the menu icon.
     */
    public void setMenuText(@Nullable String text) {
        binding.menuText.setText(text);
        binding.menuText.setVisibility(View.VISIBLE);
        binding.menuIcon.setVisibility(View.GONE);
        binding.ivLogo.setVisibility(View.GONE);
    }

    public void setMenuIconEnabled(boolean enabled) {
        binding.menuIcon.setEnabled(enabled);
        binding.menuIcon.setClickable(enabled);
    }

    public void tintMenuIcon(@ColorInt int color) {
        ImageViewCompat.setImageTintList(binding.menuIcon, ColorStateList.valueOf(color));
    }
}
