/*
 * Resource set for mosaic capture that adds nothing, so it starts with no bundles and title 0.
 */
package com.sec.android.app.camera;

public class MosaicCaptureResourceData extends MenuResourceBase
{
}
