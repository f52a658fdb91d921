package com.ixrerex.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.nfc.NfcAdapter;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.ixrerex.MobileActivity;
import com.ixrerex.MobileContext;
import com.ixrerex.MobileSDK;
import com.ixrerex.analytics.DismissType;
import com.ixrerex.analytics.Filter;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.analytics.Screen;
import com.ixrerex.auth.custom.AuthenticationCustomSDKController;
import com.ixrerex.auth.custom.AuthenticationCustomSDKInterface;
import com.ixrerex.commons.log.LogUtils;
import com.ixrerex.commons.utils.DeviceRotationManager;
import com.ixrerex.core.enums.IxrerexDataCenter;
import com.ixrerex.core.exceptions.MissingPermissionException;
import com.ixrerex.core.exceptions.PlatformNotSupportedException;
import com.ixrerex.core.mvp.model.InvokeOnUiThread;
import com.ixrerex.core.mvp.model.Subscriber;
import com.ixrerex.core.plugins.PluginRegistry;
import com.ixrerex.core.util.IxrerexUrlValidator;
import com.ixrerex.persistence.DataAccess;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.models.AddressModel;
import com.ixrerex.sdk.models.CredentialsModel;
import com.ixrerex.sdk.util.LocationUtil;

import java.util.UUID;

import ixrerex.auth.AuthCredentialsModel;
import ixrerex.auth.AuthError;
import ixrerex.auth.AuthSdkManager;
import ixrerex.auth.AuthSettings;
import ixrerex.auth.IdentitiesCall;
import ixrerex.auth.IdentitiesRequest;
import ixrerex.auth.ZoomAuthPresenter;
import ixrerex.auth.ZoomVersionChecker;

/**
 * The core class of the AuthenticationSDK.
 */
public final class AuthenticationSDK extends MobileSDK {

    // sdk execution codes
    /**
     * sdk execution code - check flag {@link #EXTRA_ERROR_CODE} for error type
     */
    public static final int REQUEST_CODE = 500;
    /**
     * sdk result flag - contains error message if activity was closed with error
     */
    public static final String EXTRA_ERROR_MESSAGE = AuthenticationSDK.class.getName() + ".EXTRA_ERROR_MESSAGE";
    /**
     * sdk result flag - contains the scan data, if scan was successful (i.e. no error message)
     */
    public static final String EXTRA_SCAN_DATA = AuthenticationSDK.class.getName() + ".EXTRA_SCAN_DATA";
    /**
     * sdk result flag - contains transaction reference, if scan was successful (i.e. no error message)
     */
    public static final String EXTRA_TRANSACTION_REFERENCE = AuthenticationSDK.class.getName() + ".EXTRA_TRANSACTION_REFERENCE";
    /**
     * sdk result flag - contains error code, if an error occurred during determination result (i.e. no error message)
     */
    public static final String EXTRA_ERROR_CODE = AuthenticationSDK.class.getName() + ".EXTRA_ERROR_CODE";

    // singleton instance
    private static AuthenticationSDK instance = null;
    /**
     * Non-null means an initiate is pending, or succeeded and has not been launched yet;
     * initiate() does nothing while it is set. It is cleared by onError(), by an unparsed initiate
     * result, and by getIntent() or start(interface) after a success.
     */
    private InitiateSubscriber initiateSubscriber;
    private LocationUtil locationUtil;
    /**
     * Set only from the parsed AuthSettings result. getIntent() and start(interface) require it to
     * be true and reset it to false, so each successful initiate allows exactly one launch.
     */
    private boolean initiateSuccessful = false;
    private String userReference = null;
    private String callbackUrl = null;
    private String enrollmentTransactionReference = null;
    private String authenticationTransactionReference = null;

    private CredentialsModel credentialsModel;

    /**
     * Creates the sdk with the given credentials.
     * The initialization must be done manually in this case (see: {@link #initiate(AuthenticationCallback)})
     *
     * @param rootActivity the calling activity
     * @throws com.ixrerex.core.exceptions.PlatformNotSupportedException
     * @throws NullPointerException
     */
    private AuthenticationSDK(Activity rootActivity, String apiToken, String apiSecret, IxrerexDataCenter dataCenter) throws PlatformNotSupportedException, NullPointerException {
        super(rootActivity);

        // test if the auth plugin is available and the device is supported
        checkSDKRequirements(rootActivity, false);

        // create credentials model
        AuthCredentialsModel acm = new AuthCredentialsModel();
        acm.setApiToken(apiToken);
        acm.setApiSecret(apiSecret);
        acm.setDataCenter(dataCenter);

        credentialsModel = acm;
    }

