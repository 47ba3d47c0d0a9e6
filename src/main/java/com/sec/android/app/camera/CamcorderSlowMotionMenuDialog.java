/*
 * A dialog that lets the user pick a recording speed. The "type" argument stored by newInstance
 * picks row 0 (faster) or row 1 (slower) of the title, label and value tables. The activity's
 * current recording speed preselects one of the three items. Choosing an item sends the matching
 * value to the activity and closes the dialog.
 */
package com.sec.android.app.camera;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class CamcorderSlowMotionMenuDialog extends DialogFragment {

	public static final int FASTMOTION = 0;
	public static final int SLOWMOTION = 1;
	public int mDialogType;

	public final int[] mType = {
		R.string.RM_FAST, R.string.RM_SLOW,
	};

	public final int[][] mStringId = {
		{
			R.string.SPEED_2X_FASTER, R.string.SPEED_4X_FASTER, R.string.SPEED_8X_FASTER
		},
		{
			R.string.SPEED_2X_SLOWER, R.string.SPEED_4X_SLOWER, R.string.SPEED_8X_SLOWER
		},
	};

	/**
	 * Values sent to the activity for each item, indexed like mStringId: negative values mean
	 * faster and positive values mean slower, with magnitudes 1 to 3 for the three items.
	 */
	public final int[][] mSettingValue = {
		{ -1, -2, -3 },
		{ 1, 2, 3 },
	};

	public static CamcorderSlowMotionMenuDialog newInstance(int type) {
		CamcorderSlowMotionMenuDialog frag = new CamcorderSlowMotionMenuDialog();

		Bundle args = new Bundle();
		args.putInt("type", type);
		frag.setArguments(args);
		return frag;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		int idx = 0;
		// The type must be 0 or 1, because it indexes a row of each table below.
		mDialogType = getArguments().getInt("type");
		int title = mType[mDialogType];
		String[] items = new String[] { getString(mStringId[mDialogType][0]), getString(mStringId[mDialogType][1]), getString(mStringId[mDialogType][2]) };
		// The hosting activity must be a Camcorder here and an AbstractCameraActivity in the item
		// handler.
		int viewType = ((Camcorder) getActivity()).getCameraSettings().getRecordingSpeed();
		// The stored speed maps to a list position by magnitude only, so -2 and 2 both select
		// index 1; any other value, such as 0, leaves index 0 selected.
		switch (viewType) {
		case 1:
		case -1:
			idx = 0;
			break;
		case 2:
		case -2:
			idx = 1;
			break;
		case 3:
		case -3:
			idx = 2;
			break;

		}
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle(title)
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dismiss();
			}
		})
		.setSingleChoiceItems(items, idx,
		new DialogInterface.OnClickListener() {
			// whichButton is the chosen list position, so picking position 2 in the slow dialog
			// sends 3.
			public void onClick(DialogInterface dialog, int whichButton) {
				((AbstractCameraActivity) getActivity()).onCamcorderSpeedMenuSelect(mSettingValue[mDialogType][whichButton]);
				dismiss();
			}
		}
							 );
		return dialog.create();
	}
}
