/*
 * Holds one personal setting: a numeric ID, a user name, and an icon that is either a drawable
 * resource or an image file path. It is Parcelable so it can be passed between components.
 * writeToParcel and both read paths (the Parcel constructor and CREATOR) must use the same field
 * order: int ID, string name, int icon type, int resource ID, string path.
 */
package com.samsung.dmc.ux.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.sec.android.app.camera.R;

import java.io.File;

public class PersonalSettingInfo implements Parcelable {
    public static final int DEFAULT_ICON = 0;
    public static final int GALLERY_ICON = 1;
    
    private int nSettingID;
    private int nIconType;
    private int nIconResID;
    private String strUserName;
    private String strIconPath;
    
    /**
     * Icon type and resource start at -1, which matches neither icon constant, so isDefaultValue
     * stays false until setDefaultValue or the setters run. The ID stays 0 and both strings stay
     * null.
     */
    public PersonalSettingInfo() {
        nIconType = -1;
        nIconResID = -1;
    }
    
    public PersonalSettingInfo(Parcel in) {
        nSettingID = in.readInt();
        strUserName = in.readString();
	    nIconType = in.readInt();
		nIconResID = in.readInt();
        strIconPath = in.readString();
    }

    public void setDefaultValue() {
        
        // The literal 1 is GALLERY_ICON's value, and only then does the path name a file, which is
        // deleted before the path is dropped. A null or empty path skips deletion, and the boolean
        // that delete returns is ignored.
        if (nIconType == 1) {
            if (strIconPath != null && strIconPath.length() != 0) {
        	    File file = new File(strIconPath);
        	    file.delete();
        	}
        }
        nIconType = DEFAULT_ICON;
        nIconResID = R.drawable.camcorder_anti_shake_off_dim;
        strIconPath = null;
    }
    
    /**
     * Only type and resource are compared, so a default-looking object counts as default whatever
     * its ID or path holds.
     */
    public boolean isDefaultValue() {
        return (nIconType == DEFAULT_ICON) && (nIconResID == R.drawable.camcorder_anti_shake_off_dim);
    }
    
    public int getSettingID() {
        return nSettingID;
    }

    public void setSettingID(int nSettingID) {
        this.nSettingID = nSettingID;
    }


    public String getIconPath() {
        return strIconPath;
    }

    public void setIconPath(String strIconPath) {
        this.strIconPath = strIconPath;
    }

    public String getUserName() {
        return strUserName;
    }

    public void setUserName(String strUserName) {
        this.strUserName = strUserName;
    }

    public int getIconType() {
        return nIconType;
    }

    public void setIconType(int nIconType) {
        this.nIconType = nIconType;
    }

    public int getIconResID() {
        return nIconResID;
    }

    public void setIconResID(int nIconResID) {
        this.nIconResID = nIconResID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(nSettingID);
        dest.writeString(strUserName);
        dest.writeInt(nIconType);
        dest.writeInt(nIconResID);
        dest.writeString(strIconPath);
    }
    
    /**
     * Builds each object through the no-argument constructor and setters, reading fields in the
     * order writeToParcel wrote them. Any change to that order must be made here, in the Parcel
     * constructor and in writeToParcel together.
     */
    public static final Parcelable.Creator<PersonalSettingInfo> CREATOR = 
        new Parcelable.Creator<PersonalSettingInfo>() {
        @Override
        public PersonalSettingInfo createFromParcel(Parcel source) {
            PersonalSettingInfo setting = new PersonalSettingInfo();
            setting.setSettingID(source.readInt());
            setting.setUserName(source.readString());
            setting.setIconType(source.readInt());
            setting.setIconResID(source.readInt());
            setting.setIconPath(source.readString());
            return setting;
        }
        
        @Override
        public PersonalSettingInfo[] newArray(int size) {
            return new PersonalSettingInfo[size];
        }
    };
}
