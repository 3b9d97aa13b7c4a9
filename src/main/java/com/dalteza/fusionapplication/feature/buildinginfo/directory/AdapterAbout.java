/*
 * Fills RecyclerView rows, one per ModelKeyContacts entry, with a photo, tenant name, floor line,
 * blurb and up to four header-with-icon contact rows. onCreateViewHolder inflates row_about. The
 * ViewHolder looks up its views once and applies the theme's logo height, and onBindViewHolder
 * then copies one entry's fields into those views. bindTextView is the shared step for the four
 * contact rows: it hides a row whose value is not a valid string and wires its tap action. The
 * list and ThemeModel are fixed at construction and read on every bind.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.directory;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.HeaderWithIconView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.feature.buildinginfo.ModelKeyContacts;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.ArrayList;

public class AdapterAbout extends RecyclerView.Adapter<AdapterAbout.ViewHolder> {

    @NonNull
    private final ArrayList<ModelKeyContacts> listDirectory;
    @NonNull
    private final ThemeModel themeModel;

    public AdapterAbout(@Nullable ArrayList<ModelKeyContacts> listDirectory, @NonNull ThemeModel themeModel) {
        // A null list becomes an empty one, so getItemCount and get never see null. A non-null
        // list is kept by reference, so later changes by the caller reach the rows only once the
        // adapter is notified.
        this.listDirectory = ((listDirectory == null) ? new ArrayList<>() : listDirectory);
        this.themeModel = themeModel;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_about, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Context cx = holder.itemView.getContext();
        Resources res = cx.getResources();

        ViewExtensions.load(holder.image, listDirectory.get(position).photo);
        holder.tvTenantName.setText(listDirectory.get(position).tenantName);

        String floorNumber = listDirectory.get(position).position;
        // The floor text is formatted only when the position value is a valid string, so an entry
        // without one yields "" rather than the resource formatted with an empty argument.
        String floorStr = JavaUtil.isValidStr(floorNumber) ? res.getString(R.string.building_floor, floorNumber) :  "";
        SpannableStringBuilder builderSuite = new SpannableStringBuilder(floorStr);

        holder.tvContactInfo.setText(builderSuite);
        // With an empty floor string the line is set to GONE, so it takes no space in the row.
        holder.tvContactInfo.setVisibility(JavaUtil.isValidStr(builderSuite.toString()) ? View.VISIBLE : View.GONE);
        ViewExtensions.displayValidText(holder.blurbField, listDirectory.get(position).blurb);

        // Arguments in order are header, value, icon, single-line subtitle, theme-coloured
        // subtitle and click action. The contact person row is single-line and gets a null action,
        // which clears any listener the view held before.
        bindTextView(holder.vPersonName, res.getString(R.string.building_contact_person), listDirectory.get(position).name, R.drawable.ic_user, true, false, null);
        // Email and phone subtitles take the theme button colour, and their actions pass this
        // entry's address or number to AndroidUtil.
        bindTextView(holder.vEmailAddress, res.getString(R.string.just_email), listDirectory.get(position).email, R.drawable.ic_email, true, true,
                v -> AndroidUtil.sendEmail(cx, listDirectory.get(position).email));
        bindTextView(holder.vPhoneNumber, res.getString(R.string.just_phone), listDirectory.get(position).mobile, R.drawable.ic_phone, false, true,
                v -> AndroidUtil.makePhoneCall(cx, listDirectory.get(position).mobile));
        // If opening the link fails, the error callback shows a "wrong url" snackbar on this row.
        bindTextView(holder.vWebLink, res.getString(R.string.visit_website), listDirectory.get(position).webLink, R.drawable.ic_link, false, false,
                v -> AndroidUtil.openWebBrowser(false, cx, listDirectory.get(position).webLink, "", e -> Utility.showSnackbar(holder.itemView, "wrong url"))
        );
    }

    /**
     * The row is hidden when the value is invalid, yet render and setOnClickListener still run. A
     * recycled view therefore always has its texts and action overwritten and never keeps those of
     * a previous entry.
     */
    private void bindTextView(@NonNull HeaderWithIconView view, String header, String subtitle, @DrawableRes int icon, boolean setSingleLineForSubTitle, boolean setSubTitleColor, View.OnClickListener onClick) {
        view.setVisibility(JavaUtil.isValidStr(subtitle) ? View.VISIBLE : View.GONE);
        view.render(header, subtitle, icon);
        if (setSingleLineForSubTitle) {
            view.setSingleLineForSubtitle();
        }
        if (setSubTitleColor) {
            view.setSubtitleColor(themeModel.button_big_color);
        }
        view.setOnClickListener(onClick);
    }

    @Override
    public int getItemCount() {
        return listDirectory.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final CustomTextView tvTenantName;
        final CustomTextView tvContactInfo;
        final CustomTextView blurbField;
        final HeaderWithIconView vPersonName;
        final HeaderWithIconView vPhoneNumber;
        final HeaderWithIconView vEmailAddress;
        final HeaderWithIconView vWebLink;

        public ViewHolder(final View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            // The theme height overrides the layout height only when positive; zero or below keeps
            // the height from the XML. The cast drops any fractional part, and requestLayout
            // applies the new height.
            if (themeModel.building_directory_logo_height > 0) {
                image.getLayoutParams().height = (int) themeModel.building_directory_logo_height;
                image.requestLayout();
            }
            tvTenantName = itemView.findViewById(R.id.tvTenantName);
            tvContactInfo = itemView.findViewById(R.id.tvContactInfo);
            blurbField = itemView.findViewById(R.id.blurbField);
            vPersonName = itemView.findViewById(R.id.vPersonName);
            vPhoneNumber = itemView.findViewById(R.id.vPhoneNumber);
            vEmailAddress = itemView.findViewById(R.id.vEmailAddress);
            vWebLink = itemView.findViewById(R.id.vWebLink);
        }
    }
}
