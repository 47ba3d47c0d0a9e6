/*
 * Reads two global system settings to report the task bar's mode and current size, treating a
 * missing setting as zero.
 */
package com.samsung.android.app.sdk.deepsky.textextraction.util

import android.content.Context
import android.provider.Settings

object TaskBarUtils {

    private const val SEM_TASKBAR_AVAILABLE = "sem_task_bar_available"
    private const val TASKBAR_CURRENT_SIZE = "task_bar_current_size"

    enum class TaskBarMode {
        None,
        Full,
        Semi
    }

    fun isTaskBarAvailable(context: Context): TaskBarMode {
        val contentResolver = context.contentResolver
        val semTaskBarAvailable = Settings.Global.getInt(contentResolver, SEM_TASKBAR_AVAILABLE, 0)

        // Only 1 maps to Full and 2 to Semi; any other value, including the unset default 0, gives
        // None.
        return when (semTaskBarAvailable) {
            1 -> TaskBarMode.Full
            2 -> TaskBarMode.Semi
            else -> TaskBarMode.None
        }
    }

    fun getTaskBarCurrentSize(context: Context): Int {
        val contentResolver = context.contentResolver
        // Returns the stored value unchanged, or 0 when unset.
        return Settings.Global.getInt(contentResolver, TASKBAR_CURRENT_SIZE, 0)
    }
}
