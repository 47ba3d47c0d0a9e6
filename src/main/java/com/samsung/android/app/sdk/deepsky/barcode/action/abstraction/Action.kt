/*
 * Defines the base type that barcode UI resources hold in their action lists.
 */
package com.samsung.android.app.sdk.deepsky.barcode.action.abstraction

abstract class Action()
