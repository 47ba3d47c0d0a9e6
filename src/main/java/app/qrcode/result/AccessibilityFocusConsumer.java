package app.qrcode.result;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.ContactsContract;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.qrcode.content.ContactContent;
import app.qrcode.content.QrContent;

/**
 * What the result items ask of the device before they offer an action: whether an app on the
 * device takes the action's intent, the link prefixes that mark account and quick-share links,
 * and whether the pay app serves the region of a payment code.
 */
public final class AccessibilityFocusConsumer {
    /** Prefixes of account sign-in links; nothing in the app names them, so none is listed. */
    public static final List ACCOUNT_PATTERNS = Collections.emptyList();
    /** Prefixes of quick-share links; nothing in the app names them, so none is listed. */
    public static final List QUICK_SHARE_PATTERNS = Collections.emptyList();

    private static final String PAY_PACKAGE = "com.samsung.android.spay";

    private AccessibilityFocusConsumer() {
    }

    /**
     * True when some activity on the device handles the action for this content; actions that
     * need no other app (copy, share through the chooser, the camera's own flows) are always
     * available.
     */
    public static boolean isActionAvailable(Context context, QrAction action, QrContent content) {
        Intent intent = intentFor(action, content);
        if (intent == null) {
            return true;
        }
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    private static Intent intentFor(QrAction action, QrContent content) {
        switch (action) {
            case URL_OPEN:
            case URL_OPEN_SAMSUNG_INTERNET:
                return new Intent(Intent.ACTION_VIEW, Uri.parse(content.getText()));
            case CONTACTS_ADD:
                return new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
            case CONTACTS_CALL:
            case PHONE_NUMBER: {
                String number = content instanceof ContactContent ? first(((ContactContent) content).phones) : content.getText();
                return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number == null ? "" : number, null));
            }
            case CONTACTS_MESSAGE:
            case SMS: {
                String number = content instanceof ContactContent ? first(((ContactContent) content).phones) : content.getText();
                return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number == null ? "" : number, null));
            }
            case CONTACTS_EMAIL:
            case EMAIL: {
                String address = content instanceof ContactContent ? first(((ContactContent) content).emails) : content.getText();
                return new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address == null ? "" : address, null));
            }
            case TEXT_VIEW:
            case ERROR_TEXT_VIEW:
                return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, content.getText());
            case TEXT_SEARCH_WEB:
            case ERROR_TEXT_SEARCH_WEB:
                return new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, content.getText());
            default:
                return null;
        }
    }

    private static String first(String[] values) {
        return values == null || values.length == 0 ? null : values[0];
    }

    /** The pay app is installed and the device is set to India. */
    public static boolean isSamsungPayIndiaSupported(Context context) {
        return isPayAppInstalled(context) && "IN".equals(country(context));
    }

    /** The pay app is installed and the device is set to Indonesia. */
    public static boolean isSamsungPayIndonesiaSupported(Context context) {
        return isPayAppInstalled(context) && "ID".equals(country(context));
    }

    private static boolean isPayAppInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(PAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static String country(Context context) {
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return locale.getCountry();
    }
}
