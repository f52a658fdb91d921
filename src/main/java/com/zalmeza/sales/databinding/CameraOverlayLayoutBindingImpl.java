/*
 * Binds a CameraOverlayViewModel to the camera overlay layout. The constructor maps the inflated
 * view tree into fixed fields, and each observable on the view model is tracked by its own bit in
 * mDirtyFlags. Setting the view model, or a change reported by one of its observables (routed by
 * local id through onFieldChange), sets a bit and requests a rebind. executeBindings then
 * snapshots and clears the bits and refreshes only the views whose inputs are marked. Bits 0x400
 * (new view model) and 0x800 (everything) are in every block's mask, so either one refreshes all
 * views, and layout params, background, fade and animation all go through the binding component.
 */
package com.zalmeza.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmeza.sales.R;
import com.zalmeza.sales.ui.widget.databinding.ViewBindings;

/**
 * Each local observable id 0 to 9 is also the bit position it dirties (id n sets 1 << n) and the
 * registration slot passed to updateRegistration, so these three numbers must stay in step.
 */
public class CameraOverlayLayoutBindingImpl extends CameraOverlayLayoutBinding  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, keyed by id to their slot in the bindings
     * array; the six guidelines fill slots 8 to 13 and are handed straight to the superclass
     * constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline_title_middle, 8);
        sViewsWithIds.put(R.id.guideline_top, 9);
        sViewsWithIds.put(R.id.guideline_bottom, 10);
        sViewsWithIds.put(R.id.guideline_left, 11);
        sViewsWithIds.put(R.id.guideline_right, 12);
        sViewsWithIds.put(R.id.guideline_capture_middle, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Close button; receives viewModel.onCloseClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView1;
    /**
     * Title text, set from viewModel.titleText.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Torch toggle: its image follows isTorchOn (ic_flash_on or ic_flash_off), its visibility
     * follows torchMode, and it receives onTorchClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Guideline frame whose background comes from viewModel.guidelineDrawable through
     * ViewBindings.bindBackgroundImage.
     */
    @NonNull
    private final android.view.View mboundView4;
    /**
     * Warning text: its text comes from warningText, its fade from showWarning, and it is set GONE
     * while isComplete is true.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Capture button, visible only when captureMode is MANUAL_CAPTURE; receives onCaptureClick.
     */
    @NonNull
    private final android.widget.ImageView mboundView7;

    /**
     * mapBindings walks root and fills a 14-slot array (indices 0 to 13): slots 0 to 7 hold the
     * bound views, with the checkmark at 5, and slots 8 to 13 hold the guidelines listed in
     * sViewsWithIds.
     */
    public CameraOverlayLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CameraOverlayLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of local observable slots, matching cases 0 to 9 in onFieldChange and
        // the registrations made in executeBindings.
        super(bindingComponent, root, 10
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            );
        // Throws here when no binding component was supplied, rather than on the first pass, where
        // executeBindings calls mBindingComponent.getViewBindings() and getImageViewBindings().
        ensureBindingComponentIsNotNull(ViewBindings.class);
        // Each view's tag is cleared once the view is captured into a field; only the root gets a
        // tag again, through setRootTag below.
        this.checkDepositResultCheckmarkImageview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        // setRootTag ties this binding to root, so a later lookup on that view finds it.
        // invalidateAll then schedules the first full bind.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 0x800 rather than OR-ing it in: the all bit is part of every block's mask in
     * executeBindings, so any finer pending bits are already covered.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * True while any bit is set, including the 0x800 left by the constructor until the first
     * executeBindings clears it.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter for callers that only know a variable id. It returns false and changes
     * nothing for any id other than 1, and a value of the wrong type fails in the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of viewModel
        if (1 == variableId) {
            setViewModel((com.zalmeza.sales.ui.checkDeposit.overlay.CameraOverlayViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x400 makes the next pass re-read every observable from the new model, null included,
     * and move the registrations to them. notifyPropertyChanged(1) tells observers of this binding
     * that viewModel changed.
     */
    @Override
    public void setViewModel(@Nullable com.zalmeza.sales.ui.checkDeposit.overlay.CameraOverlayViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot given to
     * updateRegistration in executeBindings. Returning true marks the binding as needing a rebind,
     * and an id outside 0 to 9 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelWarningText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsTorchOn((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelGuidelineDrawable((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onChangeViewModelCaptureMode((androidx.databinding.ObservableField<com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants.CaptureModeType>) object, fieldId);
            case 4 :
                return onChangeViewModelShowWarning((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelTorchMode((androidx.databinding.ObservableField<com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants.TorchModeType>) object, fieldId);
            case 6 :
                return onChangeViewModelCameraLayoutParams((androidx.databinding.ObservableField<android.widget.FrameLayout.LayoutParams>) object, fieldId);
            case 7 :
                return onChangeViewModelTitleText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelIsComplete((androidx.databinding.ObservableBoolean) object, fieldId);
            case 9 :
                return onChangeViewModelLoadAnimation((androidx.databinding.ObservableField<com.zalmeza.sales.ui.widget.databinding.ImageViewAnimationLoader>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler reacts only to fieldId 0 and sets bit 1 << localFieldId, here 0x1 for
     * warningText; any other fieldId returns false and marks nothing. The handlers below follow
     * the same pattern with bits 0x2 through 0x200.
     */
    private boolean onChangeViewModelWarningText(androidx.databinding.ObservableField<java.lang.String> ViewModelWarningText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsTorchOn(androidx.databinding.ObservableBoolean ViewModelIsTorchOn, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGuidelineDrawable(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> ViewModelGuidelineDrawable, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCaptureMode(androidx.databinding.ObservableField<com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants.CaptureModeType> ViewModelCaptureMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowWarning(androidx.databinding.ObservableBoolean ViewModelShowWarning, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTorchMode(androidx.databinding.ObservableField<com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants.TorchModeType> ViewModelTorchMode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCameraLayoutParams(androidx.databinding.ObservableField<android.widget.FrameLayout.LayoutParams> ViewModelCameraLayoutParams, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleText(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes two views at once, the checkmark and the warning text visibility, which
     * are always set to opposite values.
     */
    private boolean onChangeViewModelIsComplete(androidx.databinding.ObservableBoolean ViewModelIsComplete, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 only re-runs the checkmark animation; it does not touch the checkmark's
     * visibility.
     */
    private boolean onChangeViewModelLoadAnimation(androidx.databinding.ObservableField<com.zalmeza.sales.ui.widget.databinding.ImageViewAnimationLoader> ViewModelLoadAnimation, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works on a local copy of the bits, cleared under the lock, so changes reported while the
     * pass runs set fresh bits in mDirtyFlags for the next pass instead of being lost. Every value
     * below defaults to null, false or 0, which is what the views receive when viewModel or an
     * observable is null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelWarningTextGet = null;
        android.view.View.OnClickListener viewModelOnTorchClick = null;
        androidx.databinding.ObservableBoolean viewModelIsTorchOn = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsTorchOn = false;
        int viewModelIsTorchOnViewMboundView3AndroidDrawableIcFlashOnViewMboundView3AndroidDrawableIcFlashOff = 0;
        android.graphics.drawable.Drawable viewModelIsTorchOnViewMboundView3AndroidDrawableIcFlashOnViewMboundView3AndroidDrawableIcFlashOffJavaLangObjectNull = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelGuidelineDrawable = null;
        android.graphics.drawable.Drawable viewModelGuidelineDrawableGet = null;
        androidx.databinding.ObservableField<com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants.CaptureModeType> viewModelCaptureMode = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelCaptureModeGetMANUALCAPTURE = false;
        com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants.CaptureModeType viewModelCaptureModeGet = null;
        // viewModel is read once per pass; a setViewModel during the pass sets 0x400 again and is
        // applied on the next pass.
        com.zalmeza.sales.ui.checkDeposit.overlay.CameraOverlayViewModel viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelShowWarning = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowWarning = false;
        android.view.View.OnClickListener viewModelOnFocusClick = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelCaptureModeGetMANUALCAPTUREViewMboundView7VISIBLEViewMboundView7GONE = 0;
        androidx.databinding.ObservableField<com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants.TorchModeType> viewModelTorchMode = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelTorchModeGetTORCHHIDE = false;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelIsTorchOnViewMboundView3AndroidDrawableIcFlashOnViewMboundView3AndroidDrawableIcFlashOffJavaLangObjectNullViewMboundView3GONEViewMboundView3VISIBLE = 0;
        android.view.View.OnClickListener viewModelOnCloseClick = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleText = null;
        android.view.View.OnClickListener viewModelOnCaptureClick = null;
        com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants.TorchModeType viewModelTorchModeGet = null;
        androidx.databinding.ObservableField<android.widget.FrameLayout.LayoutParams> viewModelCameraLayoutParams = null;
        android.widget.FrameLayout.LayoutParams viewModelCameraLayoutParamsGet = null;
        java.lang.String viewModelTitleTextGet = null;
        androidx.databinding.ObservableBoolean viewModelIsComplete = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsComplete = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelWarningText = null;
        androidx.databinding.ObservableField<com.zalmeza.sales.ui.widget.databinding.ImageViewAnimationLoader> viewModelLoadAnimation = null;
        int ViewModelIsCompleteViewChecDepositResultCheckmarkImageviewVISIBLEViewChecDepositResultCheckmarkImageviewGONE = 0;
        com.zalmeza.sales.ui.widget.databinding.ImageViewAnimationLoader viewModelLoadAnimationGet = null;
        int ViewModelIsCompleteViewMboundView6VISIBLEViewMboundView6GONE = 0;


        // 0xfff covers bits 0 to 11, every input, so this outer test skips all reads when nothing
        // is marked.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each mask joins a field's bit with 0x400 and 0x800. For example, 0xc01 = 0x800 |
            // 0x400 | 0x1, so warningText is re-read on a full refresh, on a new view model, or on
            // its own change.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.warningText
                        viewModelWarningText = viewModel.getWarningText();
                    }
                    // Registration happens even when the observable is null, dropping the one held
                    // from an earlier model, so the listener always follows the current model's
                    // observable; a later change on it comes back through onFieldChange case 0 as
                    // bit 0x1.
                    updateRegistration(0, viewModelWarningText);

                    if (viewModelWarningText != null) {
                        // read viewModel.warningText.get()
                        viewModelWarningTextGet = viewModelWarningText.get();
                    }
            }
            // Click listeners are plain properties, not observables, so only 0x400 or 0x800
            // refreshes them. With a null viewModel all four stay null, and the views are left
            // without listeners.
            if ((dirtyFlags & 0xc00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onTorchClick
                        viewModelOnTorchClick = viewModel.getOnTorchClick();
                        // read viewModel.onCloseClick
                        viewModelOnCloseClick = viewModel.getOnCloseClick();
                        // read viewModel.onCaptureClick
                        viewModelOnCaptureClick = viewModel.getOnCaptureClick();
                        // read viewModel.onFocusClick
                        viewModelOnFocusClick = viewModel.getOnFocusClick();
                    }
            }
            // Example: isTorchOn true gives R.drawable.ic_flash_on; false, or a null observable or
            // viewModel, gives ic_flash_off.
            if ((dirtyFlags & 0xc02L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.isTorchOn
                        viewModelIsTorchOn = viewModel.isTorchOn();
                    }
                    updateRegistration(1, viewModelIsTorchOn);

                    if (viewModelIsTorchOn != null) {
                        // read viewModel.isTorchOn.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsTorchOn = viewModelIsTorchOn.get();
                    }
                if((dirtyFlags & 0xc02L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsTorchOn) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read viewModel.isTorchOn.get() ? @drawable/ic_flash_on : @drawable/ic_flash_off
                    viewModelIsTorchOnViewMboundView3AndroidDrawableIcFlashOnViewMboundView3AndroidDrawableIcFlashOff = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsTorchOn) ? (R.drawable.ic_flash_on) : (R.drawable.ic_flash_off));

                // Resolves the chosen resource id into a Drawable through mboundView3's context.
                viewModelIsTorchOnViewMboundView3AndroidDrawableIcFlashOnViewMboundView3AndroidDrawableIcFlashOffJavaLangObjectNull = getDrawableFromResource(mboundView3, viewModelIsTorchOnViewMboundView3AndroidDrawableIcFlashOnViewMboundView3AndroidDrawableIcFlashOff);
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.guidelineDrawable
                        viewModelGuidelineDrawable = viewModel.getGuidelineDrawable();
                    }
                    updateRegistration(2, viewModelGuidelineDrawable);

                    if (viewModelGuidelineDrawable != null) {
                        // read viewModel.guidelineDrawable.get()
                        viewModelGuidelineDrawableGet = viewModelGuidelineDrawable.get();
                    }
            }
            // A null captureMode, or any value other than MANUAL_CAPTURE, makes the comparison
            // false and leaves mboundView7 GONE; only MANUAL_CAPTURE gives VISIBLE.
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.captureMode
                        viewModelCaptureMode = viewModel.getCaptureMode();
                    }
                    updateRegistration(3, viewModelCaptureMode);

                    if (viewModelCaptureMode != null) {
                        // read viewModel.captureMode.get()
                        viewModelCaptureModeGet = viewModelCaptureMode.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelCaptureMode.get() == CaptureModeType.MANUAL_CAPTURE)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelCaptureModeGetMANUALCAPTURE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCaptureModeGet == com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants.CaptureModeType.MANUAL_CAPTURE);
                if((dirtyFlags & 0xc08L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelCaptureModeGetMANUALCAPTURE) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelCaptureMode.get() == CaptureModeType.MANUAL_CAPTURE) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxViewModelCaptureModeGetMANUALCAPTUREViewMboundView7VISIBLEViewMboundView7GONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelCaptureModeGetMANUALCAPTURE) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // showWarning stays false when viewModel or the observable is null.
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showWarning
                        viewModelShowWarning = viewModel.getShowWarning();
                    }
                    updateRegistration(4, viewModelShowWarning);


                    if (viewModelShowWarning != null) {
                        // read viewModel.showWarning.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShowWarning = viewModelShowWarning.get();
                    }
            }
            // The sense is reversed here: TORCH_HIDE gives GONE, while any other value, or null,
            // gives VISIBLE for the torch button.
            if ((dirtyFlags & 0xc20L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.torchMode
                        viewModelTorchMode = viewModel.getTorchMode();
                    }
                    updateRegistration(5, viewModelTorchMode);

                    if (viewModelTorchMode != null) {
                        // read viewModel.torchMode.get()
                        viewModelTorchModeGet = viewModelTorchMode.get();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelTorchMode.get() == TorchModeType.TORCH_HIDE)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelTorchModeGetTORCHHIDE = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTorchModeGet == com.zalmeza.sales.services.checkDeposit.data.CheckDepositConstants.TorchModeType.TORCH_HIDE);
                if((dirtyFlags & 0xc20L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelTorchModeGetTORCHHIDE) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelTorchMode.get() == TorchModeType.TORCH_HIDE) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsTorchOnViewMboundView3AndroidDrawableIcFlashOnViewMboundView3AndroidDrawableIcFlashOffJavaLangObjectNullViewMboundView3GONEViewMboundView3VISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelTorchModeGetTORCHHIDE) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cameraLayoutParams
                        viewModelCameraLayoutParams = viewModel.getCameraLayoutParams();
                    }
                    updateRegistration(6, viewModelCameraLayoutParams);

                    if (viewModelCameraLayoutParams != null) {
                        // read viewModel.cameraLayoutParams.get()
                        viewModelCameraLayoutParamsGet = viewModelCameraLayoutParams.get();
                    }
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleText
                        viewModelTitleText = viewModel.getTitleText();
                    }
                    updateRegistration(7, viewModelTitleText);

                    if (viewModelTitleText != null) {
                        // read viewModel.titleText.get()
                        viewModelTitleTextGet = viewModelTitleText.get();
                    }
            }
            // 0xd00 = 0x800 | 0x400 | 0x100. isComplete true gives the checkmark VISIBLE and
            // mboundView6 GONE; false or null gives the reverse.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isComplete
                        viewModelIsComplete = viewModel.isComplete();
                    }
                    updateRegistration(8, viewModelIsComplete);


                    if (viewModelIsComplete != null) {
                        // read viewModel.isComplete.get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelIsComplete = viewModelIsComplete.get();
                    }
                if((dirtyFlags & 0xd00L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsComplete) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }
                if((dirtyFlags & 0xd00L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsComplete) {
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x100000L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsComplete.get()) ? View.VISIBLE : View.GONE
                    ViewModelIsCompleteViewChecDepositResultCheckmarkImageviewVISIBLEViewChecDepositResultCheckmarkImageviewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsComplete) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsComplete.get()) ? View.GONE : View.VISIBLE
                ViewModelIsCompleteViewMboundView6VISIBLEViewMboundView6GONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelIsComplete) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // The loader may end up null here and is passed on unchanged to the animation step
            // below.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadAnimation
                        viewModelLoadAnimation = viewModel.getLoadAnimation();
                    }
                    updateRegistration(9, viewModelLoadAnimation);

                    if (viewModelLoadAnimation != null) {
                        // read viewModel.loadAnimation.get()
                        viewModelLoadAnimationGet = viewModelLoadAnimation.get();
                    }
            }
        }
        // Apply phase: each block repeats the mask of its read block above, so a view is written
        // only when one of its inputs was marked.
        if ((dirtyFlags & 0xd00L) != 0) {

            this.checkDepositResultCheckmarkImageview.setVisibility(ViewModelIsCompleteViewChecDepositResultCheckmarkImageviewVISIBLEViewChecDepositResultCheckmarkImageviewGONE);
            this.mboundView6.setVisibility(ViewModelIsCompleteViewMboundView6VISIBLEViewMboundView6GONE);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // Hands the checkmark view and the loader to the component's ImageViewBindings, which
            // needs the component checked in the constructor.
            this.mBindingComponent.getImageViewBindings().loadAnimation(this.checkDepositResultCheckmarkImageview, viewModelLoadAnimationGet);
        }
        if ((dirtyFlags & 0xc00L) != 0) {

            // The root receives onFocusClick, while the close, torch and capture views each
            // receive their own listener.
            this.mboundView0.setOnClickListener(viewModelOnFocusClick);
            this.mboundView1.setOnClickListener(viewModelOnCloseClick);
            this.mboundView3.setOnClickListener(viewModelOnTorchClick);
            this.mboundView7.setOnClickListener(viewModelOnCaptureClick);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // The root's layout params come from cameraLayoutParams through
            // ViewBindings.bindLayoutParams, and null is passed through when absent.
            this.mBindingComponent.getViewBindings().bindLayoutParams(this.mboundView0, viewModelCameraLayoutParamsGet);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // TextViewBindingAdapter.setText leaves the view alone when the new text equals the
            // current one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleTextGet);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView3, viewModelIsTorchOnViewMboundView3AndroidDrawableIcFlashOnViewMboundView3AndroidDrawableIcFlashOffJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // Torch visibility has its own bit (0x20), apart from the image (0x2), so a torchMode
            // change does not reload the drawable.
            this.mboundView3.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelIsTorchOnViewMboundView3AndroidDrawableIcFlashOnViewMboundView3AndroidDrawableIcFlashOffJavaLangObjectNullViewMboundView3GONEViewMboundView3VISIBLE);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            this.mBindingComponent.getViewBindings().bindBackgroundImage(this.mboundView4, viewModelGuidelineDrawableGet);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelWarningTextGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {

            // mboundView6 is fed by three separate bits: text (0x1), fade (0x10) and visibility
            // (0x100), so each one can change without redoing the others.
            this.mBindingComponent.getViewBindings().bindFadeAnimation(this.mboundView6, androidxDatabindingViewDataBindingSafeUnboxViewModelShowWarning);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelCaptureModeGetMANUALCAPTUREViewMboundView7VISIBLEViewMboundView7GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.warningText
        flag 1 (0x2L): viewModel.isTorchOn
        flag 2 (0x4L): viewModel.guidelineDrawable
        flag 3 (0x8L): viewModel.captureMode
        flag 4 (0x10L): viewModel.showWarning
        flag 5 (0x20L): viewModel.torchMode
        flag 6 (0x40L): viewModel.cameraLayoutParams
        flag 7 (0x80L): viewModel.titleText
        flag 8 (0x100L): viewModel.isComplete
        flag 9 (0x200L): viewModel.loadAnimation
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): all
        flag 12 (0x1000L): viewModel.torchMode.get() == TorchModeType.TORCH_HIDE ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): viewModel.torchMode.get() == TorchModeType.TORCH_HIDE ? View.GONE : View.VISIBLE
        flag 14 (0x4000L): viewModel.isTorchOn.get() ? @drawable/ic_flash_on : @drawable/ic_flash_off
        flag 15 (0x8000L): viewModel.isTorchOn.get() ? @drawable/ic_flash_on : @drawable/ic_flash_off
        flag 16 (0x10000L): viewModel.isComplete.get() ? View.VISIBLE : View.GONE
        flag 17 (0x20000L): viewModel.isComplete.get() ? View.VISIBLE : View.GONE
        flag 18 (0x40000L): viewModel.captureMode.get() == CaptureModeType.MANUAL_CAPTURE ? View.VISIBLE : View.GONE
        flag 19 (0x80000L): viewModel.captureMode.get() == CaptureModeType.MANUAL_CAPTURE ? View.VISIBLE : View.GONE
        flag 20 (0x100000L): viewModel.isComplete.get() ? View.GONE : View.VISIBLE
        flag 21 (0x200000L): viewModel.isComplete.get() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
