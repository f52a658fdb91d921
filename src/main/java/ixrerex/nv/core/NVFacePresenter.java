/*
 * Adds the server side of a face scan to ZoomPresenter: after the base accepts a capture,
 * zoomProcessed stores the image, liveness data and updated scan part, then calls retry to send
 * the part. With no stored InitiateModel, retry registers RetrySubscriber for InitiateCall updates
 * and forces a retry, and any result from that call runs retry again. The part upload answers
 * through LivenessResultSubscriber. It either asks the view for another capture or starts liveness
 * and, once all parts are scanned, data extraction and finalization. State is shared through
 * DataAccess models and the uploadManager and scanPart fields.
 */
package ixrerex.nv.core;

import android.graphics.Bitmap;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facetec.zoom.sdk.ZoomRetryReason;
import com.facetec.zoom.sdk.ZoomSessionResult;
import com.ixrerex.commons.camera.CameraUtils;
import com.ixrerex.commons.camera.ImageData;
import com.ixrerex.commons.camera.Size;
import com.ixrerex.commons.enums.ScreenAngle;
import com.ixrerex.commons.log.Log;
import com.ixrerex.core.environment.Environment;
import com.ixrerex.core.exceptions.MockException;
import com.ixrerex.core.mvp.model.InvokeOnUiThread;
import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.core.network.ErrorMock;
import com.ixrerex.face.presentation.ZoomPresenter;
import com.ixrerex.nv.api.calls.NVBackend;
import com.ixrerex.nv.api.helpers.UploadManager;
import com.ixrerex.nv.enums.NVErrorCase;
import com.ixrerex.nv.liveness.extraction.LivenessDataModel;
import com.ixrerex.nv.models.InitiateModel;
import com.ixrerex.nv.models.NVScanPartModel;
import com.ixrerex.nv.models.SelectionModel;
import com.ixrerex.nv.models.ServerSettingsModel;
import com.ixrerex.nv.utils.NetverifyLogUtils;
import com.ixrerex.persistence.DataAccess;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.exception.IxrerexErrorCase;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A {@link Presenter} class that extends the {@link ZoomPresenter} and implements the face scan logic with a Facetec
 * Zoom
 */
public final class NVFacePresenter extends ZoomPresenter {
    /**
     * Created on the first processed capture and reused for later ones; LivenessResultSubscriber
     * uses it without a null check.
     */
    private UploadManager uploadManager;
    private NVScanPartModel scanPart;
    /**
     * At most one instance is kept, and onStop unregisters and clears it.
     */
    private RetrySubscriber retrySubscriber;
    private ServerSettingsModel serverSettings;

    public NVFacePresenter() {
        layoutReady(true);
    }

    @Override
    public void onCreate() {
        // Missing server settings end the flow with OCR_LOADING_FAILED and skip the base onCreate;
        // otherwise they become the Zoom provider before the base runs.
        serverSettings = DataAccess.load(getView().getContext(), ServerSettingsModel.class);
        if (serverSettings == null) {
            getView().onError(new IxrerexError(NVErrorCase.OCR_LOADING_FAILED));
        } else {
            zoomProvider = serverSettings;
            super.onCreate();
        }
    }

    @Override
    protected void onStop() {
        if (retrySubscriber != null) {
            // Unregistering on stop keeps a later initiation result from calling retry on a
            // stopped presenter.
            NVBackend.unregisterFromUpdates(InitiateCall.class, retrySubscriber);
            retrySubscriber = null;
        }
        super.onStop();
    }

    @Override
    public void startZoom() {
        // Marks consent on the stored scan part; any failure, including a missing part, is only
        // logged and capture still starts.
        try {
            scanPart = DataAccess.load(getView().getContext(), NVScanPartModel.class);
            scanPart.setConsented(true);
            DataAccess.update(getView().getContext(), NVScanPartModel.class, scanPart);
        } catch (Exception e) {
            Log.printStackTrace(e);
        }
        super.startZoom();
    }

