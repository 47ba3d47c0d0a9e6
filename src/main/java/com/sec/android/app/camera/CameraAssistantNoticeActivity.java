/*
 * Shows a notice dialog with one OK button, but only when the launching intent carries the
 * is_camera_assistant_notice_requested extra as true; otherwise the activity finishes at once. The
 * dialog lives in mNoticeDialog from onResume until onDestroy dismisses it.
 */
package com.sec.android.app.camera;

import android.app.Activity;
import android.app.AlertDialog;

import animators.DismissDispatcher;

import app.camera.events.NoticeClickListener;

public class CameraAssistantNoticeActivity extends Activity {
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    private AlertDialog mNoticeDialog;

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
        // Checked on every resume, so an intent without the extra never shows the dialog.
        if (!getIntent().getBooleanExtra("is_camera_assistant_notice_requested", false)) {
            finish();
            return;
        }
        // Stops a resume that happens while the dialog is still up from stacking a second one.
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.camera_assistant_notice_message);
        builder.setPositiveButton(R.string.okay, new NoticeClickListener(0));
        builder.setOnDismissListener(new DismissDispatcher(this, 1));
        mNoticeDialog = builder.create();
        mNoticeDialog.show();
    }

    @Override // android.app.Activity
    protected void onDestroy() {
        // A dialog still showing is dismissed before the activity goes, so its window is not left
        // attached to a destroyed activity.
        if (mNoticeDialog != null && mNoticeDialog.isShowing()) {
            mNoticeDialog.dismiss();
        }
        mNoticeDialog = null;
        super.onDestroy();
    }
}
