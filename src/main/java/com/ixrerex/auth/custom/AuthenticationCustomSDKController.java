/*
 * Runs a face authentication flow on a custom scan view that the host app supplies, and sends its
 * events back through two host interfaces. The constructor builds an InternalController, runs its
 * create step with the custom-view flag set, and checks whether user consent is needed. startScan
 * then wraps the view in a presenter whose inner implementation turns scan callbacks into
 * AuthenticationCustomScanInterface calls. Final results and errors reach
 * AuthenticationCustomSDKInterface through InternalController. The outer and inner objects share
 * the isValid, userConsented and detailError fields, and the expected order is construct,
 * setUserConsented if consent is required, startScan, pause/resume with the activity, then one
 * destroy.
 */
package com.ixrerex.auth.custom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Spanned;
import android.util.TypedValue;
import android.widget.RelativeLayout;

import com.facetec.zoom.sdk.ZoomRetryReason;
import com.ixrerex.MobileController;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.analytics.Screen;
import com.ixrerex.analytics.UserAction;
import com.ixrerex.auth.AuthenticationResult;
import com.ixrerex.commons.utils.ScreenUtil;
import com.ixrerex.commons.view.SVGImageView;
import com.ixrerex.face.R;
import com.ixrerex.face.custom.FaceCustomResult;
import com.ixrerex.face.custom.FaceCustomScanPresenter;
import com.ixrerex.face.utils.FaceHelpAnimation;
import com.ixrerex.face.view.fragment.ZoomFragment;
import com.ixrerex.face.view.interactors.ZoomView;
import com.ixrerex.persistence.DataAccess;
import com.ixrerex.sdk.consent.UserConsent;
import com.ixrerex.sdk.custom.SDKNotConfiguredException;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.models.CredentialsModel;

import ixrerex.auth.AuthError;
import ixrerex.auth.AuthSdkManager;
import ixrerex.auth.AuthSettings;
import ixrerex.auth.AuthenticationController;
import ixrerex.auth.CloseSdkIntent;
import ixrerex.auth.ZoomAuthPresenter;

public final class AuthenticationCustomSDKController {
	private InternalController internalController;
	/**
	 * isValid turns false in destroy, and every lifecycle method checks it and throws once it is
	 * false; userConsented is set only by setUserConsented.
	 */
	private boolean isValid, userConsented;
	/**
	 * A non-null presenter means a scan part was started, so startScan refuses another; only
	 * destroy sets it back to null.
	 */
	private AuthenticationCustomScanPresenter authenticationCustomScanPresenter;
	private AuthenticationCustomScanView authenticationCustomScanView;
	/**
	 * Detail code passed into the cancel error that InternalController.destroy builds: 100 after
	 * startScan was refused for missing consent, and 0 after a scan started.
	 */
	private int detailError = 0;

	public AuthenticationCustomSDKController(Activity activity, Context context, CredentialsModel credentialsModel, AuthenticationCustomSDKInterface authenticationCustomSDKInterface) {
		internalController = new InternalController(authenticationCustomSDKInterface);
		// create must run before checkForUserConsent, because the consent check reads the context
		// field that create assigns.
		internalController.create(activity, context, credentialsModel, true);
		isValid = true;
		userConsented = false;
		// If consent is required, onAuthenticationUserConsentRequried is called before this
		// constructor returns.
		internalController.checkForUserConsent();
	}

	/**
	 * Start a scan with the custom scan view.<br>
	 * The interface handles the scan stages.<br><br>
	 *
	 * @param authenticationCustomScanView The custom scan view
	 * @param authenticationCustomScanInterface The interface for handling the scan stages
	 * @throws SDKNotConfiguredException
	 * @throws IllegalArgumentException
	 */
	public void startScan(AuthenticationCustomScanView authenticationCustomScanView, AuthenticationCustomScanInterface authenticationCustomScanInterface) throws SDKNotConfiguredException, IllegalArgumentException {
		if (!isValid) {
			throw new SDKNotConfiguredException("Controller is already destroyed");
		}
		if(authenticationCustomScanPresenter != null) {
			throw new SDKNotConfiguredException("Another part is already in progress");
		}
		// isConsentRequired was set once by checkForUserConsent during construction.
		if(internalController.isConsentRequired && !userConsented) {
			// The 100 stays set so that a later destroy reports this cause in its cancel error.
			detailError = 100;
			throw new SDKNotConfiguredException("User consent missing");
		}
		detailError = 0;
		this.authenticationCustomScanView = authenticationCustomScanView;
		authenticationCustomScanPresenter = new AuthenticationCustomScanPresenter(internalController, authenticationCustomScanView, authenticationCustomScanInterface);
	}

