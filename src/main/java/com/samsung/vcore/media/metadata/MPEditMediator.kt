/*
 * Receives each event together with the component that raised it, so a sender only needs to know
 * the mediator.
 */
package com.samsung.vcore.media.metadata

interface MPEditMediator {

    fun notify(event: MPEditEvent, sender: MPEditComponent)
}
