/*
 * Records an SNS-related choice from its command id. On execute it backs out of a deep menu and
 * may open a dialog, with no preview, gallery or capture checks, and it always returns true.
 */
package com.sec.android.app.camera.command;

import android.util.Log;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.MenuResourceDepot;
import com.sec.android.app.camera.resourcedata.MenuResourceBase;
import com.sec.android.glview.TwGLViewGroup;

public class SnSSettingMenuSelectCommand extends MenuCommand {

    private static final String TAG = "SnsMenuSelectCommand";
    private int mSns;

    private final  Camera mActivityContext;

    public SnSSettingMenuSelectCommand(Camera context, TwGLViewGroup glParentView,
            MenuResourceDepot menuDepot, MenuResourceBase res, int commandid) {
        mActivityContext = context;

        // 55 gives 41, 57 gives 43, 58 gives 44, 4000 gives 0 and 4001 gives 1; an unknown id
        // leaves 0.
        switch (commandid) {
            case 55:
                mSns = 41;
                break;
            case 57:
                mSns = 43;
                break;
            case 58:
                mSns = 44;
                break;
            case 4000:
                mSns = 0;
                break;
            case 4001:
                mSns = 1;
                break;
            default:
                break;
        }
    }

    @Override
    public boolean execute() {
        Log.secV(TAG, "execute() - enter - mSns : "+mSns);

        // Back navigation happens before any dialog is requested, so the dialog opens once a menu
        // above depth 3 has been backed out.
        if(mZOrder > 3)
            mActivityContext.processBack();
        // Only 41 and 44 open a dialog, ids 6 and 7 respectively; values 43, 0 and 1 only back out
        // and log.
        if (mSns == 41)
        {
            mActivityContext.showDialog(6);
        }
        if (mSns == 44)
        {
            mActivityContext.showDialog(7);
        }
        // Logs the z-order at error level on every execute.
        Log.secE(TAG + "--execute", "mZOrder is " + mZOrder);
        return true;
    }

}
