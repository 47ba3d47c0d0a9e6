/*
 * Holds an error flag and content text, which toString prints as labelled pairs.
 */
package com.samsung.android.sdk.scs.ai.language.data

class McpToolResult (
    val isError: Boolean,
    val content: String
) {
    override fun toString(): String {
        return "isError : $isError / content : $content"
    }
}