    /**
     * Recommended constructor. Returns a new instance if the singleton instance is currently not active or returns the active instance instead.
     *
     * @param context the calling activity
     * @param apiToken
     * @param apiSecret
     * @param dataCenter
     * @return a new instance of {@link AuthenticationSDK} or an instance that is currently active.
     * @throws PlatformNotSupportedException
     * @throws NullPointerException
     */
    public static AuthenticationSDK create(Activity context, String apiToken, String apiSecret, IxrerexDataCenter dataCenter) throws PlatformNotSupportedException, NullPointerException {
        // Once an instance exists, later calls return it and ignore the new activity, token,
        // secret and data center until destroy() clears it. If the constructor throws, instance
        // stays null.
        if (instance == null) {
            instance = new AuthenticationSDK(context, apiToken, apiSecret, dataCenter);
        }
        return instance;
    }

    /**
     * Only destroy() calls this, so create() after destroy() builds a fresh instance with new
     * credentials.
     */
    private static void clearInstance() {
        instance = null;
    }

    /**
     * Helper method that checks if the device supports the authentication.
     *
     * @param context      the application context
     * @param forceRefresh passed on to the parent check
     * @return true if the device is compatible with the authentication
     * @throws PlatformNotSupportedException
     */
    protected static boolean checkSDKRequirements(Context context, boolean forceRefresh)
            throws PlatformNotSupportedException {

        // check if the auth plugin is integrated
        if (!PluginRegistry.hasPlugin(PluginRegistry.PluginMode.AUTH)) {
            throw new PlatformNotSupportedException("Ixrerex Face or Facetec ZoOm library missing!");
        }
        // Runs after the plugin check and before the tablet check, so a missing plugin is reported
        // first.
        ZoomVersionChecker.checkVersion();

        // check if device is a tablet
        if (DeviceRotationManager.isTabletDevice(context)) {
            throw new PlatformNotSupportedException("Tablet devices are not supported");
        }

        // call super parent
        return MobileSDK.checkSDKRequirements(context, forceRefresh);
    }

    /**
     * Static verification if the device supports the authentication.
     *
     * @param context the application context
     * @return true if the device is compatible with the authentication
     */
    public static boolean isSupportedPlatform(Context context) {
        return isSupportedPlatform(context, false);
    }

    /**
     * Gets the current session id
     *
     * @return the session id
     */
    public static String getDebugID() {
        // Returns null when no session id exists, or when the analytics layer throws
        // IllegalStateException.
        try {
            UUID sessionId = IxrerexAnalytics.getSessionId();
            return sessionId != null ? sessionId.toString() : null;
        } catch (IllegalStateException e) {
            // ignore
        }
        return null;
    }

    @Override
    /**
     * Destroys the instance of {@link AuthenticationSDK}
     */
    public void destroy() {
        // delete stored settings, request and address
        DataAccess.delete(rootActivity, AuthSettings.class, IdentitiesRequest.class, AddressModel.class);

        // clean up location util
        if (locationUtil != null) {
            locationUtil.shutdown();
            locationUtil = null;
        }

        // This runs after the stored data is deleted through rootActivity and before
        // super.destroy().
        clearInstance();

        super.destroy();
    }

    /**
     * Checks if the instance of {@link AuthenticationSDK} can be deallocated safely.
     * <p>
     * Once ready, the callback is called.
     *
     * @param authenticationDeallocationCallback the callback that will be executed, when the SDK can be deallocated.
     */
    public void checkDeallocation(final AuthenticationDeallocationCallback authenticationDeallocationCallback) {
        // The callback runs only when IxrerexAnalytics.destroy invokes the runnable, not
        // synchronously here.
        IxrerexAnalytics.destroy(new Runnable() {
            @Override
            public void run() {
                authenticationDeallocationCallback.onAuthenticationDeallocated();
            }
        });
    }

    /**
     * Sets an end-user reference that you are already using.
     *
     * @param userReference the end-user reference you are already using.
     */
    public void setUserReference(String userReference) {
        // Null is stored as an empty string. Longer values keep their first 100 characters; a
        // 130-character reference keeps characters 0 to 99.
        if (userReference == null) {
            userReference = "";
        } else if (userReference.length() > 100) {
            userReference = userReference.substring(0, 100);
        }
        this.userReference = userReference;
    }

