package app.qrcode.result;

import android.app.SearchManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.qrcode.content.CalendarContent;
import app.qrcode.content.ContactContent;
import app.qrcode.content.EmailContent;
import app.qrcode.content.QrContent;
import app.qrcode.content.RecipientContent;

/**
 * The actions of a scanned code on the device: whether an app takes the action's intent, the
 * intent itself and its launch (copy goes to the clipboard), the link prefixes that mark account
 * and quick-share links, and whether the pay app serves the region of a payment code.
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
     * True when some activity on the device handles the action for this content; copy actions
     * need no other app and are always available.
     */
    public static boolean isActionAvailable(Context context, QrAction action, QrContent content) {
        if (action == QrAction.TEXT_COPY || action == QrAction.URL_COPY || action == QrAction.ERROR_TEXT_COPY) {
            return true;
        }
        Intent intent = createLaunchIntent(context, action, content);
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /** Same as isActionAvailable (the name the popup presenter calls). */
    public static boolean canLaunch(Context context, QrAction action, QrContent content) {
        return isActionAvailable(context, action, content);
    }

    /** Same as launchAction (the name the popup presenter calls). */
    public static void launch(Context context, QrAction action, QrContent content) {
        launchAction(context, action, content);
    }

    /**
     * Carries the action out: copy actions put the text on the clipboard, every other action
     * starts its intent in a new task (ActivityNotFoundException when no app takes it).
     */
    public static void launchAction(Context context, QrAction action, QrContent content) {
        switch (action) {
            case TEXT_COPY:
            case URL_COPY:
            case ERROR_TEXT_COPY: {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, content.getText()));
                return;
            }
            default:
                context.startActivity(createLaunchIntent(context, action, content).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * The intent that carries the action out. Links and the camera's own kinds (accounts, health,
     * pass, pay, SmartThings, passkeys, Bluetooth broadcasts) open the scanned text as a link.
     */
    public static Intent createLaunchIntent(Context context, QrAction action, QrContent content) {
        Intent intent = intentFor(action, content);
        if (intent != null) {
            return intent;
        }
        switch (action) {
            case TEXT_SHARE:
            case URL_SHARE:
            case TEXT_COPY:
            case URL_COPY:
            case ERROR_TEXT_COPY:
                return Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, content.getText()), null);
            case CALENDAR: {
                Intent insert = new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI);
                if (content instanceof CalendarContent) {
                    CalendarContent event = (CalendarContent) content;
                    insert.putExtra(CalendarContract.Events.TITLE, event.title)
                            .putExtra(CalendarContract.Events.EVENT_LOCATION, event.location)
                            .putExtra(CalendarContract.Events.DESCRIPTION, event.description)
                            .putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, event.allDay);
                    if (event.date != null) {
                        insert.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, event.date.getTime());
                    }
                    if (event.end != null) {
                        insert.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, event.end.getTime());
                    }
                }
                return insert;
            }
            case WIFI:
                return new Intent(Settings.ACTION_WIFI_SETTINGS);
            case ESIM_SIM_CARD_MANAGER:
                return new Intent(Settings.ACTION_MANAGE_ALL_SIM_PROFILES_SETTINGS);
            default:
                return new Intent(Intent.ACTION_VIEW, Uri.parse(content.getText()));
        }
    }

    private static Intent intentFor(QrAction action, QrContent content) {
        switch (action) {
            case URL_OPEN:
            case URL_OPEN_SAMSUNG_INTERNET:
                return new Intent(Intent.ACTION_VIEW, Uri.parse(content.getText()));
            case CONTACTS_ADD: {
                Intent insert = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
                if (content instanceof ContactContent) {
                    ContactContent contact = (ContactContent) content;
                    insert.putExtra(ContactsContract.Intents.Insert.NAME, first(contact.names))
                            .putExtra(ContactsContract.Intents.Insert.PHONE, first(contact.phones))
                            .putExtra(ContactsContract.Intents.Insert.EMAIL, first(contact.emails))
                            .putExtra(ContactsContract.Intents.Insert.COMPANY, contact.organization)
                            .putExtra(ContactsContract.Intents.Insert.JOB_TITLE, contact.title)
                            .putExtra(ContactsContract.Intents.Insert.NOTES, contact.note);
                }
                return insert;
            }
            case CONTACTS_CALL:
            case PHONE_NUMBER: {
                String number = content instanceof ContactContent ? first(((ContactContent) content).phones) : content.getText();
                return new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", number == null ? "" : number, null));
            }
            case CONTACTS_MESSAGE:
            case SMS: {
                String number = content instanceof ContactContent ? first(((ContactContent) content).phones)
                        : content instanceof RecipientContent ? first(((RecipientContent) content).addresses) : content.getText();
                Intent send = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", number == null ? "" : number, null));
                if (content instanceof RecipientContent && ((RecipientContent) content).name != null) {
                    send.putExtra("sms_body", ((RecipientContent) content).name);
                }
                return send;
            }
            case CONTACTS_EMAIL:
            case EMAIL: {
                String address = content instanceof ContactContent ? first(((ContactContent) content).emails)
                        : content instanceof EmailContent ? first(((EmailContent) content).addresses) : content.getText();
                Intent send = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address == null ? "" : address, null));
                if (content instanceof EmailContent) {
                    send.putExtra(Intent.EXTRA_SUBJECT, ((EmailContent) content).subject)
                            .putExtra(Intent.EXTRA_TEXT, ((EmailContent) content).body);
                }
                return send;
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
