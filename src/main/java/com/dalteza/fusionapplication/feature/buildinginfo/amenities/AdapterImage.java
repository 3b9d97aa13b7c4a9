/*
 * Binds a list of Gallery entries to image rows, each showing a name, an image loaded with a
 * placeholder color and a "find out more" label that appears only when the entry carries a valid
 * feature action. Tapping a row finds the fragment router from the tapped view and reads the app
 * menu data. It then resolves the menu item matching the entry's action and menu id, and asks the
 * router to start the fragment for that action. The backing list is fixed at construction and is
 * never null.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.amenities;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.data.Gallery;
import com.dalteza.fusionapplication.feature.menu.MenuModel;
import com.dalteza.fusionapplication.utility.AppUtil;
import com.dalteza.fusionapplication.utility.FragmentRouter;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.Utility;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;

import java.util.ArrayList;
import java.util.List;

public class AdapterImage extends RecyclerView.Adapter<AdapterImage.ViewHolder> {

    @NonNull
    private final ArrayList<Gallery> gallery;

    public AdapterImage(@Nullable final ArrayList<Gallery> gallery) {
        // A null list becomes an empty one, so getItemCount returns zero rows and never throws.
        this.gallery = (gallery == null) ? new ArrayList<>() : gallery;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params resolve.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_image, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Gallery gallery = this.gallery.get(position);

        //Bind name and image
        holder.tvName.setText(gallery.name);
        ViewExtensions.load(holder.image, gallery.url, R.color.image_placeholder);

        //Show find out more if there is valid action
        holder.findOutMore.setVisibility(JavaUtil.isValidStr(gallery.linkToFeatureAction) ? View.VISIBLE : View.GONE);

        //Handles the click listener
        holder.itemView.setOnClickListener(view -> {
            final FragmentRouter fragmentRouter = ViewExtensions.getFragmentRouter(view);
            // When no router can be reached from the view, the tap does nothing.
            if (fragmentRouter != null) {
                //Fetches the menu items to validate the menuitem and start the fragment
                final List<MenuModel> menuModels = Utility.getCbreConfig(holder.itemView.getContext()).getAppMenuData();
                // Only a positive id counts as content: 0 yields null, while 42 yields "42".
                final String contentId = (gallery.linkToContentId > 0) ? String.valueOf(gallery.linkToContentId) : null;
                // The match uses the entry's feature action and menu id against the configured
                // menu list; the second argument is passed as null.
                final MenuModel selectedMenuItem = AppUtil.getMatchingMenuModel(gallery.linkToFeatureAction, null, gallery.linkToMenuId, menuModels);
                fragmentRouter.startFragmentOnAction(gallery.linkToFeatureAction, selectedMenuItem, contentId);
            }
        });
    }

    @Override
    public int getItemCount() {
        return gallery.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binding only sets values.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView tvName;
        private final TextView findOutMore;

        public ViewHolder(final View view){
            super(view);
            image = view.findViewById(R.id.image);
            tvName = view.findViewById(R.id.tv_image_name);
            findOutMore= view.findViewById(R.id.labelFindOutMore);
        }
    }
}
