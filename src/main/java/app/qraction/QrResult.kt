package app.qraction

import android.content.Context
import java.util.Collections
import kotlin.jvm.internal.s_2
import qrlink.QrLinkInfo
import app.camera.settings.CameraSettingValue

/**
 * Subclass overrides of the build methods run inside this constructor, before the subclass's own
 * fields are assigned. They must not rely on subclass state set by field initializers.
 */
abstract class QrResult {
    /** Title for the QR type */
    val title: String
    /** Main body */
    val body: String
    /** Alternative form of the body, the body itself unless overridden */
    val spokenBody: String
    /** Snackbar message */
    val snackbar: String
    /** Subtitle, the snackbar message unless overridden */
    val subtitle: String
    /** List of quick actions */
    val actions: List<QrAction>
    /** Origin QR type */
    val origin: QrResultType
    /** The QrLinkInfo associated with this instance */
    val data: QrLinkInfo
    /** A QrResult associated with this instance */
    val parent: QrResult?
    /** The main action based on the origin */
    open val defaultAction: QrAction
        get() = origin.getMainAction()
    /** Setting value based on the origin */
    val settings: CameraSettingValue
        get() = origin.getSaLogDetail()

    /**
     * Fields are assigned in dependency order. parent comes before any build call that may read
     * it. body comes before the spoken body and snackbar, which default to it, and snackbar comes
     * before the subtitle, which defaults to it. Reordering would leave those defaults reading
     * null.
     */
    constructor(context: Context, origin: QrResultType, data: QrLinkInfo, parent: QrResult?) {
        this.origin = origin
        this.data = data
        this.parent = parent
        this.title = s_2.M(buildTitle(context))
        this.body = s_2.M(buildBody(context, data))
        this.spokenBody = s_2.M(buildSpokenBody(context, data))
        this.actions = buildActions(context, data)
        this.snackbar = s_2.M(buildSnackbar(context, data))
        this.subtitle = s_2.M(buildSubtitle(context))
    }

    /** Builds the title */
    abstract fun buildTitle(context: Context): String?

    /** Builds the body, by default the display text of the data */
    open fun buildBody(context: Context, data: QrLinkInfo): String? {
        return data.displayText()
    }

    /** Builds the alternative body, by default the body */
    open fun buildSpokenBody(context: Context, data: QrLinkInfo): String? {
        return body
    }

    /** Builds the snackbar message, by default the body */
    open fun buildSnackbar(context: Context, data: QrLinkInfo): String? {
        return body
    }

    /** Builds the subtitle, by default the snackbar message */
    open fun buildSubtitle(context: Context): String? {
        return snackbar
    }

    /** Builds the quick actions list, by default only the main action */
    open fun buildActions(context: Context, data: QrLinkInfo): List<QrAction> {
        // The default list is immutable and holds exactly one action.
        return Collections.singletonList(origin.getMainAction())
    }
}
