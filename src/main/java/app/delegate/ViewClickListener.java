/*
 * Routes a view click to one of four handlers chosen by kind, each casting the untyped target,
 * firstArg and secondArg to its own types. Kind 1 moves the selection in a pro custom option list,
 * stores the chosen value and hides the list. Kinds 3 and 4 open a saved file's location and log
 * the same snackbar event. Kind 2 submits the save-as-PDF popup. The creator must pair each kind
 * with matching argument types, since a mismatch throws ClassCastException at click time, and any
 * other kind does nothing.
 */
package app.delegate;

import app.camera.mapping.OptionAdapter;
import app.camera.mapping.PresenterLifecycle;
import app.camera.mapping.OptionViewHolder;
import app.camera.mapping.ProCustomOptionItem;
import app.camera.mapping.ProCustomOptionPresenter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.recyclerview.widget.RecyclerView;


import app.camera.settings.SettingKey;
import com.sec.android.app.camera.interfaces.SaLogEventId;

import app.camera.settings2.CameraSettings;

import com.sec.android.app.camera.Camera;
import com.sec.android.app.camera.shootingmode.pro.custom.ProCustomOptionView;

import app.analytics.SaLogUtil;

import app.camera2.CameraUtil;

import java.util.Locale;

import elrelia.save.ElreLiaImageSavePresenter;

import animators.SaveAsPdfDialog;

import com.sec.android.app.camera.R;


public final class ViewClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public ViewClickListener(Object target, int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // flag is set to 1 only in kind 1 when buttonIndex is 0, and it selects the button-1 event
        // ids over the button-2 ones.
        int flag = 0;
        switch (this.kind) {
            case 1: {
                OptionAdapter adapter = (OptionAdapter) this.target;
                RecyclerView.ViewHolder holder = (OptionViewHolder) this.firstArg;
                ProCustomOptionItem item = (ProCustomOptionItem) this.secondArg;
                // A position of -1 (RecyclerView.NO_POSITION) means the holder is no longer bound
                // to an item, so the whole click is ignored.
                int position = holder.getBindingAdapterPosition();
                if (position != -1) {
                    int previous = adapter.selectedPosition;
                    // The old and new rows are both refreshed so that one loses its selected look
                    // and the other gains it; clicking the row already selected skips the refresh
                    // but still stores the value, logs it and hides the list.
                    if (position != previous) {
                        adapter.selectedPosition = position;
                        // previous is -1 when nothing was selected yet, so there is no old row to
                        // refresh.
                        if (previous != -1) {
                            adapter.notifyItemChanged(previous);
                        }
                        int current = adapter.selectedPosition;
                        if (current != -1) {
                            adapter.notifyItemChanged(current);
                        }
                    }
                    PresenterLifecycle listener = adapter.listener;
                    if (listener != null) {
                        int value = item.value;
                        // The listener is cast to ProCustomOptionPresenter, so any other
                        // PresenterLifecycle set on the adapter fails here.
                        ProCustomOptionPresenter presenter = (ProCustomOptionPresenter) listener;
                        SettingKey settingKey = presenter.selectedOption;
                        // Without a setting key, nothing is stored or logged, but
                        // the list still hides.
                        if (settingKey != null) {
                            ((CameraSettings) presenter.settings).set(settingKey, value);
                            // Recording mode picks the video ids over the photo ones; for example,
                            // value 3 with buttonIndex 0 in recording mode sends
                            // PRO_CUSTOM_BUTTON_1_EDIT_FEATURE_VIDEO with detail "3".
                            boolean isVideo = ((Camera) presenter.host).captureCapability.isRecordingMode();
                            // the first custom button is index 0
                            if (presenter.buttonIndex == 0) {
                                flag = 1;
                            }
                            SaLogUtil.sendEventWithDetail(isVideo
                                    ? flag != 0 ? SaLogEventId.PRO_CUSTOM_BUTTON_1_EDIT_FEATURE_VIDEO
                                    : SaLogEventId.PRO_CUSTOM_BUTTON_2_EDIT_FEATURE_VIDEO
                                    : flag != 0 ? SaLogEventId.PRO_CUSTOM_BUTTON_1_EDIT_FEATURE_PHOTO
                                    : SaLogEventId.PRO_CUSTOM_BUTTON_2_EDIT_FEATURE_PHOTO, Integer.toString(value));
                        }
                        ((ProCustomOptionView) presenter.optionView).hide();
                    }
                }
                return;
            }
            case 3: {
                // Kind 3 takes the Camera activity, then the folder path, then the file path,
                // which is the reverse path order of kind 4.
                Context context = (Camera) this.target;
                String folderPath = (String) this.firstArg;
                String filePath = (String) this.secondArg;
                CameraUtil.startMyFilesActivity(context.getApplicationContext(), folderPath, filePath);
                SaLogUtil.sendEvent(SaLogEventId.PDF_SAVE_TO_SNACK_BAR_PRESS_VIEW);
                return;
            }
            case 4: {
                ElreLiaImageSavePresenter presenter = (ElreLiaImageSavePresenter) this.target;
                String filePath = (String) this.firstArg;
                String folderPath = (String) this.secondArg;
                // The match is case-sensitive, so only a lower-case ".pdf" path goes to
                // startMyFilesActivity, and every other path opens the gallery album built from
                // the folder path.
                if (filePath.endsWith(".pdf")) {
                    CameraUtil.startMyFilesActivity(presenter.activity.getApplicationContext(), folderPath, filePath);
                } else {
                    ComponentActivity activity = presenter.activity;
                    // The album id is the hashCode of the lower-cased folder path, so paths that
                    // differ only in case give the same id; Locale.ROOT keeps the lowering
                    // independent of the device language.
                    int albumId = folderPath.toLowerCase(Locale.ROOT).hashCode();
                    Binder binder = CameraUtil.binder;
                    try {
                        String albumUri = "app://com.sec.android.gallery3d/location/albums/fileList?id=" + albumId;
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setPackage("com.sec.android.gallery3d");
                        intent.setData(Uri.parse(albumUri));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // 2063 is the request code that any result comes back under in the
                        // activity's onActivityResult.
                        activity.startActivityForResult(intent, 2063);
                    } catch (ActivityNotFoundException e) {
                        // When no activity handles the intent, the failure is only logged and the
                        // view event below is still sent.
                        Log.e("Util", "startGalleryAlbum - Activity is not installed.");
                    }
                }
                SaLogUtil.sendEvent(SaLogEventId.PDF_SAVE_TO_SNACK_BAR_PRESS_VIEW);
                return;
            }
            case 2: {
                // The save-as-PDF popup's save button: the popup closes and its listener gets the
                // chosen type (1 searchable, 0 image only) and the typed name without ".pdf".
                SaveAsPdfDialog dialog = (SaveAsPdfDialog) this.target;
                TextView nameView = (TextView) this.firstArg;
                RadioGroup typeGroup = (RadioGroup) this.secondArg;
                // Any checked id other than radio_searchable, including -1 when no button is
                // checked, gives type 0.
                int type = typeGroup.getCheckedRadioButtonId() == R.id.radio_searchable ? 1 : 0;
                dialog.popupWindow.dismiss();
                // The name is trimmed before stripPdfExtension sees it, so "  scan.pdf " reaches
                // it as "scan.pdf".
                dialog.listener.onSave(type, SaveAsPdfDialog.stripPdfExtension(nameView.getText().toString().trim()));
                return;
            }
        }
    }
}
