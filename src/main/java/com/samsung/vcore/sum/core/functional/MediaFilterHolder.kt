/*
 * Holds one MediaFilter while also being a MediaFilter, so it can stand in for one.
 */
package com.samsung.vcore.sum.core.functional

import com.samsung.vcore.sum.core.filter.MediaFilter

abstract class MediaFilterHolder :
    PlaceHolderBase<MediaFilter>(), MediaFilter