	/**
	 * After the user consented, the flow can be started and scans can be processed.
	 */
	public void setUserConsented() {
		this.userConsented = true;
		// Records an accept action on the help screen in the analytics session.
		IxrerexAnalytics.add(MobileEvents.userAction(IxrerexAnalytics.getSessionId(), Screen.HELP, UserAction.ACCEPT));
	}

	/**
	 * Continue processing the flow after failed scan.
	 *
	 * @throws SDKNotConfiguredException
	 */
	public void retry() throws SDKNotConfiguredException {
		if (!isValid) {
			throw new SDKNotConfiguredException("Controller is already destroyed");
		}
		// Resumes the queued SDK work only and does not touch the presenter; retryScan is the
		// presenter-level retry.
		AuthSdkManager.resumeQueue();
	}

	/**
	 * Pauses the current scan and stop the SDK<br>
	 * Call this method in onPause method of the Application.
	 *
	 * @throws SDKNotConfiguredException
	 */
	public void pause() throws SDKNotConfiguredException {
		if (!isValid) {
			throw new SDKNotConfiguredException("Controller is already destroyed");
		}
		if (authenticationCustomScanPresenter != null) {
			// Order matters: the presenter pauses before the controller pauses and stops, and
			// resume runs the same steps in reverse.
			authenticationCustomScanPresenter.pause();
		}
		internalController.pause();
		internalController.stop();
	}

	/**
	 * Resumes the current scan and start the SDK<br>
	 * Call this method in onResume method of the Application.
	 *
	 * @throws SDKNotConfiguredException
	 */
	public void resume() throws SDKNotConfiguredException {
		if (!isValid) {
			throw new SDKNotConfiguredException("Controller is already destroyed");
		}
		internalController.start();
		internalController.resume();
		if (authenticationCustomScanPresenter != null) {
			authenticationCustomScanPresenter.resume();
		}
	}

	/**
	 * Destroys the application controller
	 *
	 * @throws SDKNotConfiguredException
	 */
	public void destroy() throws SDKNotConfiguredException {
		if (!isValid) {
			throw new SDKNotConfiguredException("Controller is already destroyed");
		}
		// Marking the controller invalid first makes a second destroy throw, even if the teardown
		// below fails.
		isValid = false;
		if (authenticationCustomScanPresenter != null) {
			authenticationCustomScanPresenter.destroy();
			authenticationCustomScanPresenter = null;
		}
		// Reports a user cancel to the host when no result has been delivered yet, then clears the
		// SDK queue.
		internalController.destroy();
	}

	
	/**
	 * Retrieves the current help text.
	 * @return The help text
	 */
	public String getHelpText() {
		// With no scan started, the fallback text depends only on the current screen orientation.
		if (authenticationCustomScanPresenter != null) {
			return authenticationCustomScanPresenter.getHelpText();
		} else {
			if (internalController.getRotationManager().isScreenLandscape()) {
				return internalController.context.getString(R.string.face_helpview_landscape_description);
			}

			return internalController.context.getString(com.ixrerex.auth.R.string.zoom_helpview_general);
		}
	}
	
	
	/**
	 * Retrieves the current animation object.
	 * @param customAnimationView The custom animation view
	 */
	public void getHelpAnimation(AuthenticationCustomAnimationView customAnimationView) {
		if (authenticationCustomScanPresenter != null) {
			authenticationCustomScanPresenter.getHelpAnimation(customAnimationView);
		} else {
			// In landscape, the view is cleared and a themed rotate image is added to it. In portrait, the
			// view is cleared first and the general animation object is stored in its tag.
			if (internalController.getRotationManager().isScreenLandscape()) {
				// The paint color comes from the theme attribute face_helpImage; tv.data holds the
				// resolved value after resolveAttribute.
				int color = 0;
				// create base svg with properties depending on theme
				TypedValue tv = new TypedValue();
				customAnimationView.getContext().getTheme().resolveAttribute(com.ixrerex.auth.R.attr.face_helpImage, tv, true);
				color = tv.data;
				SVGImageView mHelpImage = new SVGImageView(customAnimationView.getContext());
				mHelpImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
				mHelpImage.setPaintColor(color);
				mHelpImage.setPathStringStack(ZoomFragment.SVG_LIVENESS_ROTATE_IMAGE);
				// Clearing before adding keeps repeated calls from stacking several rotate images
				// in the view.
				customAnimationView.removeAllViews();
				customAnimationView.addView(mHelpImage);
			} else {
				FaceHelpAnimation faceHelpAnimation = new FaceHelpAnimation();
				customAnimationView.removeAllViews();
				faceHelpAnimation.general(customAnimationView);
				// The animation object is stored in the view's tag so the caller can get it back
				// from the view.
				customAnimationView.setTag(faceHelpAnimation);
			}
		}
	}


	/**
	 * Retry the current scan.
	 */
	public void retryScan() {
		// Does nothing before startScan or after destroy.
		if(authenticationCustomScanPresenter != null) {
			authenticationCustomScanPresenter.retryScan();
		}
	}

