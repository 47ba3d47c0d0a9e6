/*
 * Converts pairs between Kotlin's Pair and androidx Pair by copying first and second.
 */
@file:JvmName("UtilExtensionsKt")

package com.samsung.vcore.sum.core.utils

import androidx.core.util.Pair

fun <F, S> kotlin.Pair<F, S>.toAndroidPair(): Pair<F, S> = Pair(this.first, this.second)

fun <F, S> Pair<F, S>.toKotlinPair(): kotlin.Pair<F, S> = kotlin.Pair(this.first, this.second)
