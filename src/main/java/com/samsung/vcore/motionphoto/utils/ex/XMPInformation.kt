/*
 * Holds the primary padding and the motion-photo length that calculateXmp returns.
 */
package com.samsung.vcore.motionphoto.utils.ex

class XMPInformation(
  var primaryPadding: Int,
  var motionphotoLength: Long
)