    /**
     * Sets the URL to which the verification result will be posted.
     *
     * @param callbackUrl the URL to which the verification result will be posted.
     */
    public void setCallbackUrl(String callbackUrl) {
        if (callbackUrl == null) {
            callbackUrl = "";
        }

        // Only the https scheme is accepted. An invalid URL, or a valid one longer than 255
        // characters, is only logged, and the previous value is kept. A 256-character https URL is
        // rejected.
        IxrerexUrlValidator validator = new IxrerexUrlValidator(new String[]{"https"}, false, false, false, false);

        if (validator.isValid(callbackUrl) && callbackUrl.length() <= 255) {
            this.callbackUrl = callbackUrl;
        } else {
            Log.w(AuthenticationSDK.class.getSimpleName(), "The provided callback url is not valid!");
        }
    }

    /**
     * Sets the enrollmentTransactionReference
     *
     * @param enrollmentTransactionReference
     */
    public void setEnrollmentTransactionReference(String enrollmentTransactionReference) {
        // Not checked here. initiate() requires exactly one of the two references to be non-null.
        this.enrollmentTransactionReference = enrollmentTransactionReference;
    }

    /**
     * Sets the authenticationTransactionReference
     *
     * @param authenticationTransactionReference
     */
    public void setAuthenticationTransactionReference(String authenticationTransactionReference) {
        this.authenticationTransactionReference = authenticationTransactionReference;
    }

    /**
     * Initializes the sdk for starting an authentication
     * with the given callbacks.
     * <p>
     * Using this method requires you to manually start presenting the authentication as follows:
     * 1. Set enrollment/authentication reference
     * 2. initiate()
     * 3. onAuthenticationInitiateSuccess()
     * 4. getIntent() OR start() [oly for custom authentication ui]
     * 5. startActivityFromResult(...)
     *
     * @param authenticationCallback to get information about the result of the initiate call
     */
    public void initiate(AuthenticationCallback authenticationCallback) throws MissingPermissionException, IllegalArgumentException {
        if (authenticationCallback == null) {
            throw new IllegalArgumentException("AuthenticationCallback must be set!");
        }

        // Both null or both set throws before any permission check, network request or analytics
        // session.
        if (enrollmentTransactionReference == null && authenticationTransactionReference == null) {
            throw new IllegalArgumentException("enrollmentTransactionReference or authenticationTransactionReference must be set");
        }

        if (enrollmentTransactionReference != null && authenticationTransactionReference != null) {
            throw new IllegalArgumentException("Only enrollmentTransactionReference or authenticationTransactionReference should be set");
        }

        // Runs after the argument checks, so argument errors are reported ahead of missing
        // permissions.
        if (!hasAllRequiredPermissions(rootActivity)) {
            throw new MissingPermissionException(getMissingPermissions(rootActivity));
        }

        // only initialize if not already initialized
        if (initiateSubscriber == null) {

            // preload sdk
            ZoomAuthPresenter.preload(rootActivity);

            IdentitiesRequest identitiesRequest = new IdentitiesRequest();
            identitiesRequest.setEnrollmentTransactionReference(enrollmentTransactionReference);
            identitiesRequest.setAuthenticationTransactionReference(authenticationTransactionReference);
            identitiesRequest.setUserReference(userReference);
            identitiesRequest.setCallbackUrl(callbackUrl);

            // Cleared so getIntent() and start(interface) refuse until this request's result
            // arrives.
            initiateSuccessful = false;
            initiateSubscriber = new InitiateSubscriber(authenticationCallback);

            // This assigns context. It must run before the LocationUtil, DataAccess and
            // AuthSdkManager calls below, which all use context.
            startAnalyticsSession();

            // A previous LocationUtil is shut down first, so only one callback writes the stored
            // AddressModel.
            if (locationUtil != null) {
                locationUtil.shutdown();
                locationUtil = null;
            }
            // init geolocation
            locationUtil = new LocationUtil(context, new LocationUtil.LocationCallback() {
                @Override
                public void onAddressAvailable(Address address) {
                    if (address == null) {
                        return;
                    }

                    // Merges the address into the stored AddressModel, creating one if none is
                    // stored. Null addresses are ignored.
                    AddressModel addressModel = DataAccess.load(context, AddressModel.class);
                    if (addressModel == null) {
                        addressModel = new AddressModel();
                    }

                    addressModel.setAddress(address);
                    DataAccess.update(context, AddressModel.class, addressModel);
                }
            });

            // make sure to cache address
            locationUtil.requestLocation(true, true);

            // store request data in db
            DataAccess.update(context, IdentitiesRequest.class, identitiesRequest);

            // The result arrives through initiateSubscriber: onResult on success, onError on
            // failure.
            AuthSdkManager.authenticate(context, credentialsModel, identitiesRequest, initiateSubscriber);
        }
    }

