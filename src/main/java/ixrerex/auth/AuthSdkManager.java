/*
 * Static entry point for the SDK's network calls. authenticate, submitImage and submitFiles each
 * wrap the credentials in a CredentialsEnvironment, build an ApiCall and pass it to dispatch.
 * dispatch registers the subscriber, sets the base URL for the data center and queues the call on
 * one shared QueueProcessor that runs on a single-thread executor. Encryption providers draw on a
 * single ALE core, which is built lazily and deleted by release(). toIxrerexError turns failures
 * into SDK error codes based on network state, call stage and HTTP status.
 */
package ixrerex.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Base64;

import com.ixrerex.alejwt.swig.ALECore;
import com.ixrerex.alejwt.swig.ALESettings;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.commons.obfuscate.StringObfuscater;
import com.ixrerex.commons.remote.exception.UnexpectedResponseException;
import com.ixrerex.core.enums.IxrerexDataCenter;
import com.ixrerex.core.environment.Environment;
import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.core.network.ApiCall;
import com.ixrerex.core.network.EncryptionProvider;
import com.ixrerex.core.network.PinningConfig;
import com.ixrerex.core.network.ale.AleEncryptionProvider;
import com.ixrerex.core.network.ale.AleSecurityConfig;
import com.ixrerex.core.network.ale.SynchronizedAleCore;
import com.ixrerex.sdk.api.QueueProcessor;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.models.CredentialsModel;

import java.io.File;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

public final class AuthSdkManager {
    /**
     * Null until the first encryption provider is requested, and null again after release().
     */
    private static ALECore aleCore;
    private static final String usHostEncoded = StringObfuscater.format(new byte[]{}, -8629620379668018696L);
    private static final String euHostEncoded = StringObfuscater.format(new byte[]{}, -5220551819524131551L);
    /**
     * getBaseUrl returns these values; both start as the host strings decoded when the class
     * loads.
     */
    private static String usHost = usHostEncoded;
    private static String euHost = euHostEncoded;
    /**
     * Key ids and public keys are filled in by the static initializer and picked by data center
     * when the ALE core is built.
     */
    private static String usKeyId;
    private static String euKeyId;
    private static String usPublicKey;
    private static String euPublicKey;
    /**
     * Created in the static initializer before any public method can run; clearQueue and release
     * swap in a new instance.
     */
    private static QueueProcessor queueProcessor;

    public static synchronized void release() {
        // The current processor is captured before clearQueue replaces it, so it is the old
        // processor that gets destroyed while the new, empty one stays in place for later calls.
        QueueProcessor released = queueProcessor;
        clearQueue();
        if(released != null) {
            released.destroy();
        }

        // Nulling the core after deleting it makes the next encryption request build a fresh one
        // rather than reuse a deleted core.
        if(aleCore != null) {
            aleCore.delete();
            aleCore = null;
        }

    }

    /**
     * Returns how many calls were pending before the abort; for example, 3 pending calls returns
     * 3, and the new processor starts with nothing queued.
     */
    public static int clearQueue() {
        int queuedCalls = queueProcessor.getQueueSize();
        queueProcessor.abortAndClear();
        // The new processor gets its own single-thread executor, so it runs queued calls on one
        // worker thread.
        queueProcessor = new QueueProcessor(Executors.newSingleThreadExecutor());
        return queuedCalls;
    }

    public static void resumeQueue() {
        // Acts on whichever processor is current, which after clearQueue is the new one.
        queueProcessor.proceed();
    }

    public static void authenticate(Context context, CredentialsModel credentials, IdentitiesRequest identitiesRequest, Subscriber<AuthSettings> subscriber) {
        // The call is handed the processor that is current when it is built.
        IdentitiesCall call = new IdentitiesCall(context, new AuthSdkManager.CredentialsEnvironment(context, credentials), identitiesRequest, queueProcessor);
        dispatch(context, subscriber, call, credentials);
    }

    public static void submitImage(Context context, CredentialsModel credentials, byte[] imageData, Subscriber<String> subscriber) {
        FaceMapCall call = new FaceMapCall(context, new AuthSdkManager.CredentialsEnvironment(context, credentials), imageData, queueProcessor);
        dispatch(context, subscriber, call, credentials);
    }

