/*
 * Builds and shows a popup for saving scans as a PDF. The popup has a file-name field preset to
 * "Scan_<timestamp>.pdf", an image-only versus searchable radio group and save and rename
 * controls. The radio group's initial choice comes from the OCR setting, and tapping either option
 * row is forwarded to a helper built with the group. The popup is shown later by a task posted to
 * the anchor view. isFileExists and updateSaveButton check a typed name against folderPath and
 * enable the positive button of the separate dialog field only for a non-blank name with no
 * existing PDF of that name.
 */
package animators;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.camera.settings.SettingKey;
import app.delegate.ViewClickListener;
import app.camera2.BlurHelper;
import app.camera2.DeviceUtils;
import app.camera2.ImageUtils2;

import com.google.android.material.textfield.TextInputLayout;
import com.sec.android.app.camera.R;


import java.io.File;

public final class SaveAsPdfDialog {
    /**
     * Path separators and other characters reserved in file names.
     */
    public static final CharSequence[] invalidChars = {"\\", "/", ":", "*", "?", "|", "<", ">", "\""};

    public final ContextThemeWrapper themedContext;
    public final View anchorView;
    public final SaveAsPdfListener listener;
    /**
     * Created by showDialog; stays null until that method has run.
     */
    public PopupWindow popupWindow;

    public TextInputLayout nameInputLayout;
    public String defaultFileName;
    public String folderPath;
    public AlertDialog dialog;
    public boolean hasError;

    public SaveAsPdfDialog(Context context, View anchor, SaveAsPdfListener listener) {
        this.themedContext = new ContextThemeWrapper(context, R.style.SaveAsPdfPopupTheme);
        this.anchorView = anchor;
        this.listener = listener;
        String timestamp = ImageUtils2.formatTimestamp(System.currentTimeMillis());
        this.defaultFileName = "Scan_" + timestamp + ".pdf";
    }

    /**
     * Only a name ending in lowercase .pdf is passed to dropLastChars with 4, the length of
     * ".pdf". Null, "scan" or "Scan.PDF" are returned unchanged.
     */
    public static String stripPdfExtension(String fileName) {
        return (fileName != null && fileName.endsWith(".pdf"))
                ? androidx.compose.remote.core.operations.a_2.dropLastChars(4, 0, fileName)
                : fileName;
    }

    public final boolean isFileExists(String name) {
        // An empty name or an unset folder reports no conflict.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(folderPath)) {
            return false;
        }
        String trimmed = stripPdfExtension(name);
        // A name without .pdf has it appended, so "scan" tests scan.pdf in the folder.
        File file = new File(folderPath, trimmed + ".pdf");
        return file.exists();
    }

    public final void showDialog() {
        Context ctx = themedContext;
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View popupView = inflater.inflate(R.layout.dialog_save_as_pdf, null, false);

        // The radius dimension is truncated to whole pixels before being given to the blur helper.
        int cornerRadius = (int) ctx.getResources().getDimension(R.dimen.scan_save_dialog_background_radius);
        BlurHelper.applyCornerBlur(popupView, cornerRadius, 120);

        TextView fileNameInput = popupView.findViewById(R.id.file_name_input);
        RadioGroup typeGroup = popupView.findViewById(R.id.document_type_radio_group);
        LinearLayout optionImage = popupView.findViewById(R.id.option_image_only);
        LinearLayout optionSearchable = popupView.findViewById(R.id.option_searchable);
        ImageView editIcon = popupView.findViewById(R.id.ic_edit_rename_pencil);
        Button saveBtn = popupView.findViewById(R.id.btn_save);

        fileNameInput.setText(defaultFileName);

        Context app = ctx.getApplicationContext();
        SettingKey ocrSetting = SettingKey.BACK_MULTI_SCAN_PDF_OCR;
        int defaultValue = DeviceUtils.getIntSetting(app, ocrSetting.getKey(), 0);
        // A stored 1 selects searchable; 0, the default when the setting is absent, and any other
        // value select image-only.
        int checkedId = (defaultValue == 1) ? R.id.radio_searchable : R.id.radio_image_only;
        typeGroup.check(checkedId);
        // Each option row is given the group and its own index, 0 for image-only and 1 for
        // searchable.
        optionImage.setOnClickListener(new ByteBufferInfoTask(typeGroup, 0));
        optionSearchable.setOnClickListener(new ByteBufferInfoTask(typeGroup, 1));
        typeGroup.setOnCheckedChangeListener(new PdfTypeCheckListener(this));

        // Save goes through ViewClickListener mode 2, which is given the name field and the radio
        // group to read at click time.
        ViewClickListener saveAction = new ViewClickListener(this, 2, fileNameInput, typeGroup);
        saveBtn.setOnClickListener(saveAction);
        editIcon.setOnClickListener(new androidx.compose.remote.player.view.platform.b(1, this, fileNameInput));

        Resources res = ctx.getResources();
        int popupWidth = res.getDimensionPixelSize(R.dimen.dialog_save_as_pdf_width);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the popup has a fixed width from resources
        // and a height that fits its content.
        int popupHeight = -2;
        // A focusable PopupWindow takes input focus, which the file-name field needs to receive
        // typing.
        boolean focusable = true;

        popupWindow = new PopupWindow(popupView, popupWidth, popupHeight, focusable);
        // A fully transparent background leaves only the popup view's own rounded, blurred shape
        // visible.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
        int navBarMargin = res.getDimensionPixelSize(R.dimen.scan_save_dialog_navibar_margin);
        androidx.core.content.res.a_2 showTask = new androidx.core.content.res.a_2(this, navBarMargin, 3);
        // Showing is posted to the anchor's queue, so it happens after this call returns rather
        // than during it.
        anchorView.post(showTask);
    }

    /**
     * Does nothing until the dialog field is set. The name must not be null, because it is
     * trimmed. Example: "  scan  " trims to "scan". The button is enabled only if scan.pdf does
     * not exist in folderPath.
     */
    public final void updateSaveButton(String name) {
        if (dialog == null) {
            return;
        }
        View btn = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (btn != null) {
            String trimmed = name.trim();
            boolean enable = !trimmed.isEmpty() && !isFileExists(trimmed);
            btn.setEnabled(enable);
        }
    }
}
