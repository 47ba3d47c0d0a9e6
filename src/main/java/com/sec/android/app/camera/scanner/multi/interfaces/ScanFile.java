/*
 * Empty marker interface that declares no methods, so any class may implement it.
 */
package com.sec.android.app.camera.scanner.multi.interfaces;

public interface ScanFile {

}
