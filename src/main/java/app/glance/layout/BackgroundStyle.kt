package app.glance.layout

import app.lorrolio.ScaffoldMode

/**
 * A scaffold background: its name (may be null), its look and its alpha.
 */
class BackgroundStyle(val name: String?, val visualStyle: ScaffoldMode, val alpha: Float)
