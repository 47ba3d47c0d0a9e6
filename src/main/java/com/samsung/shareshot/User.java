/*
 * Wraps a UserInfo record for one ShareShot participant and adds UI-side state: an icon id, a head
 * image bitmap and a selected flag. Changes to the name, the info record or the head image are
 * reported to an optional update callback. Selection and activation requests are forwarded to a
 * select callback that must be set first. The object can travel through a Parcel, and static slot
 * tables track which small integer ids are taken across every instance in the process.
 */
package com.samsung.shareshot;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.samsung.dmc.ux.db.PersonalSettingInfo;
import com.samsung.dmc.ux.db.UserInfo;
import com.samsung.dmc.ux.fexplorer.BitmapUtil;

public class User implements Parcelable
{
    private static final String TAG = "ShareShot";

    /**
     * Sizes of the static slot tables: five groups of ten slots each, plus fifty ordinary slots.
     */
    static private final int  MAX_GROUP = 5;
    static private final int  MAX_GROUPUSER = 10;
    static private final int  MAX_USER = 50;

    /**
     * Shared by all instances and indexed by id; a slot holds 0 when free and 1 when taken.
     */
    static private final int [] s_nIDs = new int[MAX_USER];
    static private final int [][] s_nGroupIDs = new int[MAX_GROUP][MAX_GROUPUSER];

    public static final int STATE_OFFLINE = 0;
    public static final int STATE_INACTIVE = 1;
    public static final int STATE_ACTIVE = 2;
    public static final int STATE_WAITING = 3;
    public static final int SELECTION_UNSELECTED = 0;
    public static final int SELECTION_CONFIRMED = 1;
    public static final int SELECTION_WAITING = 2;
    public static final int SELECTION_REJECTED = 3;

    private Context context;

    /**
     * Owned by this object: it is recycled whenever another bitmap replaces it.
     */
    private Bitmap headImage = null;
    private int    iconID;
    private boolean selected = false;

    private UserInfo userInfo = null;

    private Interfaces.UpdateUserStateInterface updateUserStateCallBack;
    private Interfaces.SelectUserInterface selectUserCallBack;
    private static final long serialVersionUID = -4318809717153217646L;

    public User()
    {
        userInfo = new UserInfo();
    }

    public User(Context myctx)
    {
        context = myctx;
        iconID = 0;
        selected = false;
        userInfo = new UserInfo();
    }

    public User(Context myctx,int icon,int group)
    {
        userInfo = new UserInfo();
        context = myctx;
        selected = false;
    }

    /**
     * Frees the ordinary slot indexed by this user's id; freeing a slot that is already free just
     * makes UnassignID return false.
     */
    public void recyle()
    {
        UnassignNormalID(userInfo.getUserID());
    }

    public void setIconID(int ID)
    {
        iconID = ID;
    }

    public int getIconID()
    {
        return iconID;
    }

    /**
     * Recycles the current bitmap before decoding the photo resource with the Context given at
     * construction, then notifies the update callback.
     */
    public void setHeadImage()
    {
        BitmapUtil.recycleBitmap(headImage);

        headImage = BitmapUtil.getBitmapFromResID(context, HeadCtrl.mPhoto, BitmapUtil.getBitmapOption(2));

        onSetHeadImage();
    }

    private void setHeadImage(Uri uri) {
        onSetHeadImage();
    }

    public void setHeadImage(Bitmap bmp)
    {
        // The identity check matters: passing the bitmap already held would otherwise recycle the
        // very bitmap being installed.
        if(bmp != headImage)
        {
            BitmapUtil.recycleBitmap(headImage);
            headImage = bmp;

            onSetHeadImage();
        }
        else
            Log.d(TAG,"bmp == m_HeadImage");
    }

    /**
     * Shared by the head image setters; does nothing when no update callback is registered.
     */
    protected void onSetHeadImage()
    {
        if(updateUserStateCallBack!=null) updateUserStateCallBack.onUpdateState();
    }

    public Bitmap getHeadImage()
    {
        return headImage;
    }