    public static void submitFiles(Context context, CredentialsModel credentials, Subscriber<Void> subscriber, String[] imagePaths, String zoomDisclosure) {
        ImagesCall call = new ImagesCall(context, new AuthSdkManager.CredentialsEnvironment(context, credentials), imagePaths, zoomDisclosure, queueProcessor);
        dispatch(context, subscriber, call, credentials);
    }

    public static void registerSubscriber(Context context, Class<? extends ApiCall> apiCallClass, Subscriber subscriber) {
        // The registration goes to the processor that is current now; a processor created later by
        // clearQueue is a different instance.
        queueProcessor.register(context, apiCallClass, subscriber);
    }

    public static void unregisterSubscriber(Class<? extends ApiCall> apiCallClass, Subscriber subscriber) {
        queueProcessor.unregister(apiCallClass, subscriber);
    }

    public static void unlockAnalytics(Context context, CredentialsModel credentials) {
        IxrerexAnalytics.unlock(context, new AuthSdkManager.CredentialsEnvironment(context, credentials), getBaseUrl(credentials), "Authentication Android SDK 3.4.1");
    }

    private static void dispatch(Context context, Subscriber subscriber, ApiCall call, CredentialsModel credentials) {
        // The subscriber is registered before the call is queued, so a result produced quickly on
        // the worker thread already has a listener. The base URL is set before queuing, so the
        // call has it when it runs.
        queueProcessor.register(context, call.getClass(), subscriber);
        call.configure(getBaseUrl(credentials), "Authentication Android SDK 3.4.1");
        queueProcessor.addToQueue(call);
    }

    private static String getBaseUrl(CredentialsModel credentials) {
        // EU maps to euHost, US maps to usHost, and any other data center gives null. A null data
        // center throws NullPointerException at this switch.
        switch(credentials.getDataCenter()) {
            case EU:
                return euHost;
            case US:
                return usHost;
            default:
                return null;
        }
    }

    // The ALE core is created once and shared until release()
    private static synchronized EncryptionProvider createEncryptionProvider(Context context, CredentialsModel credentialsModel) {
        // Only the first request after class load or after release() builds the core; every later
        // request reuses it regardless of its own data center.
        if(aleCore == null) {
            String keyID = null;
            String publicKey = null;
            switch(credentialsModel.getDataCenter()) {
                case EU:
                    keyID = euKeyId;
                    publicKey = euPublicKey;
                    break;
                case US:
                    keyID = usKeyId;
                    publicKey = usPublicKey;
                    break;
                // For any data center other than EU or US, the key id and public key stay null.
                default:
                    break;
            }

            // Loads the ALE library before any ALE settings or core object is created.
            Environment.loadAleLib();
            String subDir = AleSecurityConfig.getFolder(getBaseUrl(credentialsModel));
            ALESettings settings = new ALESettings();
            settings.setKeyID(keyID);
            settings.setPublicKey(publicKey);
            String directory = Environment.getDataDirectory(context).getAbsolutePath();
            if(subDir != null) {
                directory = directory + subDir + "/";
            }

            File dir = new File(directory);
            // The exists check comes first because mkdirs returns false for a directory that is
            // already there; only a real failure to create it throws.
            if(!dir.exists() && !dir.mkdirs()) {
                throw new RuntimeException("cannot create directory " + dir);
            }

            settings.setDirectory(directory);
            // A synchronized wrapper is used because the single core is shared by every call's
            // encryption provider.
            aleCore = new SynchronizedAleCore(settings);
        }

        // Token and secret are joined with a colon and Base64-encoded with flag 2 (NO_WRAP, so no
        // line breaks). For example, "abc" and "xyz" give "abc:xyz", which encodes to
        // "YWJjOnh5eg==". Each request gets a new provider built on the shared core.
        String cred = credentialsModel.getApiToken() + ":" + credentialsModel.getApiSecret();
        cred = Base64.encodeToString(cred.getBytes(), 2);
        return new AleEncryptionProvider(aleCore, cred);
    }