	/**
	 * Supplies the auth-specific presenter and an inner implementation through initPresenter, so
	 * the base scan presenter runs the authentication flow.
	 */
	final class AuthenticationCustomScanPresenter extends FaceCustomScanPresenter {
		private AuthenticationCustomScanInterface authenticationCustomScanInterface;
		private InternalController internalController;

		AuthenticationCustomScanPresenter(InternalController internalController, AuthenticationCustomScanView authenticationCustomScanView, AuthenticationCustomScanInterface authenticationCustomScanInterface) {
			super(authenticationCustomScanView);
			this.internalController = internalController;
			this.authenticationCustomScanInterface = authenticationCustomScanInterface;
		}

		@Override
		protected void initPresenter() {
			this.presenter = new ZoomAuthPresenter();
			this.internalScanPresenter = new InternalScanPresenterImpl();
		}

		/**
		 * Answers the scan's requests for activity, context, credentials, orientation and close
		 * button, and forwards each scan event to the host's scan interface.
		 */
		class InternalScanPresenterImpl extends InternalScanPresenter implements FaceCustomResult, ZoomView {

			@Override
			public Activity getActivity() {
				return internalController.activity;
			}

			@Override
			public CredentialsModel getCredentialsModel() {
				return internalController.credentialsModel;
			}

			@Override
			public android.graphics.Rect getCancelButtonLocation() {
				android.graphics.Rect rect = new Rect();
				// Each close-button value from the view is converted from pixels to dp; right and
				// bottom carry the width and height, not edge coordinates.
				rect.left = ScreenUtil.pxToDp(getContext(), authenticationCustomScanView.getCloseButtonLeft());
				rect.top = ScreenUtil.pxToDp(getContext(), authenticationCustomScanView.getCloseButtonTop());
				rect.right = ScreenUtil.pxToDp(getContext(), authenticationCustomScanView.getCloseButtonWidth());
				rect.bottom = ScreenUtil.pxToDp(getContext(), authenticationCustomScanView.getCloseButtonHeight());
				return rect;
			}

			@Override
			public int getCancelButtonImage() {
				return authenticationCustomScanView.getCloseButtonResId();
			}

			@Override
			protected boolean isLandscape() {
				return internalController.getRotationManager().isScreenLandscape();
			}

			@Override
			public void displayHelpView(ZoomRetryReason retryReason, Spanned message) {
				super.displayHelpView(retryReason, message);
				// With no retry reason only the base help view is shown, and the host gets no
				// cancel callback.
				if(retryReason == null) {
					return;
				}
				// Any retry reason the switch does not list stays NOT_AVAILABLE; for example,
				// BAD_LIGHTING_FAILURE_TO_ACQUIRE maps to ERROR_BAD_LIGHTNING, the same as
				// BAD_LIGHTING.
				AuthenticationCancelReason reason = AuthenticationCancelReason.NOT_AVAILABLE;
				switch(retryReason) {
					case FACE_ANGLE:
						reason = AuthenticationCancelReason.ERROR_BAD_ANGLE;
						break;
					case BAD_LIGHTING:
					case BAD_LIGHTING_FAILURE_TO_ACQUIRE:
						reason = AuthenticationCancelReason.ERROR_BAD_LIGHTNING;
						break;
					case GENERIC:
						reason = AuthenticationCancelReason.ERROR_GENERIC;
						break;
					case NOT_AVAILABLE:
						reason = AuthenticationCancelReason.NOT_AVAILABLE;
						break;
				}
				if(retryReason != null) {
					authenticationCustomScanInterface.onAuthenticationScanCanceled(reason);
				}
			}

			@Override
			public void startExtraction() {
				// The scan presenter is deactivated before the host is told that processing began.
				presenter.deactivate();
				authenticationCustomScanInterface.onAuthenticationScanProcessing();
			}

			@Override
			public void scanComplete(boolean successful) {
				authenticationCustomScanInterface.onAuthenticationScanForPartFinished();
			}

			@Override
			public void internalError(int errorIdentifier) {
				// Internal scan errors are wrapped as OCR_LOADING_FAILED, with the identifier as
				// the detail, and go through onError to the UI thread.
				onError(new IxrerexError(AuthError.OCR_LOADING_FAILED, 0, errorIdentifier));
			}

			@Override
			public void userCanceled() {
				authenticationCustomScanInterface.onAuthenticationScanCanceled(AuthenticationCancelReason.USER_CANCEL);
			}

			@Override
			public void userClickBack() {
				authenticationCustomScanInterface.onAuthenticationScanCanceled(AuthenticationCancelReason.USER_BACK);
			}

