/*
 * Drives authentication after a Zoom scan: it saves the selfie, uploads the face map, and reads
 * the liveness verdict. The verdict decides between a retry with a help view and a final
 * submission of frames and selfie. When the images upload completes, it broadcasts a
 * CloseSdkIntent with the result or a processing error plus the transaction reference. Stored
 * AuthSettings must exist, since they become zoomProvider. Upload subscribers are registered in
 * onStart and removed in onStop, and authResult set by the liveness step is read later by the
 * result step.
 */
package ixrerex.auth;

import android.graphics.Bitmap;
import android.os.Handler;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facetec.zoom.sdk.ZoomRetryReason;
import com.facetec.zoom.sdk.ZoomSessionResult;
import com.ixrerex.auth.AuthenticationResult;
import com.ixrerex.commons.camera.CameraUtils;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.log.LogUtils;
import com.ixrerex.core.environment.Environment;
import com.ixrerex.core.exceptions.MockException;
import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.core.network.ErrorMock;
import com.ixrerex.face.presentation.ZoomPresenter;
import com.ixrerex.persistence.DataAccess;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.exception.IxrerexErrorCase;

import java.io.File;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class ZoomAuthPresenter extends ZoomPresenter
{

    /**
     * Temporary selfie file written in zoomProcessed and later passed by path to the images
     * upload.
     */
    private File selfieFile = null;

    private AuthSettings settings;

    /**
     * Null until a final liveness result arrives. It stays null for any verdict other than PASSED
     * or FAILED, which makes the result step send a processing error.
     */
    private AuthenticationResult authResult = null;

    @Override
    public void onCreate() {

        // Settings must be loaded before super.onCreate because zoomProvider is set from them.
        // Missing settings report an error and skip the base setup entirely.
        settings = DataAccess.load(getView().getContext(), AuthSettings.class);

        if(settings == null)
        {
            getView().onError(new IxrerexError(AuthError.OCR_LOADING_FAILED));
            return;
        }

        zoomProvider = settings;

        super.onCreate();
    }


    private LivenessSubscriber faceMapSubscriber;
    private ResultSubscriber imagesSubscriber;

    @Override
    protected void onStart() {
        // Subscriber instances are kept in fields so onStop can unregister exactly the objects
        // that were registered.
        faceMapSubscriber = new LivenessSubscriber();
        AuthSdkManager.registerSubscriber(getView().getContext(), FaceMapCall.class, faceMapSubscriber);

        imagesSubscriber = new ResultSubscriber();
        AuthSdkManager.registerSubscriber(getView().getContext(), ImagesCall.class, imagesSubscriber);
    }

    @Override
    protected void onStop() {
        AuthSdkManager.unregisterSubscriber(FaceMapCall.class, faceMapSubscriber);
        AuthSdkManager.unregisterSubscriber(ImagesCall.class, imagesSubscriber);
    }


    @Override
    protected boolean zoomProcessed(final ZoomSessionResult result, int status) {

        // Nothing further happens unless the base accepts the Zoom session result.
        if(!super.zoomProcessed(result, status))
        {
            return false;
        }

        // The view switches to the loading overlay before the save and upload work starts.
        getView().startExtraction();

        // The file name is "tmp_" followed by the current time in milliseconds, placed in the app
        // data directory.
        selfieFile = new File(Environment.getDataDirectory(getView().getContext()), String.format(Locale.ENGLISH, "tmp_%d", System.currentTimeMillis()));
        // A recycled bitmap is not saved, yet the path is still handed to the images upload later.
        // Otherwise it is written as WEBP at quality 75 along with the session key.
        if(!faceImage.isRecycled())
        {
            CameraUtils.saveBitmap(faceImage, selfieFile, Bitmap.CompressFormat.WEBP, 75, getView().getCredentialsModel().getSessionKey());
        }

        // The raw face map goes to the log folder only when debug logging is enabled.
        if(Log.isLogEnabledForLevel(Log.LogLevel.DEBUG))
        {
            Log.data(faceMap, LogUtils.getSubFolder(""), "facemap.bin");
        }

        // The face map upload's result comes back to the LivenessSubscriber registered for
        // FaceMapCall.
        AuthSdkManager.submitImage(getView().getContext(), getView().getCredentialsModel(), faceMap, null);

        return true;
    }



    class LivenessSubscriber implements Subscriber<String>
    {
        @Override
        public void onResult(String response) {
            handleLivenessResult(response);
        }

        @Override
        public void onError(Throwable error) {
            if(!isActive())
            {
                return;
            }

            getView().onError(AuthSdkManager.toIxrerexError(getView().getContext(), error, FaceMapCall.class));
        }

        public void handleLivenessResult(String result) {
            // These defaults apply when the response cannot be parsed, so bad JSON counts as
            // FAILED with a generic retry reason.
            String authResultString = "FAILED";
            String reasonString = "RETRY_REASON_GENERIC";


            try {
                ErrorMock.onLivenessResultMock();

                JSONObject jsonObject = new JSONObject(result);
                authResultString = jsonObject.optString("authenticationTransactionResult", "FAILED");
                reasonString = jsonObject.optString("authenticationRetryReason", "RETRY_REASON_GENERIC");
            } catch (JSONException e) {
                Log.printStackTrace(e);
            } catch (MockException e) {
                authResultString = "FAILED";
                reasonString = e.getMessage();
            }

            // Parsing happens first, but nothing is acted on without a view.
            if(!hasView())
            {
                return;
            }

            // Ends the attempts on a pass or on the last allowed try. With maxAttempts 3, counts 0
            // and 1 lead to help views and retries, and the third result, at count 2, is final
            // whatever its verdict.
            if(authResultString.equals("PASSED") ||
                    zoomRetryCount >= maxAttempts - 1) {

                authResult = null;
                if(authResultString.equals("PASSED"))
                {
                    authResult = AuthenticationResult.SUCCESS;
                }
                else
                {
                    if(authResultString.equals("FAILED"))
                    {
                        authResult = AuthenticationResult.FAILED;
                    }
                }

                // Frames and the selfie are submitted whether the scan passed or failed. The
                // ResultSubscriber then sends the outcome.
                AuthSdkManager.submitFiles(getView().getContext(), getView().getCredentialsModel(), null, frames, selfieFile.getAbsolutePath());

                getView().scanComplete(true);

            } else {
                zoomRetryCount++;

                // Unknown reason strings fall back to GENERIC.
                ZoomRetryReason authRetryReason = ZoomRetryReason.GENERIC;

                if ("RETRY_REASON_FACE_ANGLE".equals(reasonString)) {
                    authRetryReason = ZoomRetryReason.FACE_ANGLE;
                } else if ("RETRY_REASON_BAD_LIGHTING".equals(reasonString)) {
                    authRetryReason = ZoomRetryReason.BAD_LIGHTING;
                } else if ("RETRY_REASON_BAD_LIGHTING_FAILURE_TO_ACQUIRE".equals(reasonString)) {
                    authRetryReason = ZoomRetryReason.BAD_LIGHTING_FAILURE_TO_ACQUIRE;
                }

                getView().displayHelpView(authRetryReason, null);
            }

        }
    }

    class ResultSubscriber implements Subscriber<Void>
    {
        @Override
        public void onResult(Void response) {
            sendResult(response);
        }

        @Override
        public void onError(Throwable error) {

            if(!isActive())
            {
                return;
            }

            getView().onError(AuthSdkManager.toIxrerexError(getView().getContext(), error, ImagesCall.class));
        }

        public void sendResult(Void result)
        {
            if(!isActive())
            {
                return;
            }


            // Work is posted to a Handler on the current thread, and isActive is checked again
            // inside because the presenter may stop before the runnable runs.
            new Handler().post(new Runnable() {
                @Override
                public void run() {

                    if(!isActive())
                    {
                        return;
                    }

                    AuthSettings model = DataAccess.load(getView().getContext(), AuthSettings.class);
                    CloseSdkIntent intent;
                    // A null authResult sends the PROCESSING_FAILED code and localized message,
                    // with the reference if settings are stored. Otherwise the stored verdict is
                    // sent with the reference.
                    if(authResult == null)
                    {
                        IxrerexError error = new IxrerexError(AuthError.PROCESSING_FAILED);
                        intent = new CloseSdkIntent(error.getErrorCode(), error.getLocalizedError(getView().getContext()), model != null ? model.getAuthTransactionReference() : null);
                    }
                    else
                    {
                        intent = new CloseSdkIntent(authResult, model.getAuthTransactionReference());
                    }

                    LocalBroadcastManager.getInstance(getView().getContext()).sendBroadcast(intent);

                }
            });

        }
    }



    @Override
    public void cancel(IxrerexError error) {

        // Nothing is broadcast without a view or context, and a null error also sends nothing.
        if(getView() == null || getView().getContext() == null)
        {
            return;
        }

        AuthSettings model = DataAccess.load(getView().getContext(), AuthSettings.class);

        if(error != null)
        {
            // Here missing settings give an empty reference string.
            CloseSdkIntent intent = new CloseSdkIntent(error.getErrorCode(), error.getLocalizedError(getView().getContext()), model != null ? model.getAuthTransactionReference() : "");
            LocalBroadcastManager.getInstance(getView().getContext()).sendBroadcast(intent);
        }
    }

    @Override
    protected IxrerexErrorCase getOcrLoadingFailed() {
        return AuthError.OCR_LOADING_FAILED;
    }

    @Override
    public void retry() {
        AuthSdkManager.resumeQueue();
    }
}
