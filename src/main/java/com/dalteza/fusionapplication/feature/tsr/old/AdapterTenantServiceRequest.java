/*
 * RecyclerView adapter that lists tenant service requests, one card per TSRListDataModel, all
 * sharing the title shown as the completion label. onBindViewHolder fills the texts and toggles
 * the photo, recharge and feedback views from the entry's string flags. Tapping a photo opens a
 * full-screen popup of the image, kept in popupWindow. Tapping feedback opens FragmentTSRFeedBack
 * on the hosting MainActivity with the title, the position and the whole list.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.MainActivity;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class AdapterTenantServiceRequest extends RecyclerView.Adapter<AdapterTenantServiceRequest.ViewHolder>{

    final ArrayList<TSRListDataModel> tsrListModel;
    final ThemeModel themeModel;
    final String title;
    /**
     * Holds only the most recently opened popup; the cancel button dismisses whatever this field
     * references at the moment it is tapped.
     */
    PopupWindow popupWindow;

    public AdapterTenantServiceRequest(ArrayList<TSRListDataModel>tsrListModel, String title, ThemeModel themeModel){
        this.tsrListModel = tsrListModel;
        this.title = title;
        this.themeModel = themeModel;
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_tenant_service_request, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Context context = holder.itemView.getContext();
        holder.tvTenant.setText(tsrListModel.get(position).tenant);

        holder.tvType.setText(tsrListModel.get(position).type);

        // The fault is appended only when it differs, ignoring case, from the "_NO_SubCategory_"
        // marker. For example, category "Plumbing" with fault "Leak" shows "Plumbing - Leak".
        if (tsrListModel.get(position).fault.equalsIgnoreCase("_NO_SubCategory_")){
            holder.tvCategory.setText(tsrListModel.get(position).category);
        } else{
            holder.tvCategory.setText(tsrListModel.get(position).category + " - " + tsrListModel.get(position).fault);
        }

        holder.tvName.setText(context.getString(R.string.tsr_submitted_by, tsrListModel.get(position).requestedBy));
        holder.tvRequest.setText(tsrListModel.get(position).jobDetails);
        holder.tvComplete.setText(title);

        // An empty customerRef clears the label explicitly, so a recycled holder does not keep the
        // previous row's reference.
        if (!tsrListModel.get(position).customerRef.equalsIgnoreCase("")){
            holder.tvRef.setText(context.getString(R.string.tsr_ref, tsrListModel.get(position).customerRef));
        }else{
            holder.tvRef.setText("");
        }

        // An empty photo string hides the image. Otherwise the image is loaded from that string
        // and a tap opens it enlarged. The click listener is set only in that branch, and the
        // hidden view cannot be tapped.
        if (tsrListModel.get(position).photo.equalsIgnoreCase("")) {
            holder.photo.setVisibility(View.GONE);
        } else{
            holder.photo.setVisibility(View.VISIBLE);

            ViewExtensions.load(holder.photo, tsrListModel.get(position).photo);

            holder.photo.setOnClickListener(view -> showDialog(view.getContext(), position));
        }

        // tenantCharge must equal "1" exactly, while requires_nps is compared ignoring case; any
        // other value hides the label.
        if (tsrListModel.get(position).tenantCharge.equals("1")){
            holder.tvRecharge.setVisibility(View.VISIBLE);
        } else{
            holder.tvRecharge.setVisibility(View.GONE);
        }

        if (tsrListModel.get(position).requires_nps.equalsIgnoreCase("1")) {
            holder.tvFeedBack.setVisibility(View.VISIBLE);
            holder.tvFeedBack.setOnClickListener(view -> launchFeedBackFragment(view.getContext(), position));
        }else {
            holder.tvFeedBack.setVisibility(View.GONE);
        }

    }

    /**
     * Builds a popup from image_popup, shows it at the bottom of the activity's decor view, then
     * loads the same photo into it. The context must be an Activity or the cast throws
     * ClassCastException.
     */
    private void showDialog(Context context, int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.image_popup, null);

        Button cancelButton = popupView.findViewById(R.id.btn_cancel);
        ImageView photoView = popupView.findViewById(R.id.photo);
        
        // Both dimensions are set to MATCH_PARENT to fill the window, and the final true makes the
        // popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(
                popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
        );

        popupWindow.setAnimationStyle(R.style.PopupAnimation);

        popupWindow.showAtLocation(
                ((Activity) context).getWindow().getDecorView(),
                Gravity.BOTTOM,
                0, 0
        );
        

        ViewExtensions.load(photoView, tsrListModel.get(position).photo);

        cancelButton.setOnClickListener(v -> popupWindow.dismiss());
    }

    /**
     * The context must be a MainActivity. The fragment receives the full list plus the position
     * rather than a single entry.
     */
    private void launchFeedBackFragment(Context context, int position) {
        MainActivity mainActivity = (MainActivity) context;
        FragmentTSRFeedBack fragment = FragmentTSRFeedBack.newInstance(title, position, tsrListModel);
        fragment.display(mainActivity);
    }

    @Override
    public int getItemCount() {
        return tsrListModel.size();
    }

    /**
     * Non-static so the constructor can read the adapter's themeModel. Theme colours are applied
     * once per created holder, not on each bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public final CustomTextView tvTenant;
        public final CustomTextView tvType;
        public final CustomTextView tvCategory;
        public final CustomTextView tvComplete;
        public final CustomTextView tvRecharge;
        public final CustomTextView tvRef;
        public final CustomTextView tvRequest;
        public final CustomTextView tvName;
        public final CustomTextView tvFeedBack;
        final ImageView photo;

        public ViewHolder(View view) {
            super(view);
            tvTenant = view.findViewById(R.id.tvTenant);
            tvType = view.findViewById(R.id.tvType);
            Utility.changeBackgroundThemeColor(tvType, themeModel.mobileLight);
            tvCategory = view.findViewById(R.id.tvCategory);
            tvRequest = view.findViewById(R.id.tvRequest);
            tvName = view.findViewById(R.id.tvName);
            tvComplete = view.findViewById(R.id.tvComplete);
            Utility.changeBackgroundThemeColor(tvComplete, themeModel.mobileLight);
            tvRecharge = view.findViewById(R.id.tvRecharge);
            Utility.changeBackgroundThemeColor(tvRecharge, themeModel.mobileLight);
            tvFeedBack = view.findViewById(R.id.tvFeedBack);
            Utility.changeBackgroundThemeColor(tvFeedBack, themeModel.mobilePositive);
            tvRef = view.findViewById(R.id.tvRef);
            photo = view.findViewById(R.id.photo);
        }
    }
}
