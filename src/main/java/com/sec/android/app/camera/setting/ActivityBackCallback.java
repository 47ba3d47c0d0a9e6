/*
 * Routes a system back gesture to the back handling of one settings activity, picked by an integer
 * id fixed at construction. The stored activity is cast to the class tied to that id, so the id
 * and the activity's runtime type must match or a ClassCastException is thrown.
 */
package com.sec.android.app.camera.setting;

import android.window.OnBackInvokedCallback;

import androidx.appcompat.app.AppCompatActivity;

    public final class ActivityBackCallback implements OnBackInvokedCallback {
        /**
         * Selects the branch in onBackInvoked; ids 0 to 11 each name one activity, and any other
         * value, negative ones included, falls to the default branch.
         */
        public final int actionId;
        public final AppCompatActivity activity;

        public ActivityBackCallback(AppCompatActivity activity, int actionId) {
            this.actionId = actionId;
            this.activity = activity;
        }

        @Override
        public final void onBackInvoked() {
            // Example: id 1 casts to ApvActivity and just finishes it, while id 0 hands the
            // activity to a static helper on SubPageRadioListActivity.
            switch (actionId) {
            case 0:
                SubPageRadioListActivity.finishOnBack((SubPageRadioListActivity) activity);
                break;
            case 1:
                ((ApvActivity) activity).finish();
                break;
            case 2:
                CameraSettingActivity.handleBackInvoked((CameraSettingActivity) activity);
                break;
            case 3:
                ((CustomFilterActivity) activity).finish();
                break;
            case 4:
                DocumentActivity.finishAndReturn((DocumentActivity) activity);
                break;
            case 5:
                ((LogActivity) activity).finish();
                break;
            case 6:
                SaveToExternalStorageActivity.handleBackInvoked((SaveToExternalStorageActivity) activity);
                break;
            case 7:
                SceneDocumentScanActivity.handleBackPress((SceneDocumentScanActivity) activity);
                break;
            case 8:
                SubCameraSettingActivity.handleBackInvoked((SubCameraSettingActivity) activity);
                break;
            case 9:
                WatermarkActivity.handleBackInvoked((WatermarkActivity) activity);
                break;
            case 10:
                ((WidgetCustomActivity) activity).backCallback.onBackInvoked();
                break;
            case 11:
                WidgetStartingModeActivity.onBackInvoked((WidgetStartingModeActivity) activity);
                break;
            default:
                // Any id outside 0 to 11 casts to WidgetWatermarkActivity.
                WidgetWatermarkActivity.handleBackInvoked((WidgetWatermarkActivity) activity);
            }
        }
    }
