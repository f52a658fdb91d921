/*
 * Concrete confirm-step binding. Construction collects five views into an array, clears their tags
 * and calls invalidateAll, so the first executeBindings writes every value. setViewModel and
 * invalidateAll each set their own bit of mDirtyFlags under the binding's lock and request a
 * rebind. executeBindings takes and clears those bits, then, when either is set, reads four values
 * from the view model and writes the text, the confirmation view's layout params and both click
 * listeners together.
 */
package com.zalmeza.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The confirm step: the document text, the Netverify confirmation view sized by the view model,
 * and the confirm and retake buttons. The view model's values are plain getters, so they are read
 * on setViewModel or invalidateAll.
 */
public class DocumentScanViewConfirmIncludeBindingImpl extends DocumentScanViewConfirmIncludeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.Button mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;

    public DocumentScanViewConfirmIncludeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the five tagged views into an array indexed 0 to 4, which the
        // private constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private DocumentScanViewConfirmIncludeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields; array index 2 is the confirmation view handed to the base class.
        super(bindingComponent, root, 0
            , (com.ixrerex.nv.custom.NetverifyCustomConfirmationView) bindings[2]
            );
        // Layout params go through the ViewBindings instance adapter, so a component supplying it
        // is required; this throws at construction instead of at the first rebind.
        ensureBindingComponentIsNotNull(com.zalmeza.sales.ui.widget.databinding.ViewBindings.class);
        this.docScanCustomConfirmview.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        // Stores this binding on the root so DataBindingUtil can find it from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: bit 0x2 alone is enough, because the 0x3 mask in
                // executeBindings covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, including the all-ones start value before the first
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the viewModel variable; any other id returns false so the caller knows it was
        // not handled here.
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
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding's viewModel property hear of the change before the views are
        // updated.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable is registered with zero local fields.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change flagged during this pass
        // schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel viewModel = mViewModel;
        java.lang.String viewModelDocumentTypeText = null;
        android.widget.FrameLayout.LayoutParams viewModelConfirmViewLayoutParams = null;
        android.view.View.OnClickListener viewModelOnConfirmSelected = null;
        android.view.View.OnClickListener viewModelOnRetakePhoto = null;

        // 0x3 is viewModel (0x1) or invalidate (0x2). With a null view model all four locals stay
        // null, so the text is cleared and both click listeners are removed.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.documentTypeText
                    viewModelDocumentTypeText = viewModel.getDocumentTypeText();
                    // read viewModel.confirmViewLayoutParams
                    viewModelConfirmViewLayoutParams = viewModel.getConfirmViewLayoutParams();
                    // read viewModel.onConfirmSelected
                    viewModelOnConfirmSelected = viewModel.getOnConfirmSelected();
                    // read viewModel.onRetakePhoto
                    viewModelOnRetakePhoto = viewModel.getOnRetakePhoto();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDocumentTypeText);
            this.mBindingComponent.getViewBindings().bindLayoutParams(this.docScanCustomConfirmview, viewModelConfirmViewLayoutParams);
            this.mboundView3.setOnClickListener(viewModelOnConfirmSelected);
            this.mboundView4.setOnClickListener(viewModelOnRetakePhoto);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
