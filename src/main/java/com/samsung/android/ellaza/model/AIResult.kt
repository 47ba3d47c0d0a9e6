package com.samsung.android.ellaza.model

/**
 * AI inference result model
 *
 * Represents the result returned after AI model performs an action
 */
data class AIResult(
    /**
     * Action to perform
     */
    val action: String,

    /**
     * Resulting message or response from AI
     */
    val message: String
)
