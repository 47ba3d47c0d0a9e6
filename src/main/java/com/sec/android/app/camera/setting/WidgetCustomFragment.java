/*
 * Lets the user customize one camera widget. Preferences load from an XML resource, and each one's
 * summary and description are filled from a WidgetInfo object owned by the hosting
 * WidgetCustomActivity. Clicks open dialogs (title, storage, background) or launch other
 * activities (starting mode, watermark, gallery pickers, image crop). Their results come back
 * through onActivityResult, matched by request code, and are written into mWidgetInfo.
 * notifyWidgetInfoChanged then passes the changed key to the activity's update method. onResume
 * fetches the activity and its WidgetInfo and attaches listeners to every preference, and onPause
 * detaches them, so all clicks and changes are handled only between those two callbacks.
 */
package com.sec.android.app.camera.setting;

import static com.sec.android.app.camera.interfaces.CameraSettings.Key.WATERMARK;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.WIDGET_CAMERA_FACING;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.WIDGET_CHANGE_BACKGROUND_IMAGE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.WIDGET_STARTING_MODE;
import static com.sec.android.app.camera.interfaces.CameraSettings.Key.WIDGET_STORAGE;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.cropper.WidgetCropActivity;
import com.sec.android.app.camera.interfaces.CameraSettings.Key;
import com.sec.android.app.camera.interfaces.CommandId;
import com.sec.android.app.camera.interfaces.SaLogEventId;
import com.sec.android.app.camera.logging.SaLogUtil;
import com.sec.android.app.camera.setting.launcherwidget.WidgetModeList;
import com.sec.android.app.camera.setting.launcherwidget.WidgetModeList.ModeListInfo;
import com.sec.android.app.camera.setting.launcherwidget.WidgetUtil;
import com.sec.android.app.camera.setting.launcherwidget.WidgetUtil.ThumbnailData;
import com.sec.android.app.camera.setting.launcherwidget.WidgetUtil.WidgetShape;
import com.sec.android.app.camera.setting.launcherwidget.WidgetUtil.WidgetSize;
import com.sec.android.app.camera.util.CameraShootingMode;
import com.sec.android.app.camera.util.GalleryIntentHelper;
import com.sec.android.app.camera.util.ImageUtils;
import com.sec.android.app.camera.util.StorageProvider;
import com.sec.android.app.camera.util.TextUtil;
import com.sec.android.app.camera.util.Util;
import com.sec.android.app.camera.util.WidgetInfoUpdater;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * The fragment is its own click listener: registerPreferenceClickListener hands it to each
 * preference, and onPreferenceClick routes clicks by key.
 */
public class WidgetCustomFragment extends PreferenceFragmentCompat implements Preference.OnPreferenceClickListener {
    private static final String TAG = "WidgetCustomFragment";
    private static final String DCIM_PATH = "/DCIM";
    /**
     * Request code for the starting-mode screen. onActivityResult compares against the literal
     * 1000, so the two values must be changed together.
     */
    private static final int REQUEST_STARTING_MODE = 1000;
    /**
     * Limit given to CustomLengthFilter. The title watcher in initEditText also uses it to clear
     * the error once the text is shorter than this.
     */
    private static final int TITLE_EDIT_TEXT_MAX_LENGTH = 28;

    /**
     * Maps preference keys to log event IDs. A key not in the map makes updatePreferenceAttr set a
     * null event ID.
     */
    private static final HashMap<String, SaLogEventId> mEventIdMap;

    private AlertDialog mDialog;
    private AlertDialog mStorageDialog;
    private AlertDialog mBackgroundSettingDialog;
    /**
     * Set in onResume, rebuilt in the result handlers when null, and cleared in onDestroy. While
     * it is null, notifyWidgetInfoChanged does nothing.
     */
    private WeakReference<WidgetCustomActivity> mActivity;
    /**
     * The activity's WidgetInfo. Every setting change is written here first, and the activity is
     * then told which key changed.
     */
    private WidgetInfoUpdater.WidgetInfo mWidgetInfo;
    /**
     * Keys are lowercase folder names and values are display strings. getFolderName lowercases
     * before looking up, so new keys must be lowercase.
     */
    private final HashMap<String, String> mConvertFolderNameMap = new HashMap<>();
    /**
     * Stops a second tap from starting the starting-mode or watermark screen while one is already
     * open. Only onResume resets it.
     */
    private boolean mIsSubActivityStarted = false;

    /**
     * Assigned when the title dialog is built. The length filter and the save and cancel handlers
     * read it, and each checks for null first.
     */
    private TextInputLayout mTextInputLayout;
    /**
     * Every preference given the change listener is added here, so onPause can remove the listener
     * from all of them.
     */
    private final List<Preference> mPreferenceChangeList = new ArrayList<>();
    /**
     * Same role as mPreferenceChangeList, for the click listener.
     */
    private final List<Preference> mPreferenceClickList = new ArrayList<>();

    /**
     * Holds the shape category that enableShapeListPreference(false) took off the screen, so it
     * can be re-added later.
     */
    private PreferenceGroup mRemovedShapeListPreferenceCategory;

    /**
     * Sends a change to a handler chosen by preference type. Returning true for every type means
     * the framework always accepts the new value.
     */
    private final Preference.OnPreferenceChangeListener mPreferenceChangeListener = new Preference.OnPreferenceChangeListener() {
        @Override
        public boolean onPreferenceChange(Preference preference, Object newValue) {
            Log.i(TAG, "onPreferenceChange key : " + preference.getKey() + ", newValue : " + newValue);
            // A SettingPreference only has its attributes refreshed. A SwitchListPreference has
            // its value written into mWidgetInfo.
            if (preference instanceof SettingPreference) {
                onSettingPreferenceChanged(WidgetCustomFragment.this, (SettingPreference) preference);
            } else if (preference instanceof SwitchListPreference) {
                onSwitchPreferenceChanged(WidgetCustomFragment.this, (SwitchListPreference) preference, newValue);
            }
            return true;
        }
    };

