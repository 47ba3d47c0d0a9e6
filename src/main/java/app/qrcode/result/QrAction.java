/*
 * Enumerates the actions a scanned QR result can offer, each constant bundling a title string
 * resource, an optional icon drawable resource and an SaLogDetail value, all fixed when the enum
 * class initializes and read back through the three getters. Two constructors exist: one that
 * takes an icon, and one that stores 0 as the icon id. Titles, icons and even SaLogDetail values
 * repeat across constants, so only the constant itself reliably identifies an action.
 */
package app.qrcode.result;

import com.sec.android.app.camera.AppResources;
import com.sec.android.app.camera.R;
import com.sec.android.app.camera.interfaces.SaLogDetail;

import app.feature.ConfigHolder;
import app.feature2.CameraFeature;

/** Available QR actions
 * @param mTitleId - string resource id of the action title
 * @param mIconId - icon resource id of the action icon
 * @param mSaLogDetail - SA log detail for the action */
public enum QrAction {
    /**
     * This entry, and every other one without an R.drawable argument, uses the two-argument
     * constructor, so its icon id is 0.
     */
    BLUETOOTH_AURACAST(AppResources.string.qrdialog_action_open_app, SaLogDetail.QR_ACTION_TYPE_BLUETOOTH_AURACAST),
    CALENDAR(AppResources.string.qrdialog_action_add_to_calendar, SaLogDetail.QR_ACTION_TYPE_CALENDAR),
    CONTACTS_ADD(AppResources.string.qrdialog_action_add_to_contact, R.drawable.ic_contacts, SaLogDetail.QR_ACTION_TYPE_CONTACTS_ADD),
    CONTACTS_CALL(AppResources.string.qrdialog_action_call, R.drawable.ic_call, SaLogDetail.QR_ACTION_TYPE_CONTACTS_CALL),
    CONTACTS_EMAIL(AppResources.string.qrdialog_action_send_email, R.drawable.ic_email, SaLogDetail.QR_ACTION_TYPE_CONTACTS_EMAIL),
    CONTACTS_MESSAGE(AppResources.string.qrdialog_action_send_message, R.drawable.ic_message, SaLogDetail.QR_ACTION_TYPE_CONTACTS_MESSAGE),
    EMAIL(AppResources.string.qrdialog_action_send_email, R.drawable.ic_email, SaLogDetail.QR_ACTION_TYPE_EMAIL),
    /**
     * The ERROR_TEXT_ entries reuse the same title and icon as the matching TEXT_ entries further
     * down and differ from them only in their SaLogDetail value.
     */
    ERROR_TEXT_COPY(AppResources.string.qrdialog_action_copy, R.drawable.ic_copy, SaLogDetail.QR_ACTION_TYPE_ERROR_TEXT_COPY),
    ERROR_TEXT_SEARCH_WEB(AppResources.string.qrdialog_action_search_web, R.drawable.ic_internet, SaLogDetail.QR_ACTION_TYPE_ERROR_TEXT_SEARCH_WEB),
    ERROR_TEXT_VIEW(AppResources.string.qrdialog_action_view, R.drawable.ic_add_to_note, SaLogDetail.QR_ACTION_TYPE_ERROR_TEXT_VIEW),
    ESIM_GALAXY_WEARABLE(AppResources.string.qrdialog_action_add_plan_to_watch, R.drawable.ic_sim_watch, SaLogDetail.QR_ACTION_TYPE_ESIM_GALAXY_WEARABLE),
    /**
     * The title comes from the DEVICE_TABLET check, which runs once during enum class
     * initialization and is not re-read. The icon stays ic_sim_phone whichever title is picked.
     */
    ESIM_SIM_CARD_MANAGER(
        ConfigHolder.isEnabled(CameraFeature.DEVICE_TABLET)
                ? AppResources.string.qrdialog_action_add_plan_to_tablet
                : AppResources.string.qrdialog_action_add_plan_to_phone,
            R.drawable.ic_sim_phone,
            SaLogDetail.QR_ACTION_TYPE_ESIM_SIM_CARD_MANAGER
    ),
    FACEBOOK(AppResources.string.qrdialog_action_open_link, R.drawable.ic_link, SaLogDetail.QR_ACTION_TYPE_FACEBOOK),
    INSTAGRAM(AppResources.string.qrdialog_action_open_link, R.drawable.ic_link, SaLogDetail.QR_ACTION_TYPE_INSTAGRAM),
    ISBN(AppResources.string.qrdialog_action_view, R.drawable.ic_add_to_note, SaLogDetail.QR_ACTION_TYPE_ISBN),
    MAP(AppResources.string.qrdialog_action_view_on_map, SaLogDetail.QR_ACTION_TYPE_MAP),
    MATTER(AppResources.string.qrdialog_action_continue, SaLogDetail.QR_ACTION_TYPE_MATTER),
    PASSKEY_CREATE(AppResources.string.qrcode_body_passkey_create, SaLogDetail.QR_ACTION_TYPE_PASSKEY_CREATE),
    PASSKEY_SIGN_IN(AppResources.string.qrcode_body_passkey_sign_in, SaLogDetail.QR_ACTION_TYPE_PASSKEY_SIGN_IN),
    PASSKEY_DIGITAL_CREDENTIALS(AppResources.string.qrcode_body_passkey_digital_credentials, SaLogDetail.QR_ACTION_TYPE_PASSKEY_DIGITAL_CREDENTIALS),
    PHONE_NUMBER(AppResources.string.qrdialog_action_call, R.drawable.ic_call, SaLogDetail.QR_ACTION_TYPE_PHONE_NUMBER),
    PIX(AppResources.string.qrdialog_action_continue, SaLogDetail.QR_ACTION_TYPE_PIX),
    PLAY_STORE(AppResources.string.qrdialog_action_view_in_play_store, SaLogDetail.QR_ACTION_TYPE_PLAY_STORE),
    PRODUCT(AppResources.string.qrdialog_action_view, R.drawable.ic_add_to_note, SaLogDetail.QR_ACTION_TYPE_PRODUCT),
    QUICK_SHARE(AppResources.string.qrdialog_action_open_link, R.drawable.ic_link, SaLogDetail.QR_ACTION_TYPE_QUICK_SHARE),
    SAMSUNG_ACCOUNT(AppResources.string.qrdialog_action_sign_it_in_now, SaLogDetail.QR_ACTION_TYPE_SAMSUNG_ACCOUNT),
    SAMSUNG_CMC(AppResources.string.qrdialog_action_link_to_phone, SaLogDetail.QR_ACTION_TYPE_SAMSUNG_CMC),
    SAMSUNG_HEALTH(AppResources.string.qrdialog_action_add_to_friends, SaLogDetail.QR_ACTION_TYPE_SAMSUNG_HEALTH),
    SAMSUNG_PASS(AppResources.string.qrdialog_action_open_app, SaLogDetail.QR_ACTION_TYPE_SAMSUNG_PASS),
    /**
     * This entry and the next share both their title and their SaLogDetail value, so a log record
     * alone cannot tell them apart.
     */
    SAMSUNG_PAY_INDIA(AppResources.string.qrdialog_action_open_samsung_pay, SaLogDetail.QR_ACTION_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_INDONESIA(AppResources.string.qrdialog_action_open_samsung_pay, SaLogDetail.QR_ACTION_TYPE_SAMSUNG_PAY),
    SMART_THINGS_DEVICE(AppResources.string.qrdialog_action_add_now, SaLogDetail.QR_ACTION_TYPE_SMART_THINGS_DEVICE),
    SMART_THINGS_LINK(AppResources.string.qrdialog_action_open_app, SaLogDetail.QR_ACTION_TYPE_SMART_THINGS_LINK),
    SMS(AppResources.string.qrdialog_action_send_message, R.drawable.ic_message, SaLogDetail.QR_ACTION_TYPE_SMS),
    TEXT_COPY(AppResources.string.qrdialog_action_copy, R.drawable.ic_copy, SaLogDetail.QR_ACTION_TYPE_TEXT_COPY),
    TEXT_SEARCH_WEB(AppResources.string.qrdialog_action_search_web, R.drawable.ic_internet, SaLogDetail.QR_ACTION_TYPE_TEXT_SEARCH_WEB),
    TEXT_SHARE(AppResources.string.qrdialog_action_share, R.drawable.ic_share, SaLogDetail.QR_ACTION_TYPE_TEXT_SHARE),
    TEXT_VIEW(AppResources.string.qrdialog_action_view, R.drawable.ic_add_to_note, SaLogDetail.QR_ACTION_TYPE_TEXT_VIEW),
    URL_COPY(AppResources.string.qrdialog_action_copy, R.drawable.ic_copy, SaLogDetail.QR_ACTION_TYPE_URL_COPY),
    URL_OPEN(AppResources.string.qrdialog_action_open_link, R.drawable.ic_link, SaLogDetail.QR_ACTION_TYPE_URL_OPEN),
    /**
     * Identical to URL_OPEN in title, icon and SaLogDetail; code that must tell the two apart has
     * to compare the constants themselves.
     */
    URL_OPEN_SAMSUNG_INTERNET(AppResources.string.qrdialog_action_open_link, R.drawable.ic_link, SaLogDetail.QR_ACTION_TYPE_URL_OPEN),
    URL_SHARE(AppResources.string.qrdialog_action_share, R.drawable.ic_share, SaLogDetail.QR_ACTION_TYPE_URL_SHARE),
    WIFI(AppResources.string.qrdialog_action_connect_to_network, SaLogDetail.QR_ACTION_TYPE_WIFI);

    /**
     * Drawable resource id, or 0 for entries built without an icon; each constructor assigns it
     * exactly once.
     */
    private final int mIconId;
    /**
     * Not unique across constants; see the pay entries and the two URL-open entries.
     */
    private final SaLogDetail mSaLogDetail;
    private final int mTitleId;

    /**
     * Used by every entry that passes an R.drawable id as its second argument.
     */
    QrAction(int titleId, int iconId, SaLogDetail logDetail) {
        this.mTitleId = titleId;
        this.mIconId = iconId;
        this.mSaLogDetail = logDetail;
    }

    /**
     * Returns 0 for entries without an icon. Android resource ids are never 0, so callers can test
     * for 0 before loading a drawable.
     */
    public final int getIconId() {
        return this.mIconId;
    }

    public final SaLogDetail getSaLogDetail() {
        return this.mSaLogDetail;
    }

    /**
     * Returns a string resource id rather than text; resolve it through a Context to display it.
     */
    public final int getTitleId() {
        return this.mTitleId;
    }

    /**
     * Two-argument form for entries shown without an icon. It must still assign mIconId, because a
     * final field has to be set in every constructor.
     */
    QrAction(int titleId, SaLogDetail saLogDetail) {
        this.mTitleId = titleId;
        this.mIconId = 0;
        this.mSaLogDetail = saLogDetail;
    }
}
