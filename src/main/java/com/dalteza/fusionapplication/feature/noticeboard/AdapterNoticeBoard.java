/*
 * Renders a notice board in a RecyclerView with one row_noticeboard row per NoticesModel. The
 * adapter keeps the notice list from the NoticeBoardModel and the theme it was constructed with.
 * The view holder applies the theme's link colour and padding once per inflated row.
 * onBindViewHolder fills the texts, toggles the contact heading and the external links view, and
 * sends link taps to AndroidUtil.handleExternalLinkClick with this notice's title, id and
 * noticeboard analytics keys.
 */
package com.dalteza.fusionapplication.feature.noticeboard;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.ArrayList;

public class AdapterNoticeBoard extends RecyclerView.Adapter<AdapterNoticeBoard.ViewHolder> {
    /**
     * This is the model's own list object, not a copy. It must be non-null, because getItemCount
     * calls size() on it.
     */
    final ArrayList<NoticesModel> listNotices;
    final ThemeModel themeModel;

    public AdapterNoticeBoard(ThemeModel themeModel, NoticeBoardModel noticeBoardModel) {
        this.themeModel = themeModel;
        listNotices = noticeBoardModel.listNotices;
    }

    @NonNull
    @Override
    public AdapterNoticeBoard.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_noticeboard, parent, false);
        return new AdapterNoticeBoard.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final AdapterNoticeBoard.ViewHolder holder, final int position) {
        final NoticesModel noticesModel = listNotices.get(position);
        holder.tvBuildingName.setText(noticesModel.label);

        holder.tvNotificationTitle.setText(noticesModel.title);
        holder.tvNotification.setText(noticesModel.description);

        // hide the contact heading when no contact details are present.
        if (JavaUtil.isValidStr(noticesModel.name)
                || JavaUtil.isValidStr(noticesModel.email)
                || JavaUtil.isValidStr(noticesModel.mobile)) {
            // The heading shows if any one of name, email or mobile is valid; for example, a
            // notice with only an email still shows it.
            holder.tvContactHeading.setVisibility(View.VISIBLE);
        } else {
            // An explicit GONE is needed because rows are recycled; a row reused from a notice
            // with contacts would otherwise keep its heading visible.
            holder.tvContactHeading.setVisibility(View.GONE);
        }
        ViewExtensions.displayValidText(holder.tvContactName, noticesModel.name);
        ViewExtensions.displayValidText(holder.tvContactEmail, noticesModel.email);
        ViewExtensions.displayValidText(holder.tvContactPhone, noticesModel.mobile);
        holder.tvDate.setText(noticesModel.postedDate);

        ExternalLinks externalLinks = noticesModel.externalLinks;
        // externalLinks is dereferenced directly, so every notice must carry an ExternalLinks
        // object. The view is visible only when its link list passes isValidList.
        holder.externalLinksView.setVisibility(JavaUtil.isValidList(externalLinks.getLinks())? View.VISIBLE: View.GONE);
        // The lambda captures this row's notice, so a tap reports that notice's title and id,
        // whichever position the holder is later reused for.
        holder.externalLinksView.initExternalLinks(externalLinks, externalLinksModel ->
                AndroidUtil.handleExternalLinkClick(holder.itemView, externalLinksModel,
                        EventParameter.NOTICE_TITLE.getKey(), noticesModel.title,
                        EventParameter.NOTICE_BOARD.getKey(), EventCategory.NOTICEBOARD.getKey(), noticesModel.noticeId, null));
    }

    @Override
    public int getItemCount() {
        return listNotices.size();
    }

    /**
     * The holder is a non-static inner class so its constructor can read the adapter's themeModel.
     * Theme styling is applied here once per inflated row, not on every bind.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        final CustomTextView tvBuildingName;
        final CustomTextView tvNotificationTitle, tvNotification;
        final CustomTextView tvContactHeading, tvContactName, tvContactEmail, tvContactPhone;
        final CustomTextView tvDate;
        final RelativeLayout rl_bottom_pannel;
        final ExternalLinksView externalLinksView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBuildingName = itemView.findViewById(R.id.tvBuildingName);
            tvNotificationTitle = itemView.findViewById(R.id.tvNotificationTitle);
            tvNotification = itemView.findViewById(R.id.tvNotification);
            tvNotification.setLinkTextColor(themeModel.mobileDark);
            tvContactHeading = itemView.findViewById(R.id.contactHeading);
            tvContactName = itemView.findViewById(R.id.contactName);
            tvContactEmail = itemView.findViewById(R.id.contactEmail);
            tvContactPhone = itemView.findViewById(R.id.contactPhone);
            tvDate = itemView.findViewById(R.id.tvDate);
            rl_bottom_pannel = itemView.findViewById(R.id.rl_bottom_pannel);
            // Top padding is the card padding minus the card border width, truncated to int; for
            // example, 16.5 and 2 give 14.5, which becomes 14.
            rl_bottom_pannel.setPadding(0,
                    (int) (themeModel.card_padding - themeModel.border_width_card), 0, 0);
            externalLinksView = itemView.findViewById(R.id.externalLinksView);
        }
    }
}
