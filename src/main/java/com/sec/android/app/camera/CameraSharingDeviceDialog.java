/*
 * Shows a dialog that lists the ShareShot users known to the Camera activity, each with an icon
 * decoded at half size, a name and a check box, and applies the checked states when OK is pressed.
 * onCreateDialog reads the users from the activity's user wrapper, seeds DeviceCheckStatus from
 * each user's activation state, and wraps each non-null user in a DeviceList row for
 * DeviceListAdapter. Check box clicks in the adapter write into DeviceCheckStatus by user index.
 * The OK handler reads the same array to activate or cancel each user through the ShareShot
 * service and the user wrapper. Cancel only dismisses.
 */
package com.sec.android.app.camera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.shareshot.User;

import java.util.ArrayList;

public class CameraSharingDeviceDialog extends  DialogFragment {

    protected static final String TAG = "CameraSharingDeviceDialog";
    private final int MAX_USER = 8;
    /**
     * Checked state per user, shared by the adapter rows and the OK handler; it is indexed by
     * position in the wrapper's user list, not by adapter position.
     */
    private boolean DeviceCheckStatus[] = new boolean[MAX_USER];
    private final int mTitle;
    /**
     * A sample size of 2 decodes icons at half width and height, so a 200x200 icon file becomes a
     * 100x100 bitmap with a quarter of the pixels.
     */
    private final int mSampleSize;

    public CameraSharingDeviceDialog() {
        mTitle = R.string.sharing_devices;
        mSampleSize = 2;
    }

