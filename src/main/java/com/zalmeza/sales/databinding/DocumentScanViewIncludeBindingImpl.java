/*
 * Concrete scan-step binding driven by four dirty bits. descText changes set 0x1 and
 * showNoBarcodeButton changes set 0x2 through onFieldChange, setViewModel sets 0x4 and
 * invalidateAll sets 0x8. executeBindings takes and clears the bits, then uses a separate mask for
 * each group of views, so a field change refreshes only what depends on it. Re-reading a field
 * also moves its change listener with updateRegistration, which keeps notifications tied to the
 * current view model's objects.
 */
package com.zalmeza.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * The scan step: step and document texts, the Netverify scan view in the view model's mode, the
 * hint, and the no-barcode button. The hint and the button's visibility follow the view model's
 * observable fields; the rest is read on setViewModel or invalidateAll.
 */
public class DocumentScanViewIncludeBindingImpl extends DocumentScanViewIncludeBinding {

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
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;

    public DocumentScanViewIncludeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six tagged views, indexed 0 to 5; index 3 is the scan view passed to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private DocumentScanViewIncludeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local fields are observed: viewModel.descText (id 0) and
        // viewModel.showNoBarcodeButton (id 1).
        super(bindingComponent, root, 2
            , (com.ixrerex.nv.custom.NetverifyCustomScanView) bindings[3]
            );
        // The scan mode is applied through the NetverifyCustomScanViewBindings instance adapter,
        // so a component supplying it must be present; otherwise this throws at construction.
        ensureBindingComponentIsNotNull(com.zalmeza.sales.ui.widget.databinding.NetverifyCustomScanViewBindings.class);
        this.docScanCustomScanview.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 falls inside every mask used in executeBindings (0xf, 0xd, 0xe, 0xc), so
                // each group is recomputed.
                mDirtyFlags = 0x8L;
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
            // Bit 0x4 also falls in every group mask, since replacing the view model changes which
            // fields are read.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids 0 and 1 are the slots registered for descText and showNoBarcodeButton.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDescText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelShowNoBarcodeButton((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDescText(androidx.databinding.ObservableField<java.lang.String> ViewModelDescText, int fieldId) {
        // Field id 0 is the change notice for the whole value; the bit is set and true is returned
        // so the runtime schedules a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowNoBarcodeButton(androidx.databinding.ObservableBoolean ViewModelShowNoBarcodeButton, int fieldId) {
        // Same handling as descText, but it sets bit 0x2, so only the button's visibility is
        // recomputed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        androidx.databinding.ObservableField<java.lang.String> viewModelDescText = null;
        java.lang.String viewModelDescTextGet = null;
        androidx.databinding.ObservableBoolean viewModelShowNoBarcodeButton = null;
        boolean viewModelShowNoBarcodeButtonGet = false;
        int viewModelShowNoBarcodeButtonViewVISIBLEViewGONE = 0;
        java.lang.String viewModelStepText = null;
        java.lang.String viewModelDocumentTypeText = null;
        int viewModelModeId = 0;
        android.view.View.OnClickListener viewModelOnNoBarcode = null;

        // Any of the four bits means at least one group needs recomputing.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is descText (0x1), viewModel (0x4) and invalidate (0x8). Example: a descText
            // change leaves flags 0x1, and 0x1 & 0xd is nonzero, so only this group and its text
            // view update.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.descText
                        viewModelDescText = viewModel.getDescText();
                    }
                    // Moves slot 0's listener to the current field, or drops it when the field is
                    // null, so an old view model's field stops triggering rebinds.
                    updateRegistration(0, viewModelDescText);


                    if (viewModelDescText != null) {
                        // read viewModel.descText.get()
                        viewModelDescTextGet = viewModelDescText.get();
                    }
            }
            // 0xe is showNoBarcodeButton (0x2), viewModel (0x4) and invalidate (0x8); a
            // descText-only change (0x1) skips it.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showNoBarcodeButton
                        viewModelShowNoBarcodeButton = viewModel.getShowNoBarcodeButton();
                    }
                    // Keeps slot 1 listening to the current view model's boolean, or to nothing
                    // when it is absent.
                    updateRegistration(1, viewModelShowNoBarcodeButton);


                    if (viewModelShowNoBarcodeButton != null) {
                        // read viewModel.showNoBarcodeButton.get()
                        viewModelShowNoBarcodeButtonGet = viewModelShowNoBarcodeButton.get();
                    }

                    // read viewModel.showNoBarcodeButton.get() ? View.VISIBLE : View.GONE
                    viewModelShowNoBarcodeButtonViewVISIBLEViewGONE = ((viewModelShowNoBarcodeButtonGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0xc is only viewModel and invalidate: these values come from plain getters, so
            // field-change bits alone never refresh them.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.stepText
                        viewModelStepText = viewModel.getStepText();
                        // read viewModel.documentTypeText
                        viewModelDocumentTypeText = viewModel.getDocumentTypeText();
                        // read viewModel.modeId
                        viewModelModeId = viewModel.getModeId();
                        // read viewModel.onNoBarcode
                        viewModelOnNoBarcode = viewModel.getOnNoBarcode();
                    }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelStepText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelDocumentTypeText);
            // mBindingComponent is non-null here because the constructor has already checked it.
            this.mBindingComponent.getNetverifyCustomScanViewBindings().bindMode(this.docScanCustomScanview, viewModelModeId);
            this.mboundView5.setOnClickListener(viewModelOnNoBarcode);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDescTextGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.mboundView5.setVisibility(viewModelShowNoBarcodeButtonViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.descText
        flag 1 (0x2L): viewModel.showNoBarcodeButton
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
