/*
 * Empty abstract base that bounds the type parameters of the result-data generics.
 */
package com.samsung.android.camera.core2.apm.repository.result;

public abstract class ApmResultData {
}
