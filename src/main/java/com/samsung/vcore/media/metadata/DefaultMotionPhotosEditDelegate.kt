/*
 * Motion-photo edit delegate whose removeVideo call has no effect.
 */
package com.samsung.vcore.media.metadata

internal class DefaultMotionPhotosEditDelegate(xmpEdit: XMPEdit) : MotionPhotoXMPEditDelegate(xmpEdit) {
  override fun removeVideo() {

  }

}
