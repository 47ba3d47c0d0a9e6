/*
 * Base class for motion-photo edit parts that report to a shared mediator. The mpMediator field is
 * null until it is assigned.
 */
package com.samsung.vcore.media.metadata

abstract class MPEditComponent {

    var mpMediator: MPEditMediator? = null

    abstract fun setMotionPhotoMediator(mpMediator: MPEditMediator)
}
