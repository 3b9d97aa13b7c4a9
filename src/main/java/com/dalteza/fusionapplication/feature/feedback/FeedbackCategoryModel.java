/*
 * Holds either a feedback-category response or a single category. status and message describe the
 * response, listCategory holds child entries of the same type, and id and category describe one
 * entry. It implements Parcelable, writing and reading its fields in one fixed order.
 */
package com.dalteza.fusionapplication.feature.feedback;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FeedbackCategoryModel implements Parcelable {
    public String status;
    public String message;
    public List<FeedbackCategoryModel> listCategory;
    public String id;
    public String category;

    /**
     * Must read in exactly the order writeToParcel writes: status, message, listCategory, id,
     * category. Reordering either side shifts every later field.
     */
    protected FeedbackCategoryModel(Parcel in) {
        status = in.readString();
        message = in.readString();
        listCategory = in.readArrayList(FeedbackCategoryModel.class.getClassLoader());
        id = in.readString();
        category = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(status);
        dest.writeString(message);
        dest.writeList(listCategory);
        dest.writeString(id);
        dest.writeString(category);
    }

    public FeedbackCategoryModel() {
        // Starts with an empty list so callers can add to listCategory straight away, as
        // FragmentFeedback does with its placeholder.
        listCategory = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<FeedbackCategoryModel> CREATOR = new Creator<FeedbackCategoryModel>() {
        @Override
        public FeedbackCategoryModel createFromParcel(Parcel in) {
            return new FeedbackCategoryModel(in);
        }

        @Override
        public FeedbackCategoryModel[] newArray(int size) {
            return new FeedbackCategoryModel[size];
        }
    };

}