    /**
     * Online is checked first, so an offline user reports STATE_OFFLINE whatever its activation
     * flag; STATE_WAITING is never returned here.
     */
    public int getState()
    {
        int state = 0;
        if(!userInfo.isOnline())
            state = STATE_OFFLINE;
        else
        {
            if(userInfo.isActivate())
                state = STATE_ACTIVE;
            else
                state = STATE_INACTIVE;
        }
        return state;
    }

    /**
     * Any state other than these three, such as STATE_WAITING, leaves the stored status unchanged.
     */
    public void setState(int state)
    {
        // raw user status codes: offline, online activated, online not activated
        if(state==STATE_OFFLINE)
            userInfo.setUserStatus(0);
        else if(state==STATE_ACTIVE)
            userInfo.setUserStatus(268435458);
        else if(state==STATE_INACTIVE)
            userInfo.setUserStatus(268435457);
    }

    /**
     * Logs on every call, then reads the id from the wrapped UserInfo.
     */
    public int getUserID()
    {
        Log.d("User::getNormalID()", "UserID="+userInfo.getUserID());
        return userInfo.getUserID();
    }

    protected void setNormalID(int id) {
        userInfo.setUserID(id);
    }

    public void block() {}

    /**
     * Returns false rather than failing when no UserInfo is held; setActivate likewise reports
     * false and changes nothing in that case.
     */
    public boolean isActivate()
    {
        if (userInfo == null) return false;
        return userInfo.isActivate();
    }

    public boolean setActivate(boolean bActivate)
    {
        if (userInfo == null) return false;
        userInfo.setActivateStatus(bActivate);
        return true;
    }

    /**
     * Only asks the select callback; the selected flag itself changes only through onSelected and
     * onUnSelected. The callback must be set before this, setUnSelected, active or deative is
     * called.
     */
    public void setSelected()
    {
        selectUserCallBack.onSelectUser(this);
    }

    public void onSelected()
    {
        selected = true;
    }

    public void onUnSelected()
    {
        selected = false;
    }

    public void setUnSelected()
    {
        selectUserCallBack.onCancelSelectUser(this);
    }

    public boolean isUserSelected()
    {
        return selected;
    }

    public void active()
    {
        selectUserCallBack.onActivateUser(this);
    }

    public void deative()
    {
        selectUserCallBack.onDeactivateUser(this);
    }

    /**
     * Keeps a reference to the given object, so later edits through getUserInfo change it; its
     * PersonalSettingInfo must be non-null because getIconType is read from it.
     */
    public void setUserInfo(UserInfo gsUserInfo)
    {
        this.userInfo = gsUserInfo;

        PersonalSettingInfo pInfo = gsUserInfo.getPersonInfo();
        switch(pInfo.getIconType())
        {
            default:
                break;
        }

        if(updateUserStateCallBack!=null) updateUserStateCallBack.onUpdateState();
    }

    public UserInfo getUserInfo()
    {
        return userInfo;
    }

    /**
     * The name lives in the nested PersonalSettingInfo, so both name accessors need getPersonInfo
     * to return an object; setName also fires the update callback.
     */
    public String getName()
    {
        return userInfo.getPersonInfo().getUserName();
    }

    public void setName(String name)
    {
        userInfo.getPersonInfo().setUserName(name);
        if(updateUserStateCallBack!=null) updateUserStateCallBack.onUpdateState();
    }

    public void setUpdateUserStateCallBack(Interfaces.UpdateUserStateInterface call )
    {
        updateUserStateCallBack = call;
    }

    public void setSelectUserCallBack(Interfaces.SelectUserInterface selectUserCallBack) {
        this.selectUserCallBack = selectUserCallBack;
    }

