/*
 * Lists each kind of scanned code the result handlers know, pairing it with the action treated as
 * its main one and with a SaLogDetail value. Handlers read the main action through getMainAction,
 * for example to title a subtitle, and compare constants by identity. Some values are shared:
 * ERROR and TEXT both lead to TEXT_VIEW, and the two regional payment constants carry the same
 * SaLogDetail.
 */
package app.qrcode.result;

import com.sec.android.app.camera.interfaces.SaLogDetail;

/**
 * Declaration order fixes ordinal() and the order of values(), so reordering constants changes
 * both.
 */
public enum QrCodeType {
    // @formatter:off
    BLUETOOTH_AURACAST(QrAction.BLUETOOTH_AURACAST,         SaLogDetail.QR_TYPE_BLUETOOTH_AURACAST),
    CALENDAR(          QrAction.CALENDAR,                   SaLogDetail.QR_TYPE_CALENDAR),
    /**
     * The contact type's main action is adding a contact, which is also the first action
     * ContactHandler tries.
     */
    CONTACTS(          QrAction.CONTACTS_ADD,               SaLogDetail.QR_TYPE_CONTACTS),
    EMAIL(             QrAction.EMAIL,                      SaLogDetail.QR_TYPE_EMAIL),
    /**
     * ERROR shares TEXT_VIEW with TEXT below, so the main action alone cannot tell these two types
     * apart; compare the constants themselves.
     */
    ERROR(             QrAction.TEXT_VIEW,                  SaLogDetail.QR_TYPE_ERROR),
    ESIM(              QrAction.ESIM_GALAXY_WEARABLE,       SaLogDetail.QR_TYPE_ESIM),
    FACEBOOK(          QrAction.FACEBOOK,                   SaLogDetail.QR_TYPE_FACEBOOK),
    INSTAGRAM(         QrAction.INSTAGRAM,                  SaLogDetail.QR_TYPE_INSTAGRAM),
    ISBN(              QrAction.ISBN,                       SaLogDetail.QR_TYPE_ISBN),
    MAP(               QrAction.MAP,                        SaLogDetail.QR_TYPE_MAP),
    MATTER(            QrAction.MATTER,                     SaLogDetail.QR_TYPE_MATTER),
    PASSKEY(           QrAction.PASSKEY_SIGN_IN,            SaLogDetail.QR_TYPE_PASSKEY),
    PHONE_NUMBER(      QrAction.PHONE_NUMBER,               SaLogDetail.QR_TYPE_PHONE_NUMBER),
    PIX(               QrAction.PIX,                        SaLogDetail.QR_TYPE_PIX),
    PLAY_STORE(        QrAction.PLAY_STORE,                 SaLogDetail.QR_TYPE_PLAY_STORE),
    PRODUCT(           QrAction.PRODUCT,                    SaLogDetail.QR_TYPE_PRODUCT),
    QUICK_SHARE(       QrAction.QUICK_SHARE,                SaLogDetail.QR_TYPE_QUICK_SHARE),
    SAMSUNG_ACCOUNT(   QrAction.SAMSUNG_ACCOUNT,            SaLogDetail.QR_TYPE_SAMSUNG_ACCOUNT),
    SAMSUNG_CMC(       QrAction.SAMSUNG_CMC,                SaLogDetail.QR_TYPE_SAMSUNG_CMC),
    SAMSUNG_HEALTH(    QrAction.SAMSUNG_HEALTH,             SaLogDetail.QR_TYPE_SAMSUNG_HEALTH),
    SAMSUNG_PASS(      QrAction.SAMSUNG_PASS,               SaLogDetail.QR_TYPE_SAMSUNG_PASS),
    /**
     * This and the next constant carry the same SaLogDetail value, so that value alone does not
     * show which region was scanned.
     */
    SAMSUNG_PAY_INDIA( QrAction.SAMSUNG_PAY_INDIA,          SaLogDetail.QR_TYPE_SAMSUNG_PAY),
    SAMSUNG_PAY_INDONESIA(QrAction.SAMSUNG_PAY_INDONESIA,   SaLogDetail.QR_TYPE_SAMSUNG_PAY),
    SMART_THINGS_DEVICE(QrAction.SMART_THINGS_DEVICE,       SaLogDetail.QR_TYPE_SMART_THINGS_DEVICE),
    SMART_THINGS_LINK( QrAction.SMART_THINGS_LINK,          SaLogDetail.QR_TYPE_SMART_THINGS_LINK),
    SMS(               QrAction.SMS,                        SaLogDetail.QR_TYPE_SMS),
    TEXT(              QrAction.TEXT_VIEW,                  SaLogDetail.QR_TYPE_TEXT),
    /**
     * The URL type's main action is opening the link, which is also the first action UrlHandler
     * tries.
     */
    URL(               QrAction.URL_OPEN,                   SaLogDetail.QR_TYPE_URL),
    WIFI(              QrAction.WIFI,                       SaLogDetail.QR_TYPE_WIFI);
    // @formatter:on

    private final QrAction mMainAction;
    /**
     * Both fields are final and set once in the constructor, so each constant's pairing stays
     * fixed for the life of the process.
     */
    private final SaLogDetail mSaLogDetail;

    /**
     * Runs once per constant when the enum class initializes; the two arguments are stored in the
     * order each constant lists them.
     */
    QrCodeType(QrAction mainAction, SaLogDetail saLogDetail) {
        mMainAction = mainAction;
        mSaLogDetail = saLogDetail;
    }

    /**
     * Returns the paired action; the default-link and health handlers read its title id for their
     * subtitle.
     */
    public final QrAction getMainAction() {
        return mMainAction;
    }

    /**
     * Returns the paired SaLogDetail, which more than one constant may share.
     */
    public final SaLogDetail getSaLogDetail() {
        return mSaLogDetail;
    }
}
