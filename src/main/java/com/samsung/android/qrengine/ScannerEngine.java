/*
 * Decodes barcodes from camera frames or bitmaps off the main thread and reports the results to
 * registered listeners. processFrame stores each frame under its id in frameDataMap and starts a
 * BarcodeRecognizeTask for that id. The task's background step runs the QRBarcodeDecoder and, when
 * it finds something, saves a FrameResult in frameResultMap under the same id. Its main-thread
 * step hands copies of the result lists to every callback and then drops both map entries.
 * startEngine must run first, since processFrame ignores frames until then; stopEngine releases
 * the decoder and clears both maps.
 */
package com.samsung.android.qrengine;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScannerEngine {
    /**
     * Gates the per-barcode log dump in doInBackground.
     */
    private static final boolean DEBUG = true;
    private static final String TAG = "SRCB/ScannerEngine";
    public List<Symbology> supportedSymbologyTypes;
    private EngineSetting engineSetting;
    /**
     * Frames waiting for or under decoding, keyed by id; filled by processFrame, read by both task
     * phases, emptied by removeFrame or resetTracking.
     */
    private Map<Long, FrameData> frameDataMap;
    /**
     * Gets an entry only when the decoder reports at least one object; with no entry,
     * onPostExecute delivers empty lists.
     */
    private Map<Long, FrameResult> frameResultMap;
    /**
     * Callbacks notified after each frame; registerTrackerCallBack keeps entries unique.
     */
    private List<BarcodeTrackerCallback> barcodeTrackerCallbackList;
    /**
     * Makes processFrame drop frames before startEngine, and turns a repeated startEngine into a
     * no-op.
     */
    private boolean engineIsStart = false;
    private boolean reverseColorMode;

    /**
     * Created by startEngine, released and nulled by stopEngine; each use checks for null because
     * stopEngine can run while a task is still in flight.
     */
    public QRBarcodeDecoder barcodeInstance = null;

    static float[][] mPoints;
    private static String[] mResultTexts;
    static {
        mPoints = new float[10][8];
        mResultTexts = new String[10];
    }

    /**
     * One task per frame: the parameter is the frame id, doInBackground decodes on a worker thread
     * and returns the id, and onPostExecute runs on the main thread to deliver results.
     */
    public static class BarcodeRecognizeTask extends AsyncTask<Long, Integer, Long> {
        // Prevent leaks
        private final WeakReference<ScannerEngine> scannerEngineWeakReference;
        private long beforeTime;
        private long afterTime;

        private int isProcessing;

        public BarcodeRecognizeTask(ScannerEngine ScannerEngine) {
            scannerEngineWeakReference = new WeakReference<>(ScannerEngine);
        }

        @Override
        public void onPreExecute() {
            isProcessing = 1;
        }

        @Override
        public void onProgressUpdate(Integer... values) {
            // nothing to do.
        }

        @Override
        public Long doInBackground(Long... params) {
            // Returned unchanged on the early exits below, where no frame id is available.
            long frameId = 0L;
            ScannerEngine scannerEngine = scannerEngineWeakReference.get();

            if  (scannerEngine == null || scannerEngine.barcodeInstance == null) {
                Log.e(TAG, "scannerEngine is null");
                return frameId;
            }

            if (params.length == 0 || params[0] == null) {
                Log.e(TAG, "doInBackground input params is null");
                return frameId;
            }

            beforeTime = System.currentTimeMillis();
            Log.i(TAG, "Start in doInBackground");
            frameId = params[0];
            FrameData frameData = (FrameData)scannerEngine.frameDataMap.get(frameId);
            if (null == frameData) {
                Log.e(TAG, "frameData is null, id is: " + frameId);
                return frameId;
            }

            try {
                // Bitmap frames are converted to RGB bytes and passed with 2; raw buffers are
                // passed as they are, as gray data, with 1.
                if (frameData.isBitmap() == true) {
                    byte[] imageRGBBuffer = ImageUtil.bitmapToRGBbytes(frameData.getBitmap());
                    // Checked again because stopEngine may have cleared the decoder since the
                    // check at the top.
                    if (null != scannerEngine.barcodeInstance) {
                        scannerEngine.barcodeInstance.process(frameId, imageRGBBuffer, 2);
                    }
                } else {
                    byte[] imageGrayBuffer = frameData.getImageBuffer();
                    if (null != scannerEngine.barcodeInstance) {
                        scannerEngine.barcodeInstance.process(frameId, imageGrayBuffer, 1);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "Exception in process data");
                e.printStackTrace();
                return frameId;
            }

            // saveTime runs from 0 to 99: it is raised once per decoded frame and reset on
            // reaching 100, so 99 becomes 100 and then 0; every tenth value is logged.
            if (QRBarcodeDecoder.saveTime % 10 == 0) {
                Log.i(TAG, "saveGrayBitmap : " + QRBarcodeDecoder.saveTime);
            }
            QRBarcodeDecoder.saveTime++;
            Log.i(TAG, "saveGrayBitmap saveTimes + : " + QRBarcodeDecoder.saveTime);
            if (QRBarcodeDecoder.saveTime >= 100) {
                QRBarcodeDecoder.saveTime = 0;
            }

            afterTime = System.currentTimeMillis();

            // Stays 0 if the decoder was released meanwhile, so no result gets stored.
            int rawResultCnt = 0;
            QRBarcodeDecoder decoder = scannerEngine.barcodeInstance;
            if (null != decoder) {
                rawResultCnt = decoder.getRecognizedObjectCount();
            }
            Log.i(TAG, "getRecognizedObjectCount:" + rawResultCnt);

            // Built for every frame but kept only when something was recognized.
            FrameResult frameResult = new FrameResult(frameId);
            frameResult.addFrameData(frameData);

            if (rawResultCnt > 0) {
                try {
                    if (null != scannerEngine.barcodeInstance) {
                        // The second argument, 0 to 3, selects which list fills barcodes,
                        // newBarcodes, removedBarcodes and updatedBarcodes.
                        frameResult.barcodes = scannerEngine.barcodeInstance
                                .getResultList(frameId, 0);
                        frameResult.newBarcodes = scannerEngine.barcodeInstance
                                .getResultList(frameId, 1);
                        frameResult.removedBarcodes = scannerEngine.barcodeInstance
                                .getResultList(frameId, 2);
                        frameResult.updatedBarcodes = scannerEngine.barcodeInstance
                                .getResultList(frameId, 3);
                    }
                } catch (Exception e) {
                    Log.e(TAG, "Exception in getResultList");
                    e.printStackTrace();
                }

                // With no current barcodes, the new and updated lists are emptied so listeners get
                // no additions, while removals are still reported.
                if (null != frameResult.barcodes && frameResult.barcodes.isEmpty()) {
                    frameResult.newBarcodes.clear();
                    frameResult.updatedBarcodes.clear();
                }

                if (DEBUG) {
                    Log.i(TAG, "doInBackground frameId: " + frameId);
                    if (null != frameResult.barcodes) {
                        Log.i(TAG, "****** all barcodes: " + frameResult.barcodes.size());
                        scannerEngine.printResult(frameResult.barcodes);
                    }
                    Log.i(TAG, "***** newbarcodes: ");
                    scannerEngine.printResult(frameResult.newBarcodes);
                    Log.i(TAG, "***** removedBarcodes: ");
                    scannerEngine.printResult(frameResult.removedBarcodes);
                    Log.i(TAG, "***** updatedBarcodes: ");
                    scannerEngine.printResult(frameResult.updatedBarcodes);
                }

                // Stored under the frame id so onPostExecute on the main thread can find it.
                scannerEngine.frameResultMap.put(frameId, frameResult);
            }

            return frameId;
        }

        @Override
        public void onPostExecute(Long result) {
            isProcessing = 0;
            Log.i(TAG, "onPostExecute frameId: " + result);
            try {
                ScannerEngine scannerEngine = scannerEngineWeakReference.get();
                if (scannerEngine == null || result == null) {
                    Log.e(TAG, "scannerEngine is null");
                    return;
                }

                // Null when nothing was recognized or decoding failed; the lists below then stay
                // empty.
                FrameResult frameResult = scannerEngine.frameResultMap.get(result);
                Log.i(TAG, "onPostExecute frameResult: " + frameResult);
                FrameData frameData = scannerEngine.frameDataMap.get(result);
                // Fresh lists, so listeners get their own copies independent of the FrameResult.
                ArrayList<BarcodeData> barcodeDatas = new ArrayList<>();
                ArrayList<BarcodeData> newbarcodeDatas = new ArrayList<>();
                ArrayList<BarcodeData> removedBarcodeDatas = new ArrayList<>();
                ArrayList<BarcodeData> updatedBarcodeDatas = new ArrayList<>();
                if (null != frameResult) {
                    barcodeDatas.addAll(frameResult.barcodes);
                    newbarcodeDatas.addAll(frameResult.newBarcodes);
                    removedBarcodeDatas.addAll(frameResult.removedBarcodes);
                    updatedBarcodeDatas.addAll(frameResult.updatedBarcodes);
                }
                // Iterating over a copy lets a callback register or unregister during dispatch
                // without a ConcurrentModificationException.
                for (BarcodeTrackerCallback barcodeTrackerCallback : new ArrayList<>(scannerEngine.barcodeTrackerCallbackList)) {
                    try {
                        // Tracking mode uses the four-list overload; otherwise listeners get only
                        // the full list.
                        if (scannerEngine.engineSetting.trackingMode) {
                            barcodeTrackerCallback.onFrameProcessed(barcodeDatas, newbarcodeDatas, removedBarcodeDatas, updatedBarcodeDatas, frameData);
                        } else {
                            barcodeTrackerCallback.onFrameProcessed(barcodeDatas, frameData);
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "callback has exception.");
                        e.printStackTrace();
                    }
                }

                // Dropping the entries after delivery keeps the maps limited to frames still in
                // flight.
                scannerEngine.removeFrame(result);
            } catch (Exception e) {
                Log.e(TAG, "onPostExecute has exception.");
                e.printStackTrace();
            }
        }
    }

    private void printResult(List<BarcodeData> barcodeDataList) {
        if (null != barcodeDataList) {
            for (BarcodeData barcodeData : barcodeDataList) {
                Log.i(TAG, "        barcodes type: " + barcodeData.getSymbology() + ", text: " + barcodeData.getData());
            }
        }
    }

    /**
     * Acts only when reverseColorMode is set: for each barcode in list order it fetches the
     * decoder's object image at that index, passing 1 or 0 for the mode, then refills the list in
     * the same order.
     */
    private void getCodeImage(byte[] imageInput, List<BarcodeData> bs, boolean reversecolor) {
        Log.i(TAG, "getCodeImage E");

        if (bs != null && reverseColorMode) {
            List<BarcodeData> infoOut = new ArrayList<BarcodeData>();

            int codeCount = 0;
            for (BarcodeData b : bs) {
                int reversecolorVal = (reverseColorMode == true) ? 1 : 0;
                b.setCodeImage(barcodeInstance.getRecognizedObjectImage(codeCount, reversecolorVal));
                infoOut.add(b);

                codeCount++;
            }
            bs.clear();
            bs.addAll(infoOut);

            Log.i(TAG, "getCodeImage X");
        }
    }

    public ScannerEngine(){
        barcodeTrackerCallbackList = new ArrayList<BarcodeTrackerCallback>();
        // Synchronized because processFrame writes these maps while background tasks read them.
        frameDataMap = Collections.synchronizedMap(new HashMap<Long, FrameData>());
        frameResultMap = Collections.synchronizedMap(new HashMap<Long, FrameResult>());
        engineIsStart = false;
        reverseColorMode = false;
    }

    /**
     * Applied to both the live decoder and the stored setting; either may be null before
     * startEngine.
     */
    public void setROI(int[] roi) {
        if (null != barcodeInstance) {
            barcodeInstance.setROI(roi);
        }
        if (null != engineSetting) {
            engineSetting.setROI(roi);
        }
    }

    public void setImageSize(int cameraWidth, int cameraHeight, int displayWidth, int displayHeight) {
        if (null != barcodeInstance) {
            barcodeInstance.setImageSize(cameraWidth, cameraHeight, displayWidth, displayHeight);
        }
        if (null != engineSetting) {
            engineSetting.setImageSize(cameraWidth, cameraHeight, displayWidth, displayHeight);
        }

    }

    /**
     * Records the camera size as the display size too.
     */
    public void setImageSize(int cameraWidth, int cameraHeight) {
        if (null != barcodeInstance) {
            barcodeInstance.setImageSize(cameraWidth, cameraHeight);
        }
        if (null != engineSetting) {
            engineSetting.setImageSize(cameraWidth, cameraHeight, cameraWidth, cameraHeight);
        }
    }

    /**
     * A second call returns true without applying the new settings; the setting is copied, and
     * tracking mode selects continuous video over still photo capture.
     */
    public Boolean startEngine(Context context, EngineSetting engineSetting) {
        Log.i(TAG, "startEngine E");
        if (engineIsStart) {
            return true;
        }

        this.engineSetting = new EngineSetting(engineSetting);

        QRBarcodeDecoder.ImageCaptureMode cmaeraMode = QRBarcodeDecoder.ImageCaptureMode.StillPhoto;
        if (engineSetting.trackingMode == true) {
            cmaeraMode = QRBarcodeDecoder.ImageCaptureMode.ContiniousVideo;
        } else {
            cmaeraMode = QRBarcodeDecoder.ImageCaptureMode.StillPhoto;
        }
        barcodeInstance = new QRBarcodeDecoder(context, cmaeraMode, QRBarcodeDecoder.RecognitionTarget.Barcode_QR_DMC);
        barcodeInstance.setImageSize(engineSetting.imageWidth, engineSetting.imageHeight);
        Log.i(TAG, "startEngine imageWidth: " + engineSetting.imageWidth + ", height: " + engineSetting.imageHeight);

        // Without a scan area the whole image is the ROI; a 1280x720 image gives {0, 0, 1280,
        // 720}.
        if (null != engineSetting.scanArea) {
            barcodeInstance.setROI( engineSetting.scanArea );
        } else {
            int[] roi = {0, 0, engineSetting.imageWidth, engineSetting.imageHeight};
            barcodeInstance.setROI(roi);
        }
        engineIsStart = true;

        // Called after the decoder exists, since enableBarcodeTypes does nothing without it.
        enableBarcodeTypes(engineSetting.supportedSymbologyTypes);

        Log.i(TAG, "startEngine X");
        return true;
    }

    /**
     * Tasks still queued find no frame or no decoder and return early.
     */
    public void stopEngine() {
        Log.i(TAG, "stopEngine E");
        engineIsStart = false;
        resetTracking();
        if (null != barcodeInstance) {
            barcodeInstance.release();
            barcodeInstance = null;
        }
        Log.i(TAG, "stopEngine X");
    }

    /**
     * Ids key both maps, so a new frame reusing an id still in flight replaces the stored frame.
     */
    public void processFrame(FrameData frameData) {
        if (engineIsStart == false) {
            Log.e(TAG, "Engine is not start");
            return;
        }

        if (null != frameData && null != barcodeInstance) {
            Log.i(TAG, "processFrame frameData id: " + frameData.getId());
            frameDataMap.put(Long.valueOf(frameData.getId()), frameData);

            // process frame in background
            new BarcodeRecognizeTask(this).execute(frameData.getId());
        } else {
            Log.e(TAG, "frameData is " + frameData);
        }
    }

    /**
     * Ignored before startEngine, which applies the setting's types itself.
     */
    public void enableBarcodeTypes(List<Symbology> barcodeTypes) {
        Log.i(TAG, "enableBarcodeTypes: " + barcodeTypes.toString());
        if (null != barcodeInstance) {
            barcodeInstance.enableBarcodeTypes(barcodeTypes);
        }
    }

    public void disableBarcodeTypes(List<Symbology> barcodeTypes) {
        if (null != barcodeInstance) {
            barcodeInstance.disableBarcodeTypes(barcodeTypes);
        }
    }

    /**
     * Tasks in flight then find no frame and return without decoding.
     */
    public void resetTracking() {
        frameDataMap.clear();
        frameResultMap.clear();
    }

    /**
     * Called by onPostExecute after delivery; a missing id is a no-op.
     */
    public void removeFrame(long frameID) {
        frameResultMap.remove(frameID);
        frameDataMap.remove(frameID);
    }

    /**
     * Read only by getCodeImage.
     */
    public void setReverseColorMode(boolean reverseColorMode) {
        this.reverseColorMode = reverseColorMode;
    }

    /**
     * Duplicates, judged by equals, are ignored.
     */
    public void registerTrackerCallBack(BarcodeTrackerCallback barcodeTrackerCallback) {
        if (null != barcodeTrackerCallbackList) {
            if (!barcodeTrackerCallbackList.contains(barcodeTrackerCallback)) {
                barcodeTrackerCallbackList.add(barcodeTrackerCallback);
            }
        }
    }

    /**
     * Removes one occurrence; does nothing if the callback was never registered.
     */
    public void unregisterTrackerCallback(BarcodeTrackerCallback barcodeTrackerCallback) {
        if (null != barcodeTrackerCallbackList) {
            barcodeTrackerCallbackList.remove(barcodeTrackerCallback);
        }
    }
}