    /**
     * Two users count as equal when their UserInfo IP address strings are equal, regardless of id,
     * name or any other field.
     */
    @Override
    public boolean equals(Object object) {
        if ( this == object ) return true;
        User user = (User) object;
        return getUserInfo().getIPAddress().equals(user.getUserInfo().getIPAddress());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dst, int flags) {
        dst.writeInt(iconID);
        dst.writeInt(selected ? 1 : 0);

        dst.writeInt(userInfo.getUserID());
        dst.writeString(userInfo.getIPAddress());
        dst.writeString(userInfo.getMacAddress());
        dst.writeString(userInfo.getLoginTime());
        dst.writeString(userInfo.getLogoutTime());
        dst.writeInt(userInfo.getUserStatus());
        dst.writeInt(userInfo.getGroupID());

        dst.writeInt(userInfo.getPersonInfo().getSettingID());
        dst.writeString(userInfo.getPersonInfo().getUserName());
        dst.writeInt(userInfo.getPersonInfo().getIconType());
        dst.writeInt(userInfo.getPersonInfo().getIconResID());
        dst.writeString(userInfo.getPersonInfo().getIconPath());
    }

    public static final Parcelable.Creator<User> CREATOR = new Parcelable.Creator<User>(){
        // Builds a fresh UserInfo and installs it through setUserInfo, which would fire the update
        // callback, though a new User has none yet. Context and callbacks are not carried, so they
        // stay unset.
        public User createFromParcel(Parcel src) {
            User user = new User();
            user.setIconID(src.readInt());
            // Any value other than 1 reads as unselected.
            if (src.readInt() == 1)
                user.onSelected();
            else
                user.onUnSelected();

            UserInfo userInfo = new UserInfo();
            userInfo.setUserID(src.readInt());
            userInfo.setIPAddress(src.readString());
            userInfo.setMacAddress(src.readString());
            userInfo.setLoginTime(src.readString());
            userInfo.setLogoutTime(src.readString());
            userInfo.setUserStatus(src.readInt());
            userInfo.setGroupID(src.readInt());

            userInfo.getPersonInfo().setSettingID(src.readInt());
            userInfo.getPersonInfo().setUserName(src.readString());
            userInfo.getPersonInfo().setIconType(src.readInt());
            userInfo.getPersonInfo().setIconResID(src.readInt());
            userInfo.getPersonInfo().setIconPath(src.readString());
            user.setUserInfo(userInfo);

            return user;
        }

        public User[] newArray(int size) {
            return new User[size];
        }
    };

    /**
     * Reads the same layout as createFromParcel but assigns userInfo directly, so no update
     * callback is fired.
     */
    public User(Parcel src) {
        this.setIconID(src.readInt());
        if (src.readInt() == 1)
            this.onSelected();
        else
            this.onUnSelected();

        this.userInfo = new UserInfo();

        userInfo.setUserID(src.readInt());
        userInfo.setIPAddress(src.readString());
        userInfo.setMacAddress(src.readString());
        userInfo.setLoginTime(src.readString());
        userInfo.setLogoutTime(src.readString());
        userInfo.setUserStatus(src.readInt());
        userInfo.setGroupID(src.readInt());

        userInfo.getPersonInfo().setSettingID(src.readInt());
        userInfo.getPersonInfo().setUserName(src.readString());
        userInfo.getPersonInfo().setIconType(src.readInt());
        userInfo.getPersonInfo().setIconResID(src.readInt());
        userInfo.getPersonInfo().setIconPath(src.readString());
    }

    private static int AssignID(int[] from,int maxid)
    {
        int i;
        for( i=0;i<maxid;++i )
            if( from[i]==0 )
            {
                from[i] = 1;
                Log.d(TAG,"AssignID, id="+i);
                return i;
            }

        Log.w(TAG,"Limited ID resource... AssignID id="+i);
        return i;
    }
    /**
     * Clears a taken slot and reports true; a slot already at 0 yields false, so a repeated
     * release has no effect.
     */
    private static boolean UnassignID(int[] from,int id)
    {
        Log.d(TAG,"UnassignID, id="+id);
        if( from[id]!=0 )
        {
            from[id] = 0;
            return true;
        }
        return false;
    }

    private static boolean UnassignNormalID(int id)
    { return UnassignID(s_nIDs,id); }
    private static boolean UnassignGroupID(int group,int id)
    { return UnassignID(s_nGroupIDs[group],id); }

}
