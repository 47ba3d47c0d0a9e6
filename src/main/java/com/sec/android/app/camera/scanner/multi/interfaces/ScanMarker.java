/*
 * Empty marker interface that declares no methods and carries no data.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public interface ScanMarker {

}
