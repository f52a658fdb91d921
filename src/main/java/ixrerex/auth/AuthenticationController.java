/*
 * Controller for the authentication SDK's lifecycle. On first init, create checks the credentials,
 * then gathers device and app details (data center, font scale, TalkBack, locale, host framework,
 * modules, app version and request references) and sends them as one analytics event. finishSDK
 * logs how the SDK was dismissed, shuts analytics down, defers AuthSdkManager.release until
 * analytics finishes, deletes the stored models and temporary files, and only then forwards the
 * result intent to the host.
 */
package ixrerex.auth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.view.accessibility.AccessibilityManager;

import com.ixrerex.MobileController;
import com.ixrerex.analytics.DismissType;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MetaInfo;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.auth.custom.AuthenticationCustomSDKController;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.utils.FileUtil;
import com.ixrerex.commons.utils.StringUtil;
import com.ixrerex.core.plugins.PluginRegistry;
import com.ixrerex.core.util.ReflectionUtil;
import com.ixrerex.persistence.DataAccess;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.models.AddressModel;
import com.ixrerex.sdk.models.CredentialsModel;
import com.ixrerex.sdk.util.PluginMap;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class AuthenticationController extends MobileController {
    @Override
    public void create(final Activity context, Context appContext, CredentialsModel credentialsModel, boolean firstInit) {
        super.create(context, appContext, credentialsModel, firstInit);

        if(firstInit) {
            // Missing credentials end the SDK at once with an OCR_LOADING_FAILED error (stage 0,
            // code 1000) and no analytics event.
            if (credentialsModel == null) {
                IxrerexError error = new IxrerexError(AuthError.OCR_LOADING_FAILED, 0, 1000);
                this.finishSDK(appContext, new CloseSdkIntent(error.getErrorCode(), error.getLocalizedError(appContext), (String)null));
                return;
            }

            MetaInfo info = new MetaInfo();

            info.put("dataCenter", credentialsModel.getDataCenter() != null?credentialsModel.getDataCenter().toString():"");

            float fontScale;

            // Each probe has its own try block, so one failure is logged and the remaining fields
            // are still collected.
            try {
                fontScale = context.getResources().getConfiguration().fontScale;
                // Font scale is recorded only when it differs from the default 1.0.
                if(fontScale != 1.0F) {
                    info.put("fontScale", fontScale);
                }
            } catch (Exception fontScaleException) {
                Log.printStackTrace(fontScaleException);
            }

            try {
                AccessibilityManager accessibilityManagerObject = (AccessibilityManager)context.getSystemService("accessibility");
                // TalkBack is reported only when accessibility and touch exploration are both
                // enabled.
                if(accessibilityManagerObject != null && accessibilityManagerObject.isEnabled() && accessibilityManagerObject.isTouchExplorationEnabled()) {
                    info.put("talkback", true);
                }
            } catch (Exception accessibilityException) {
                Log.printStackTrace(accessibilityException);
            }

            try {
                Locale locale;
                // API 24 and later read the first entry of the locale list; older versions use the
                // single locale field.
                if (Build.VERSION.SDK_INT >= 24) {
                    locale = context.getApplicationContext().getResources().getConfiguration().getLocales().get(0);
                } else {
                    locale = context.getApplicationContext().getResources().getConfiguration().locale;
                }

                if(locale != null) {
                    info.put("locale", locale.toString());
                }
            } catch (Exception localeException) {
                Log.printStackTrace(localeException);
            }

            // React Native is checked before Cordova, so an app that has both classes is reported
            // as ReactActivity.
            if(ReflectionUtil.hasClass("com.facebook.react.ReactActivity")) {
                info.put("superDelegate", "ReactActivity");
            } else if(ReflectionUtil.hasClass("org.apache.cordova.CordovaActivity")) {
                info.put("superDelegate", "CordovaActivity");
            }

            info.put("customUI", this instanceof AuthenticationCustomSDKController.InternalController);
            ArrayList<String> availablePlugins = PluginRegistry.getAvailablePlugins();
            // The core SDK module is reported alongside the registered plugins.
            availablePlugins.add("com.ixrerex.MobileSDK");
            info.put("modules", (new PluginMap()).encodeAttributes(availablePlugins));

            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // Formatted as name then code, for example "2.1 (45)".
                info.put("appVersion", String.format("%s (%d)", new Object[]{packageInfo.versionName, Integer.valueOf(packageInfo.versionCode)}));
            } catch (Exception packageException) {
                Log.printStackTrace(packageException);
            }

            info.put("scanMode", "AUTH");
            IdentitiesRequest identitiesRequest = DataAccess.load(appContext, IdentitiesRequest.class);
            if(identitiesRequest != null) {
                // Only one reference is sent, and the authentication reference wins when both are
                // present.
                if(identitiesRequest.getAuthenticationTransactionReference() != null) {
                    info.put("authenticationTransactionReference", identitiesRequest.getAuthenticationTransactionReference());
                } else {
                    info.put("enrollmentTransactionReference", identitiesRequest.getEnrollmentTransactionReference());
                }

                // Only whether these values are present is recorded, never the values themselves.
                info.put("userReference", !StringUtil.nullOrEmpty(identitiesRequest.getUserReference()));
                info.put("callbackUrl", !StringUtil.nullOrEmpty(identitiesRequest.getCallbackUrl()));
            }

            IxrerexAnalytics.add(MobileEvents.sdkParameters(IxrerexAnalytics.getSessionId(), info));
        }
    }

    @Override
    public void finishSDK(Context context, Intent intent) {
        // A missing RESULT extra reads as 0. Only -1 counts as FINISHED; any other value is
        // CANCELLED.
        int resultCode = intent.getIntExtra("com.ixrerex.auth.RESULT", 0);
        DismissType dismissType = resultCode == -1?DismissType.FINISHED:DismissType.CANCELLED;
        MetaInfo info = null;

        try {
            // A result of 0 attaches the error code, which may be null if the intent has none.
            if(resultCode == 0) {
                info = new MetaInfo();
                info.put("code", intent.getStringExtra("com.ixrerex.auth.AuthenticationSDK.EXTRA_ERROR_CODE"));
            }

            IxrerexAnalytics.add(MobileEvents.sdkLifecycle(IxrerexAnalytics.getSessionId(), dismissType, info));
        } catch (IllegalStateException ignored) {
            // analytics may already be shut down
        }

        // Release is deferred to the analytics finish callback. Analytics was given a
        // CredentialsEnvironment, and its encryption provider uses the shared ALE core that
        // release deletes, so this order keeps the core alive while analytics may still use it.
        IxrerexAnalytics.shutdown();
        IxrerexAnalytics.finish(new Runnable() {
            @Override
            public void run() {
                AuthSdkManager.release();
            }
        });
        DataAccess.delete(context, new Class[]{AuthSettings.class, IdentitiesRequest.class, AddressModel.class});
        // listFiles returns null when the directory is missing or cannot be read, hence the guard
        // below.
        File[] files = (new File(context.getFilesDir(), "ixrerex")).listFiles(new FileUtil.IxrerexFilenameFilter("tmp_"));
        File f;
        if(files != null) {
            File[] tmpFiles = files;
            int tmpCount = files.length;

            for(int index = 0; index < tmpCount; ++index) {
                f = tmpFiles[index];
                // Files that cannot be deleted now are marked for deletion when the VM exits, so
                // one locked file does not stop the loop.
                if(f.isFile() && !f.delete()) {
                    f.deleteOnExit();
                }
            }
        }

        files = context.getCacheDir().listFiles(new FileUtil.IxrerexFilenameFilter("zoom_"));
        if(files != null) {
            File[] zoomFiles = files;
            int zoomCount = files.length;

            for(int index = 0; index < zoomCount; ++index) {
                f = zoomFiles[index];
                if(f.isFile() && !f.delete()) {
                    f.deleteOnExit();
                }
            }
        }

        // The host is told about the result only after cleanup has run.
        if(this.controllerInterface != null) {
            this.controllerInterface.finishSDK(intent);
        }

    }

    @Override
    protected String getFinishAction() {
        // Must match the action set by CloseSdkIntent.
        return "com.ixrerex.auth.CLOSE_SDK";
    }
}
