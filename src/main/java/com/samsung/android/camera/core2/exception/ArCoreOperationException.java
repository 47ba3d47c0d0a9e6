/*
 * Unchecked exception type with no members of its own beyond RuntimeException.
 */
package com.samsung.android.camera.core2.exception;

public class ArCoreOperationException extends RuntimeException {
}
