/*
 * Read-only record of a tool's provider, name, description and input schema, printed as
 * slash-separated labelled pairs.
 */
package com.samsung.android.sdk.scs.ai.language.data

class McpTool(
    val provider: String,
    val name: String,
    val description: String,
    val inputSchema: String
) {
    override fun toString(): String {
        return "provider : $provider / name : $name / description : $description / inputSchema : $inputSchema"
    }
}
