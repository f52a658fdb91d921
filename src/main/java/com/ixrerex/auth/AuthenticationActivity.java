/*
 * Hosts the authentication flow as an activity that owns an AuthenticationController, forwards
 * each lifecycle callback to it, and serves as the AuthView through which fragments navigate,
 * animate the toolbar and end the flow. Fragments are kept in its own list, where only the top one
 * is attached. startFragment pushes a fragment or replaces the top one, closeFragment pops the top
 * and reattaches the one below, and the list is saved and restored through the fragment manager
 * across recreation. Back and home presses go first to the fragment callback registered by the top
 * fragment; otherwise they close a fragment or build a user-cancel CloseSdkIntent for the
 * controller's finishSDK. The ControllerInterface finishSDK turns a result intent into the
 * activity result and finishes.
 */
package com.ixrerex.auth;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.ixrerex.MobileActivity;
import com.ixrerex.MobileController;
import com.ixrerex.analytics.IxrerexAnalytics;
import com.ixrerex.analytics.MobileEvents;
import com.ixrerex.analytics.UserAction;
import com.ixrerex.commons.log.Log;
import com.ixrerex.commons.utils.DeviceRotationManager;
import com.ixrerex.commons.view.CompatibilityLayer;
import com.ixrerex.persistence.DataAccess;
import com.ixrerex.sdk.exception.IxrerexError;
import com.ixrerex.sdk.models.CredentialsModel;
import com.ixrerex.sdk.view.fragment.IBaseActivityCallback;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ixrerex.auth.AuthCallback;
import ixrerex.auth.AuthError;
import ixrerex.auth.AuthFragment;
import ixrerex.auth.AuthSettings;
import ixrerex.auth.AuthView;
import ixrerex.auth.AuthenticationController;
import ixrerex.auth.CloseSdkIntent;

public final class AuthenticationActivity extends MobileActivity implements MobileController.ControllerInterface, AuthView {
    private Toolbar toolbar;

    /**
     * Guards changes to fragmentBackstack and activityCallback in startFragment and closeFragment,
     * and the finishing step in finishSDK.
     */
    private final Object fragmentLock = new Object();
    /**
     * The navigation stack, bottom first; the last element is the visible fragment, and the
     * fragment manager's own back stack is not used.
     */
    private ArrayList<Fragment> fragmentBackstack = null;
    /**
     * Set by the current fragment through registerActivityCallback and cleared whenever the stack
     * changes, so back and home presses reach only the fragment that registered after the latest
     * change.
     */
    private IBaseActivityCallback activityCallback = null;

    private final Object animatorLock = new Object();
    /**
     * A FIFO queue of toolbar animations whose head is the one running; each one starts only after
     * the one before it ends or is cancelled.
     */
    private ArrayList<AnimatorSet> animatorQueue;

    private AuthenticationController mobileController;

    /**
     * A lazily created cache for isRunningTest; it stays null until the first call.
     */
    private AtomicBoolean testRunningFlag;

