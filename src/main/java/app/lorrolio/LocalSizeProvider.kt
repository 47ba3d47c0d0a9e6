/*
 * Supplies error-raising defaults for three size values. Each shared instance throws an
 * IllegalStateException naming the missing value when invoked, so reading the value outside a
 * scope that provides it fails loudly instead of returning something.
 */
package app.lorrolio

class LocalSizeProvider(private val kind: Int) : () -> Nothing {
    companion object {
        val LocalSizeType: LocalSizeProvider = LocalSizeProvider(0)

        val LocalSizeAttributes: LocalSizeProvider = LocalSizeProvider(1)

        val LocalSizeHelper: LocalSizeProvider = LocalSizeProvider(2)
    }

    override fun invoke(): Nothing {
        // The kind set in the companion picks the message; any kind other than 0 or 1 gets the
        // helper message.
        throw when (kind) {
            0 -> IllegalStateException(
                "LocalSizeType is not provided. Use it inside provideContent (via the One UI customization) or inside a SeslScaffold."
            )
            1 -> IllegalStateException(
                "LocalSizeAttributes is not provided. Use it inside provideContent (via the One UI customization) or inside a SeslScaffold."
            )
            else -> IllegalStateException(
                "LocalSizeHelper is not provided. Use it inside provideContent (via the One UI customization) or inside a SeslScaffold."
            )
        }
    }
}
