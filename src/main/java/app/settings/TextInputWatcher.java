/*
 * Reacts to edits in two sorts of text field. Modes 0 and 1, from the EditText constructor, turn
 * the layout's error display off once the text is under 30 characters and show the display brand
 * name as hint when the field is empty. Mode 2, from the SaveAsPdfDialog constructor, refreshes
 * the dialog's save button and flags a file name that already exists in the chosen folder.
 */
package app.settings;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import app.camera2.CameraUtil;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.R;

import animators.SaveAsPdfDialog;

public final class TextInputWatcher implements TextWatcher {
    public final int mode;
    /**
     * An EditText in modes 0 and 1 and a SaveAsPdfDialog in mode 2; the callbacks cast it by mode.
     */
    public final Object target;
    public final TextInputLayout layout;

    public TextInputWatcher(TextInputLayout textInputLayout, EditText editText, int mode) {
        this.mode = mode;
        this.layout = textInputLayout;
        this.target = editText;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                // Text of 29 characters or fewer turns error display off; at 30 or more it is left
                // as it is.
                if (editable.toString().length() < 30) {
                    this.layout.setErrorEnabled(false);
                    return;
                }
                return;
            case 1:
                if (editable.toString().length() < 30) {
                    this.layout.setErrorEnabled(false);
                    return;
                }
                return;
            default:
                SaveAsPdfDialog saveAsPdfDialog = (SaveAsPdfDialog) this.target;
                saveAsPdfDialog.updateSaveButton(editable.toString());
                // Nothing more runs while the dialog's hasError is set after updateSaveButton;
                // otherwise a name under 50 characters turns error display off first.
                if (!saveAsPdfDialog.hasError) {
                    if (editable.toString().length() < 50) {
                        this.layout.setErrorEnabled(false);
                    }
                    String fileName = editable.toString();
                    TextInputLayout fileNameLayout = saveAsPdfDialog.nameInputLayout;
                    // Warn about a name that is already taken in the target folder
                    if (!TextUtils.isEmpty(fileName) && !TextUtils.isEmpty(saveAsPdfDialog.folderPath)) {
                        if (saveAsPdfDialog.isFileExists(fileName)) {
                            fileNameLayout.setError(fileNameLayout.getContext().getString(R.string.file_already_exists));
                        } else if (!fileNameLayout.isErrorEnabled()) {
                            fileNameLayout.setError(null);
                        }
                    }
                    return;
                }
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (this.mode) {
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                // An empty field, for example after deleting the last character, shows the display
                // brand name as hint.
                if (TextUtils.isEmpty(charSequence)) {
                    ((EditText) this.target).setHint(CameraUtil.getDisplayBrandName());
                    return;
                }
                return;
            case 1:
                if (TextUtils.isEmpty(charSequence)) {
                    ((EditText) this.target).setHint(CameraUtil.getDisplayBrandName());
                    return;
                }
                return;
            default:
                return;
        }
    }

    // Watcher for the file name field of the save-as-PDF dialog
    public TextInputWatcher(SaveAsPdfDialog saveAsPdfDialog, TextInputLayout textInputLayout) {
        this.mode = 2;
        this.target = saveAsPdfDialog;
        this.layout = textInputLayout;
    }
}
