package co.miveza.mgcsc.apis;

/**
 * Interface with no methods. MivezaSDKLoader returns ObjectDetector through this type.
 */
public interface MivezaObjectDetection2 {
}
