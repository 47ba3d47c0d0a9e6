/*
 * Builds a contact result. Both title and body come from buildBody over the contact's first name,
 * phone and e-mail, and differ only in that the title localizes the phone text. Description and
 * subtitle wrap title and text in the snackbar format under a contact heading, so those fields
 * must already be filled. Actions are add, then call and message when a phone exists, then e-mail
 * when an address exists, each kept only if AccessibilityFocusConsumer.isActionAvailable accepts
 * it.
 */
package app.qrcode.result;

import android.content.Context;

import com.sec.android.app.camera.AppResources;
import app.base.BaseFeatureConfig;
import app.qrcode.content.ContactContent;
import app.qrcode.content.QrContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class ContactHandler extends QrResultItem {
    public ContactHandler(Context context, QrCodeType qrCodeType, QrContent qrContent, QrResultItem qrResultItem) {
        super(context, qrCodeType, qrContent, qrResultItem);
    }

    // Shows the name with the phone number, else the e-mail; without a name only one of them
    public static String buildBody(Context context, ContactContent contactContent, boolean forTitle) {
        // Stays empty when there is no usable first phone, so the empty-string tests below treat
        // the phone as missing.
        String phone = "";
        // Each field takes only the first array element and counts as absent when the array is
        // null or empty or that element is null or empty; an absent field is the empty string.
        String name = (contactContent.names == null || contactContent.names.length <= 0 || contactContent.names[0] == null || "".equals(contactContent.names[0])) ? "" : contactContent.names[0];
        String email = (contactContent.emails == null || contactContent.emails.length <= 0 || contactContent.emails[0] == null || "".equals(contactContent.emails[0])) ? "" : contactContent.emails[0];
        if (contactContent.phones != null && contactContent.phones.length > 0 && contactContent.phones[0] != null && !"".equals(contactContent.phones[0])) {
            // Only the first phone is passed through BaseFeatureConfig.resolveName; later entries
            // are ignored.
            phone = BaseFeatureConfig.resolveName(context, contactContent.phones[0]);
        }
        String shownPhone;
        // Only the title variant runs the phone through toLocalizedText, while the body keeps the
        // resolved form; if that step yields an empty string, the phone counts as missing and the
        // e-mail is used instead.
        if (forTitle) {
            shownPhone = BaseFeatureConfig.toLocalizedText(phone);
        } else {
            shownPhone = phone;
        }
        // Worked cases: name set, phone empty, e-mail set gives the two-argument string with name
        // and e-mail; name empty, phone set gives the one-argument string with the phone alone,
        // and the e-mail is not shown.
        if (!"".equals(name)) {
            if (!"".equals(shownPhone)) {
                return context.getString(AppResources.string.qrdialog_body_contact, name, shownPhone);
            }
            if (!"".equals(email)) {
                return context.getString(AppResources.string.qrdialog_body_contact, name, email);
            }
            return context.getString(AppResources.string.qrdialog_body_contact2, name);
        } else if (!"".equals(shownPhone)) {
            return context.getString(AppResources.string.qrdialog_body_contact2, shownPhone);
        } else {
            if (!"".equals(email)) {
                return context.getString(AppResources.string.qrdialog_body_contact2, email);
            }
            // With no name, phone or e-mail, the one-argument string is still returned with an
            // empty argument, so the result is never null.
            return context.getString(AppResources.string.qrdialog_body_contact2, "");
        }
    }

    @Override
    public final List buildActions(Context context, QrContent qrContent) {
        // Insertion order is the display order: add, call, message, e-mail.
        ArrayList arrayList = new ArrayList();
        QrAction qrAction = QrAction.CONTACTS_ADD;
        if (AccessibilityFocusConsumer.isActionAvailable(context, qrAction, qrContent)) {
            arrayList.add(qrAction);
        }
        ContactContent contactContent = (ContactContent) qrContent;
        // Call and message use the same phone test as buildBody, so they appear only for a usable
        // first phone.
        if (contactContent.phones != null && contactContent.phones.length > 0 && contactContent.phones[0] != null && !"".equals(contactContent.phones[0])) {
            qrAction = QrAction.CONTACTS_CALL;
            if (AccessibilityFocusConsumer.isActionAvailable(context, qrAction, qrContent)) {
                arrayList.add(qrAction);
            }
            qrAction = QrAction.CONTACTS_MESSAGE;
            if (AccessibilityFocusConsumer.isActionAvailable(context, qrAction, qrContent)) {
                arrayList.add(qrAction);
            }
        }
        if (contactContent.emails != null && contactContent.emails.length > 0 && contactContent.emails[0] != null && !"".equals(contactContent.emails[0])) {
            qrAction = QrAction.CONTACTS_EMAIL;
            if (AccessibilityFocusConsumer.isActionAvailable(context, qrAction, qrContent)) {
                arrayList.add(qrAction);
            }
        }
        // When every check fails, the list is empty and the superclass chooses the actions
        // instead.
        if (!arrayList.isEmpty()) {
            return arrayList;
        }
        return super.buildActions(context, qrContent);
    }

    @Override
    public final String buildDescription(Context context) {
        // Uses the title field, which holds the localized phone variant, whereas the subtitle
        // below uses the text field.
        return String.format(Locale.getDefault(), context.getString(AppResources.string.qrcode_snackbar_format), context.getString(AppResources.string.qrcode_snackbar_title_contact), title);
    }

    @Override
    public final String buildLabel(Context context) {
        return context.getString(AppResources.string.qrdialog_title_contact);
    }

    @Override
    public final String buildSubtitle(Context context, QrContent qrContent) {
        return String.format(Locale.getDefault(), context.getString(AppResources.string.qrcode_snackbar_format), context.getString(AppResources.string.qrcode_snackbar_title_contact), text);
    }

    @Override
    public final String buildText(Context context, QrContent qrContent) {
        return buildBody(context, (ContactContent) qrContent, false);
    }

    @Override
    public final String buildTitle(Context context, QrContent qrContent) {
        return buildBody(context, (ContactContent) qrContent, true);
    }
}
