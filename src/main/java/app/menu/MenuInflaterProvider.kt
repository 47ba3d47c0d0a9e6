package app.menu

import android.content.Context
import androidx.appcompat.view.SupportMenuInflater

/**
 * Creates a [SupportMenuInflater] for the given context.
 */
class MenuInflaterProvider(private val context: Context) : () -> SupportMenuInflater {

    override fun invoke(): SupportMenuInflater = SupportMenuInflater(context)
}