    /**
     * Returns null when BitmapFactory cannot decode the file; the adapter then shows
     * ic_wifi_direct_failed for that row.
     */
    public Bitmap loadBitmap(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = mSampleSize;
        options.inDither = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        return BitmapFactory.decodeFile(filePath, options);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final int mDeviceCount;
        // The count is read once and captured by the OK handler, so users added to the wrapper
        // after the dialog is built are not handled.
        mDeviceCount = ((Camera) getActivity()).getShareShot().mUserWrapper.getUserCount();

        // Kept final so the OK listener can read it; slot i holds the wrapper's user i, or null
        // where the wrapper returned none.
        final User[] mDeviceData = new User[mDeviceCount];
        ArrayList<DeviceList> mDeviceList = new ArrayList<DeviceList>();
        DeviceList[] mDevice = new DeviceList[mDeviceCount];

        for (int i=0;i<mDeviceCount;i++) {
            mDeviceData[i] = ((Camera)getActivity()).getShareShot().mUserWrapper.getUserFromList(i);
            // A null user gets no row and keeps its default status, and the OK handler skips it as
            // well.
            if(mDeviceData[i] != null) {
                Log.secE(TAG, "mDeviceCount = "+mDeviceCount);
                Log.secE(TAG, "DeviceImage = "+mDeviceData[i].getUserInfo().getPersonInfo().getIconPath());
                Log.secE(TAG, "DeviceName = "+mDeviceData[i].getName());
                Log.secE(TAG, "DeviceCheck = "+mDeviceData[i].isActivate());
                DeviceCheckStatus[i] = mDeviceData[i].isActivate();

                mDevice[i] = new DeviceList(loadBitmap(mDeviceData[i].getUserInfo().getPersonInfo().getIconPath()),
                                            mDeviceData[i].getName(),
                                            mDeviceData[i].isActivate());

                // Links the row back to its slot in mDeviceData and DeviceCheckStatus; after a
                // skipped null user, adapter position and index differ, e.g. with user 0 null and
                // user 1 present, row 0 has DeviceIndex 1.
                mDevice[i].DeviceIndex = i;
                mDeviceList.add(mDevice[i]);
            }
        }

        DeviceListAdapter device_adapter = new DeviceListAdapter(getActivity(), R.layout.sharingdevicelist, mDeviceList);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(mTitle);
        dialog.setView(getView());
        // No item listener is given, so a user's state changes only through the check box in its
        // row.
        dialog.setAdapter(device_adapter,null);
        dialog.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dismiss();
                    }
                });
        // For each user index, a checked user is marked selected, activated by MAC address and
        // selected in the wrapper; an unchecked one gets the matching unselect, cancel and
        // deselect calls. Nothing changes for a user when the ShareShot service is null, and a
        // RemoteException is printed while the wrapper is still updated.
        dialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                for (int i=0;i<mDeviceCount;i++) {
                    Log.secE(TAG, "mDeviceData = "+mDeviceData[i]+"DeviceCheckStatus ["+i+"] = "+DeviceCheckStatus[i]);

                    if (mDeviceData[i] == null) continue;
                    if(DeviceCheckStatus[i]) {
                        if(((Camera) getActivity()).getShareShot().getShareShotService() != null) {
                            mDeviceData[i].onSelected();
                            try {
                                ((Camera) getActivity()).getShareShot().getShareShotService().activateUser(mDeviceData[i].getUserInfo().getMacAddress());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }

                            ((Camera)getActivity()).getShareShot().mUserWrapper.selectUser(mDeviceData[i], true);
                        }
                    } else if (!DeviceCheckStatus[i]) {
                        if(((Camera) getActivity()).getShareShot().getShareShotService() != null) {
                            Log.secE(TAG, "mActiveIp" +mDeviceData[i].getUserInfo().getMacAddress());
                            mDeviceData[i].onUnSelected();
                            try {
                                ((Camera) getActivity()).getShareShot().getShareShotService().cancelActivateUser(mDeviceData[i].getUserInfo().getMacAddress());
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }
                            ((Camera)getActivity()).getShareShot().mUserWrapper.selectUser(mDeviceData[i], false);
                        }
                    }
                }
                dismiss();
            }});
        return dialog.create();
    }

    /**
     * Row data for one user: icon (null when decoding failed), name (may be null), initial
     * activation state and the user index.
     */
    class DeviceList {
        private Bitmap DeviceImage;
        private String DeviceName;
        private boolean DeviceCheck;
        private int DeviceIndex;

        public DeviceList(Bitmap mDeviceImage, String mDeviceName, boolean mDeviceCheck) {
            DeviceImage = mDeviceImage;
            DeviceName = mDeviceName;
            DeviceCheck = mDeviceCheck;
        }

        public Bitmap getDeviceImage () {
            return DeviceImage;
        }

        public String getDeviceName () {
            return DeviceName;
        }

        public boolean getDeviceCheck () {
            return DeviceCheck;
        }
    }

    /**
     * Binds DeviceList rows to the sharingdevicelist layout, reusing the recycled convertView when
     * the list passes one in.
     */
    private class DeviceListAdapter extends ArrayAdapter<DeviceList> {

        private ArrayList<DeviceList> items;

        public DeviceListAdapter(Context context, int textViewResourceId, ArrayList<DeviceList> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater)getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.sharingdevicelist,null);
            }
            final DeviceList p = items.get(position);

            // A null item leaves the view as inflated or recycled, with no new data bound.
            if (p != null) {
                ImageView iv = (ImageView)v.findViewById(R.id.sharingdevicephoto);
                TextView tv = (TextView)v.findViewById(R.id.sharingdevicename);
                final CheckBox cb = (CheckBox)v.findViewById(R.id.sharingdevicecheck);

                if (iv != null) {
                    if (p.getDeviceImage() != null) {
                        iv.setImageBitmap(p.getDeviceImage());
                    }
                    else
                        iv.setImageResource(R.drawable.ic_wifi_direct_failed);
                }

                if (tv != null) {
                    if (p.getDeviceName() != null) {
                        tv.setText(p.getDeviceName());
                    }
                    else {
                        tv.setText(R.string.profile_user_default_name);
                    }
                }

                if (cb != null) {
                    // The box shows the shared array rather than DeviceList's initial state, so a
                    // row scrolled back into view keeps clicks made earlier in this dialog.
                    cb.setChecked(DeviceCheckStatus[p.DeviceIndex]);
                    // The listener is replaced on every bind, so a recycled row writes to the
                    // position it now shows. The index is the row's user index.
                    cb.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            DeviceCheckStatus[p.DeviceIndex] = cb.isChecked();
                        }
                    });
                }
            }
            return v;
        }

    }
}
