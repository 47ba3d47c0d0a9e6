package com.samsung.android.sdk.simplesharing;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the client and the sharing service tell each other on connecting (IQuickShareSdk#exchangeData):
 * the sender's package and the highest AIDL revision it speaks. The client checks each request's
 * revision against the service's (QuickShareServiceBinder#checkAidlRevision).
 */
public class ExchangeData implements Parcelable {
    /** The highest revision this client's requests need (tap to share, revision 5). */
    public static final long AIDL_REVISION = 5L;

    private final String packageName;
    private final long aidlRevision;

    public ExchangeData(Context context) {
        this(context.getPackageName(), AIDL_REVISION);
    }

    public ExchangeData(String packageName, long aidlRevision) {
        this.packageName = packageName;
        this.aidlRevision = aidlRevision;
    }

    protected ExchangeData(Parcel in) {
        this(in.readString(), in.readLong());
    }

    public String getPackageName() {
        return packageName;
    }

    public long getAidlRevision() {
        return aidlRevision;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeLong(aidlRevision);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "ExchangeData{packageName=" + packageName + ", aidlRevision=" + aidlRevision + "}";
    }

    public static final Creator<ExchangeData> CREATOR = new Creator<ExchangeData>() {
        @Override
        public ExchangeData createFromParcel(Parcel in) {
            return new ExchangeData(in);
        }

        @Override
        public ExchangeData[] newArray(int size) {
            return new ExchangeData[size];
        }
    };
}
