/*
 * Gson model of poll results holding option labels, option ids and chart datasets, which the
 * mapper treats as index-aligned by position. mapToPollResultsViewModel strips the entry whose id
 * is 0 from ids, labels and the "By Count" dataset. It then turns that dataset's counts into
 * fractions and percent-prefixed labels for a PollResultsViewModel.
 */
package com.dalteza.fusionapplication.data.model.response.poll.pollResults;

import com.dalteza.fusionapplication.feature.polls.model.PollResultsViewModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PollResults implements Serializable {

    @SerializedName("labels")
    @Expose
    public List<String> labels;

    @SerializedName("id")
    @Expose
    public List<Integer> ids;

    @SerializedName("datasets")
    @Expose
    public List<Dataset> datasets;

    /**
     * A null response returns an empty PollResultsViewModel; otherwise ids, labels and datasets
     * must be non-null, and the response's own lists are changed in place.
     */
    public static PollResultsViewModel mapToPollResultsViewModel(PollResults response) {
        PollResultsViewModel model = new PollResultsViewModel();

        if (response != null) {
            //Remove index having 0 id
            int index = -1;//index to remove
            // Scans the whole list, so when several ids are 0 only the last one's position is kept
            // and removed.
            for (int i = 0; i < response.ids.size(); i++) {
                if (response.ids.get(i) == 0) {
                    index = i;
                }
            }
            if (index != -1) {
                //remove the 0 value and the corresponding data index
                response.ids.remove(index);
                response.labels.remove(index);
            }

            model.ids = new ArrayList<>(response.ids);
            model.labels = new ArrayList<>();

            for (Dataset dataset : response.datasets) {
                // Each "By Count" dataset resets percentages but keeps appending to labels;
                // datasets with other labels are ignored.
                if (dataset.label.equalsIgnoreCase("By Count")) { // For count only we will prepare
                    model.percentages = new ArrayList<>();

                    //Remove 0 id Also from count
                    if (index != -1) {
                        dataset.data.remove(index);
                    }

                    int total = 0;
                    for (Integer data : dataset.data) {
                        total = total + data;
                    }

                    // Example: ids [3,0,5], labels [A,B,C], counts [2,7,6] become [3,5], [A,C] and
                    // [2,6]; total is 8, giving 0.25 and 0.75 and labels "25% A" and "75% C".
                    for (int i = 0; i < dataset.data.size(); i++) {
                        float percentage= (float) dataset.data.get(i)/total;
                        model.percentages.add(percentage);
                        model.labels.add(Math.round(percentage*100)  + "% " + response.labels.get(i));

                    }
                }
            }
        }
        return model;
    }
}
