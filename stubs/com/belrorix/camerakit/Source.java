package com.belrorix.camerakit;

/**
 * Stands in for the camera kit SDK's source type (the AR-lens SDK no registry serves): something
 * that feeds a processor of type T. The plugin hands these out; no caller in the app uses members.
 */
public interface Source<T> {
}
