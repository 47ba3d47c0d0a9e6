/*
 * Unchecked exception for too little storage; it carries no message.
 */
package com.samsung.android.camera.core2.exception;

public class StorageNotEnoughException extends RuntimeException {
}
