/*
 * Shows one step of a document-scan screen, chosen by viewModel.currentViewType. The progress bar,
 * the scan layout and the confirm (step two) layout are each VISIBLE only when the type equals
 * their value, and GONE (8) otherwise. The same view model is passed down to two included child
 * bindings. This class also forwards its lifecycle owner, invalidation and pending-binding checks
 * to those children. Changes arrive through setViewModel (flag 0x2) or the observed
 * currentViewType field (flag 0x1). executeBindings consumes the flags, sets visibilities, passes
 * the model on and then runs the child bindings in the same pass.
 */
package com.zalmeza.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DocumentScanLayoutBindingImpl extends DocumentScanLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are 6 slots. The layouts in slots 2 and 3 each host one include, and the bindings
        // for those includes go into slots 4 and 5.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(2, 
            new String[] {"document_scan_view_include"},
            new int[] {4},
            new int[] {com.zalmeza.sales.R.layout.document_scan_view_include});
        sIncludes.setIncludes(3, 
            new String[] {"document_scan_view_confirm_include"},
            new int[] {5},
            new int[] {com.zalmeza.sales.R.layout.document_scan_view_confirm_include});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final com.zalmeza.sales.databinding.DocumentScanViewIncludeBinding mboundView2;
    @NonNull
    private final com.zalmeza.sales.databinding.DocumentScanViewConfirmIncludeBinding mboundView3;

    public DocumentScanLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DocumentScanLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable local field, currentViewType. bindings[3] is the step-two layout, [2] the
        // scan layout and [1] the progress bar.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.docScanStepTwoLayout.setTag(null);
        this.docScanViewLayout.setTag(null);
        this.docscanProgressBar.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.zalmeza.sales.databinding.DocumentScanViewIncludeBinding) bindings[4];
        // Registers the included binding as a child of this one, so the data-binding runtime
        // treats it as part of this binding.
        setContainedBinding(this.mboundView2);
        this.mboundView3 = (com.zalmeza.sales.databinding.DocumentScanViewConfirmIncludeBinding) bindings[5];
        setContainedBinding(this.mboundView3);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The children are invalidated too, so a full refresh also rebinds the included layouts.
        mboundView2.invalidateAll();
        mboundView3.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Reports pending work if this binding or either child still has changes waiting to be
        // bound.
        if (mboundView2.hasPendingBindings()) {
            return true;
        }
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 matches mask 0x7 (visibility) and mask 0x6 (passing the model to the children).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The children are given the same lifecycle owner as this binding.
        this.mboundView2.setLifecycleOwner(lifecycleOwner);
        this.mboundView3.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentViewType((androidx.databinding.ObservableField<com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel.DocumentScanViewType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentViewType(androidx.databinding.ObservableField<com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel.DocumentScanViewType> ViewModelCurrentViewType, int fieldId) {
        // Only fieldId 0, a change of the whole field value, marks flag 0x1. Other property ids
        // return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel.DocumentScanViewType> viewModelCurrentViewType = null;
        com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel.DocumentScanViewType viewModelCurrentViewTypeGet = null;
        boolean viewModelCurrentViewTypeEqualsInProgressView = false;
        boolean viewModelCurrentViewTypeEqualsScanView = false;
        boolean viewModelCurrentViewTypeEqualsConfirmView = false;
        int viewModelCurrentViewTypeEqualsInProgressViewInt0Int8 = 0;
        int viewModelCurrentViewTypeEqualsScanViewInt0Int8 = 0;
        int viewModelCurrentViewTypeEqualsConfirmViewInt0Int8 = 0;
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.currentViewType
                    viewModelCurrentViewType = viewModel.getCurrentViewType();
                }
                // Watches the current currentViewType field under local id 0, replacing any field
                // from an earlier view model, or clearing it when the field is null.
                updateRegistration(0, viewModelCurrentViewType);


                if (viewModelCurrentViewType != null) {
                    // read viewModel.currentViewType.get()
                    viewModelCurrentViewTypeGet = viewModelCurrentViewType.get();
                }


                // If the view model, the field or its value is null, all three tests stay false,
                // so all three views get GONE.
                if (viewModelCurrentViewTypeGet != null) {
                    // read viewModel.currentViewType.get().equals(IN_PROGRESS_VIEW)
                    viewModelCurrentViewTypeEqualsInProgressView = viewModelCurrentViewTypeGet.equals(com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel.DocumentScanViewType.IN_PROGRESS_VIEW);
                    // read viewModel.currentViewType.get().equals(SCAN_VIEW)
                    viewModelCurrentViewTypeEqualsScanView = viewModelCurrentViewTypeGet.equals(com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel.DocumentScanViewType.SCAN_VIEW);
                    // read viewModel.currentViewType.get().equals(CONFIRM_VIEW)
                    viewModelCurrentViewTypeEqualsConfirmView = viewModelCurrentViewTypeGet.equals(com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel.DocumentScanViewType.CONFIRM_VIEW);
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelCurrentViewTypeEqualsInProgressView) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelCurrentViewTypeEqualsScanView) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelCurrentViewTypeEqualsConfirmView) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read viewModel.currentViewType.get().equals(IN_PROGRESS_VIEW) ? 0 : 8
                viewModelCurrentViewTypeEqualsInProgressViewInt0Int8 = ((viewModelCurrentViewTypeEqualsInProgressView) ? (0) : (8));
                // read viewModel.currentViewType.get().equals(SCAN_VIEW) ? 0 : 8
                viewModelCurrentViewTypeEqualsScanViewInt0Int8 = ((viewModelCurrentViewTypeEqualsScanView) ? (0) : (8));
                // read viewModel.currentViewType.get().equals(CONFIRM_VIEW) ? 0 : 8
                viewModelCurrentViewTypeEqualsConfirmViewInt0Int8 = ((viewModelCurrentViewTypeEqualsConfirmView) ? (0) : (8));
        }
        // Example: SCAN_VIEW gives docScanViewLayout 0 (VISIBLE), while the step-two layout and
        // the progress bar get 8 (GONE).
        if ((dirtyFlags & 0x7L) != 0) {

            this.docScanStepTwoLayout.setVisibility(viewModelCurrentViewTypeEqualsConfirmViewInt0Int8);
            this.docScanViewLayout.setVisibility(viewModelCurrentViewTypeEqualsScanViewInt0Int8);
            this.docscanProgressBar.setVisibility(viewModelCurrentViewTypeEqualsInProgressViewInt0Int8);
        }
        // A change of currentViewType alone (0x1) does not pass the model on again; only a new
        // view model or a full invalidation does.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView2.setViewModel(viewModel);
            this.mboundView3.setViewModel(viewModel);
        }
        // Runs the children's pending bindings right after they receive the view model, so the
        // included layouts update in the same pass.
        executeBindingsOn(mboundView2);
        executeBindingsOn(mboundView3);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentViewType
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
