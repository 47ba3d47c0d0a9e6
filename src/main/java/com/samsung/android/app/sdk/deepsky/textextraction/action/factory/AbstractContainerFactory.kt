package com.samsung.android.app.sdk.deepsky.textextraction.action.factory

import android.content.Context
import android.net.Uri
import com.google.gson.JsonObject

/**
 * The AbstractContainerFactory interface implements a factory method to generate containers.
 */
abstract class AbstractContainerFactory {
    var context: Context? = null
    /**
     * Set by getContainerFactory before getContainer runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var imageUri: Uri

    /**
     * @param subObject The response data.
     */
    abstract fun getContainer(subObject: JsonObject)

    /**
     * Whether support action.
     *
     * @return true if it support the action, false otherwise.
     */
    open fun isSupportAction(): Boolean {
        // Default true: subclasses with no precondition always report the action as available.
        return true
    }

    /**
     * Run the action.
     *
     * @return true if the request has been sent successfully, false if it fails to send request.
     */
    open fun runAction(): Boolean {
        // Default false: nothing is sent unless a subclass overrides this.
        return false
    }

    /**
     * Get the title of action.
     *
     * @return Action title.
     */
    abstract fun getTitle(): String

    /**
     * Get the icon uri of action.
     *
     * @return Icon resource uri.
     */
    abstract fun getIconUri(): Uri?

    companion object {
        /**
         * @param classification The response classification type.
         * @param context The context of the current application.
         * @param imageUri The image uri of the current application.
         * @param data The response data.
         * @return A container based on the service type.
         */
        fun getContainerFactory(
            classification: String,
            context: Context,
            imageUri: Uri,
            data: JsonObject
        ): AbstractContainerFactory {
            // Matching is exact and case-sensitive; any other classification, including an empty
            // one, goes to UnclassifiedContainerFactory with the classification as its reason.
            val containerFactory = when (classification) {
                "Schedule" ->
                    ScheduleContainerFactory()
                "Shopping" ->
                    ShoppingContainerFactory()
                "Book" ->
                    BookContainerFactory()
                "Food" ->
                    FoodContainerFactory()
                "Boardingpass" ->
                    BoardingPassContainerFactory()
                "Location" ->
                    LocationContainerFactory()
                "Coupon" ->
                    CouponContainerFactory()
                else ->
                    UnclassifiedContainerFactory().apply {
                        setReason(classification)
                    }
            }
            // Both fields are assigned before getContainer so they are already in place while it
            // runs.
            containerFactory.context = context
            containerFactory.imageUri = imageUri
            containerFactory.getContainer(data)
            return containerFactory
        }
    }
}
