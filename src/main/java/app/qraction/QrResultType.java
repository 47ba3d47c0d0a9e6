/*
 * Lists each classification a scanned code can get. Each one is paired with the QrAction it opens
 * by default and with the CameraSettingValue returned by getSaLogDetail. Both values are fixed per
 * constant and set once in the constructor.
 */
package app.qraction;

import app.camera.settings.CameraSettingValue;

/**
 * Declaration order matters because QrResultParser's EnumMaps iterate in it. TEXT and ERROR share
 * TEXT_VIEW, and the seven payment constants share QR_TYPE_SAMSUNG_PAY, so getSaLogDetail alone
 * cannot tell those countries apart.
 */
public enum QrResultType {
    BLUETOOTH_AURACAST(QrAction.BLUETOOTH_AURACAST, CameraSettingValue.QR_TYPE_BLUETOOTH_AURACAST),
    CALENDAR(QrAction.CALENDAR, CameraSettingValue.QR_TYPE_CALENDAR),
    CONTACTS(QrAction.CONTACTS_ADD, CameraSettingValue.QR_TYPE_CONTACTS),
    EMAIL(QrAction.EMAIL, CameraSettingValue.QR_TYPE_EMAIL),
    /**
     * createResult's classification never picks this constant; only createErrorResult assigns it.
     */
    ERROR(QrAction.TEXT_VIEW, CameraSettingValue.QR_TYPE_ERROR),
    ESIM(QrAction.ESIM_GALAXY_WEARABLE, CameraSettingValue.QR_TYPE_ESIM),
    FACEBOOK(QrAction.FACEBOOK, CameraSettingValue.QR_TYPE_FACEBOOK),
    INSTAGRAM(QrAction.INSTAGRAM, CameraSettingValue.QR_TYPE_INSTAGRAM),
    ISBN(QrAction.ISBN, CameraSettingValue.QR_TYPE_ISBN),
    MAP(QrAction.MAP, CameraSettingValue.QR_TYPE_MAP),
    MATTER(QrAction.MATTER, CameraSettingValue.QR_TYPE_MATTER),
    OSMOSIS(QrAction.OSMOSIS_DATA_TRANSFER, CameraSettingValue.QR_TYPE_OSMOSIS),
    PASSKEY(QrAction.PASSKEY_SIGN_IN, CameraSettingValue.QR_TYPE_PASSKEY),
    PHONE_NUMBER(QrAction.PHONE_NUMBER, CameraSettingValue.QR_TYPE_PHONE_NUMBER),
    PIX(QrAction.PIX, CameraSettingValue.QR_TYPE_PIX),
    PLAY_STORE(QrAction.PLAY_STORE, CameraSettingValue.QR_TYPE_PLAY_STORE),
    PRODUCT(QrAction.PRODUCT, CameraSettingValue.QR_TYPE_PRODUCT),
    QUICK_SHARE(QrAction.QUICK_SHARE, CameraSettingValue.QR_TYPE_QUICK_SHARE),
    SAMSUNG_ACCOUNT(QrAction.SAMSUNG_ACCOUNT, CameraSettingValue.QR_TYPE_SAMSUNG_ACCOUNT),
    SAMSUNG_CMC(QrAction.SAMSUNG_CMC, CameraSettingValue.QR_TYPE_SAMSUNG_CMC),
    SAMSUNG_HEALTH(QrAction.SAMSUNG_HEALTH, CameraSettingValue.QR_TYPE_SAMSUNG_HEALTH),
    SAMSUNG_PASS(QrAction.SAMSUNG_PASS, CameraSettingValue.QR_TYPE_SAMSUNG_PASS),
    SAMSUNG_PAY_INDIA(QrAction.SAMSUNG_PAY_INDIA, CameraSettingValue.QR_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_INDONESIA(QrAction.SAMSUNG_PAY_INDONESIA, CameraSettingValue.QR_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_SINGAPORE(QrAction.SAMSUNG_PAY_SINGAPORE, CameraSettingValue.QR_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_VIETNAM(QrAction.SAMSUNG_PAY_VIETNAM, CameraSettingValue.QR_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_MALAYSIA(QrAction.SAMSUNG_PAY_MALAYSIA, CameraSettingValue.QR_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_HONGKONG(QrAction.SAMSUNG_PAY_HONGKONG, CameraSettingValue.QR_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_ITALY(QrAction.SAMSUNG_PAY_ITALY, CameraSettingValue.QR_TYPE_SAMSUNG_PAY),
    SMART_THINGS_DEVICE(QrAction.SMART_THINGS_DEVICE, CameraSettingValue.QR_TYPE_SMART_THINGS_DEVICE),
    SMART_THINGS_LINK(QrAction.SMART_THINGS_LINK, CameraSettingValue.QR_TYPE_SMART_THINGS_LINK),
    SMS(QrAction.SMS, CameraSettingValue.QR_TYPE_SMS),
    TEXT(QrAction.TEXT_VIEW, CameraSettingValue.QR_TYPE_TEXT),
    URL(QrAction.URL_OPEN, CameraSettingValue.QR_TYPE_URL),
    WIFI(QrAction.WIFI, CameraSettingValue.QR_TYPE_WIFI);

    /**
     * The action reported by getMainAction for this constant.
     */
    private final QrAction mMainAction;
    /**
     * The setting value reported by getSaLogDetail; several constants share the same value.
     */
    private final CameraSettingValue mSaLogDetail;

    QrResultType(QrAction qrAction, CameraSettingValue cameraSettingValue) {
        this.mMainAction = qrAction;
        this.mSaLogDetail = cameraSettingValue;
    }

    public final CameraSettingValue getSaLogDetail() {
        return this.mSaLogDetail;
    }

    public final QrAction getMainAction() {
        return this.mMainAction;
    }
}
