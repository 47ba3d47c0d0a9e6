/*
 * Defines the action offered after a QR code is scanned, bundling for each constant a title string
 * resource, an optional icon drawable resource and the CameraSettingValue recorded as its log
 * detail. Constants built with the two-argument constructor get an icon id of 0, while the
 * three-argument constructor stores a real drawable; callers read the three values back through
 * the getters. Several constants share the same title, icon and log value, so code that needs to
 * tell them apart must compare the enum constant itself rather than any of its stored values.
 */
package app.qraction;

import app.camera.settings.CameraSettingValue;

import com.sec.android.app.camera.R;

/**
 * QR 코드스캔시 액션
 */
public enum QrAction {
    /**
     * Uses the two-argument constructor, so getIconId() returns 0 for this entry, as it does for
     * every constant below that passes no R.drawable value (for example MAP, PIX and WIFI).
     */
    BLUETOOTH_AURACAST(R.string.qrdialog_action_open_app,
            CameraSettingValue.QR_ACTION_TYPE_BLUETOOTH_AURACAST),
    CALENDAR(R.string.qrdialog_action_add_to_calendar,
            CameraSettingValue.QR_ACTION_TYPE_CALENDAR),
    CONTACTS_ADD(R.string.qrdialog_action_add_to_contact, R.drawable.ic_contacts,
            CameraSettingValue.QR_ACTION_TYPE_CONTACTS_ADD),
    CONTACTS_CALL(R.string.qrdialog_action_call, R.drawable.ic_call,
            CameraSettingValue.QR_ACTION_TYPE_CONTACTS_CALL),
    CONTACTS_EMAIL(R.string.qrdialog_action_send_email, R.drawable.ic_email,
            CameraSettingValue.QR_ACTION_TYPE_CONTACTS_EMAIL),
    CONTACTS_MESSAGE(R.string.qrdialog_action_send_message, R.drawable.ic_message,
            CameraSettingValue.QR_ACTION_TYPE_CONTACTS_MESSAGE),
    EMAIL(R.string.qrdialog_action_send_email, R.drawable.ic_email,
            CameraSettingValue.QR_ACTION_TYPE_EMAIL),
    ERROR_TEXT_COPY(R.string.qrdialog_action_copy, R.drawable.ic_copy,
            CameraSettingValue.QR_ACTION_TYPE_ERROR_TEXT_COPY),
    ERROR_TEXT_SEARCH_WEB(R.string.qrdialog_action_search_web, R.drawable.ic_internet,
            CameraSettingValue.QR_ACTION_TYPE_ERROR_TEXT_SEARCH_WEB),
    ERROR_TEXT_VIEW(R.string.qrdialog_action_view, R.drawable.ic_add_to_note,
            CameraSettingValue.QR_ACTION_TYPE_ERROR_TEXT_VIEW),
    ESIM_GALAXY_WEARABLE(R.string.qrdialog_action_add_plan_to_watch,
            R.drawable.ic_sim_watch, CameraSettingValue.QR_ACTION_TYPE_ESIM_GALAXY_WEARABLE),
    ESIM_SIM_CARD_MANAGER(R.string.qrdialog_action_add_plan_to_phone,
            R.drawable.ic_sim_phone, CameraSettingValue.QR_ACTION_TYPE_ESIM_SIM_CARD_MANAGER),
    /**
     * FACEBOOK, INSTAGRAM, QUICK_SHARE, URL_OPEN and URL_OPEN_SAMSUNG_INTERNET all use the same
     * open-link title and link icon, so on screen they look identical and only their log value, or
     * the constant itself, separates them.
     */
    FACEBOOK(R.string.qrdialog_action_open_link, R.drawable.ic_link,
            CameraSettingValue.QR_ACTION_TYPE_FACEBOOK),
    INSTAGRAM(R.string.qrdialog_action_open_link, R.drawable.ic_link,
            CameraSettingValue.QR_ACTION_TYPE_INSTAGRAM),
    ISBN(R.string.qrdialog_action_view,
            R.drawable.ic_add_to_note, CameraSettingValue.QR_ACTION_TYPE_ISBN),
    MAP(R.string.qrdialog_action_view_on_map,
            CameraSettingValue.QR_ACTION_TYPE_MAP),
    MATTER(R.string.qrdialog_action_continue,
            CameraSettingValue.QR_ACTION_TYPE_MATTER),
    OSMOSIS_DATA_TRANSFER(R.string.qrcode_body_osmosis_data_transfer,
            CameraSettingValue.QR_ACTION_TYPE_OSMOSIS_DATA_TRANSFER),
    OSMOSIS_ESIM_TRANSFER(R.string.qrcode_body_osmosis_esim_transfer,
            CameraSettingValue.QR_ACTION_TYPE_OSMOSIS_ESIM_TRANSFER),
    PASSKEY_CREATE(R.string.qrcode_body_passkey_create,
            CameraSettingValue.QR_ACTION_TYPE_PASSKEY_CREATE),
    PASSKEY_SIGN_IN(R.string.qrcode_body_passkey_sign_in,
            CameraSettingValue.QR_ACTION_TYPE_PASSKEY_SIGN_IN),
    PASSKEY_DIGITAL_CREDENTIALS(R.string.qrcode_body_passkey_digital_credentials,
            CameraSettingValue.QR_ACTION_TYPE_PASSKEY_DIGITAL_CREDENTIALS),
    PHONE_NUMBER(R.string.qrdialog_action_call, R.drawable.ic_call,
            CameraSettingValue.QR_ACTION_TYPE_PHONE_NUMBER),
    PIX(R.string.qrdialog_action_continue,
            CameraSettingValue.QR_ACTION_TYPE_PIX),
    PLAY_STORE(R.string.qrdialog_action_view_in_play_store,
            CameraSettingValue.QR_ACTION_TYPE_PLAY_STORE),
    PRODUCT(R.string.qrdialog_action_view, R.drawable.ic_add_to_note,
            CameraSettingValue.QR_ACTION_TYPE_PRODUCT),
    QUICK_SHARE(R.string.qrdialog_action_open_link, R.drawable.ic_link,
            CameraSettingValue.QR_ACTION_TYPE_QUICK_SHARE),
    SAMSUNG_ACCOUNT(R.string.qrdialog_action_sign_it_in_now,
            CameraSettingValue.QR_ACTION_TYPE_SAMSUNG_ACCOUNT),
    SAMSUNG_CMC(R.string.qrdialog_action_link_to_phone,
            CameraSettingValue.QR_ACTION_TYPE_SAMSUNG_CMC),
    SAMSUNG_HEALTH(R.string.qrdialog_action_add_to_friends,
            CameraSettingValue.QR_ACTION_TYPE_SAMSUNG_HEALTH),
    SAMSUNG_PASS(R.string.qrdialog_action_open_app,
            CameraSettingValue.QR_ACTION_TYPE_SAMSUNG_PASS),
    /**
     * All seven SAMSUNG_PAY_* constants carry the same title and the same
     * QR_ACTION_TYPE_SAMSUNG_PAY log value, so getSaLogDetail() cannot tell which of them was
     * chosen.
     */
    SAMSUNG_PAY_INDIA(R.string.qrdialog_action_open_samsung_pay,
            CameraSettingValue.QR_ACTION_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_INDONESIA(R.string.qrdialog_action_open_samsung_pay,
            CameraSettingValue.QR_ACTION_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_SINGAPORE(R.string.qrdialog_action_open_samsung_pay,
            CameraSettingValue.QR_ACTION_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_VIETNAM(R.string.qrdialog_action_open_samsung_pay,
            CameraSettingValue.QR_ACTION_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_MALAYSIA(R.string.qrdialog_action_open_samsung_pay,
            CameraSettingValue.QR_ACTION_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_HONGKONG(R.string.qrdialog_action_open_samsung_pay,
            CameraSettingValue.QR_ACTION_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_ITALY(R.string.qrdialog_action_open_samsung_pay,
            CameraSettingValue.QR_ACTION_TYPE_SAMSUNG_PAY),
    SMART_THINGS_DEVICE(R.string.qrdialog_action_add_now,
            CameraSettingValue.QR_ACTION_TYPE_SMART_THINGS_DEVICE),
    SMART_THINGS_LINK(R.string.qrdialog_action_open_app,
            CameraSettingValue.QR_ACTION_TYPE_SMART_THINGS_LINK),
    SMS(R.string.qrdialog_action_send_message, R.drawable.ic_message,
            CameraSettingValue.QR_ACTION_TYPE_SMS),
    TEXT_COPY(R.string.qrdialog_action_copy, R.drawable.ic_copy,
            CameraSettingValue.QR_ACTION_TYPE_TEXT_COPY),
    TEXT_SEARCH_WEB(R.string.qrdialog_action_search_web, R.drawable.ic_internet,
            CameraSettingValue.QR_ACTION_TYPE_TEXT_SEARCH_WEB),
    TEXT_SHARE(R.string.qrdialog_action_share, R.drawable.ic_share,
            CameraSettingValue.QR_ACTION_TYPE_TEXT_SHARE),
    TEXT_VIEW(R.string.qrdialog_action_view, R.drawable.ic_add_to_note,
            CameraSettingValue.QR_ACTION_TYPE_TEXT_VIEW),
    URL_COPY(R.string.qrdialog_action_copy, R.drawable.ic_copy,
            CameraSettingValue.QR_ACTION_TYPE_URL_COPY),
    URL_OPEN(R.string.qrdialog_action_open_link, R.drawable.ic_link,
            CameraSettingValue.QR_ACTION_TYPE_URL_OPEN),
    /**
     * Shares QR_ACTION_TYPE_URL_OPEN with URL_OPEN, so both record the same log detail and differ
     * only as enum constants.
     */
    URL_OPEN_SAMSUNG_INTERNET(R.string.qrdialog_action_open_link, R.drawable.ic_link,
            CameraSettingValue.QR_ACTION_TYPE_URL_OPEN),
    URL_SHARE(R.string.qrdialog_action_share, R.drawable.ic_share,
            CameraSettingValue.QR_ACTION_TYPE_URL_SHARE),
    WIFI(R.string.qrdialog_action_connect_to_network,
            CameraSettingValue.QR_ACTION_TYPE_WIFI);

    /**
     * String resource id for the action's label, set by both constructors and never changed.
     */
    private final int mTitleId;
    /**
     * Drawable resource id for the action's icon, or 0 when the constant was declared without one.
     */
    private final int mIconId;
    /**
     * Value returned by getSaLogDetail(); it is not unique per constant, since the SAMSUNG_PAY_*
     * group shares one value and so do URL_OPEN and URL_OPEN_SAMSUNG_INTERNET.
     */
    private final CameraSettingValue mSaLogDetail;

    /**
     * Used by constants that supply an icon; the three arguments are stored unchanged into the
     * final fields.
     */
    QrAction(int titleId, int iconId, CameraSettingValue logValue) {
        mTitleId = titleId;
        mIconId = iconId;
        mSaLogDetail = logValue;
    }

    /**
     * Used by constants without an icon; it fills mIconId with 0 so that the field is still
     * assigned exactly once, as a final field requires.
     */
    QrAction(int titleId, CameraSettingValue logValue) {
        mTitleId = titleId;
        mIconId = 0;
        mSaLogDetail = logValue;
    }

    /**
     * Returns the stored drawable id; for a constant built with the two-argument constructor, such
     * as CALENDAR, the result is 0, so callers must handle that value before treating it as a
     * resource.
     */
    public final int getIconId() {
        return mIconId;
    }

    /**
     * Returns the log value passed at declaration, for example QR_ACTION_TYPE_SAMSUNG_PAY for
     * SAMSUNG_PAY_ITALY.
     */
    public final CameraSettingValue getSaLogDetail() {
        return mSaLogDetail;
    }

    /**
     * Returns the title string resource id; every constant supplies one, so unlike getIconId()
     * this value comes from an R.string entry in each case.
     */
    public final int getTitleId() {
        return mTitleId;
    }
}