    static {
        // Only these four keys get event IDs from the map. The watermark switch sets its IDs
        // directly in its own updatePreferenceAttr.
        HashMap<String, SaLogEventId> hashMap = new HashMap<>();
        mEventIdMap = hashMap;
        hashMap.put("widget_settings_custom_camera_title", SaLogEventId.WIDGET_CUSTOM_CAMERA_TITLE);
        hashMap.put("widget_settings_custom_camera_starting_mode", SaLogEventId.WIDGET_CUSTOM_CAMERA_STARTING_MODE);
        hashMap.put("widget_settings_custom_camera_save_to", SaLogEventId.WIDGET_CUSTOM_CAMERA_SAVE_TO);
        hashMap.put("widget_settings_custom_camera_background", SaLogEventId.WIDGET_CUSTOM_CAMERA_BACKGROUND);
    }

    /**
     * The tapped item's index is stored directly as WIDGET_STORAGE. Elsewhere the value 1 is the
     * one checked for MMC, so the order of R.array.storage_list must match those values.
     */
    private AlertDialog createStorageDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        String[] storageList = getResources().getStringArray(R.array.storage_list);
        builder.setTitle(getString(R.string.Title_Storage))
                .setItems(storageList, (dialog, which) -> onStorageSelected(this, dialog, which));
        return builder.create();
    }

    /**
     * Built once per fragment, by updatePreferenceAttr, for the title preference. Back and Cancel
     * both restore the saved title, and Save stores the edited text.
     */
    private AlertDialog createTitleEditTextDialog(final SettingPreference settingPreference) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_edittext, null);
        mTextInputLayout = (TextInputLayout) dialogView.findViewById(R.id.input_layout);
        // This must come after mTextInputLayout is assigned, because updateTextInputLayout returns
        // early when the layout is null.
        updateTextInputLayout();

        final EditText editText = initEditText(mTextInputLayout);
        editText.setFilters(new InputFilter[]{new CustomLengthFilter(TITLE_EDIT_TEXT_MAX_LENGTH)});
        // Replaces the raw title set in initEditText with getTitleSummary. An empty saved title
        // therefore opens as the default name, not as a blank field.
        editText.setText(getTitleSummary());

        builder.setView(dialogView)
                .setOnCancelListener(dialog -> onTitleDialogCancel(this, editText, dialog))
                .setNegativeButton(R.string.cancel, (dialog, which) -> handleTitleEditCancel(this, editText, dialog, which))
                .setPositiveButton(R.string.save, (dialog, which) -> saveTitleFromDialog(this, editText, settingPreference, dialog, which));

        AlertDialog alertDialog = builder.create();
        alertDialog.setOnShowListener(dialog -> onTitleDialogShow(this, editText, dialog));
        // Turns on background blur for the dialog. showBackgroundSettingDialog does the same for
        // its own dialog.
        alertDialog.seslSetBackgroundBlurEnabled(true);
        return alertDialog;
    }

    /**
     * Setting the field to null after dismissing lets showBackgroundSettingDialog and onPause call
     * this again safely, and makes the next open build a new dialog.
     */
    private void dismissBackgroundSettingDialog() {
        if (mBackgroundSettingDialog != null) {
            mBackgroundSettingDialog.dismiss();
            mBackgroundSettingDialog = null;
        }
    }

    /**
     * Static wrapper so dialog lambdas can turn off the error shown on the title field.
     */
    public static void clearTextInputError(TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(false);
    }

    public static void clearPreferenceClickListener(Preference preference) {
        preference.setOnPreferenceClickListener(null);
    }

    /**
     * A WIDGET_CHANGE_BACKGROUND_IMAGE value of 0 means the latest image from the save folder is
     * used, and the summary names that folder. Any other value means a picked image.
     */
    private String getBackgroundImageSummary() {
        if (mWidgetInfo.get(WIDGET_CHANGE_BACKGROUND_IMAGE) == 0) {
            return TextUtil.getString(getContext(), R.string.summary_background_using_recent_image, getFolderName());
        }
        return getString(R.string.summary_background_using_custom_image);
    }

    /**
     * Label for the recent-image radio button. It names the current save folder, through
     * getFolderName.
     */
    private String getBackgroundSettingRecentAlbumTitle() {
        return TextUtil.getString(getContext(), R.string.use_custom_album_text, getFolderName());
    }

    /**
     * Label for the second radio button. It stays generic while the recent image is in use and
     * reads as the custom-image text once a custom image is set.
     */
    private String getBackgroundSettingSelectAlbumTitle() {
        if (mWidgetInfo.get(WIDGET_CHANGE_BACKGROUND_IMAGE) == 0) {
            return getString(R.string.select_image_text);
        }
        return getString(R.string.summary_background_using_custom_image);
    }

    /**
     * Only the save-to key gets text. With no saved path and storage 1, it returns two lines: the
     * MMC album line with the default label, then the MMC hint. With no path and other storage, it
     * returns the default hint. With a path and storage 1, it returns only the MMC hint. Any other
     * case returns an empty string.
     */
    private CharSequence getDescription(String prefKey) {
        if ("widget_settings_custom_camera_save_to".equals(prefKey)) {
            String saveToPath = mWidgetInfo.getSaveTo();
            boolean isMmc = mWidgetInfo.get(WIDGET_STORAGE) == 1;
            if (TextUtils.isEmpty(saveToPath)) {
                if (isMmc) {
                    return getString(R.string.summary_album_mmc, getString(R.string.watermark_font_default)) + "\n" + getString(R.string.summary_save_pictures_and_videos_to_mmc_select);
                }
                return getString(R.string.summary_save_pictures_and_videos_to);
            }

            if (isMmc) {
                return getString(R.string.summary_save_pictures_and_videos_to_mmc_select);
            }
        }

        return "";
    }

    /**
     * Takes the last path segment and swaps it for a display name when one is known. For example,
     * "/x/DCIM/Screenshots" becomes "Screenshots", which is looked up as "screenshots" and mapped.
     * An unknown folder such as "Trips" is returned unchanged. An empty path gives camera_label.
     */
    private String getFolderName() {
        String saveToPath = mWidgetInfo.getSaveTo();
        if (TextUtils.isEmpty(saveToPath)) {
            return getResources().getString(R.string.camera_label);
        }

        String realFolderName = saveToPath.substring(saveToPath.lastIndexOf("/") + 1);
        String folderName = mConvertFolderNameMap.get(realFolderName.toLowerCase());
        if (TextUtils.isEmpty(folderName)) {
            return realFolderName;
        }

        return folderName;
    }

    /**
     * Empty while the default folder is in use. The MMC wording is used only when storage 1 is
     * both mounted and selected; otherwise the plain album wording is used.
     */
    private String getSaveToSummary() {
        if (TextUtils.isEmpty(mWidgetInfo.getSaveTo())) {
            return "";
        }
        int selectStorage = R.string.summary_album;
        if (StorageProvider.isMounted(1) && mWidgetInfo.get(WIDGET_STORAGE) == 1) {
            selectStorage = R.string.summary_album_mmc;
        }
        return TextUtil.getString(getContext(), selectStorage, getFolderName());
    }

    private String getStartingModeSummary() {
        // The facing value is used directly as an index. It must be within
        // R.array.starting_facing, or Arrays.asList(...).get throws.
        int facing = mWidgetInfo.get(WIDGET_CAMERA_FACING);
        String[] facingArray = getResources().getStringArray(R.array.starting_facing);
        String facingSummary = Arrays.asList(facingArray).get(facing);
        String modeSummary;
        // The starting mode is used as a key into the mode list for this facing. A missing entry
        // leaves the mode part of the summary empty.
        ModeListInfo modeListInfo = (ModeListInfo) WidgetModeList.getModeList(getContext(), facing)
                .get(mWidgetInfo.get(WIDGET_STARTING_MODE));
        modeSummary = modeListInfo != null ? getString(modeListInfo.getTitleId()) : "";
        return getResources().getString(R.string.starting_mode_description, facingSummary, modeSummary);
    }

    /**
     * Summary text for each of the four SettingPreference keys. Any other key gets an empty
     * string.
     */
    private CharSequence getSummary(String prefKey) {
        if ("widget_settings_custom_camera_save_to".equals(prefKey)) {
            return getSaveToSummary();
        } else if ("widget_settings_custom_camera_starting_mode".equals(prefKey)) {
            return getStartingModeSummary();
        } else if ("widget_settings_custom_camera_title".equals(prefKey)) {
            return getTitleSummary();
        } else if ("widget_settings_custom_camera_background".equals(prefKey)) {
            return getBackgroundImageSummary();
        }

        return "";
    }

    /**
     * An unset or empty title falls back to the default widget name, so the preference summary is
     * never blank.
     */
    private String getTitleSummary() {
        String titleSummary = mWidgetInfo.getCameraTitle();
        if (TextUtils.isEmpty(titleSummary)) {
            return getResources().getString(R.string.widget_setting_custom_camera);
        }

        return titleSummary;
    }

    /**
     * Converts the settings WidgetShape into the cropper's WidgetShape, constant for constant with
     * the same names. startCropActivity sends the result's ordinal.
     */
    private com.sec.android.app.camera.cropper.util.WidgetShape getWidgetTemplateShape(WidgetShape shape) {
        switch (shape) {
            case SIMPLE:
                return com.sec.android.app.camera.cropper.util.WidgetShape.SIMPLE;
            case IRREGULAR_1:
                return com.sec.android.app.camera.cropper.util.WidgetShape.IRREGULAR_1;
            case IRREGULAR_2:
                return com.sec.android.app.camera.cropper.util.WidgetShape.IRREGULAR_2;
            case IRREGULAR_3:
                return com.sec.android.app.camera.cropper.util.WidgetShape.IRREGULAR_3;
            case IRREGULAR_4:
                return com.sec.android.app.camera.cropper.util.WidgetShape.IRREGULAR_4;
            default:
                throw new IncompatibleClassChangeError();
        }
    }

    /**
     * Converts the widget size into the cropper's size. Any size other than SMALL, MEDIUM or LARGE
     * throws.
     */
    private com.sec.android.app.camera.cropper.util.WidgetSize getWidgetTemplateType(WidgetSize size) {
        switch (size) {
            case SMALL:
                return com.sec.android.app.camera.cropper.util.WidgetSize.SMALL;
            case MEDIUM:
                return com.sec.android.app.camera.cropper.util.WidgetSize.MEDIUM;
            case LARGE:
                return com.sec.android.app.camera.cropper.util.WidgetSize.LARGE;
            default:
                throw new IllegalArgumentException("Not supported widget size : " + size.name());
        }
    }

    /**
     * Handles the crop result. When the crop is cancelled with data whose widgetFromGallery extra
     * is true or missing, the image picker opens again so another image can be chosen. A cancel
     * with null data just returns.
     */
    private void handleActivityResultForImageCrop(int resultCode, Intent data) {
        Log.i(TAG, "handleActivityResultForImageCrop");
        if (resultCode == Activity.RESULT_CANCELED) {
            if (data != null && data.getBooleanExtra("widgetFromGallery", true)) {
                Log.w(TAG, "handleActivityResultForImageCrop return, call gallery again");
                launchGalleryForSelectImage();
            }
            return;
        }

        if (data == null) {
            Log.w(TAG, "handleActivityResultForImageCrop return, data is null");
            return;
        }

        if (getActivity() == null) {
            Log.w(TAG, "handleActivityResultForImageCrop return, activity is null");
            return;
        }

        // mActivity is only set in onResume and cleared in onDestroy, so a result can arrive while
        // it is null. It is rebuilt here, with mWidgetInfo, before the image is stored.
        if (mActivity == null) {
            mActivity = new WeakReference<>((WidgetCustomActivity) getActivity());
            updateWidgetInfoFromActivity();
        }

        // decode the cropped image and use it as the background.
        Optional.ofNullable(data.getByteArrayExtra("widgetCroppedImage")).ifPresent(imageBytes -> {
            handleBackgroundImageSelected(BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length), data.getStringExtra("imagePath"));
        });
    }

    /**
     * Clears the recent-image bitmap, stores the picked bitmap and sets the flag to 1, then
     * notifies under the flag's key. onRecentBackgroundClick reverses these steps.
     */
    private void handleBackgroundImageSelected(Bitmap bitmap, String bitmapPath) {
        mWidgetInfo.saveRecentBitmap(null, "");
        mWidgetInfo.saveSelectedBitmap(bitmap, bitmapPath);
        mWidgetInfo.update(WIDGET_CHANGE_BACKGROUND_IMAGE, 1);
        notifyWidgetInfoChanged(WIDGET_CHANGE_BACKGROUND_IMAGE.getPreferenceKey());
    }

    /**
     * Restores the field to the saved title, so discarded edits do not appear when the dialog is
     * opened again, and clears any length error.
     */
    private void handleCancelEditText(EditText editText) {
        editText.setText(getTitleSummary());
        Optional.ofNullable(mTextInputLayout).ifPresent((textInputLayout) -> clearTextInputError(mTextInputLayout));
    }

    /**
     * Only the watermark switch is handled. The first time it changes, default watermark text is
     * stored if none exists. The boolean is then stored as an int and the switch is updated to
     * match. Other keys return false, and onSwitchPreferenceChanged ignores that result.
     */
    private boolean handlePreferenceChanged(SwitchListPreference switchListPreference, Object newValue) {
        if ("widget_settings_custom_camera_watermark".equals(switchListPreference.getKey())) {
            Key watermarkKey = WATERMARK;
            if (TextUtils.isEmpty(mWidgetInfo.get("widget_watermark_custom_text"))) {
                mWidgetInfo.update("widget_watermark_custom_text", Util.getDefaultWatermarkText());
            }
            mWidgetInfo.update(watermarkKey, Util.toInt((Boolean) newValue));
            switchListPreference.setChecked((Boolean) newValue);
            return true;
        }

        return false;
    }

    /**
     * A blank title, including one that is only spaces, is replaced by the default name, as is a
     * title equal to that name. For example, "   " is saved as the default. Any other text is
     * saved exactly as typed, with its spaces. The value is then sent to the activity and the
     * summary is updated.
     */
    public static void saveTitleFromDialog(WidgetCustomFragment fragment, EditText editText, SettingPreference settingPreference, DialogInterface dialog, int which) {
        String title = editText.getText().toString();
        String defaultTitle = fragment.getResources().getString(R.string.widget_setting_custom_camera);
        if (TextUtils.isEmpty(title.trim()) || defaultTitle.equals(title)) {
            editText.setText(defaultTitle);
            title = defaultTitle;
        }
        fragment.mWidgetInfo.update("widget_camera_title", title);
        fragment.notifyWidgetInfoChanged("widget_camera_title");
        settingPreference.setSummary(title);
        Optional.ofNullable(fragment.mTextInputLayout).ifPresent((textInputLayout) -> clearTextInputError(fragment.mTextInputLayout));
    }

    /**
     * Filled only while the map is empty, so the display strings are read from resources once for
     * the life of the fragment.
     */
    private void initConvertFolderNameMap() {
        if (mConvertFolderNameMap.isEmpty()) {
            mConvertFolderNameMap.put("camera", getResources().getString(R.string.widget_convert_folder_name_camera));
            mConvertFolderNameMap.put("collage", getResources().getString(R.string.widget_convert_folder_name_collage));
            mConvertFolderNameMap.put("video editor", getResources().getString(R.string.widget_convert_folder_name_video_editor));
            mConvertFolderNameMap.put("animated gif", getResources().getString(R.string.widget_convert_folder_name_animated_gif));
            mConvertFolderNameMap.put("gif", getResources().getString(R.string.widget_convert_folder_name_gif));
            mConvertFolderNameMap.put("superslow", getResources().getString(R.string.widget_convert_folder_name_super_slow_clips));
            mConvertFolderNameMap.put("screenshots", getResources().getString(R.string.widget_convert_folder_name_screenshots));
            mConvertFolderNameMap.put("video screenshots", getResources().getString(R.string.widget_convert_folder_name_video_screenshots));
            mConvertFolderNameMap.put("my emoji", getResources().getString(R.string.widget_convert_folder_name_my_emoji));
            mConvertFolderNameMap.put("ar emoji", getResources().getString(R.string.widget_convert_folder_name_ar_emoji));
            mConvertFolderNameMap.put("ar emoji camera", getResources().getString(R.string.widget_convert_folder_name_ar_emoji_camera));
            mConvertFolderNameMap.put("deco pic", getResources().getString(R.string.widget_convert_folder_name_deco_pic));
            mConvertFolderNameMap.put("welnetix vision", getResources().getString(R.string.widget_convert_folder_name_welnetix_vision));
            mConvertFolderNameMap.put("live message", getResources().getString(R.string.widget_convert_folder_name_live_message));
            mConvertFolderNameMap.put("screen recordings", getResources().getString(R.string.widget_convert_folder_name_screen_recordings));
            mConvertFolderNameMap.put("ar doodle", getResources().getString(R.string.widget_convert_folder_name_ar_doodle));
            mConvertFolderNameMap.put("videocaptures", getResources().getString(R.string.widget_convert_folder_name_video_captures));
            mConvertFolderNameMap.put("stories", getResources().getString(R.string.widget_convert_folder_name_stories));
            mConvertFolderNameMap.put("clipped images", getResources().getString(R.string.widget_convert_folder_name_clipped_images));
        }
    }

    /**
     * The watcher shows the default name as a hint when the field is emptied, and clears the error
     * once the text is under the limit. For example, at 28 characters the error stays; deleting
     * one character clears it.
     */
    private EditText initEditText(TextInputLayout textInputLayout) {
        EditText editText = textInputLayout.getEditText();
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    editText.setHint(WidgetCustomFragment.this.getResources().getString(R.string.widget_setting_custom_camera));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() < WidgetCustomFragment.TITLE_EDIT_TEXT_MAX_LENGTH) {
                    textInputLayout.setErrorEnabled(false);
                }
            }
        });
        // createTitleEditTextDialog overwrites this text straight after this method returns.
        editText.setText(mWidgetInfo.get("widget_camera_title"));
        return editText;
    }

    /**
     * The change listener is registered before the attributes are filled in. For some types,
     * updatePreferenceAttr also adds the click listener.
     */
    private void initPreference(Preference preference) {
        registerPreferenceChangeListener(preference);
        updatePreferenceAttr(preference);
    }

    public static void clearPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(null);
    }

    /**
     * Asks the input method to show the keyboard for the title field. SHOW_IMPLICIT lets the
     * system decline.
     */
    public static void showSoftKeyboard(WidgetCustomFragment fragment, EditText editText) {
        InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void dismissBackgroundDialogOnClick(WidgetCustomFragment fragment, DialogInterface dialog, int which) {
        fragment.dismissBackgroundSettingDialog();
    }

    /**
     * The tapped index becomes the storage value. The album picker then opens on that storage, and
     * the chosen folder returns under request code 2046.
     */
    public static void onStorageSelected(WidgetCustomFragment fragment, DialogInterface dialog, int which) {
        fragment.mWidgetInfo.update(WIDGET_STORAGE, which);
        fragment.notifyWidgetInfoChanged(WIDGET_STORAGE.getPreferenceKey());
        fragment.launchGalleryForSelectAlbum();
    }

    public static void onTitleDialogCancel(WidgetCustomFragment fragment, EditText editText, DialogInterface dialog) {
        fragment.handleCancelEditText(editText);
    }

    public static void handleTitleEditCancel(WidgetCustomFragment fragment, EditText editText, DialogInterface dialog, int which) {
        fragment.handleCancelEditText(editText);
    }

    public static void resetTextInputError(TextInputLayout textInputLayout) {
        textInputLayout.setErrorEnabled(false);
    }

    /**
     * Selecting all the text means typing replaces the whole title. The keyboard request is
     * delayed by an integer resource, giving the dialog time to show first.
     */
    public static void onTitleDialogShow(WidgetCustomFragment fragment, EditText editText, DialogInterface dialog) {
        editText.requestFocus();
        editText.selectAll();
        editText.postDelayed(() -> showSoftKeyboard(fragment, editText), fragment.getResources().getInteger(R.integer.edit_text_show_soft_input_delay));
    }

    /**
     * Passes the changed key to the activity's update method through the weak reference.
     */
    public static void updateActivityWidgetInfo(String key, WeakReference reference) {
        ((WidgetCustomActivity)reference.get()).update(key);
    }

    public static void onBackgroundGalleryClick(WidgetCustomFragment fragment, View view) {
        fragment.dismissBackgroundSettingDialog();
        fragment.launchGalleryForSelectImage();
    }

    /**
     * Changes the setting as soon as the radio button is tapped. It sets the flag to 0, clears the
     * picked bitmap, and takes a new thumbnail from the save folder. It then notifies the
     * activity, refreshes the summary and closes the dialog.
     */
    public static void onRecentBackgroundClick(WidgetCustomFragment fragment, Preference preference, View view) {
        fragment.mWidgetInfo.update(WIDGET_CHANGE_BACKGROUND_IMAGE, 0);
        fragment.mWidgetInfo.saveSelectedBitmap(null, "");
        fragment.saveRecentBitmap();
        fragment.notifyWidgetInfoChanged(WIDGET_CHANGE_BACKGROUND_IMAGE.getPreferenceKey());
        preference.setSummary(fragment.getBackgroundImageSummary());
        fragment.dismissBackgroundSettingDialog();
    }

    /**
     * Stores the shape by its enum name, so renaming a WidgetShape constant changes the stored
     * value.
     */
    public static void updateWidgetShape(WidgetCustomFragment fragment, WidgetShape shape) {
        fragment.mWidgetInfo.update("widget_shape", shape.name());
        fragment.notifyWidgetInfoChanged("widget_shape");
    }

    /**
     * If MMC is selected but not mounted, the picker opens on storage 0 instead. The stored
     * setting is left at 1. If no gallery can handle the request, a toast is shown and the method
     * returns false.
     */
    private boolean launchGalleryForSelectAlbum() {
        try {
            int storage = mWidgetInfo.get(WIDGET_STORAGE);
            if (storage == 1 && !StorageProvider.isMounted(storage)) {
                storage = 0;
                Log.w(TAG, "launchGalleryForSelectAlbum : MMC storage is not mounted");
            }
            // The picker starts in the DCIM folder under the chosen storage's root path.
            String uri = StorageProvider.getPath(storage) + DCIM_PATH;
            startActivityForResult(GalleryIntentHelper.getGalleryIntentForSelectWidgetAlbum(getContext(), uri), 2046);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.activity_not_found_exception, 0).show();
            Log.e(TAG, "launchGalleryForSelectAlbum : Activity is not founded, return.");
            return false;
        }
    }

    /**
     * The picked image comes back under request code 2045 and is sent on to the crop screen.
     */
    private boolean launchGalleryForSelectImage() {
        try {
            startActivityForResult(GalleryIntentHelper.getGalleryIntentForSelectWidgetImage(), 2045);
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), R.string.activity_not_found_exception, 0).show();
            Log.e(TAG, "launchGalleryForSelectImage : Activity is not founded, return.");
            return false;
        }
    }

    public static TextInputLayout getTextInputLayout(WidgetCustomFragment fragment) {
        return fragment.mTextInputLayout;
    }

    public static void onSwitchPreferenceChanged(WidgetCustomFragment fragment, SwitchListPreference switchListPreference, Object newValue) {
        fragment.handlePreferenceChanged(switchListPreference, newValue);
    }

    public static void onSettingPreferenceChanged(WidgetCustomFragment fragment, SettingPreference settingPreference) {
        fragment.updatePreferenceAttr(settingPreference);
    }

    /**
     * The bundle is stored as fragment arguments, so the system can restore it when it recreates
     * the fragment.
     */
    public static WidgetCustomFragment newInstance(Bundle bundle) {
        WidgetCustomFragment fragment = new WidgetCustomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing while mActivity is null. onActivityResult and the crop handler rebuild it
     * first, so results are still passed on.
     */
    private void notifyWidgetInfoChanged(String key) {
        Optional.ofNullable(mActivity).ifPresent(widgetCustomActivityWeakReference -> WidgetCustomFragment.updateActivityWidgetInfo(key, widgetCustomActivityWeakReference));
    }

    private void registerPreferenceChangeListener(Preference preference) {
        preference.setOnPreferenceChangeListener(mPreferenceChangeListener);
        mPreferenceChangeList.add(preference);
    }

    private void registerPreferenceClickListener(Preference preference) {
        preference.setOnPreferenceClickListener(this);
        mPreferenceClickList.add(preference);
    }

    /**
     * A null key is only logged. A key with no matching preference is ignored.
     */
    private void removePreference(CharSequence prefKey) {
        if (prefKey == null) {
            Log.v(TAG, "removePreference : preferenceKey is null");
            return;
        }

        Preference target = findPreference(prefKey);
        if (target != null) {
            Log.v(TAG, "removePreference: preference=" + target.getKey());
            removePreference(target);
        }
    }

    /**
     * Finds the newest media in the save folder for the current storage and crops its thumbnail to
     * the centre. If there is no bitmap, null is stored together with the URI the lookup returned.
     */
    private void saveRecentBitmap() {
        String widgetDirectory = WidgetInfoUpdater.getWidgetDirectoryWithStorageInfo(
                mWidgetInfo.getSaveTo(), mWidgetInfo.getStorage());
        ThumbnailData thumbnailData = WidgetUtil.getLatestMediaThumbnail(getContext(), widgetDirectory);
        Bitmap croppedImage;
        if (thumbnailData.getBitmap() != null) {
            croppedImage = ImageUtils.cropCenter(thumbnailData.getBitmap());
        } else {
            croppedImage = null;
        }
        mWidgetInfo.saveRecentBitmap(croppedImage, thumbnailData.getUri());
    }

    /**
     * Any open copy is closed first, so only one dialog exists at a time. The radio buttons show
     * the current flag. Recent applies immediately, Select opens the image picker, and there is no
     * confirm button.
     */
    private void showBackgroundSettingDialog(Preference preference) {
        dismissBackgroundSettingDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_background_setting, null);
        RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.sub_menu_group);
        RadioButton radioBtnRecent = (RadioButton) radioGroup.findViewById(R.id.sub_menu_1);
        RadioButton radioBtnSelect = (RadioButton) radioGroup.findViewById(R.id.sub_menu_2);
        radioBtnRecent.setText(getBackgroundSettingRecentAlbumTitle());
        radioBtnSelect.setText(getBackgroundSettingSelectAlbumTitle());
        boolean isUsingRecentImage = mWidgetInfo.get(WIDGET_CHANGE_BACKGROUND_IMAGE) == 0;
        radioBtnRecent.setChecked(isUsingRecentImage);
        radioBtnSelect.setChecked(!isUsingRecentImage);

        builder.setView(dialogView)
                .setNegativeButton(R.string.cancel, (dialog, which) -> dismissBackgroundDialogOnClick(this, dialog, which));

        mBackgroundSettingDialog = builder.create();
        radioBtnRecent.setOnClickListener(view -> onRecentBackgroundClick(this, preference, view));
        radioBtnSelect.setOnClickListener(view -> onBackgroundGalleryClick(this, view));
        mBackgroundSettingDialog.seslSetBackgroundBlurEnabled(true);
        mBackgroundSettingDialog.show();
    }

    /**
     * Sends the current facing and mode so the starting-mode screen opens on them. mActivity is
     * used without a null check, so this needs onResume to have run.
     */
    private void startStartingModeActivity() {
        Log.i(TAG, "startStartingModeActivity");
        if (mIsSubActivityStarted) {
            Log.v(TAG, "startStartingModeActivity : Ignored. already sub activity was started");
            return;
        }
        mIsSubActivityStarted = true;

        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClass(getActivity(), WidgetStartingModeActivity.class);
        intent.addFlags(603979776);
        intent.putExtra("widget_facing", mWidgetInfo.get(WIDGET_CAMERA_FACING));
        intent.putExtra("widget_starting_mode", mWidgetInfo.get(WIDGET_STARTING_MODE));
        intent.putExtra("is_brief_widget", mActivity.get().isLockscreenConfiguration());
        startActivityForResult(intent, REQUEST_STARTING_MODE);
    }

    /**
     * Uses the same guard and lock-screen flag as the starting-mode screen. WidgetUtil adds the
     * current watermark settings to the intent, and the result returns under 2048.
     */
    private void startWatermarkActivity() {
        Log.i(TAG, "startWatermarkActivity");
        if (mIsSubActivityStarted) {
            Log.v(TAG, "startWatermarkActivity : Ignored. already sub activity was started");
            return;
        }
        mIsSubActivityStarted = true;

        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setClass(getActivity(), WidgetWatermarkActivity.class);
        intent.addFlags(603979776);
        intent.putExtra("is_brief_widget", mActivity.get().isLockscreenConfiguration());
        WidgetUtil.updateIntentForWatermark(intent, mWidgetInfo);
        startActivityForResult(intent, 2048);
    }

    /**
     * Removes only the listeners. The list keeps its entries.
     */
    private void unregisterPreferenceChangeListener() {
        mPreferenceChangeList.forEach(preference -> clearPreferenceChangeListener(preference));
    }

    private void unregisterPreferenceClickListener() {
        mPreferenceClickList.forEach(preference -> clearPreferenceClickListener(preference));
    }

    /**
     * Runs in onResume and after each change. It attaches the click listener and recomputes the
     * summary, description and event ID from mWidgetInfo. The title and storage dialogs are
     * created only once, so the title dialog stays tied to the preference passed on its first
     * call.
     */
    private void updatePreferenceAttr(SettingPreference settingPreference) {
        String prefKey = settingPreference.getKey();
        if (prefKey == null) {
            Log.v(TAG, "updatePreferenceAttr : preference key is null");
            return;
        }
        registerPreferenceClickListener(settingPreference);
        settingPreference.seslSetSummaryColor(getActivity().getResources().getColorStateList(R.color.summarycolor, getActivity().getTheme()));
        Log.i(TAG, "updatePreferenceAttr : SettingPreference - prefKey= " + prefKey);
        settingPreference.setEventId(mEventIdMap.get(prefKey));
        settingPreference.setSummary(getSummary(prefKey));
        settingPreference.setSummaryDescription(getSummary(prefKey));
        settingPreference.setDescription(getDescription(prefKey));
        if ("widget_settings_custom_camera_title".equals(prefKey)) {
            if (mDialog == null) {
                mDialog = createTitleEditTextDialog(settingPreference);
            }
        } else if ("widget_settings_custom_camera_save_to".equals(prefKey) && mStorageDialog == null) {
            mStorageDialog = createStorageDialog();
        }
    }

    /**
     * In landscape the top margin comes from a separate dimension and the bottom margin is 0. In
     * portrait the list padding is used on all four sides. It expects the layout's parameters to
     * be LinearLayout.LayoutParams.
     */
    private void updateTextInputLayout() {
        if (mTextInputLayout == null) {
            return;
        }

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTextInputLayout.getLayoutParams();
        int padding = (int) getResources().getDimension(R.dimen.winset_list_item_start_padding);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.setMargins(padding, (int) getResources().getDimension(R.dimen.winset_dialog_text_margin_top), padding, 0);
        } else {
            params.setMargins(padding, padding, padding, padding);
        }
        mTextInputLayout.setLayoutParams(params);
        mTextInputLayout.requestLayout();
    }

    /**
     * Replaces mWidgetInfo with the activity's current object. Call only after mActivity is set.
     */
    private void updateWidgetInfoFromActivity() {
        mWidgetInfo = mActivity.get().getWidgetInfo();
    }

    /**
     * Disabling looks up the shape group by a resource key, takes it off the screen and keeps it.
     * Enabling re-adds the kept group. If none was kept, enabling does nothing.
     */
    public void enableShapeListPreference(boolean enable) {
        if (enable) {
            if (mRemovedShapeListPreferenceCategory != null) {
                getPreferenceScreen().addPreference(mRemovedShapeListPreferenceCategory);
                Log.v(TAG, "enableShapeListPreference : added");
            }
        } else {
            PreferenceGroup removed = (PreferenceGroup) findPreference(getResources().getString(R.string.dep_widget_camera_shape));
            if (removed != null) {
                mRemovedShapeListPreferenceCategory = removed;
                getPreferenceScreen().removePreference(mRemovedShapeListPreferenceCategory);
                Log.v(TAG, "enableShapeListPreference : removed");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "onActivityResult : requestCode=" + requestCode);

        // The crop result is handled before the RESULT_OK check because a cancelled crop can
        // reopen the image picker.
        if (requestCode == 2037) {
            handleActivityResultForImageCrop(resultCode, data);
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (data == null) {
            Log.w(TAG, "onActivityResult return, data is null");
            return;
        }

        if (getActivity() == null) {
            Log.w(TAG, "onActivityResult return, activity is null");
            return;
        }

        if (mActivity == null) {
            mActivity = new WeakReference<>((WidgetCustomActivity) getActivity());
            updateWidgetInfoFromActivity();
        }

        Log.i(TAG, "onActivityResult : requestCode=" + requestCode);
        // Same value as REQUEST_STARTING_MODE. Missing extras fall back to the current values.
        // Both facing and mode are updated, but only the mode key is passed to the activity.
        if (requestCode == 1000) {
            int selectedTab = data.getIntExtra("widget_facing", mWidgetInfo.get(WIDGET_CAMERA_FACING));
            int startingMode = data.getIntExtra("widget_starting_mode", mWidgetInfo.get(WIDGET_STARTING_MODE));
            mWidgetInfo.update(WIDGET_CAMERA_FACING, selectedTab);
            mWidgetInfo.update(WIDGET_STARTING_MODE, startingMode);
            // interface - WidgetCustomActivity : update()
            notifyWidgetInfoChanged(WIDGET_STARTING_MODE.getPreferenceKey());
            return;
        }

        // The watermark screen's extras are copied into mWidgetInfo. No key is passed to the
        // activity for this result.
        if (requestCode == 2048) {
            WidgetUtil.updateWidgetInfoForWatermark(mWidgetInfo, data);
            return;
        }

        // The picked image goes to the crop screen with fromGallery true, so cancelling the crop
        // reopens the picker.
        if (requestCode == 2045) {
            Uri imageUri = data.getData();
            Log.d(TAG, "onActivityResult : image uri=" + imageUri);
            startCropActivity(imageUri, true);
            return;
        }

        if (requestCode == 2046) {
            String absPath = data.getStringExtra("AbsolutePath");
            // Keeps the path from its first "/" up to, but not including, the last "/", which
            // drops the file name. For example, "/s/DCIM/Camera/a.jpg" gives "/s/DCIM/Camera".
            String saveTo = absPath.substring(absPath.indexOf("/"), absPath.lastIndexOf("/"));
            Log.i(TAG, "onActivityResult : save directory=" + saveTo);
            mWidgetInfo.update("widget_save_to", saveTo);
            // While the recent image is the background, its thumbnail is taken again from the new
            // folder so it matches the new setting.
            if (mWidgetInfo.get(WIDGET_CHANGE_BACKGROUND_IMAGE) == 0) {
                saveRecentBitmap();
            }
            notifyWidgetInfoChanged("widget_save_to");
            return;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Margins depend on orientation, so they are applied again when the configuration changes.
        updateTextInputLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is closed in multi-window mode. onResume repeats this check.
        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
        }
    }

    @Override
    public void onCreatePreferences(Bundle bundle, String rootKey) {
        Log.i(TAG, "onCreatePreferences");
        // The XML resource decides which preferences exist, and onResume attaches listeners to
        // them. Any preference type there must be one that updatePreferenceAttr handles.
        setPreferencesFromResource(R.xml.custom_camera, rootKey);

        WidgetCustomActivity activity = (WidgetCustomActivity) getActivity();
        if (activity != null) {
            // A lock-screen widget gets no background preference.
            if (activity.isLockscreenConfiguration()) {
                String backgroudPrefKey = getContext().getString(R.string.key_widget_settings_custom_camera_background);
                removePreference(backgroudPrefKey);
            }
            // Whether the shape list is shown depends on the activity.
            enableShapeListPreference(activity.isShapeListAvailable());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the weak reference so later notifications do nothing.
        if (mActivity != null) {
            mActivity.clear();
            mActivity = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the background dialog is closed here. The title and storage dialogs stay as they
        // are.
        dismissBackgroundSettingDialog();
        unregisterPreferenceChangeListener();
        unregisterPreferenceClickListener();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        final String prefKey = preference.getKey();
        Log.i(TAG, "onPreferenceClick - prefKey : " + prefKey);
        switch (prefKey) {
            case "widget_settings_custom_camera_save_to":
                // The storage choice is offered only when MMC is mounted. Otherwise the album
                // picker opens straight away.
                if (StorageProvider.isMounted(1)) {
                    mStorageDialog.show();
                } else {
                    launchGalleryForSelectAlbum();
                }
                break;
            case "widget_settings_custom_camera_background":
                showBackgroundSettingDialog(preference);
                break;
            case "widget_settings_custom_camera_watermark":
                startWatermarkActivity();
                break;
            case "widget_settings_custom_camera_title":
                // mDialog is created in updatePreferenceAttr during onResume, so it exists before
                // any click.
                mDialog.show();
                break;
            case "widget_settings_custom_camera_starting_mode":
                startStartingModeActivity();
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.i(TAG, "onResume");

        if (getActivity() == null) {
            Log.e(TAG, "onResume : activity finish - activity is null");
            return;
        }

        if (getActivity().isInMultiWindowMode()) {
            getActivity().finish();
            return;
        }

        // The activity and WidgetInfo are refreshed first, and the folder names are loaded,
        // because the summaries built below read both.
        mActivity = new WeakReference<>((WidgetCustomActivity) getActivity());
        updateWidgetInfoFromActivity();
        mIsSubActivityStarted = false;
        initConvertFolderNameMap();

        // set Preferences' initial status.
        for (int i = 0; i < getPreferenceScreen().getPreferenceCount(); i++) {
            Preference pref = getPreferenceScreen().getPreference(i);
            if (pref instanceof PreferenceCategory) {
                PreferenceGroup category = (PreferenceCategory) pref;
                for (int j = 0; j < category.getPreferenceCount(); j++) {
                    initPreference(category.getPreference(j));
                }
            } else {
                initPreference(pref);
            }
        }
    }

    public void startCropActivity(Uri imageUri, boolean fromGallery) {
        // The shape and minimum size are looked up from the activity's widget ID and sent to the
        // crop screen.
        WidgetShape shape = WidgetUtil.getWidgetShape(getContext(), mActivity.get().getWidgetId(), mWidgetInfo);
        Size minSize = WidgetUtil.getWidgetMinSize(getContext(), mActivity.get().getWidgetId());

        // Extras for the crop screen. The template and shape travel as enum ordinals, so
        // reordering the cropper's WidgetSize or WidgetShape constants changes the values sent.
        String path = imageUri.toString();
        Intent intent = new Intent(getContext(), WidgetCropActivity.class);
        // The result returns under 2037, which onActivityResult checks before it tests the result
        // code.
        intent.putExtra("cropMode", 2);
        intent.putExtra("imagePath", path);
        intent.putExtra("widgetTemplate", getWidgetTemplateType(mActivity.get().getWidgetSize()).ordinal());
        intent.putExtra("widgetTemplateShape", getWidgetTemplateShape(shape).ordinal());
        intent.putExtra("widgetWidth", minSize.getWidth());
        intent.putExtra("widgetHeight", minSize.getHeight());
        intent.putExtra("widgetFromGallery", fromGallery);
        intent.putExtra("proRawOnlyPictureFormat", FeatureChecker.isSupported(CameraFeature.SUPPORT_PRO_RAW_ONLY_PICTURE_FORMAT));
        intent.putExtra("useFixedLayout", true);
        startActivityForResult(intent, 2037);
        SaLogUtil.sendSaLog(SaLogEventId.WIDGET_CROP_BUTTON);
    }

    /**
     * Treats the dependency key as a possible parent category. If it names a PreferenceCategory,
     * the preference is removed from that category. Otherwise it is removed from the screen root.
     */
    private void removePreference(Preference preference) {
        String dependency = preference.getDependency();
        if (dependency != null) {
            Preference depPref = findPreference(dependency);
            if (depPref instanceof PreferenceCategory) {
                ((PreferenceCategory) findPreference(dependency)).removePreference(preference);
                return;
            }
        }
        getPreferenceScreen().removePreference(preference);
    }

    /**
     * Any other preference type throws, so adding one to the XML needs a branch here.
     */
    private void updatePreferenceAttr(Preference preference) {
        if (preference instanceof SettingPreference) {
            updatePreferenceAttr((SettingPreference) preference);
        } else if (preference instanceof SwitchListPreference) {
            updatePreferenceAttr((SwitchListPreference) preference);
        } else if (preference instanceof WidgetShapeListPreference) {
            updatePreferenceAttr((WidgetShapeListPreference) preference);
        } else {
            throw new RuntimeException("updatePreferenceAttr : ["+ preference +"] set by unknown preference.");
        }
    }

    /**
     * Only the watermark key is supported, and any other switch key throws. The switch state comes
     * from the stored WATERMARK value, where 1 means on.
     */
    private void updatePreferenceAttr(SwitchListPreference switchListPreference) {
        String prefKey = switchListPreference.getKey();
        if (prefKey == null) {
            Log.v(TAG, "updatePreferenceAttr : SwitchListPreference - key is null");
            return;
        }
        Log.i(TAG, "updatePreferenceAttr : SwitchListPreference - prefKey=" + prefKey);

        registerPreferenceClickListener(switchListPreference);
        if ("widget_settings_custom_camera_watermark".equals(prefKey)) {
            switchListPreference.setChecked(mWidgetInfo.get(WATERMARK) == 1);
            switchListPreference.setEventId(SaLogEventId.WIDGET_WATERMARK);
            switchListPreference.setSubEventId(SaLogEventId.WIDGET_WATERMARK_SWITCH);
        } else {
            throw new RuntimeException("updatePreferenceAttr : [" + prefKey + "] is not handled.");
        }
    }

    /**
     * Gives the shape list the widget ID and the current info. Each selection is stored through
     * updateWidgetShape.
     */
    private void updatePreferenceAttr(WidgetShapeListPreference widgetShapeListPreference) {
        widgetShapeListPreference.initializeWidgetInfo(mActivity.get().getWidgetId(), mWidgetInfo);
        widgetShapeListPreference.setSelectionListener(
                shape -> updateWidgetShape(WidgetCustomFragment.this, (WidgetShape) shape));
    }

    /**
     * Adds an error message to the title's length limit, using the same maximum for the plural
     * message.
     */
    public class CustomLengthFilter extends InputFilter.LengthFilter {
        private final int mMaxLength;

        public CustomLengthFilter(int max) {
            super(max);
            mMaxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The base filter returns null when the input fits and cut or empty text when it does
            // not. For example, with 27 characters present, typing "ab" returns "a".
            CharSequence charSequence = super.filter(source, start, end, dest, dstart, dend);

            // A non-null result means input was cut or dropped. The over-limit error is then set
            // on the title field, subject to the other checks on this line.
            if (charSequence != null && getTextInputLayout(WidgetCustomFragment.this) != null && !getTextInputLayout(WidgetCustomFragment.this).j.q) {
                getTextInputLayout(WidgetCustomFragment.this).setError(WidgetCustomFragment.this.getResources().getQuantityString(R.plurals.more_than_limit, mMaxLength, mMaxLength));
            }
            CameraShootingMode.getTitleCommandId(CommandId.SHOOTING_MODE_PHOTO);

            return charSequence;
        }
    }
}