			@Override
			public void displayRotated() {
				// Host callbacks here are posted with runOnUiThread, so the host can update views
				// directly.
				internalController.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						authenticationCustomScanInterface.onAuthenticationFaceInLandscape();
					}
				});
			}

			@Override
			public void onError(final Throwable e) {
				internalController.activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						internalController.onError(e);
					}
				});
			}

			@Override
			public android.content.Context getContext() {
				return internalController.context;
			}
		}
	}

	/**
	 * Connects the base authentication controller to the host interface; create registers this
	 * object as the controller interface so that finishSDK results arrive here.
	 */
	public class InternalController extends AuthenticationController implements MobileController.ControllerInterface {
		private Context context;
		private Activity activity;
		private CredentialsModel credentialsModel;
		private AuthenticationCustomSDKInterface authenticationCustomSDKInterface;
		/**
		 * isFinished becomes true once finishSDK delivers a result, and destroy reads it to decide
		 * whether to report a cancel.
		 */
		private boolean isFinished = false, isConsentRequired = false;

		private InternalController(AuthenticationCustomSDKInterface authenticationCustomSDKInterface){
			this.authenticationCustomSDKInterface = authenticationCustomSDKInterface;
		}

		@Override
		public void create(Activity activity, Context context, CredentialsModel credentialsModel, boolean useCustomScanView) {
			super.create(activity, context, credentialsModel, useCustomScanView);
			// The interface is registered after super.create so it applies to the controller that
			// was just created.
			setInterface(this);

			this.activity = activity;
			this.context = context;
			this.credentialsModel = credentialsModel;
		}

		@Override
		public void destroy() {
			// Also clears the outer isValid, so the outer controller rejects later calls even when
			// this destroy runs on its own.
			isValid = false;
			// When no result was delivered, a CANCEL_TYPE_USER error is built using detailError,
			// with the stored transaction reference, or null if no settings are saved.
			if(!isFinished) {
				AuthSettings authSettings = DataAccess.load(context, AuthSettings.class);
				IxrerexError je = new IxrerexError(AuthError.CANCEL_TYPE_USER, 0, detailError);
				finishSDK(context, new CloseSdkIntent(je.getErrorCode(), je.getLocalizedError(context), authSettings != null ? authSettings.getAuthTransactionReference() : null));
			}
			// The queue is cleared before the base teardown runs.
			AuthSdkManager.clearQueue();
			super.destroy();
		}

		@Override
		public void finishSDK(Intent data) {
			isFinished = true;

			// The result extra defaults to 1, so a missing or unknown value matches neither branch
			// and the host gets no callback; -1 means success and 0 means error.
			if(data.getIntExtra("com.ixrerex.auth.RESULT", 1) == -1){
				AuthenticationResult authenticationResult = (AuthenticationResult) data.getSerializableExtra("com.ixrerex.auth.AuthenticationSDK.EXTRA_SCAN_DATA");
				String authTransactionReference = data.getStringExtra("com.ixrerex.auth.AuthenticationSDK.EXTRA_TRANSACTION_REFERENCE");
				authenticationCustomSDKInterface.onAuthenticationFinished(authenticationResult, authTransactionReference);

			} else if(data.getIntExtra("com.ixrerex.auth.RESULT", 1) == 0){
				String authTransactionReference = data.getStringExtra("com.ixrerex.auth.AuthenticationSDK.EXTRA_TRANSACTION_REFERENCE");
				String errorCode = data.getStringExtra("com.ixrerex.auth.AuthenticationSDK.EXTRA_ERROR_CODE");
				String errorMessage = data.getStringExtra("com.ixrerex.auth.AuthenticationSDK.EXTRA_ERROR_MESSAGE");

				// Errors that come through finishSDK are always reported to the host as not
				// retryable.
				authenticationCustomSDKInterface.onAuthenticationError(errorCode, errorMessage, false, authTransactionReference);
			}
		}

		void onError(final Throwable data){
			// Only IxrerexError reaches the app. Other Throwables are ignored here.
			if(data instanceof IxrerexError) {
				// The transaction reference is read from persisted settings each time an error is
				// reported.
				AuthSettings authSettings = DataAccess.load(context, AuthSettings.class);
				IxrerexError ixrerexError = (IxrerexError) data;
				authenticationCustomSDKInterface.onAuthenticationError(ixrerexError.getErrorCode(), ixrerexError.getLocalizedError(context), ixrerexError.isRetryable(), authSettings != null ? authSettings.getAuthTransactionReference() : null);
			}
		}

		void checkForUserConsent(){
			AuthSettings authSettings = DataAccess.load(context, AuthSettings.class);
			// Whether consent is required is worked out only once, when the controller is
			// constructed.
			isConsentRequired = UserConsent.isRequired(context, authSettings);
			if(isConsentRequired && !userConsented){
				authenticationCustomSDKInterface.onAuthenticationUserConsentRequried(authSettings.getConsentUrl());
			}
		}
	}
}
