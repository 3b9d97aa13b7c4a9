/*
 * Immutable walkthrough page of five strings (title, body, order, icon URL and image URL), passed
 * between Android components as a Parcelable.
 */
package com.dalteza.fusionapplication.feature.walkthrough;

import android.os.Parcel;
import android.os.Parcelable;

public class WalkthroughPage implements Parcelable {

    public final String title;
    public final String body;
    public final String order;
    public final String icon_url;
    public final String image_url;

    /**
     * Fields are read in the exact order writeToParcel writes them, because a Parcel is consumed
     * sequentially; reordering either side would shift every value.
     */
    protected WalkthroughPage(Parcel in) {
        title = in.readString();
        body = in.readString();
        order = in.readString();
        icon_url = in.readString();
        image_url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(body);
        dest.writeString(order);
        dest.writeString(icon_url);
        dest.writeString(image_url);
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild pages, and arrays of pages, from a parcel.
     */
    public static final Creator<WalkthroughPage> CREATOR = new Creator<WalkthroughPage>() {
        @Override
        public WalkthroughPage createFromParcel(Parcel in) {
            return new WalkthroughPage(in);
        }

        @Override
        public WalkthroughPage[] newArray(int size) {
            return new WalkthroughPage[size];
        }
    };

}