    /**
     * The controller is built in the constructor, so each activity instance gets a new controller,
     * including one recreated from saved state.
     */
    public AuthenticationActivity() {
        super();
        fragmentBackstack = new ArrayList<Fragment>();

        mobileController = new AuthenticationController();
        mobileController.setInterface(this);

        animatorQueue = new ArrayList<AnimatorSet>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFinishOnTouchOutside(false);

        // FLAG_SECURE is added only when isDebug returns false.
        if (!isDebug()) {
            //Prevent screenshots and screen recording
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        setContentView(R.layout.activity_authentication);

        // Start controller
        mobileController.create(this, this, getCredentialsModel(), savedInstanceState == null);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (savedInstanceState == null) {
            // first start
            startFragment(new AuthFragment(), false, 0, 0);
        } else {
            // restore fragment stack
            int fragmentStackSize = savedInstanceState.getInt("FragmentBackstackCount", 0);
            // Reads fragments back with the same keys that onSaveInstanceState wrote, in index
            // order, so the stack order survives recreation; a missing count gives 0, which leaves
            // the list empty.
            for (int i = 0; i < fragmentStackSize; i++) {
                fragmentBackstack.add(getSupportFragmentManager().getFragment(savedInstanceState, String.format("FragmentBackstack%d", i)));
            }
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeActionContentDescription(getString(R.string.ixrerex_accessibility_quit_scan));

            // Tints the clear icon with the theme's colorControlNormal, with references resolved,
            // so the close icon matches the toolbar's controls.
            TypedValue typedValue = new TypedValue();
            getTheme().resolveAttribute(R.attr.colorControlNormal, typedValue, true);

            Drawable drawable = CompatibilityLayer.getDrawable(getResources(), R.drawable.ixrerex_ic_clear);
            drawable.setColorFilter(typedValue.data, PorterDuff.Mode.SRC_ATOP);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        mobileController.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mobileController.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();

        mobileController.pause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        mobileController.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mobileController.destroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (outState != null) {
            // For example, three fragments store a count of 3 under keys FragmentBackstack0
            // through FragmentBackstack2, bottom first.
            outState.putInt("FragmentBackstackCount", fragmentBackstack.size());
            for (int i = 0; i < fragmentBackstack.size(); i++) {
                getSupportFragmentManager().putFragment(outState, String.format("FragmentBackstack%d", i), fragmentBackstack.get(i));
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The BACK event is recorded for every press, before it is known whether a fragment
        // handles it.
        IxrerexAnalytics.add(MobileEvents.userAction(IxrerexAnalytics.getSessionId(), null, UserAction.BACK));

        boolean handled = activityCallback != null && activityCallback.onBackButtonPressed();
        if (!handled) {
            // With two fragments, the top one closes and the first is reattached; with a single
            // fragment the flow is cancelled, because popping it would leave the container empty.
            boolean hasBackstack = fragmentBackstack.size() > 1;
            if (hasBackstack) {
                closeFragment(0, R.animator.auth_fade_out);
            } else {
                cancel(new IxrerexError(AuthError.CANCEL_TYPE_USER));
            }
        }
    }

    public void cancel(IxrerexError error) {
        // The transaction reference comes from the stored AuthSettings, or is null when none is
        // stored.
        AuthSettings authSettings = DataAccess.load(this, AuthSettings.class);
        mobileController.finishSDK(this, new CloseSdkIntent(
                error.getErrorCode(),
                error.getLocalizedError(this),
                authSettings != null ? authSettings.getAuthTransactionReference() : null));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            //handle home button
            boolean handled = activityCallback != null && activityCallback.onHomeButtonPressed();
            // Unlike back, an unhandled home press never pops a fragment; it closes the whole flow
            // with a user-cancel error, and the CLOSE event is recorded only in that case.
            if (!handled) {
                IxrerexAnalytics.add(MobileEvents.userAction(IxrerexAnalytics.getSessionId(), null, UserAction.CLOSE));

                AuthSettings authSettings = DataAccess.load(this, AuthSettings.class);

                IxrerexError error = new IxrerexError(AuthError.CANCEL_TYPE_USER);
                mobileController.finishSDK(this, new CloseSdkIntent(
                        error.getErrorCode(),
                        error.getLocalizedError(this),
                        authSettings != null ? authSettings.getAuthTransactionReference() : null));
            }
            // Home is reported as consumed whether the fragment or the activity handled it.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Interface implementations
     * <p>
     * AuthView
     */
    @Override
    public void registerActivityCallback(AuthCallback activityCallback) {
        this.activityCallback = activityCallback;
    }

    @Override
    public CredentialsModel getCredentials() {
        return super.getCredentialsModel();
    }

    @Override
    public void startFragment(Fragment fragment, boolean replaceStack, int animationIn, int animationOut) {
        synchronized (fragmentLock) {
            // Navigation requests that arrive once the activity is finishing are dropped without
            // changing the list.
            if (isFinishing()) {
                return;
            }

            // before a new fragment is created remove any callbacks to previous fragments
            activityCallback = null;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(animationIn, animationOut);

            // On an empty stack there is nothing to detach or remove, so the new fragment simply
            // becomes the only entry.
            if (fragmentBackstack.size() > 0) {
                Fragment currentFragment = fragmentBackstack.get(fragmentBackstack.size() - 1);
                // With replaceStack the current top fragment is dropped from the list and removed
                // in the transaction. Otherwise it is detached.
                if (replaceStack) {
                    fragmentBackstack.remove(currentFragment);
                    ft.remove(currentFragment);
                } else {
                    ft.detach(currentFragment);
                }
            }

            // A null fragment adds nothing, so startFragment(null, true, ...) removes the top
            // fragment without attaching the one below it.
            if (fragment != null) {
                ft.add(R.id.fragment_container, fragment);
                fragmentBackstack.add(fragment);
            }

            try {
                // commitAllowingStateLoss lets navigation go ahead after state has been saved; the
                // list changes above are kept even when the commit throws.
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                Log.printStackTrace(e);
            }
        }
    }

    @Override
    public void closeFragment(int animationIn, int animationOut) {
        synchronized (fragmentLock) {
            // before a new fragment is created remove any callbacks to previous fragments
            activityCallback = null;
            if (isFinishing()) {
                return;
            }

            // Popping an empty stack does nothing.
            if (fragmentBackstack.size() == 0) {
                return;
            }

            Fragment currentFragment = fragmentBackstack.get(fragmentBackstack.size() - 1);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(animationIn, animationOut);

            ft.remove(currentFragment);
            fragmentBackstack.remove(currentFragment);

            if (fragmentBackstack.size() > 0) {
                // Reattaches the new top, which startFragment detached when it was covered, so it
                // returns to its previous view.
                ft.attach(fragmentBackstack.get(fragmentBackstack.size() - 1));
            }

            try {
                ft.commitAllowingStateLoss();
            } catch (IllegalStateException e) {
                Log.printStackTrace(e);
            }
        }
    }

    @Override
    public DeviceRotationManager getRotationManager() {
        return mobileController.getRotationManager();
    }

    @Override
    public void animateActionbar(final boolean isDim, boolean useAnimation, View focusClear, final Runnable startAction, final Runnable endAction) {
        // Clears focus from the given view before the toolbar dims or brightens.
        if (focusClear != null) {
            focusClear.clearFocus();
        }

        AnimatorSet animatorSet = new AnimatorSet();

        // With isDim true the alpha goes from 0.5 to 1 over 150 ms when animated; with false it
        // goes from 1 to 0.5.
        ObjectAnimator a0 = ObjectAnimator.ofFloat(toolbar, "alpha", isDim ? 0.5f : 1f, isDim ? 1f : 0.5f);
        // A duration of 0 jumps straight to the end value but still goes through the listener, so
        // the queue keeps advancing.
        a0.setDuration(useAnimation ? 150 : 0);
        a0.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.play(a0);

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {
                if (startAction != null) {
                    startAction.run();
                }
            }

            @Override public void onAnimationEnd(Animator animation) {
                if (endAction != null) {
                    endAction.run();
                }
                // The removed head is this set, since only the head of the queue is ever started.
                synchronized (animatorLock) {
                    animatorQueue.remove(0);

                    if (animatorQueue.size() != 0) {
                        animatorQueue.get(0).start();
                    }
                }
            }

            @Override public void onAnimationCancel(Animator animation) {
                synchronized (animatorLock) {
                    animatorQueue.remove(0);

                    if (animatorQueue.size() != 0) {
                        animatorQueue.get(0).start();
                    }
                }
            }

            @Override public void onAnimationRepeat(Animator animation) {

            }
        });

        synchronized (animatorLock) {
            animatorQueue.add(animatorSet);
            // A set starts at once only when the queue was empty before it was added; otherwise it
            // waits until the sets ahead of it finish. For example, a dim followed at once by an
            // undim runs strictly one after the other.
            if (animatorQueue.size() == 1) {
                animatorQueue.get(0).start();
            }
        }
    }


    /**
     * Overrides
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Set Accessibility string
     *
     * @param resId string resource id
     */
    @Override
    public void setUiAutomationId(int resId) {
        // Resolves the resource to its string and applies it via setUiAutomationString.
        setUiAutomationString(this.getResources().getString(resId));
    }

    /**
     * Set Accessibility string
     *
     * @param id string
     */
    @Override
    public void setUiAutomationString(String id) {
        // Puts the identifier on the fragment container as its content description.
        findViewById(R.id.fragment_container).setContentDescription(id);
    }

    /**
     * Controller Interface
     */
    @Override
    public void finishSDK(Intent data) {
        // Uses the same lock as navigation, so setting the result and finishing do not interleave
        // with a fragment transaction.
        synchronized (fragmentLock) {
            // The finish action is cleared from the returned intent. The result code travels as
            // the extra "com.ixrerex.auth.RESULT", defaults to RESULT_CANCELED, and is removed so
            // the caller sees it only as the result code.
            data.setAction("");
            int result = data.getIntExtra("com.ixrerex.auth.RESULT", RESULT_CANCELED);
            data.removeExtra("com.ixrerex.auth.RESULT");
            setResult(result, data);
            finish();
        }
    }

    @Override
    public boolean isRunningTest() {
        // Checks once whether the Espresso class can be loaded and caches the result for later
        // calls.
        if (testRunningFlag == null) {
            boolean flag;

            try {
                Class.forName("androidx.test.espresso.Espresso");
                flag = true;
            } catch (ClassNotFoundException e) {
                flag = false;
            }

            testRunningFlag = new AtomicBoolean(flag);
        }

        return testRunningFlag.get();
    }
}
