/*
 * Declares the scanner's control surface: a lifecycle from initialize with an Intent to
 * deInitialize, single-image scan requests, processor chains chosen by ProcessStep (both default
 * ones and per-index ones), scan-file bookkeeping, saving, and listener registration. Queues are
 * addressed by QueueId when they are switched on or off. The interface fixes no call order; any
 * ordering rules live in implementations.
 */
package com.sec.android.app.camera.interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import com.sec.android.app.camera.scanner.multi.interfaces.SaveState;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanFile;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanMarker;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanProcessor;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanResolution;
import com.sec.android.app.camera.scanner.multi.interfaces.ScanState;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessStep;
import com.sec.android.app.camera.scanner.multi.interfaces.ProcessorListener;

import java.util.ArrayList;
import java.util.List;

import scanner.fileinfo.ComposableScanInput;
import scanner.fileinfo.ContourData;

public interface ScanManager {
    void initialize(Intent intent);
    void enableScanManager(boolean enabled);
    /**
     * Takes a QueueId so each queue can be switched on its own, separate from the manager-wide
     * switch in enableScanManager.
     */
    void enableScanQueue(QueueId queueId, boolean enabled);
    void deInitialize();
    void requestSingleScan(Bitmap originalImage, ComposableScanInput composableScanInput, int orientation);
    void clear(boolean clearAll);
    void clearAllScanFiles(boolean forced);
    /**
     * Varargs, so callers may pass zero, one or several ProcessStep values in a single call;
     * removeDefaultProcessor takes the same form.
     */
    void addDefaultProcessor(ProcessStep... solutionTypes);
    void removeDefaultProcessor(ProcessStep... solutionTypes);
    void clearSingleProcessor();
    void deInitializeSingleProcessor();

    void setOutputResolution(ScanResolution resolution);
    ScanProcessor getProcessor(ProcessStep solutionType);
    void setDefaultFilterProcessor(ProcessStep solutionType, boolean isPriorProcessorOn);
    /**
     * Index-based setters and add/remove methods such as this one report through their boolean
     * result whether the change was made.
     */
    boolean setFilterProcessor(int index, ProcessStep solutionType);
    boolean setApplyOption(int index, boolean isApplyToAll);
    void createElreLiaFolder();
    String getElreLiaHiddenFolder();

    ScanFile getSingleScanFileInfo();
    ScanState getScanFileManager();
    String addNewScanFile(ScanFile scanFile, Bitmap touchedImage);
    String replaceScanFile(ScanFile oldScanFile, ScanFile newScanFile, Bitmap touchedImage);
    void processRectifyImage(String srcFilePath, String destFilePath, ContourData newContourData);
    void addScanUri(ArrayList<Uri> uriArrayList);
    boolean removeScanFileInfoByIndex(int index);
    Bitmap getSingleScanResult();
    boolean addProcessor(int index, ProcessStep solutionType);
    boolean removeProcessor(int index, ProcessStep solutionType);
    void restartPostponedImageProcessing();
    boolean saveScanImage(List<ScanFile> list, boolean isSoloScan, ScanMarker scanMarker, String targetDir, boolean isAutoAdd);
    SaveState getSavingState();
    Handler getRectifyHandler();
    void initializeSingleProcessor();

    void registerAllScanTaskEventListener(ProcessorListener listener);
    void unregisterAllScanTaskEventListener(ProcessorListener listener);
    void registerMultiFileSaveEventListener(ScanMarker listener);
    void unregisterMultiFileSaveEventListener(ScanMarker listener);

    /**
     * Names the processing queues; each constant carries a display string that getName returns,
     * which differs from name() only in letter case (for example Priority versus PRIORITY).
     */
    enum QueueId {
        PRIORITY("Priority"),
        ORIGINAL("Original"),
        DRAFT("Draft");

        /**
         * Final and set once in the constructor, so getName returns the string given for that
         * constant.
         */
        private final String mName;

        QueueId(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}
