package app.glance.layout

import app.lorrolio.Shape

/**
 * name may be null; shape and radius must always be given.
 */
class BackgroundStyle(val name: String?, val shape: Shape, val radius: Float)
