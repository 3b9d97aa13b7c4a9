/*
 * Shows each concierge service in the model's list as a row with an image slider, an HTML
 * description, an optional request button and external links. The adapter keeps the theme and the
 * model. Item count and every bind read modelConcierge.listConcierge by position, so that list has
 * to stay in step with what the adapter was told. Tapping the button opens the request fragment
 * with the row's position and the whole model, then logs an analytics event. Link taps go through
 * AndroidUtil, with the service title and ID passed along as event data.
 */
package com.dalteza.fusionapplication.feature.concierge.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.CbreActivity;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.ExternalLinksView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel;
import com.dalteza.fusionapplication.data.model.ExternalLinks;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.feature.concierge.ModelConcierge;
import com.dalteza.fusionapplication.feature.concierge.request.ConciergeRequestFragment;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory;
import com.dalteza.fusionapplication.utility.analytics.model.EventName;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.dalteza.fusionapplication.utility.extensions.TypeExtensions;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

public class AdapterConcierge extends RecyclerView.Adapter<AdapterConcierge.ViewHolder> {

    final ThemeModel themeModel;
    final ModelConcierge modelConcierge;

    public AdapterConcierge(ThemeModel theme, ModelConcierge modelConcierge) {
        themeModel = theme;
        this.modelConcierge = modelConcierge;
    }

    @NonNull
    @Override
    public AdapterConcierge.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_concierge, parent, false);
        return new AdapterConcierge.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A new slider view model is built on every bind, so a recycled row always reloads the
        // images of the item it now shows.
        final ImageSliderViewModel model = new ImageSliderViewModel(modelConcierge.listConcierge.get(position).listImages);
        holder.imageSlider.load(model, modelConcierge.listConcierge.get(position).title);
        String description = TypeExtensions.cleanTagWhiteSpacesHtml(modelConcierge.listConcierge.get(position).description);
        ViewExtensions.setHtmlText(holder.tvArticle, description, null);
        // readOnly is compared as the string "1". Any other value, such as "0" or null, leads to
        // the else branch, which shows the button with the item's buttonText.
        if ("1".equals(modelConcierge.listConcierge.get(position).readOnly)) {
            holder.btnSendRequest.setVisibility(View.GONE);
        } else {
            // Both branches set visibility because holders are recycled. A row hidden for a
            // read-only item would otherwise stay hidden when it is reused for a requestable one.
            holder.btnSendRequest.setVisibility(View.VISIBLE);
            holder.btnSendRequest.setText(modelConcierge.listConcierge.get(position).buttonText);
            // The lambda captures the position from bind time and reads the list entry for it only
            // when the button is tapped.
            holder.btnSendRequest.setOnClickListener(view -> {
                Context context = view.getContext();
                // The request screen is opened before the event is tracked. The event is tracked
                // even when startConciergeRequestActivity opens nothing.
                startConciergeRequestActivity(context, position);
                AnalyticsUtil.trackAnalyticsForBe(context, EventName.CONCIERGE_TAPPED.getKey(),
                        EventCategory.CONCIERGE.getKey(),
                        modelConcierge.listConcierge.get(position).serviceID);
            });
        }

        final ExternalLinks externalLinks = modelConcierge.listConcierge.get(position).externalLinks;
        // The links view is hidden unless getLinks passes JavaUtil.isValidList. initExternalLinks
        // is still called either way, so a reused row gets the current item's links.
        holder.externalLinksView.setVisibility(JavaUtil.isValidList(externalLinks.getLinks()) ? View.VISIBLE : View.GONE);
        holder.externalLinksView.initExternalLinks(externalLinks, externalLink ->
                AndroidUtil.handleExternalLinkClick(
                        holder.itemView, externalLink,
                        EventParameter.SERVICE_TITLE.getKey(), modelConcierge.listConcierge.get(position).title,
                        EventParameter.CONCIERGE_SERVICES.getKey(), EventCategory.CONCIERGE.getKey(), modelConcierge.listConcierge.get(position).serviceID,
                        null));
    }

    private void startConciergeRequestActivity(Context context, int position) {
        // The fragment is shown only when the button's context is a CbreActivity, because display
        // needs one. Any other context makes the tap open nothing.
        if (context instanceof CbreActivity) {
            ConciergeRequestFragment
                    .newInstance(position, modelConcierge).display((CbreActivity) context);
        }
    }

    @Override
    public int getItemCount() {
        return modelConcierge.listConcierge.size();
    }

    /**
     * This is an inner, non-static class so its constructor can read the adapter's themeModel.
     */
    protected class ViewHolder extends RecyclerView.ViewHolder {
        public final CustomTextView tvTitle;
        public final CustomMaterialButton btnSendRequest;
        public final CustomTextView tvArticle;
        final ImageSlider imageSlider;
        final ExternalLinksView externalLinksView;

        public ViewHolder(final View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tvTitle);
            btnSendRequest = view.findViewById(R.id.btnSendRequest);
            tvArticle = view.findViewById(R.id.tvArticle);
            imageSlider = view.findViewById(R.id.imageSlider);
            // A positive themed height replaces the height from the layout, and the cast drops the
            // fraction: 180.7 becomes 180. Zero or a negative value keeps the layout height.
            // requestLayout makes the new height take effect.
            if (themeModel.stylesheet_card_image_height > 0) {
                imageSlider.getLayoutParams().height = (int) themeModel.stylesheet_card_image_height;
                imageSlider.requestLayout();
            }
            externalLinksView = view.findViewById(R.id.externalLinksView);
        }
    }
}
