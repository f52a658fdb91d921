/*
 * Shows the outcome of a document scan from a DocumentScanResultViewModel. On success the
 * checkmark is shown and the views in slots 2 and 4 are hidden; on failure it is the reverse. The
 * retry button's visibility comes from showRetryButton and its click listener from onRetrySelect,
 * and the title text comes from resultSubTitle. The view model is read through plain getters once
 * per pass and no fields are observed, so only setViewModel or invalidateAll cause a rebind.
 */
package com.zalmeza.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;

public class DocumentScanResultLayoutBindingImpl extends DocumentScanResultLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The guideline is found by id into slot 6 and gets no binding expression.
        sViewsWithIds.put(R.id.guideline, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;

    public DocumentScanResultLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 slots are: root 0, checkmark 1, view 2, title 3, view 4, retry button 5 and
        // guideline 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DocumentScanResultLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, so later changes inside the view model are not picked up
        // here until setViewModel or invalidateAll runs again.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            );
        this.docScanResultCheckmarkImageview.setTag(null);
        this.docScanResultRetry.setTag(null);
        this.docScanResultTitleTextview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x2 is the "everything" flag, and the mask 0x3 covers it together with the
                // view-model flag.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((com.zalmeza.sales.ui.documentVerification.DocumentScanResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalmeza.sales.ui.documentVerification.DocumentScanResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // In this layout the view-model flag is 0x1, unlike the other scan layouts, where it
            // is 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always returns false, since no observable fields are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowRetryButton = false;
        java.lang.String viewModelResultSubTitle = null;
        boolean viewModelScanResultSuccess = false;
        com.zalmeza.sales.ui.documentVerification.DocumentScanResultViewModel viewModel = mViewModel;
        android.view.View.OnClickListener viewModelOnRetrySelect = null;
        int viewModelShowRetryButtonViewVISIBLEViewGONE = 0;
        int viewModelScanResultSuccessIntVISIBLE8 = 0;
        int viewModelScanResultSuccessViewGONEViewVISIBLE = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the booleans stay false and the text and listener stay
                // null. The retry button and checkmark become GONE, the views in slots 2 and 4
                // become VISIBLE, the title is set to null and the click listener is removed.
                if (viewModel != null) {
                    // read viewModel.showRetryButton
                    viewModelShowRetryButton = viewModel.getShowRetryButton();
                    // read viewModel.resultSubTitle
                    viewModelResultSubTitle = viewModel.getResultSubTitle();
                    // read viewModel.scanResultSuccess
                    viewModelScanResultSuccess = viewModel.getScanResultSuccess();
                    // read viewModel.onRetrySelect
                    viewModelOnRetrySelect = viewModel.getOnRetrySelect();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelShowRetryButton) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(viewModelScanResultSuccess) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }

                // read viewModel.showRetryButton ? View.VISIBLE : View.GONE
                viewModelShowRetryButtonViewVISIBLEViewGONE = ((viewModelShowRetryButton) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewModel.scanResultSuccess ? View.GONE : View.VISIBLE
                viewModelScanResultSuccessViewGONEViewVISIBLE = ((viewModelScanResultSuccess) ? (android.view.View.GONE) : (android.view.View.VISIBLE));

                // 8 is the same value as View.GONE, so the checkmark is hidden on failure.
                viewModelScanResultSuccessIntVISIBLE8 = ((viewModelScanResultSuccess) ? (android.view.View.VISIBLE) : (8));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.docScanResultCheckmarkImageview.setVisibility(viewModelScanResultSuccessIntVISIBLE8);
            // A null listener replaces any listener set by an earlier view model.
            this.docScanResultRetry.setOnClickListener(viewModelOnRetrySelect);
            this.docScanResultRetry.setVisibility(viewModelShowRetryButtonViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docScanResultTitleTextview, viewModelResultSubTitle);
            // The views in slots 2 and 4 share one value and are shown only when the scan did not
            // succeed, the opposite of the checkmark.
            this.mboundView2.setVisibility(viewModelScanResultSuccessViewGONEViewVISIBLE);
            this.mboundView4.setVisibility(viewModelScanResultSuccessViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
