/*
 * A base lifecycle controller that an activity drives through create, start, stop and destroy. On
 * a first create it registers a local broadcast receiver for the subclass's finish action, which
 * hands the matching intent to the subclass's finishSDK. It also starts a location request whose
 * address result is merged into the stored AddressModel. start installs a default
 * uncaught-exception handler that records exception and aborted-lifecycle analytics events,
 * flushes them, then passes the throwable on to the handler installed before it; stop restores
 * that earlier handler. destroy unregisters the receiver and shuts down the location lookup.
 */
package com.ixrerex;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.ixrerex.analytics.DismissType;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.commons.enums.Rotation;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.utils.DeviceRotationManager;
import com.ixrerex.persistence.DataAccess;
import com.ixrerex.sdk.models.AddressModel;
import com.ixrerex.sdk.models.CredentialsModel;
import com.ixrerex.sdk.util.LocationUtil;

public abstract class MobileController implements LocationUtil.LocationCallback {
    /**
     * Callback through which the owner receives the result intent when the flow ends;
     * AuthenticationActivity implements it by setting its activity result and finishing.
     */
    public interface ControllerInterface {
        void finishSDK(Intent data);
    }

    /**
     * Holds the application context passed to create; DataAccess uses it, and the receiver hands
     * it to finishSDK.
     */
    protected Context context;
    protected Activity activity;
    /**
     * Stays null until create runs with isFirstStart true, and destroy sets it back to null.
     */
    protected LocationUtil locationUtil = null;
    private BroadcastReceiver mReceiver;

    protected ControllerInterface controllerInterface;

    protected DeviceRotationManager rotationManager;

    /**
     * Wraps whichever default handler was installed when start ran, so that handler still receives
     * every throwable after analytics have been recorded.
     */
    private class ExceptionHandler implements Thread.UncaughtExceptionHandler {
        private final Thread.UncaughtExceptionHandler interceptedExceptionHandler;

        public ExceptionHandler(Thread.UncaughtExceptionHandler savedExceptionHandler) {
            Log.v("Analytics", "Wrapping handler :" + savedExceptionHandler.getClass().toString());
            this.interceptedExceptionHandler = savedExceptionHandler;
        }

        /**
         * Restores the wrapped handler only while this instance is still the default; if another
         * handler was installed later, it is left in place.
         */
        public void delete() {
            if (Thread.getDefaultUncaughtExceptionHandler() == this) {
                Thread.setDefaultUncaughtExceptionHandler(this.interceptedExceptionHandler);
            }
        }

        @Override
        public void uncaughtException(Thread th, Throwable ex) {
            // Only Exception subclasses are reported, because MobileEvents.exception takes an
            // Exception; an Error skips analytics but still reaches the wrapped handler. The flush
            // runs before that handler is called.
            if (ex instanceof Exception) {
                Log.d("Analytics", "uncaught exception: " + ex);
                IxrerexAnalytics.add(MobileEvents.exception(IxrerexAnalytics.getSessionId(), (Exception) ex));
                IxrerexAnalytics.add(MobileEvents.sdkLifecycle(IxrerexAnalytics.getSessionId(), DismissType.ABORTED, null));
                IxrerexAnalytics.flush();
            }

            // pass exception to existing Handler
            if (interceptedExceptionHandler != null) {
                interceptedExceptionHandler.uncaughtException(th, ex);
            }
        }
    }

    public void setInterface(ControllerInterface controllerInterface) {
        this.controllerInterface = controllerInterface;
    }

    /**
     * Subclass hook that the receiver calls with the broadcast intent, and that
     * AuthenticationActivity calls with a CloseSdkIntent.
     */
    protected abstract void finishSDK(Context context, Intent resultData);

    /**
     * Used both for the IntentFilter and for the check in onReceive, so it must return the same
     * action on every call.
     */
    protected abstract String getFinishAction();

    public void create(Activity context, Context applicationContext, CredentialsModel model, boolean isFirstStart) {
        this.activity = context;

        this.context = applicationContext;

        // The rotation manager, receiver and location request are created only when isFirstStart
        // is true; otherwise these fields keep their current values.
        if (isFirstStart) {
            rotationManager = new DeviceRotationManager(context, Rotation.NATIVE);

            mReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Re-checks the action even though the filter already restricts deliveries to
                    // it.
                    if (intent.getAction().equals(getFinishAction())) {
                        // Passes the stored application context rather than the receiver's own
                        // context argument.
                        finishSDK(MobileController.this.context, intent);
                    }
                }
            };

            LocalBroadcastManager.getInstance(applicationContext).registerReceiver(mReceiver,
                    new IntentFilter(getFinishAction()));

            locationUtil = new LocationUtil(applicationContext, MobileController.this);
            // Results come back through onAddressAvailable, because this controller is the
            // LocationCallback.
            locationUtil.requestLocation(true, true);
        }
    }

    public void start() {
        // Each call wraps the current default handler, so start should be paired with stop;
        // without that, a second start would wrap the earlier wrapper.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
    }

    /**
     * A no-op hook that subclasses may override.
     */
    public void resume() {

    }

    /**
     * A no-op hook that subclasses may override.
     */
    public void pause() {

    }

    public void stop() {
        Thread.UncaughtExceptionHandler exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // Acts only when the current default is one of these wrappers; delete then checks that it
        // is this exact instance.
        if (exceptionHandler instanceof ExceptionHandler) {
            ((ExceptionHandler) exceptionHandler).delete();
        }
    }

    public void destroy() {
        // The null checks let destroy run when create registered nothing, or when destroy has
        // already run.
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(mReceiver);
            mReceiver = null;
        }

        if (locationUtil != null) {
            locationUtil.shutdown();
            locationUtil = null;
        }

        // Only the activity reference is cleared; context still holds the application context.
        activity = null;
    }

    @Override public void onAddressAvailable(Address address) {
        // A null address is ignored, which leaves the stored model unchanged.
        if (address == null) return;

        // Loading, modifying and then updating keeps the other fields of a stored AddressModel;
        // when none is stored, a new one is created.
        AddressModel addressModel = DataAccess.load(context, AddressModel.class);
        if (addressModel == null) addressModel = new AddressModel();

        addressModel.setAddress(address);
        DataAccess.update(context, AddressModel.class, addressModel);
    }

    /**
     * Get the DeviceRotationManager
     *
     * @return DeviceRotationManager
     */
    public DeviceRotationManager getRotationManager() {
        // Returns null unless create has run with isFirstStart true.
        return rotationManager;
    }
}