    /**
     * Start a new authentication sessions in analytics and add the defined data to it.
     */
    private void startAnalyticsSession() {
        LogUtils.init();
        IxrerexAnalytics.start();

        IxrerexAnalytics.add(
                MobileEvents.sdkLifecycle(IxrerexAnalytics.getSessionId(), DismissType.INSTANCE_CREATED, null)
        );

        // create default context
        context = new MobileContext(rootActivity, credentialsModel);

        // A new session key is generated on every initiate, after the MobileContext is built
        // around this model.
        credentialsModel.generateSessionKey();

        // cleanup settings and address
        DataAccess.delete(context, AuthSettings.class, AddressModel.class);

        boolean hasNfc;
        boolean isNfcEnabled;
        boolean isTablet;
        NetworkInfo info;
        String type;

        hasNfc = rootActivity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
        NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(rootActivity);
        // getDefaultAdapter returns null on devices without NFC, and then NFC counts as disabled.
        isNfcEnabled = nfcAdapter != null && nfcAdapter.isEnabled();

        type = null;
        try {
            ConnectivityManager cm = (ConnectivityManager) rootActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
            info = cm.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                // A connected TYPE_MOBILE network maps to CELLULAR; any other connected type maps
                // to WIFI.
                type = info.getType() == ConnectivityManager.TYPE_MOBILE ? "CELLULAR" : "WIFI";
            } else {
                // With no connected network, the telephony data state is checked instead. If it is
                // not connected, type stays null.
                TelephonyManager mTelephonyManager = (TelephonyManager) rootActivity.getSystemService(Context.TELEPHONY_SERVICE);
                if (mTelephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED) {
                    type = "CELLULAR";
                }
            }
        } catch (Exception ex) {
            // Any exception leaves type null, and the device information event is still sent.
            com.ixrerex.commons.log.Log.printStackTrace(ex);
        }

        isTablet = DeviceRotationManager.isTabletDevice(rootActivity);