    @Override
    protected boolean zoomProcessed(ZoomSessionResult sessionResult, int result) {
        // Stops when the base rejects the session; otherwise the view switches to the analyzing
        // screen before any data is stored.
        if (!super.zoomProcessed(sessionResult, result)) {
            return false;
        }

        getView().startExtraction();

        SelectionModel selection = DataAccess.load(getView().getContext(), SelectionModel.class);
        // Without a stored SelectionModel the capture is not processed further and false is
        // returned.
        if (selection == null) {
            return false;
        }

        if (uploadManager == null) {
            // Side to scan, credentials and the verification flag are fixed when the manager is
            // created.
            uploadManager = new UploadManager(getView().getContext(),
                    selection.getUploadModel().getActivePart().getSideToScan(),
                    getView().getCredentialsModel(),
                    selection.isVerificationRequired());
        }

        scanPart = DataAccess.load(getView().getContext(), NVScanPartModel.class);
        // Fills in capture metadata for a front-camera portrait shot without flash and with zero
        // focus confidence, sized from faceImage.
        ImageData imageData = scanPart.getScannedImage();
        imageData.setCameraPosition(ImageData.CameraPosition.FRONT);
        imageData.setOrientationMode(ScreenAngle.PORTRAIT);
        imageData.setFlashMode(false);
        imageData.setFocusConfidence(0);
        imageData.setImageSize(new Size(faceImage.getWidth(), faceImage.getHeight()));

        // At DEBUG level, the image (JPEG quality 80) is dumped into a subfolder named by the part
        // index, together with each frame as frame_0.jpg, frame_1.jpg and so on, and the face map.
        if (Log.isLogEnabledForLevel(Log.LogLevel.DEBUG)) {
            String logTag = getClass().getSimpleName();
            NetverifyLogUtils.dumpImageInSubfolder(faceImage, logTag, Bitmap.CompressFormat.JPEG, 80,
                    String.valueOf(scanPart.getPartIndex()));
            int i = 0;
            for (String encFrame : frames) {
                NetverifyLogUtils.copyFile(encFrame, logTag, String.format(Locale.ENGLISH, "frame_%d.jpg", i++));
            }
            NetverifyLogUtils.dumpDataInSubfolder(faceMap, logTag, "facemap.bin");
        }

        // The temporary file name is tmp_ followed by the current epoch milliseconds.
        File image = new File(Environment.getDataDirectory(getView().getContext()), String.format(Locale.ENGLISH, "tmp_%d", System.currentTimeMillis()));
        // A recycled bitmap is not written; the path is stored on the part in either case.
        if (!faceImage.isRecycled()) {
            CameraUtils.saveBitmap(faceImage, image, Bitmap.CompressFormat.WEBP, 75, getView()
                    .getCredentialsModel().getSessionKey());
        }

        scanPart.getScannedImage().setImagePath(image.getAbsolutePath());

        // Save liveness data to datasource
        LivenessDataModel livenessDataModel = new LivenessDataModel();

        // Face map, session id and frames are persisted so startLiveness can read them back after
        // the upload answers.
        livenessDataModel.setFaceMap(faceMap);
        livenessDataModel.setSessionId(sessionId);
        livenessDataModel.setFrames(frames);
        DataAccess.update(getView().getContext(), LivenessDataModel.class, livenessDataModel);

        // The updated part replaces the entry for its side in the upload model, and all three
        // models are saved before retry sends scanPart.
        selection.getUploadModel().replace(scanPart.getSideToScan(), scanPart);
        DataAccess.update(getView().getContext(), SelectionModel.class, selection);
        DataAccess.update(getView().getContext(), NVScanPartModel.class, scanPart);

        retry();

        return true;
    }

    @Override
    public void retry() {
        // Does nothing without a view or a context.
        if (getView() != null && getView().getContext() != null) {
            InitiateModel initiateModel = DataAccess.load(getView().getContext(), InitiateModel.class);

            if (initiateModel == null) {
                // not initiated yet, retry once the retry subscriber defined below gets a result
                if (retrySubscriber == null) {
                    // The same instance is reused across calls, so repeated registrations pass the
                    // same subscriber.
                    retrySubscriber = new RetrySubscriber();
                }

                NVBackend.registerForUpdates(getView().getContext(), InitiateCall.class, retrySubscriber);

                // RetrySubscriber calls retry again on any result, and that call checks again for
                // an InitiateModel.
                NVBackend.forceRetry();
            } else {
                // Sends the part with image data read using the session key; the answer goes to a
                // new LivenessResultSubscriber.
                NVBackend.addPartSync(
                        getView().getContext(),
                        getView().getCredentialsModel(),
                        scanPart,
                        new LivenessResultSubscriber(),
                        scanPart.getScannedImage().getImageData(getView().getCredentialsModel().getSessionKey())
                );
            }
        }
    }

    @Override
    public void cancel(IxrerexError error) {
        if (getView() == null || getView().getContext() == null) {
            return;
        }
        // A null error broadcasts nothing; otherwise the code, the localized text and the scan
        // reference, which is null before initiation, go out as a local broadcast.
        InitiateModel initiateModel = DataAccess.load(getView().getContext(), InitiateModel.class);
        if (error != null) {
            ErrorBroadcast errorBroadcast = new ErrorBroadcast(
                    error.getErrorCode(),
                    error.getLocalizedError(getView().getContext()),
                    initiateModel != null ? initiateModel.getIxrerexScanRef() : null);
            LocalBroadcastManager.getInstance(getView().getContext()).sendBroadcast(errorBroadcast);
        }
    }

