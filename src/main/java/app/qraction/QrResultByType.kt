/*
 * Turns a scanned QR payload into the display strings and quick actions of a result, choosing each
 * piece by an integer type code passed at construction. The base QrResult constructor calls the
 * build overrides in a fixed order (title, body, spokenBody, actions, snackbar, subtitle), so each
 * override may read fields built earlier but not later ones. For example, the snackbar reads title
 * and body, and the subtitle reads spokenBody. Those calls happen before this subclass's own
 * fields exist, so the type travels through a per-thread slot. holdType sets that slot, and it is
 * cleared once the subclass field is assigned. Codes without a case fall back to the base
 * defaults.
 */
package app.qraction

import android.content.Context
import android.net.Uri
import android.text.format.DateFormat
import app.camera2.CameraSettingsManager
import com.sec.android.app.camera.R
import app.feature2.CameraFeature
import feature.FeatureChecker
import java.util.Locale
import kotlin.jvm.internal.s_2
import qrdata.BluetoothQrData
import qrdata.CalendarQrData
import qrdata.ContactQrData
import qrdata.ImageStyle
import qrdata.MessageQrData
import qrdata.PhoneQrData
import qrdata.TextQrData
import qrdata.UrlQrData
import qrdata.WifiQrData
import qrlink.QrLinkInfo
import app.popup.ComposeMath

/**
 * holdType runs while the superclass arguments are evaluated, so pendingType already holds type
 * when QrResult's constructor starts calling the overrides; the parent itself is passed through
 * unchanged.
 */