        IxrerexAnalytics.add(MobileEvents.mobileDeviceInformation(IxrerexAnalytics.getSessionId(), "3.4.1", type, hasNfc, isNfcEnabled, isTablet));
    }

    /**
     * Launches the AuthenticationActivity.
     * call {@link #initiate(AuthenticationCallback)} first to prepare everything and then wait for success-callback.
     * <p>
     * If you do not have the required permissions, a MissingPermissionException will be thrown.
     *
     * @throws MissingPermissionException
     * @throws RuntimeException
     */
    @Override
    public void start() throws MissingPermissionException, RuntimeException {
        rootActivity.startActivityForResult(getIntent(), REQUEST_CODE);
    }

    /**
     * Starts the authentication with your custom ui.
     *
     * @param ixrerexAuthenticationCustomSDKInterface the custom ui/logic
     * @return the {@link AuthenticationCustomSDKController}
     * @throws MissingPermissionException
     * @throws RuntimeException
     */
    public AuthenticationCustomSDKController start(AuthenticationCustomSDKInterface ixrerexAuthenticationCustomSDKInterface) throws MissingPermissionException, RuntimeException {
        if (!hasAllRequiredPermissions(rootActivity)) {
            throw new MissingPermissionException(getMissingPermissions(rootActivity));
        }

        // clear ixrerexObject store
        MobileActivity.appendObject(null);

        // check state
        if (!initiateSuccessful) {
            // the different states are:
            // - initiate was never called
            // - initiate is in progress, please wait for success/error
            // - initiate failed - init was complete failed (e.g. no internet). make sure to call initiate always after getting success/error from a previous initiate

            throw new RuntimeException("Authentication can not yet be started - wait for initiate result");
        }

        // unsubscribe subscriber
        if (initiateSubscriber != null) {
            // Unregistering stops later results from reaching this subscriber. Nulling it lets the
            // next initiate() send a new request.
            AuthSdkManager.unregisterSubscriber(IdentitiesCall.class, initiateSubscriber);
            initiateSubscriber = null;
        }

        // Consumes the successful initiate, so launching again requires a new initiate.
        initiateSuccessful = false;

        return new AuthenticationCustomSDKController(rootActivity, context, credentialsModel, ixrerexAuthenticationCustomSDKInterface);
    }

    /**
     * Creates intent to launch the AuthenticationActivity.
     * <p>
     * call {@link #initiate(AuthenticationCallback)} first to prepare everything and then wait for success-callback.
     * <p>
     * If you do not have the required permissions, a MissingPermissionException will be thrown.
     *
     * @throws MissingPermissionException
     * @throws RuntimeException
     */
    public Intent getIntent() throws MissingPermissionException, RuntimeException {
        if (!hasAllRequiredPermissions(rootActivity)) {
            throw new MissingPermissionException(getMissingPermissions(rootActivity));
        }

        // check state
        if (!initiateSuccessful) {
            // the different states are:
            // - initiate was never called
            // - initiate is in progress, please wait for success/error
            // - initiate failed - init was complete failed (e.g. no internet). make sure to call initiate always after getting success/error from a previous initiate

            throw new RuntimeException("Authentication can not yet be started - wait for initiate result");
        }

        // unsubscribe subscriber
        if (initiateSubscriber != null) {
            AuthSdkManager.unregisterSubscriber(IdentitiesCall.class, initiateSubscriber);
            initiateSubscriber = null;
        }

        initiateSuccessful = false;

        return super.getIntent(rootActivity, AuthenticationActivity.class, credentialsModel);
    }

    class InitiateSubscriber implements Subscriber {
        private AuthenticationCallback callback;

        private InitiateSubscriber(AuthenticationCallback callback) {
            this.callback = callback;
        }

        @Override
        @InvokeOnUiThread(true)
        public void onResult(Object o) {
            // Assumes the result is an AuthSettings; any other type throws ClassCastException.
            handleInitiateResult((AuthSettings) o);
        }

        @InvokeOnUiThread(true)
        public void handleInitiateResult(final AuthSettings settings) {

            // Success depends only on whether the settings parsed. Unparsed settings are still
            // stored and reported as ENROLLMENT_INVALID with retry set to false.
            initiateSuccessful = settings.isParsed();
            DataAccess.update(context, AuthSettings.class, settings);

            if (com.ixrerex.commons.log.Log.isFileLoggingActivated()) {
                // For reference "abc" the folder name is "AUTH_abc".
                LogUtils.setSesssionLogFolderName("AUTH_" + settings.getAuthTransactionReference());
            }

            Filter filter;
            if (settings.isZoomAnalyticsEnabled()) {
                filter = null;// accept all events
            } else {
                // create custom whitelist filter
                filter = new Filter(Filter.Mode.WHITELIST);
                // With the whitelist, only these event ids pass.
                filter.add(300, 302, 305, 306, 307, 311, 313, 316);
                filter.setPayloadForEvent(300, Screen.ERROR.toString());
            }

            // initialize filter
            IxrerexAnalytics.setFilter(filter);

            // initialize analytics
            AuthSdkManager.unlockAnalytics(context, credentialsModel);

            // return success or error
            if (initiateSuccessful) {
                // The subscriber stays registered, so later initiate() calls are ignored until
                // getIntent() or start(interface) consumes this result.
                callback.onAuthenticationInitiateSuccess();

            } else {
                AuthSdkManager.unregisterSubscriber(IdentitiesCall.class, this);
                initiateSubscriber = null;
                IxrerexError ixrerexError = new IxrerexError(AuthError.ENROLLMENT_INVALID);
                callback.onAuthenticationInitiateError(ixrerexError.getErrorCode(), ixrerexError.getLocalizedError(context), false);
            }
        }

        @Override
        @InvokeOnUiThread(true)
        public void onError(Throwable t) {

            // clear queue to stop possible login call
            AuthSdkManager.clearQueue();

            // Lets the next initiate() start over. initiateSuccessful is left unchanged.
            initiateSubscriber = null;

            // When context is null, the caller's callback is never invoked for this error.
            if (context != null) { // in case of early destroy

                IxrerexError ixrerexError = AuthSdkManager.toIxrerexError(context, t, IdentitiesCall.class);

                callback.onAuthenticationInitiateError(
                        ixrerexError.getErrorCode(),
                        ixrerexError.getLocalizedError(context),
                        ixrerexError.isRetryable()
                );

            }

        }
    }
}