    @Override
    protected IxrerexErrorCase getOcrLoadingFailed() {
        return NVErrorCase.OCR_LOADING_FAILED;
    }

    class RetrySubscriber implements Subscriber<String> {

        private RetrySubscriber() {
        }

        @InvokeOnUiThread
        @Override
        public void onResult(String result) {
            onRetryUpdate(result);
        }

        @InvokeOnUiThread
        public void onRetryUpdate(String result) {
            // The result content is not used; only a still-attached view leads to another retry.
            if (hasView()) {
                retry();
            }
        }

        @InvokeOnUiThread
        @Override
        public void onError(Throwable e) {
            if (hasView()) {
                // Errors are mapped with InitiateCall as context and passed to the view, which
                // shows them inside the loading view while it is up.
                getView().onError(NVBackend.errorFromThrowable(getView().getContext(), e, InitiateCall.class));
            }
        }
    }

    class LivenessResultSubscriber implements Subscriber<String> {

        private LivenessResultSubscriber() {
        }

        @Override
        public void onResult(String result) {
            handleLivenessResult(result);
        }

        public void handleLivenessResult(String result) {
            // These defaults stay when the keys are absent or the JSON fails to parse, and
            // NOT_PERFORMED is treated like VALID below.
            String livenessResult = "NOT_PERFORMED";
            String livenessRetryReason = "RETRY_REASON_GENERIC";

            try {
                // A MockException thrown here skips parsing and sets INVALID with the exception
                // message as the reason.
                ErrorMock.onLivenessResultMock();

                JSONObject jsonObject = new JSONObject(result);
                livenessResult = jsonObject.optString("livenessResult", "NOT_PERFORMED");
                livenessRetryReason = jsonObject.optString("livenessResultReason", "RETRY_REASON_GENERIC");
            } catch (JSONException e) {
                Log.printStackTrace(e);
            } catch (MockException e) {
                livenessRetryReason = e.getMessage();
                livenessResult = "INVALID";
            }

            if (!hasView()) {
                return;
            }

            // A retry needs a result other than VALID or NOT_PERFORMED and zoomRetryCount below
            // maxAttempts - 1: with maxAttempts 3, counts 0 and 1 lead to a retry and a count of 2
            // proceeds to upload.
            if (!"VALID".equals(livenessResult) && !"NOT_PERFORMED".equals(livenessResult) && zoomRetryCount < maxAttempts - 1) {
                zoomRetryCount++;

                // Any reason not listed below maps to GENERIC.
                ZoomRetryReason zoomRetryReason = ZoomRetryReason.GENERIC;
                if ("RETRY_REASON_FACE_ANGLE".equals(livenessRetryReason)) {
                    zoomRetryReason = ZoomRetryReason.FACE_ANGLE;
                } else if ("RETRY_REASON_BAD_LIGHTING".equals(livenessRetryReason)) {
                    zoomRetryReason = ZoomRetryReason.BAD_LIGHTING;
                } else if ("RETRY_REASON_BAD_LIGHTING_FAILURE_TO_ACQUIRE".equals(livenessRetryReason)) {
                    zoomRetryReason = ZoomRetryReason.BAD_LIGHTING_FAILURE_TO_ACQUIRE;
                }

                getView().displayHelpView(zoomRetryReason, null);
            } else {
                SelectionModel selection = DataAccess.load(getView().getContext(), SelectionModel.class);
                LivenessDataModel livenessDataModel = DataAccess.load(getView().getContext(), LivenessDataModel.class);
                // If either model is missing, nothing further happens here.
                if (selection != null && livenessDataModel != null) {
                    uploadManager.startLiveness(livenessDataModel);

                    // Data extraction and finalization start only once every part is scanned, and
                    // scanComplete receives the same flag.
                    if (selection.getUploadModel() != null && selection.getUploadModel().allPartsScanned()) {
                        uploadManager.extractAndStartData(selection);

                        NVBackend.finalizeCall(getView().getContext(), getView().getCredentialsModel(), null);
                    }

                    getView().scanComplete(selection.getUploadModel() != null && selection.getUploadModel().allPartsScanned());
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (hasView()) {
                // Upload errors are mapped with ScanCall as context.
                getView().onError(NVBackend.errorFromThrowable(getView().getContext(), e, ScanCall.class));
            }
        }

    }
}
