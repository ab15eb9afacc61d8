/*
 * Holds one comment, filled by Gson from the JSON keys in the @SerializedName annotations, and
 * carries it through a Parcel. All six fields are strings and any of them may be null.
 */
package com.application.zonacinematime.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One comment on a film, as the admin backend sends it; Parcelable to be an item of GlavComments.
 */
public class Comment implements Parcelable {

    @SerializedName("comment_id")
    public String commentId;
    @SerializedName("user_id")
    public String userId;
    @SerializedName("name")
    public String name;
    @SerializedName("image")
    public String image;
    @SerializedName("content")
    public String content;
    @SerializedName("date_time")
    public String dateTime;

    /**
     * Reads the strings in the exact order writeToParcel writes them. Changing the order or the
     * number of fields in only one of the two places shifts every later value into the wrong
     * field.
     */
    protected Comment(Parcel in) {
        commentId = in.readString();
        userId = in.readString();
        name = in.readString();
        image = in.readString();
        content = in.readString();
        dateTime = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild Comment objects and arrays of them from a Parcel; it must be
     * public, static and named CREATOR.
     */
    public static final Creator<Comment> CREATOR = new Creator<Comment>() {
        @Override
        public Comment createFromParcel(Parcel in) {
            return new Comment(in);
        }

        @Override
        public Comment[] newArray(int size) {
            return new Comment[size];
        }
    };

    public String getCommentId() {
        return commentId;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getContent() {
        return content;
    }

    public String getDateTime() {
        return dateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the trip, since writeString accepts null and readString gives it
        // back.
        dest.writeString(commentId);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(image);
        dest.writeString(content);
        dest.writeString(dateTime);
    }
}
