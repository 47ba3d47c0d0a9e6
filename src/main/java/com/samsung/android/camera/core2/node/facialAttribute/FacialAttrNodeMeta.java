/*
 * An empty class with no fields and no methods.
 */
package com.samsung.android.camera.core2.node.facialAttribute;

public class FacialAttrNodeMeta {
}
