/*
 * Forwards every dialog click, with its dialog and button id, to
 * CameraAssistantNoticeActivity.onPositiveButtonClick without checking which button it was.
 */
package com.sec.android.app.camera;

import android.content.DialogInterface;

public final class AssistantNoticeClickListener implements android.content.DialogInterface.OnClickListener {
    public AssistantNoticeClickListener() {
	}

	@Override // android.content.DialogInterface$OnClickListener
	public final void onClick(DialogInterface dialog, int which) {
        CameraAssistantNoticeActivity.onPositiveButtonClick(dialog, which);
	}
}
