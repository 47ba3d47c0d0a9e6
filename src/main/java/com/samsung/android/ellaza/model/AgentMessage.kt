package com.samsung.android.ellaza.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

/**
 * Message identified by [what] that carries its arguments in a [Bundle].
 */
data class AgentMessage @JvmOverloads constructor(
    val what: Int,
    val data: Bundle = Bundle()
) : Parcelable {

    /**
     * Field order here must match the reads in Creator.createFromParcel: what first, then the
     * bundle.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(what)
        dest.writeBundle(data)
    }

    override fun describeContents(): Int = 0

    /**
     * Puts a String value into a copy of this [AgentMessage]'s [Bundle] and returns a new [AgentMessage].
     *
     * The existing [Bundle] is left untouched; the new message keeps the same [what] type.
     *
     * @param key The identifier for the String value to be stored.
     * @param value The String value to be stored in the [Bundle].
     * @return A new [AgentMessage] instance with the updated [Bundle] containing the new data.
     */
    fun withData(key: String, value: String): AgentMessage {
        // Copy the bundle so the receiver's own bundle, which other messages may still hold, is
        // never changed.
        val updatedBundle = Bundle(data)
        updatedBundle.putString(key, value)
        // copy() keeps what and swaps in only the new bundle.
        return copy(data = updatedBundle)
    }

    /**
     * Puts an Int value into a copy of this [AgentMessage]'s [Bundle] and returns a new [AgentMessage].
     *
     * The existing [Bundle] is left untouched; the new message keeps the same [what] type.
     *
     * @param key The identifier for the Int value to be stored.
     * @param value The Int value to be stored in the [Bundle].
     * @return A new [AgentMessage] instance with the updated [Bundle] containing the new data.
     */
    fun withData(key: String, value: Int): AgentMessage {
        val updatedBundle = Bundle(data)
        updatedBundle.putInt(key, value)
        return copy(data = updatedBundle)
    }

    /**
     * Puts a Parcelable value into a copy of this [AgentMessage]'s [Bundle] and returns a new [AgentMessage].
     *
     * The existing [Bundle] is left untouched; the new message keeps the same [what] type.
     *
     * @param key The identifier for the Parcelable value to be stored.
     * @param value The Parcelable value to be stored in the [Bundle].
     * @return A new [AgentMessage] instance with the updated [Bundle] containing the new data.
     */
    fun withData(key: String, value: Parcelable): AgentMessage {
        val updatedBundle = Bundle(data)
        updatedBundle.putParcelable(key, value)
        return copy(data = updatedBundle)
    }

    class Creator : Parcelable.Creator<AgentMessage> {
        override fun createFromParcel(parcel: Parcel): AgentMessage {
            // The class loader lets Parcelable values stored by withData be read back. The !!
            // holds because writeToParcel always writes a non-null bundle.
            return AgentMessage(
                parcel.readInt(),
                parcel.readBundle(AgentMessage::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<AgentMessage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AgentMessage> = Creator()

        @JvmStatic
        fun createEnableAIModeMessage(bundle: Bundle): AgentMessage {
            // putAll runs after usecase_type is set, so a usecase_type key in the caller's bundle
            // overrides the value 1.
            return AgentMessage(1)
                .withData("usecase_type", 1)
                .apply { data.putAll(bundle) }
        }

        @JvmStatic
        fun createDisableAIModeMessage(): AgentMessage {
            // Mutating in apply only touches this new message's bundle, because the default
            // Bundle() is created for each constructor call.
            return AgentMessage(2)
                .apply { data.putInt("usecase_type", 1) }
        }

        @JvmStatic
        fun createEnableCompositionMessage(compositionType: Int): AgentMessage {
            // Enable and disable share what codes 1 and 2 with the AI-mode messages; usecase_type
            // 2 is what tells them apart.
            return AgentMessage(1)
                .withData("composition_guide_type", compositionType)
                .withData("usecase_type", 2)
        }

        /**
         * Creates a message to disable composition mode.
         */
        @JvmStatic
        fun createDisableCompositionGuideMessage(): AgentMessage {
            return AgentMessage(2)
                .apply { data.putInt("usecase_type", 2) }
        }

        /**
         * Creates a message to perform text extraction from the image.
         */
        @JvmStatic
        fun createPerformTextExtractionMessage(): AgentMessage {
            return AgentMessage(11)
                .apply { data.putInt("usecase_type", 1) }
        }

        /**
         * Status and release carry an empty bundle with no usecase_type.
         */
        @JvmStatic
        fun createGetStatusMessage(): AgentMessage {
            return AgentMessage(3)
        }

        @JvmStatic
        fun createReleaseMessage(): AgentMessage {
            return AgentMessage(4)
        }

        /**
         * Only a boolean is sent; there is no usecase_type key.
         */
        @JvmStatic
        fun createSetSingleFrameModeMessage(enabled: Boolean): AgentMessage {
            return AgentMessage(1001).apply {
                data.putBoolean("single_frame_mode", enabled)
            }
        }

        /**
         * Creates a message that resets the frame-processed state.
         */
        @JvmStatic
        fun createResetFrameProcessedMessage(): AgentMessage {
            return AgentMessage(1002)
        }

        @JvmStatic
        fun createSceneIndexMessage(sceneIndex: Int): AgentMessage {
            return AgentMessage(10).apply {
                data.putInt("scene_index", sceneIndex)
                data.putInt("usecase_type", 1)
            }
        }

        /**
         * Creates a message to set the device orientation value.
         */
        @JvmStatic
        fun createSetDeviceOrientationMessage(orientation: Int): AgentMessage {
            return AgentMessage(9).apply {
                data.putInt("device_orientation", orientation)
                data.putInt("usecase_type", 1)
            }
        }

        /**
         * Creates a message to freeze UI for a specific use case.
         */
        @JvmStatic
        fun createFreezeUiMessage(): AgentMessage {
            return AgentMessage(13)
                .apply { data.putInt("usecase_type", 1) }
        }

        /**
         * Creates a message to unfreeze UI for a specific use case.
         */
        @JvmStatic
        fun createUnfreezeUiMessage(): AgentMessage {
            return AgentMessage(14)
                .apply { data.putInt("usecase_type", 1) }
        }

        /**
         * Creates a message to send the stability score.
         */
        @JvmStatic
        fun createStabilityInfoMessage(stabilityScore: Int): AgentMessage {
            // No usecase_type is set here, unlike most other messages.
            return AgentMessage(12)
                .apply { data.putInt("stability_score", stabilityScore) }
        }

        /**
         * Creates a message signalling that a capture was requested.
         */
        @JvmStatic
        fun createCaptureRequestedMessage(): AgentMessage {
            // This uses usecase_type 2, the same value as the composition messages.
            return AgentMessage(15)
                .apply { data.putInt("usecase_type", 2) }
        }

        /**
         * Create message for JPEG frame data including camera state
         */
        @JvmStatic
        @JvmOverloads
        fun createSendFrameMessage(
            jpegBuffer: ByteArray,
            width: Int,
            height: Int,
            frameType: Int = 0,
            timestamp: Long = System.currentTimeMillis(),
            zoom: Float = 1.0f,
            uiOrientation: Int = 0,
            deviceOrientation: Int = 0,
            filterInfo: FilterInfo? = null,
            frameSeq: Long = 0,
            subjectNear: Boolean = false
        ): AgentMessage {
            // The timestamp default is read when the function is called, in milliseconds since the
            // epoch. Width, height and frame type are always written, even when left at their
            // defaults.
            return AgentMessage(8).apply {
                data.putByteArray("jpeg_buffer", jpegBuffer)
                data.putInt("frame_width_main", width)
                data.putInt("frame_height_main", height)
                data.putInt("frame_type", frameType)
                data.putLong("timestamp", timestamp)

                // Add camera state values
                data.putFloat("zoom", zoom)
                data.putInt("ui_orientation", uiOrientation)
                data.putInt("device_orientation", deviceOrientation)

                // With no filterInfo, no filter keys are written at all. filter_type is present
                // whenever filterInfo is given, but each name or params key only when that field
                // is non-null. The receiver must treat a missing key as absent.
                filterInfo?.let {
                    data.putInt("filter_type", it.type)
                    it.filterName?.let { name -> data.putString("filter_name", name) }
                    it.filterFileName?.let { fileName -> data.putString("filter_file_name", fileName) }
                    it.filterPackageName?.let { pkgName -> data.putString("filter_package_name", pkgName) }
                    it.filterParams?.let { params -> data.putIntArray("filter_params", params) }
                }

                // Frame sequence number
                data.putLong("frame_seq", frameSeq)

                // Subject-near flag
                data.putBoolean("subject_near", subjectNear)
            }
        }

        /**
         * Create message for execute action with URL
         */
        @JvmStatic
        fun createExecuteActionMessage(actionId: String, url: String): AgentMessage {
            return AgentMessage(111).apply {
                // The action id and URL are stored as plain strings; neither is checked here.
                data.putString("action_request", actionId)
                data.putString("action_url", url)
            }
        }

        /**
         * Create message for a text entity click
         */
        @JvmStatic
        fun createTextEntityClickMessage(entity: NudgeEntityInfo): AgentMessage {
            return AgentMessage(114).apply {
                data.putInt("text_action_id", entity.textActionId)
                data.putString("entity_title", entity.title)
                data.putString("entity_type", entity.type)
                data.putString("entity_text", entity.text)
            }
        }
    }
}
