/*
 * Holds a nudge's title and action id, fixed at construction, plus an optional description and url
 * set afterwards, and lets the object be flattened into and rebuilt from an Android Parcel.
 */
package com.samsung.android.ellaza.model;

import android.os.Parcel;
import android.os.Parcelable;

public class NudgeData implements Parcelable {

    /**
     * Rebuilds instances through the Parcel constructor; newArray only allocates an array of the
     * requested size whose slots are all null.
     */
    public static final Creator<NudgeData> CREATOR = new Creator<>() {
        @Override
        public NudgeData createFromParcel(Parcel parcel) {
            return new NudgeData(parcel);
        }

        @Override
        public NudgeData[] newArray(int i) {
            return new NudgeData[i];
        }
    };

    private final String title;
    private final String actionId;
    /**
     * Description and url stay null until their setters are called.
     */
    private String description;
    private String url;

    public NudgeData(String title, String actionId) {
        this.title = title;
        this.actionId = actionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getActionId() {
        return actionId;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "NudgeData{title='" + title + '\'' + ", actionId='" + actionId + '\'' + '}';
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(this.description);
        parcel.writeString(actionId);
        parcel.writeString(this.url);
    }

    public NudgeData(Parcel parcel) {
        this.title = parcel.readString();
        this.description = parcel.readString();
        this.actionId = parcel.readString();
        this.url = parcel.readString();
    }
}