    public static IxrerexError toIxrerexError(Context context, Throwable error, Class<?> creator) {
        // An error that is already an IxrerexError is returned unchanged.
        if(error instanceof IxrerexError) {
            return (IxrerexError)error;
        } else {
            AuthError code;
            int httpCode = 0;
            NetworkInfo activeNetwork = null;
            // With no context, activeNetwork stays null and the error is reported as
            // DEVICE_IS_OFFLINE.
            if(context != null) {
                ConnectivityManager cm = (ConnectivityManager)context.getSystemService("connectivity");
                activeNetwork = cm.getActiveNetworkInfo();
            }

            UnexpectedResponseException urEx;
            // The stage records which call failed: 1 for identities, 2 for face map, 3 for images,
            // and 0 for any other creator, including null.
            int stage = 0;
            if(creator == IdentitiesCall.class) {
                stage = 1;
            } else if(creator == FaceMapCall.class) {
                stage = 2;
            } else if(creator == ImagesCall.class) {
                stage = 3;
            }

            if(activeNetwork != null && activeNetwork.isConnected()) {
                // During the identities stage, HTTP 400, 404 and 412 return ENROLLMENT_INVALID at
                // once. As a result, 412 reaches TRANSACTION_FINISHED only in other stages; for
                // example, 412 from FaceMapCall gives TRANSACTION_FINISHED with stage 2.
                if(error instanceof UnexpectedResponseException && stage == 1) {
                    urEx = (UnexpectedResponseException)error;
                    if(urEx.getStatusCode() == 400 || urEx.getStatusCode() == 404 || urEx.getStatusCode() == 412) {
                        code = AuthError.ENROLLMENT_INVALID;
                        return new IxrerexError(code, stage, urEx.getStatusCode());
                    }
                }

                if(error instanceof UnexpectedResponseException && ((UnexpectedResponseException)error).getStatusCode() == 401) {
                    code = AuthError.AUTH_FAILED;
                } else if(error instanceof UnexpectedResponseException && ((UnexpectedResponseException)error).getStatusCode() == 403) {
                    code = AuthError.INVALID_CREDENTIALS;
                } else if(error instanceof UnexpectedResponseException && ((UnexpectedResponseException)error).getStatusCode() == 305) {
                    code = AuthError.ALE_KEY_NOT_VALID;
                } else if(error instanceof UnexpectedResponseException && ((UnexpectedResponseException)error).getStatusCode() == 412) {
                    code = AuthError.TRANSACTION_FINISHED;
                } else if(error instanceof SSLException) {
                    code = AuthError.CERTIFICATE_ERROR;
                } else {
                    // Any other status, and any exception that is neither an HTTP nor an SSL
                    // error, counts as a general network error.
                    code = AuthError.GENERAL_NETWORK_ERROR;
                }
            } else {
                code = AuthError.DEVICE_IS_OFFLINE;
            }

            // The HTTP status is recorded even when the device is offline; errors that are not
            // HTTP responses keep httpCode 0.
            if(error instanceof UnexpectedResponseException) {
                httpCode = ((UnexpectedResponseException)error).getStatusCode();
            }

            return new IxrerexError(code, stage, httpCode);
        }
    }

    static {
        usKeyId = AleSecurityConfig.ALE_KEY_ID_US;
        euKeyId = AleSecurityConfig.ALE_KEY_ID_EU;
        usPublicKey = AleSecurityConfig.ALE_PUBLIC_KEY_US;
        euPublicKey = AleSecurityConfig.ALE_PUBLIC_KEY_EU;
        // Runs when the class loads, so every public method finds a processor ready.
        queueProcessor = new QueueProcessor(Executors.newSingleThreadExecutor());
    }

    /**
     * Binds one context and one credentials model for a single call or for analytics, and gives
     * out encryption, key-pinning and credential data derived from them.
     */
    static class CredentialsEnvironment implements SessionProvider {
        private Context context;
        private CredentialsModel model;

        public CredentialsEnvironment(Context context, CredentialsModel model) {
            this.context = context;
            this.model = model;
        }

        @Override
        public EncryptionProvider getEncryptionProvider() {
            // Each call returns a new provider, but all of them share the single static ALE core.
            return AuthSdkManager.createEncryptionProvider(this.context, this.model);
        }

        @Override
        public byte[][] getPublicKeys() {
            // EU gets the EU pinning keys; every other value, including US and null, gets the US
            // keys.
            return this.model.getDataCenter() == IxrerexDataCenter.EU ? PinningConfig.PUBLIC_KEY_EU:PinningConfig.PUBLIC_KEY_US;
        }

        @Override
        public boolean isOffline() {
            // Always reports online, whatever the actual network state.
            return false;
        }

        @Override
        public CredentialsModel getCredentials() {
            return this.model;
        }
    }

}
