/*
 * Offers to add a boarding pass to the wallet app. The title uses the wallet's own label when its
 * content provider reports one. The action opens a wallet deep link carrying the QR payload and a
 * numeric barcode format. Support counts if either of two checks passes: the provider's feature
 * list contains BOARDING_PASS, or a receiver component in the wallet package is enabled. runAction
 * checks support first and skips the launch when it is missing, but returns true either way. The
 * response JSON must already be stored through getContainer before runAction reads it.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import com.samsung.android.app.sdk.deepsky.textextraction.R

/**
 * The BoardingPassContainerFactory class implements abstract factory method for boarding pass service type.
 */
class BoardingPassContainerFactory : BaseContainerFactory() {
    override fun getIconUri(): Uri {
        return getResourceUri(R.drawable.capsule_traveling, context)
    }

    override fun getTitle(): String {
        // This default label is kept when the provider call throws or returns no bundle.
        var walletName = "Wallet"
        try {
            val response =  context?.contentResolver?.call(Uri.parse("content://com.samsung.android.spay.common.share/global"), "GET_global", "wallet_app_label_info", null)
            val inSpayWalletName = response?.getString("app_label", "")
            if (inSpayWalletName != null) {
                walletName = inSpayWalletName
            }
        } catch (e: Exception) {
            Log.e(TAG, "Exception occurred while get app name from wallet : $e")
        }
        // Without a context the format is just %s, so the title is the bare wallet name.
        val format = context?.getString(R.string.add_to) ?: "%s"
        return String.format(format, walletName)
    }

    override fun runAction(): Boolean {
        Log.i(TAG, "runAction")
        if (isSupportAction()) {
            val bundle = Bundle()
            val qrCodeValue = getJson()?.get("QrCodeValue")?.asString
            bundle.putString("extra_key_qr_data", qrCodeValue.toString())
            val qrCodeType = getJson()?.get("QrCodeType")?.asString
            // A missing or unlisted type maps to -1, the same value as UNKNOWN; for example,
            // QR_CODE gives 0x100 (256).
            val lookup = BARCODE_LOOKUP_TABLE[qrCodeType] ?: -1
            bundle.putInt("extra_key_qr_format", lookup)
            // Logs only whether the payload is empty, never its content.
            Log.i(TAG, "Send boarding pass intent : " + qrCodeValue.isNullOrEmpty())
            val intent = Intent()
            intent.data = Uri.parse("samsungpay://launch?action=usbpc_add")
            intent.putExtras(bundle)
            // NEW_TASK is required when starting an activity from a context that is not an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }

        return true
    }

    override fun isSupportAction(): Boolean {
        // The provider check runs first, and the component check runs only when the provider check
        // returns false.
        val isBoardingPassSupported = isSupportBoardingPass || isSupportOldBoardingPass
        if (!isBoardingPassSupported) {
            Log.i(TAG, "Wallet doesn't support boarding pass.")
        }
        return isBoardingPassSupported
    }

    private val isSupportBoardingPass: Boolean
        get() {
            return try {
                val response =  context?.contentResolver?.call(Uri.parse("content://com.samsung.android.spay.common.share/global"), "GET_global", "support_add_item_from_external_app", null)

                val featureList = response?.getStringArrayList("get_supported_feature_list")
                // A null response or an empty list counts as unsupported.
                if (featureList.isNullOrEmpty()) false else featureList.contains("BOARDING_PASS")
            } catch (e: Exception) {
                Log.i(TAG, "Exception during check wallet app : $e")
                false
            }
        }

    private val isSupportOldBoardingPass: Boolean
        get() {
            var result = false

            try {
                context?.packageManager?.let {
                    // Only the explicitly enabled state counts. The default state, which follows
                    // the manifest, reads as not enabled here.
                    result = it.getComponentEnabledSetting(
                        ComponentName("com.samsung.android.spay", "com.samsung.android.spay.BoardingPassReceiver")
                    ) == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.e(TAG, "Samsung Wallet is not installed")
            } catch (ex: Exception) {
                Log.e(TAG, "Exception occurred while check wallet app : $ex")
            }

            return result
        }

    companion object {
        private const val TAG = "BoardingPassContainerFactory"
        /**
         * The key type is nullable, so a missing QrCodeType can be used as a lookup key directly
         * and falls through to -1.
         */
        private val BARCODE_LOOKUP_TABLE: Map<String?, Int> = mapOf(
            "UNKNOWN" to -0x1,
            "ALL_FORMATS" to 0x0,
            "CODE_128" to 0x1,
            "CODE_39" to 0x2,
            "CODE_93" to 0x4,
            "CODABAR" to 0x8,
            "DATA_MATRIX" to 0x10,
            "EAN_13" to 0x20,
            "EAN_8" to 0x40,
            "ITF" to 0x80,
            "QR_CODE" to 0x100,
            "UPC_A" to 0x200,
            "UPC_E" to 0x400,
            "PDF_417" to 0x800,
            "AZTEC" to 0x1000,
        )
    }
}
