package com.dalteza.fusionapplication.feature.polls;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.HorizontalProgressBar;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.feature.polls.model.PollResultsViewModel;
import com.dalteza.fusionapplication.utility.Utility;

import java.util.List;

// adapter class for displaying individual poll results
public class PollResultsAdapter extends RecyclerView.Adapter<PollResultsAdapter.ViewHolder> {

    /*
     * List of answer ids, individual labels, percentage distribution, and selected answer ids.
     * These are initialized in the constructor and used to populate the UI elements.
     * */
    private final List<Integer> ids;
    /**
     * The lists are aligned by index, so entry i of ids, labels and percentages describes the same
     * answer. Labels and percentages must hold at least as many entries as ids, since the item
     * count comes from ids.
     */
    private final List<String> labels;
    private final List<Float> percentages;
    private final List<Integer> selectedAnswerIds;
    private final ThemeModel themeModel;

    /**
     * Constructor for PollResultsAdapter.
     * Initializes the adapter with data and theme information.
     * @param data PollResultsViewModel containing poll results data.
     */
    public PollResultsAdapter(Context context, PollResultsViewModel data) {
        // The lists are stored as given, and this class makes no copy of them.
        this.ids = data.ids;
        this.labels = data.labels;
        this.percentages = data.percentages;
        this.selectedAnswerIds = data.selectedAnswerIds;
        // The theme is read once, so a later theme change only shows up in a new adapter.
        this.themeModel = Utility.getCbreConfig(context).getTheme();
    }

    /**
     * Static ViewHolder class to represent a single poll answer item in the RecyclerView.
     * Contains the HorizontalProgressBar for displaying the answer's label and percentage.
     */

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final HorizontalProgressBar progressBar;

        public ViewHolder(View itemView) {
            super(itemView);
            // The item layout must contain R.id.progress_bar, otherwise progressBar is null and
            // binding throws.
            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    @NonNull
    @Override
    public PollResultsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself. Passing the
        // parent still gives the view correct layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_horizontal_bar, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Binds the data to the ViewHolder at the specified position.
     * Sets the label, percentage, and theme colors for the progress bar.
     * @param holder The ViewHolder to bind data to.
     * @param position The position of the item in the list.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.progressBar.showProgressLabel(labels.get(position));
        holder.progressBar.setProgressInPercent(percentages.get(position));

        // Apply background color tint if available in theme
        if (themeModel.progress_bar_background_color != null) {
            // When a theme colour is null nothing is set, so the bar keeps whatever tint it
            // already had. For a recycled holder, that is the tint from its previous binding.
            holder.progressBar.setProgressBarBackgroundColor(
                    ColorStateList.valueOf(themeModel.progress_bar_background_color));
        }

        // Apply progress bar color based on whether this answer was selected by user
        if (selectedAnswerIds.contains(ids.get(position))) {
            // Use active color for user-selected answers
            if (themeModel.progress_bar_active_color != null) {
                // contains() compares Integer values with equals. An empty selection list leaves
                // every bar in the inactive colour.
                holder.progressBar.setProgressBarColor(ColorStateList.valueOf(themeModel.progress_bar_active_color));
            }
        } else {
            // Use inactive color for non-selected answers
            if (themeModel.progress_bar_inactive_color != null) {
                holder.progressBar.setProgressBarColor(ColorStateList.valueOf(themeModel.progress_bar_inactive_color));
            }
        }
    }

    /**
     * Returns the total number of items in the adapter.
     * This is equal to the number of poll results available.
     * @return The count of poll results.
     */
    @Override
    public int getItemCount() {
        // Driven by ids only. If labels or percentages are shorter, onBindViewHolder throws
        // IndexOutOfBoundsException.
        return ids.size();
    }
}
