/*
 * Describes a scanned QR code that is an eSIM profile, a data or eSIM transfer link, or a passkey
 * request, and picks the dialog title, body text, action list and default action from an integer
 * kind given at construction. The kind is put in a thread-local before the superclass constructor
 * runs, and kind() reads it there until the constructor body marks the object constructed.
 * buildBody and buildActions also store into value the data that getDefaultAction later casts, so
 * for each kind the matching build method has to run before getDefaultAction.
 */
package app.qraction;

import android.content.Context;

import com.sec.android.app.camera.R;

import app.feature2.CameraFeature;
import feature.FeatureChecker;

import qrinfo.QrLinkInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import osmosis.OsmosisInfo;
import osmosis.OsmosisType;

import passkey.PasskeyInfo;

public final class QrCodeContent extends QrResult {
  // 0: eSIM, 1: osmosis transfer, otherwise: passkey
  public final int kind;
  /**
   * Holds a QrAction for kind 0, an OsmosisType for kind 1 and the passkey request type string
   * otherwise; it stays null until a build method fills it.
   */
  public Object value;

  private static final ThreadLocal<Integer> PENDING_KIND = new ThreadLocal<>();
  /**
   * False while the superclass constructor is running; after that kind() uses the final field
   * instead of the thread-local.
   */
  private boolean constructed;

  public QrCodeContent(Context context, QrResultType qrResultType, QrLinkInfo qrLinkInfo, QrResult parent, int kind) {
    // withKind runs as an argument expression, so the thread-local is set before super(...)
    // starts, and any override reached from the superclass constructor sees the real kind rather
    // than the field's default of 0.
    super(context, qrResultType, withKind(qrLinkInfo, kind), parent);
    this.kind = kind;
    constructed = true;
    // Clears the thread-local so that a later construction on the same thread cannot read a stale
    // kind.
    PENDING_KIND.remove();
  }

  private static QrLinkInfo withKind(QrLinkInfo qrLinkInfo, int kind) {
    PENDING_KIND.set(kind);
    return qrLinkInfo;
  }

  private int kind() {
    return constructed ? kind : PENDING_KIND.get();
  }

  @Override
  public final QrAction getDefaultAction() {
    switch (kind()) {
      case 0:
        return (QrAction) value;
      case 1:
        return ((OsmosisType) value) == OsmosisType.ESIM_TRANSFER
            ? QrAction.OSMOSIS_ESIM_TRANSFER
            : QrAction.OSMOSIS_DATA_TRANSFER;
      default:
        String userIntent = (String) value;
        // Fails with NullPointerException when value is still null because no build method has run
        // yet.
        userIntent.getClass();
        switch (userIntent) {
          case "mc":
            return QrAction.PASSKEY_CREATE;
          case "dcp":
            return QrAction.PASSKEY_DIGITAL_CREDENTIALS;
          // Sign-in is chosen for "ga" and for any unrecognized request type, including the empty
          // string that buildBody stores when requestType is null.
          case "ga":
          default:
            return QrAction.PASSKEY_SIGN_IN;
        }
    }
  }

  @Override
  public String buildSnackbar(Context context, QrLinkInfo qrLinkInfo) {
    switch (kind()) {
      case 0:
        return context.getString(((QrAction) value).getTitleId());
      default:
        return super.buildSnackbar(context, qrLinkInfo);
    }
  }

  @Override
  public final String buildTitle(Context context) {
    switch (kind()) {
      case 0:
        return context.getString(R.string.qrcode_title_esim);
      case 1:
        return context.getString(R.string.qrcode_title_osmosis);
      default:
        return context.getString(R.string.qrdialog_title_url);
    }
  }

  @Override
  public final String buildBody(Context context, QrLinkInfo qrLinkInfo) {
    switch (kind()) {
      case 0:
        return context.getString(R.string.qrcode_body_esim);
      case 1:
        OsmosisInfo osmosisInfo = (OsmosisInfo) qrLinkInfo;
        // Stored so that getDefaultAction, which buildActions calls for this kind, can pick the
        // eSIM or data transfer action.
        value = osmosisInfo.type;
        if (value == OsmosisType.ESIM_TRANSFER) {
          return context.getString(R.string.qrcode_body_osmosis_esim_transfer);
        }
        if (value == OsmosisType.DATA_TRANSFER) {
          return context.getString(R.string.qrcode_body_osmosis_data_transfer);
        }
        return osmosisInfo.displayText;
      default:
        PasskeyInfo passkeyInfo = (PasskeyInfo) qrLinkInfo;
        // A null requestType becomes an empty string, which falls through to the display text here
        // and to sign-in in getDefaultAction.
        value =
            Optional.ofNullable(passkeyInfo.requestType)
                .orElse("");
        String userIntent = (String) value;
        userIntent.getClass();
        switch (userIntent) {
          case "ga":
            return context.getString(R.string.qrcode_body_passkey_sign_in);
          case "mc":
            return context.getString(R.string.qrcode_body_passkey_create);
          case "dcp":
            return context.getString(R.string.qrcode_body_passkey_digital_credentials);
          default:
            return passkeyInfo.displayText;
        }
    }
  }

  @Override
  public List<QrAction> buildActions(Context context, QrLinkInfo qrLinkInfo) {
    switch (kind()) {
      case 0:
        List<QrAction> actions = new ArrayList<>();
        boolean showSimCardManager =
            FeatureChecker.getBoolean(CameraFeature.SUPPORT_ESIM)
                && QrActionHandler.isActionAvailable(
                    context, QrAction.ESIM_SIM_CARD_MANAGER, qrLinkInfo);
        boolean showWearable =
            QrActionHandler.isActionAvailable(context, QrAction.ESIM_GALAXY_WEARABLE, qrLinkInfo)
                && !qrLinkInfo.getRawText().startsWith("esim:");

        if (showSimCardManager) {
          actions.add(QrAction.ESIM_SIM_CARD_MANAGER);
        }
        // Wearable is added whenever the SIM card manager is hidden, even if its own availability
        // check failed. Example: eSIM feature on, both actions available and raw text not starting
        // with "esim:" gives [ESIM_SIM_CARD_MANAGER, ESIM_GALAXY_WEARABLE], while eSIM feature off
        // gives [ESIM_GALAXY_WEARABLE].
        if (!showSimCardManager || showWearable) {
          actions.add(QrAction.ESIM_GALAXY_WEARABLE);
        }
        // The first action in the list becomes the default that getDefaultAction returns for kind
        // 0.
        value = showSimCardManager ? QrAction.ESIM_SIM_CARD_MANAGER : QrAction.ESIM_GALAXY_WEARABLE;
        return actions;
      case 1:
        return Collections.singletonList(getDefaultAction());
      default:
        return super.buildActions(context, qrLinkInfo);
    }
  }
}