class QrResultByType(context: Context, origin: QrResultType, data: QrLinkInfo, parent: QrResult?, type: Int) :
    QrResult(context, origin, data, holdType(parent, type)) {

    // The base constructor calls the overrides below before this class's fields are assigned,
    // so until then the type is read from pendingType
    private val assignedType: Int? = type.also { pendingType.remove() }

    /**
     * Until the subclass initializer runs, assignedType is still null at the JVM level even though
     * it is set from a non-null Int. Reads made by the build overrides during base construction
     * therefore fall through to pendingType. After construction the stored field answers and the
     * thread slot is no longer needed.
     */
    val type: Int
        get() = assignedType ?: pendingType.get()

    /**
     * Type 0 requires BluetoothQrData and puts its device name in the title, and type 4 copies the
     * parent's title and throws if parent is null. Codes 7, 13 and 23 share the text title, and
     * 14, 16 and 24 share the URL title. Any code outside 0 to 24, including 25, gets the Wi-Fi
     * network title.
     */
    override fun buildTitle(context: Context): String? {
        return when (type) {
            0 -> context.getString(R.string.qrcode_title_bluetooth_auracast, (data as BluetoothQrData).deviceName)
            1 -> context.getString(R.string.qrcode_title_calendar_event)
            2 -> context.getString(R.string.qrdialog_title_contact)
            3 -> context.getString(R.string.qrcode_title_email_Address)
            4 -> parent!!.title
            5 -> context.getString(R.string.qrcode_title_facebook)
            6 -> context.getString(R.string.qrcode_title_instagram)
            7 -> context.getString(R.string.qrcode_title_text)
            8 -> context.getString(R.string.qrcode_title_location)
            9 -> context.getString(R.string.qrcode_title_matter)
            10 -> context.getString(R.string.qrcode_title_phone_number)
            11 -> context.getString(R.string.qrcode_title_pix)
            12 -> context.getString(R.string.qrcode_title_play_store_link)
            13 -> context.getString(R.string.qrcode_title_text)
            14 -> context.getString(R.string.qrdialog_title_url)
            15 -> context.getString(R.string.qrcode_title_samsung_account)
            16 -> context.getString(R.string.qrdialog_title_url)
            17 -> context.getString(R.string.qrcode_title_samsung_health)
            18 -> context.getString(R.string.qrcode_title_samsung_pass, context.getString(R.string.qrcode_samsung_pass))
            19 -> context.getString(R.string.qrcode_title_spayment_link)
            20 -> context.getString(R.string.qrcode_title_smarthings_link, context.getString(R.string.qrcode_smartthings))
            21 -> context.getString(R.string.qrcode_title_smarthings_link, context.getString(R.string.qrcode_smartthings))
            22 -> context.getString(R.string.qrcode_title_message_recipient)
            23 -> context.getString(R.string.qrcode_title_text)
            24 -> context.getString(R.string.qrdialog_title_url)
            else -> context.getString(R.string.qrcode_title_wifi_network)
        }
    }

    /**
     * Only the listed codes build a custom body, and all others, such as 7 or 13, fall back to
     * data.displayText(). Each branch casts data to the type it expects, so a mismatched payload
     * throws ClassCastException.
     */
    override fun buildBody(context: Context, data: QrLinkInfo): String? {
        return when (type) {
            25 -> {
                val wifi = data as WifiQrData
                // Only networks whose type is ImageStyle.WIFI show the SSID; any other network
                // type shows the raw text.
                if (wifi.networkType == ImageStyle.WIFI) {
                    wifi.ssid
                } else {
                    wifi.text
                }
            }
            // A URL payload shows its url field; any other payload under this code shows its
            // display text.
            24 -> if (data is UrlQrData) data.url else data.displayText()
            2 -> buildContactBody(context, data as ContactQrData, false)
            10 -> {
                val phone = data as PhoneQrData
                s_2.G(context, phone.number)
            }
            22 -> buildMessageBody(context, data as MessageQrData, false)
            19 -> context.getString(R.string.qrcode_body_spayment_link)
            1 -> {
                val calendar = data as CalendarQrData
                // The skeletons go through getBestDateTimePattern so field order and separators
                // follow the default locale; date and time are both formatted from the same
                // startTime.
                val longDateFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), "EEE, d MMM")
                val shortTimeFormat = DateFormat.getBestDateTimePattern(Locale.getDefault(), "h:mm a")
                val date = s_2.M(DateFormat.format(longDateFormat, calendar.startTime).toString())
                val time = s_2.M(DateFormat.format(shortTimeFormat, calendar.startTime).toString())
                val title = s_2.M(calendar.title)
                // All-day events use the format that takes only the title and the date, with no
                // time.
                if (calendar.allDay) {
                    context.getString(R.string.qrcode_body_calendar_event2, title, date)
                } else {
                    context.getString(R.string.qrcode_body_calendar_event, title, date, time)
                }
            }
            // Takes the first entry of texts, so an empty list throws.
            3 -> (data as TextQrData).texts[0]
            15 -> context.getString(R.string.qrcode_body_samsung_account, context.getString(R.string.qrcode_samsung_account))
            18 -> CameraSettingsManager.getFormattedString(R.string.qrcode_body_samsung_pass, context.getString(R.string.qrcode_samsung_pass))
            // A parent from the SAMSUNG_CMC origin replaces the body with a fixed error string;
            // parent must be non-null for this code.
            4 -> if (parent!!.origin == QrResultType.SAMSUNG_CMC) {
                context.getResources().getString(R.string.qrdialog_body_error_cmc)
            } else {
                data.displayText()
            }
            20 -> context.getString(R.string.qrcode_body_smarthings_link, context.getString(R.string.qrcode_smartthings))
            21 -> context.getString(R.string.qrcode_body_smarthings_link, context.getString(R.string.qrcode_smartthings))
            9 -> context.getString(R.string.qrcode_body_matter, context.getString(R.string.qrcode_smartthings))
            11 -> context.getString(R.string.qrcode_body_pix)
            else -> super.buildBody(context, data)
        }
    }

    /**
     * Runs after body is set, so code 10 derives its spoken form from the finished body. Codes 2
     * and 22 rebuild from the payload with isSpoken true, and other codes reuse body through the
     * base method.
     */
    override fun buildSpokenBody(context: Context, data: QrLinkInfo): String? {
        return when (type) {
            10 -> s_2.L(body)
            22 -> buildMessageBody(context, data as MessageQrData, true)
            2 -> buildContactBody(context, data as ContactQrData, true)
            else -> super.buildSpokenBody(context, data)
        }
    }

    /**
     * Codes 2, 10 and 22 put spokenBody, already built by this point, into the snackbar format
     * with a type label. Their subtitle can therefore differ from the snackbar, which wraps body.
     * Other codes return the snackbar.
     */
    override fun buildSubtitle(context: Context): String? {
        return when (type) {
            2 -> String.format(Locale.getDefault(), context.getString(R.string.qrcode_snackbar_format), context.getString(R.string.qrcode_snackbar_title_contact), spokenBody)
            10 -> String.format(Locale.getDefault(), context.getString(R.string.qrcode_snackbar_format), context.getString(R.string.qrcode_snackbar_title_phone_number), spokenBody)
            22 -> String.format(Locale.getDefault(), context.getString(R.string.qrcode_snackbar_format), context.getString(R.string.qrcode_snackbar_title_message), spokenBody)
            else -> super.buildSubtitle(context)
        }
    }

    /**
     * Runs before snackbar and subtitle are built. A null list means the type has no custom
     * actions, and the base method then returns a one-element list holding the origin's main
     * action.
     */
    override fun buildActions(context: Context, data: QrLinkInfo): List<QrAction> {
        var actions: MutableList<QrAction>? = null
        when (type) {
            // Each contact action is checked with QrActionHandler.isAvailable. Call and message
            // are offered only if the first phone is non-null and non-empty, and email only if the
            // first address meets the same test.
            2 -> {
                val list = ArrayList<QrAction>()
                actions = list
                if (QrActionHandler.isAvailable(context, QrAction.CONTACTS_ADD, data)) {
                    list.add(QrAction.CONTACTS_ADD)
                }
                val contact = data as ContactQrData
                if (contact.phones != null && contact.phones.isNotEmpty() && contact.phones[0] != null && contact.phones[0] != "") {
                    if (QrActionHandler.isAvailable(context, QrAction.CONTACTS_CALL, data)) {
                        list.add(QrAction.CONTACTS_CALL)
                    }
                    if (QrActionHandler.isAvailable(context, QrAction.CONTACTS_MESSAGE, data)) {
                        list.add(QrAction.CONTACTS_MESSAGE)
                    }
                }
                if (contact.emails != null && contact.emails.isNotEmpty() && contact.emails[0] != null && contact.emails[0] != "") {
                    if (QrActionHandler.isAvailable(context, QrAction.CONTACTS_EMAIL, data)) {
                        list.add(QrAction.CONTACTS_EMAIL)
                    }
                }
                // If no contact action is available the list is dropped, so the caller still gets
                // the main action instead of an empty list.
                if (list.isEmpty()) {
                    actions = null
                }
            }
            23 -> {
                val list = ArrayList<QrAction>()
                actions = list
                if (QrActionHandler.isAvailable(context, QrAction.TEXT_VIEW, data)) {
                    list.add(QrAction.TEXT_VIEW)
                }
                if (QrActionHandler.isAvailable(context, QrAction.TEXT_SEARCH_WEB, data)) {
                    list.add(QrAction.TEXT_SEARCH_WEB)
                }
                // Copy is added unconditionally, so the text list is never empty; sharing
                // additionally depends on the SUPPORT_QR_CODE_SHARE_ACTION feature flag.
                list.add(QrAction.TEXT_COPY)
                actions = list
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_QR_CODE_SHARE_ACTION)) {
                    list.add(QrAction.TEXT_SHARE)
                }
            }
            24 -> {
                val list = ArrayList<QrAction>()
                actions = list
                if (QrActionHandler.isAvailable(context, QrAction.URL_OPEN, data)) {
                    list.add(QrAction.URL_OPEN)
                }
                // URL_COPY is always present, after URL_OPEN when that is available; sharing is
                // gated by the same feature flag.
                actions.add(QrAction.URL_COPY)
                if (FeatureChecker.getBoolean(CameraFeature.SUPPORT_QR_CODE_SHARE_ACTION)) {
                    actions.add(QrAction.URL_SHARE)
                }
            }
            4 -> {
                val list = ArrayList<QrAction>()
                actions = list
                if (QrActionHandler.isAvailable(context, QrAction.ERROR_TEXT_VIEW, data)) {
                    list.add(QrAction.ERROR_TEXT_VIEW)
                }
                if (QrActionHandler.isAvailable(context, QrAction.ERROR_TEXT_SEARCH_WEB, data)) {
                    list.add(QrAction.ERROR_TEXT_SEARCH_WEB)
                }
                // Copy is always added for the error case, so this list never falls back to the
                // main action.
                actions.add(QrAction.ERROR_TEXT_COPY)
            }
            else -> {
                actions = null
            }
        }
        if (actions == null) {
            return super.buildActions(context, data)
        }
        return actions
    }

    /**
     * Runs after title and body are set and before subtitle, so branches may read title and body.
     * Codes 8, 16 and 17 show the title string of the origin's main action. Unlisted codes, such
     * as 7 and 13, fall back to body.
     */
    override fun buildSnackbar(context: Context, data: QrLinkInfo): String? {
        return when (type) {
            0 -> title
            1 -> String.format(Locale.getDefault(), context.getString(R.string.qrcode_snackbar_format), context.getString(R.string.qrcode_snackbar_title_calendar), body)
            2 -> String.format(Locale.getDefault(), context.getString(R.string.qrcode_snackbar_format), context.getString(R.string.qrcode_snackbar_title_contact), body)
            3 -> String.format(Locale.getDefault(), context.getString(R.string.qrcode_snackbar_format), context.getString(R.string.qrcode_snackbar_title_email), body)
            5 -> title
            6 -> title
            8 -> context.getString(origin.getMainAction().getTitleId())
            9 -> context.getString(R.string.qrcode_snackbar_matter)
            10 -> String.format(Locale.getDefault(), context.getString(R.string.qrcode_snackbar_format), context.getString(R.string.qrcode_snackbar_title_phone_number), body)
            11 -> title
            12 -> title
            14 -> String.format(Locale.getDefault(), context.getString(R.string.qrcode_snackbar_format), title, data.displayText())
            15 -> title
            16 -> context.getString(origin.getMainAction().getTitleId())
            17 -> context.getString(origin.getMainAction().getTitleId())
            18 -> title
            19 -> context.getString(R.string.qrcode_snackbar_spayment_link)
            20 -> context.getString(R.string.qrcode_snackbar_smarthings_link, context.getString(R.string.qrcode_smartthings))
            21 -> context.getString(R.string.qrcode_snackbar_smarthings_link, context.getString(R.string.qrcode_smartthings))
            22 -> String.format(Locale.getDefault(), context.getString(R.string.qrcode_snackbar_format), context.getString(R.string.qrcode_snackbar_title_message), body)
            23 -> String.format(Locale.getDefault(), context.getString(R.string.qrcode_snackbar_format), title, body)
            24 -> {
                val url = if (data is UrlQrData) data.url else data.displayText()
                if (url != null) {
                    val lowerCase = url.lowercase(Locale.getDefault())
                    if (lowerCase.startsWith("http:") || lowerCase.startsWith("https:")) {
                        val uri = Uri.parse(url)
                        if (uri != null) {
                            // Returns from buildSnackbar directly, skipping the shared line below
                            // that handles the whole URL.
                            return s_2.M(uri.host)
                        }
                    }
                }
                s_2.M(url)
            }
            25 -> String.format(Locale.getDefault(), context.getString(R.string.qrcode_snackbar_format), context.getString(R.string.qrcode_snackbar_title_wifi), body)
            else -> super.buildSnackbar(context, data)
        }
    }

    companion object {
        /**
         * One slot per thread, so objects built at the same time on different threads do not read
         * each other's type; it holds a value only between holdType and the assignedType
         * initializer.
         */
        private val pendingType = ThreadLocal<Int>()

        /** Stores the type for the base constructor call and passes the parent through */
        private fun holdType(parent: QrResult?, type: Int): QrResult? {
            pendingType.set(type)
            return parent
        }

        /**
         * Picks the first name, email and phone, each only if non-null and non-empty. It prefers
         * name with phone, then name with email, then name alone, then phone, then email. Example:
         * names ["N"], no phones and emails ["e"] give qrdialog_body_contact filled with "N" and
         * "e". With nothing usable, the one-argument format is filled with an empty string.
         */
        @JvmStatic
        fun buildContactBody(context: Context, data: ContactQrData, isSpoken: Boolean): String {
            val name = if (data.names != null && data.names.isNotEmpty() && data.names[0] != null && data.names[0] != "") data.names[0] else ""
            val email = if (data.emails != null && data.emails.isNotEmpty() && data.emails[0] != null && data.emails[0] != "") data.emails[0] else ""
            var phone = if (data.phones != null && data.phones.isNotEmpty() && data.phones[0] != null && data.phones[0] != "") 
                s_2.G(context, data.phones[0]) else ""
            
            // The spoken conversion is applied on top of the s_2.G result, and it runs even when
            // phone is empty.
            if (isSpoken) phone = s_2.L(phone)
            
            if (name != "") {
                if (phone != "") {
                    return context.getString(R.string.qrdialog_body_contact, name, phone)
                }
                if (email != "") {
                    return context.getString(R.string.qrdialog_body_contact, name, email)
                }
                return context.getString(R.string.qrdialog_body_contact2, name)
            }
            
            if (phone != "") {
                return context.getString(R.string.qrdialog_body_contact2, phone)
            }
            if (email != "") {
                return context.getString(R.string.qrdialog_body_contact2, email)
            }
            return context.getString(R.string.qrdialog_body_contact2, "")
        }

        /**
         * Reads phones[0] without checks, so the payload needs at least one phone entry. A null
         * message yields the phone alone. Otherwise the phone, a comma separator and the message
         * are passed to ComposeMath.concatThree.
         */
        @JvmStatic
        fun buildMessageBody(context: Context, data: MessageQrData, isSpoken: Boolean): String? {
            var phone = s_2.G(context, data.phones[0])
            val message = data.message
            if (isSpoken) phone = s_2.L(phone)
            
            return if (message != null) {
                ComposeMath.concatThree(phone, ", ", message)
            } else {
                phone
            }
        }
    }
}
