/*
 * Carries a single notice: its type, label, title, description, posting date, contact name, email,
 * mobile, id and external links. It implements Parcelable so it can travel inside
 * NoticeBoardModel's list. writeToParcel writes nine strings and then the links object, and the
 * parcel constructor reads them back in the same sequence. A new field has to go in at matching
 * positions in both, or every later field is read into the wrong member.
 */
package com.dalteza.fusionapplication.feature.noticeboard;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalteza.fusionapplication.data.model.ExternalLinks;

public class NoticesModel implements Parcelable {
    public static final Creator<NoticesModel> CREATOR = new Creator<NoticesModel>() {
        public NoticesModel createFromParcel(Parcel source) {
            return new NoticesModel(source);
        }

        public NoticesModel[] newArray(int size) {
            return new NoticesModel[size];
        }
    };
    public String noticeType;
    public String label;
    public String title;
    public String description;
    public String postedDate;
    public String name;
    public String email;
    public String mobile;
    public String noticeId;
    public ExternalLinks externalLinks;

    public NoticesModel(Parcel in) {
        this.noticeType = in.readString();
        this.label = in.readString();
        this.title = in.readString();
        this.description = in.readString();
        this.postedDate = in.readString();
        this.name = in.readString();
        this.email = in.readString();
        this.mobile = in.readString();
        this.noticeId = in.readString();
        // The links are restored with the ExternalLinks class loader. A null written by
        // writeParcelable reads back as null, while AdapterNoticeBoard calls getLinks() on this
        // object without a check.
        this.externalLinks = in.readParcelable(ExternalLinks.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.noticeType);
        dest.writeString(this.label);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.postedDate);
        dest.writeString(this.name);
        dest.writeString(this.email);
        dest.writeString(this.mobile);
        dest.writeString(this.noticeId);
        dest.writeParcelable(this.externalLinks, flags);
    }

    public NoticesModel() {
    }
}
