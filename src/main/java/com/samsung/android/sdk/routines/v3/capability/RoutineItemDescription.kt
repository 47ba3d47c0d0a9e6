package com.samsung.android.sdk.routines.v3.capability

import kotlinx.serialization.Serializable

/**
 * RoutineItemDescription provides a description for one action or condition.
 * It explains when the item should be used and where its selection boundary is.
 */
@Serializable
sealed class RoutineItemDescription {
    /**
     * Provides a description for an action.
     *
     * @property whenToUse User requests where an action can help, in user-language.
     * @property whatItControls What the action directly controls.
     * @property selectionBoundary Why this action should be selected instead of a closely related entity.
     * @property notFor User requests where this action should not be selected.
     */
    @Serializable
    data class ActionDescription(
        override val whenToUse: String,
        val whatItControls: String,
        override val selectionBoundary: String,
        override val notFor: String
    ) : RoutineItemDescription()

    /**
     * Providing a description for a condition.
     *
     * @property whenToUse User requests where a condition can help, in user-language.
     * @property whatItChecks What the condition directly checks.
     * @property selectionBoundary Why this condition should be selected instead of a closely related entity.
     * @property notFor User requests where this condition should not be selected.
     */
    @Serializable
    data class ConditionDescription(
        override val whenToUse: String,
        val whatItChecks: String,
        override val selectionBoundary: String,
        override val notFor: String
    ) : RoutineItemDescription()

    /** User requests where the item can help, written in user-language. */
    abstract val whenToUse: String

    /** SelectionBoundary explains why this item should win over other related items. */
    abstract val selectionBoundary: String

    /** User requests where this item should not be used. */
    abstract val notFor: String
}
