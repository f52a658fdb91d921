/*
 * Keeps the doctype selection screen's views in step with a DoctypeSelectionViewModel by recording
 * changed inputs as bits in mDirtyFlags and applying only the affected values. Bits reach the mask
 * three ways. setViewModel sets 0x20, invalidateAll sets 0x40, and each observable registered with
 * updateRegistration sets its own bit from 0x1 to 0x10 through onFieldChange. executeBindings then
 * takes the mask under the lock, reads the view model, re-registers the observables and writes
 * visibility, text, enabled state, click listeners and spinner bindings. mDirtyFlags is read and
 * written only inside synchronized(this), while mViewModel is assigned outside it.
 */
package com.zalmeza.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;

public class DoctypeSelectionLayoutBindingImpl extends DoctypeSelectionLayoutBinding  {

    /**
     * No layouts are included, so mapBindings has no included bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry no binding expression are found by id rather than by tag: the identity
        // image goes into slot 7 and the header text into slot 8 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.doctype_identity_imageview, 7);
        sViewsWithIds.put(R.id.doctype_header_textview, 8);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public DoctypeSelectionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array of 9 slots. Slots 0 to 6 come from tagged views in the
        // layout, and slots 7 and 8 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private DoctypeSelectionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, matching the ids 0 to 4 used with
        // updateRegistration. Each cast picks a view by slot index, so the order must match the
        // parent constructor's parameters.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.Button) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.Spinner) bindings[5]
            );
        // executeBindings calls mBindingComponent.getSpinnerBindings() for the spinner's listener,
        // enabled state and adapter, so a component providing SpinnerBindings is checked for here,
        // before any binding runs.
        ensureBindingComponentIsNotNull(com.zalmeza.sales.ui.widget.databinding.SpinnerBindings.class);
        // Clears the tags mapBindings used to locate each view now that the views are held in
        // fields.
        this.doctypeChangeCountryTextview.setTag(null);
        this.doctypeContentLayout.setTag(null);
        this.doctypeContinueButton.setTag(null);
        this.doctypeIssuingCountryTextview.setTag(null);
        this.doctypeProgressBar.setTag(null);
        this.doctypeSelectionSpinner.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigning rather than OR-ing is enough because 0x40 is inside every section mask (0x61,
        // 0x60, 0x62, 0x68, 0x64, 0x70), so this single bit forces every property to be re-read.
        // It also replaces the all-ones starting value of the field.
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any bit is set, whether from a view model change, an observable
        // change or invalidation, until executeBindings clears the mask.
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
            // Variable id 1 is the only one this binding accepts. Any other id leaves the state
            // untouched and returns false.
            if (1 == variableId) {
                setViewModel((com.zalmeza.sales.ui.documentVerification.DoctypeSelectionViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalmeza.sales.ui.documentVerification.DoctypeSelectionViewModel ViewModel) {
        // The field is assigned before the bit is set, so the pass triggered by requestRebind
        // reads the new instance.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is in every section mask, so a new view model causes every property to be
            // re-read and every observable slot to be re-registered against the new instance.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateRegistration: 0 is showProgressBar, 1 is
        // labelCountryIssuing, 2 is isContinueButtonEnabled, 3 is documentTypesList and 4 is
        // enableDoctypeSpinner. A true result means a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelShowProgressBar((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelLabelCountryIssuing((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsContinueButtonEnabled((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelDocumentTypesList((androidx.databinding.ObservableField<java.util.List<com.ixrerex.nv.data.document.NVDocumentType>>) object, fieldId);
            case 4 :
                return onChangeViewModelEnableDoctypeSpinner((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelShowProgressBar(androidx.databinding.ObservableBoolean ViewModelShowProgressBar, int fieldId) {
        // Only fieldId 0, meaning the whole value changed, marks the slot dirty. Any other
        // property id is ignored and reports no change, and the same rule holds in the four
        // handlers below.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLabelCountryIssuing(androidx.databinding.ObservableField<java.lang.String> ViewModelLabelCountryIssuing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsContinueButtonEnabled(androidx.databinding.ObservableBoolean ViewModelIsContinueButtonEnabled, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDocumentTypesList(androidx.databinding.ObservableField<java.util.List<com.ixrerex.nv.data.document.NVDocumentType>> ViewModelDocumentTypesList, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableDoctypeSpinner(androidx.databinding.ObservableBoolean ViewModelEnableDoctypeSpinner, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock, so a change that arrives while views are
        // being written sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmeza.sales.ui.documentVerification.DoctypeSelectionViewModel viewModel = mViewModel;
        // These defaults are what the views receive when the view model or an observable is null.
        // For example, showProgressBar reads as false, so the content stays visible and the
        // progress bar is hidden.
        java.util.List<com.ixrerex.nv.data.document.NVDocumentType> viewModelDocumentTypesListGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLabelCountryIssuing = null;
        java.lang.String viewModelLabelCountryIssuingGet = null;
        android.text.Spanned viewModelLabelCountryIssuingGET2HtmlToHtml = null;
        int viewModelAllowChangeCountryViewVISIBLEViewGONE = 0;
        com.zalmeza.sales.ui.widget.extensions.SpinnerExtensions.ItemSelectedListener<com.ixrerex.nv.data.document.NVDocumentType> viewModelOnItemSelectionListener = null;
        androidx.databinding.ObservableField<java.util.List<com.ixrerex.nv.data.document.NVDocumentType>> viewModelDocumentTypesList = null;
        android.view.View.OnClickListener viewModelOnContinueSelected = null;
        androidx.databinding.ObservableBoolean viewModelEnableDoctypeSpinner = null;
        boolean viewModelEnableDoctypeSpinnerGet = false;
        android.view.View.OnClickListener viewModelOnChangeCountrySelected = null;
        int viewModelShowProgressBarViewVISIBLEAndroidViewViewVISIBLEViewGONE = 0;
        androidx.databinding.ObservableBoolean viewModelShowProgressBar = null;
        boolean viewModelShowProgressBarGet = false;
        androidx.databinding.ObservableBoolean viewModelIsContinueButtonEnabled = null;
        boolean viewModelIsContinueButtonEnabledGet = false;
        boolean viewModelAllowChangeCountry = false;
        com.zalmeza.sales.ui.documents.DoctypeListAdapter viewModelDoctypeListAdapter = null;
        int viewModelShowProgressBarViewVISIBLEViewGONE = 0;

        // 0x7f covers the five observable bits plus the view model and invalidate bits. If none
        // are set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // Re-runs for a showProgressBar change (0x1), a new view model (0x20) or invalidation
            // (0x40).
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.showProgressBar
                        viewModelShowProgressBar = viewModel.getShowProgressBar();
                    }
                    // Called even when the observable is null, so slot 0 always follows the
                    // current view model's observable rather than an old one.
                    updateRegistration(0, viewModelShowProgressBar);


                    if (viewModelShowProgressBar != null) {
                        // read viewModel.showProgressBar.get()
                        viewModelShowProgressBarGet = viewModelShowProgressBar.get();
                    }
                // The extra bits are set only on the local copy, recording which branch of the
                // visibility choice was taken.
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelShowProgressBarGet) {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read viewModelShowProgressBar.get() ? View.VISIBLE : View.GONE
                    viewModelShowProgressBarViewVISIBLEAndroidViewViewVISIBLEViewGONE = ((viewModelShowProgressBarGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // read viewModelShowProgressBar.get() ? View.GONE : View.VISIBLE
                    viewModelShowProgressBarViewVISIBLEViewGONE = ((viewModelShowProgressBarGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // onItemSelectionListener, onContinueSelected, allowChangeCountry and
            // onChangeCountrySelected are plain getters with no observable slot. They refresh only
            // when the view model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x60L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onItemSelectionListener
                        viewModelOnItemSelectionListener = viewModel.getOnItemSelectionListener();
                        // read viewModel.onContinueSelected
                        viewModelOnContinueSelected = viewModel.getOnContinueSelected();
                        // read viewModel.allowChangeCountry
                        viewModelAllowChangeCountry = viewModel.getAllowChangeCountry();
                        // read viewModel.onChangeCountrySelected
                        viewModelOnChangeCountrySelected = viewModel.getOnChangeCountrySelected();
                    }
                if((dirtyFlags & 0x60L) != 0) {
                    if(viewModelAllowChangeCountry) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.allowChangeCountry ? View.VISIBLE : View.GONE
                    viewModelAllowChangeCountryViewVISIBLEViewGONE = ((viewModelAllowChangeCountry) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The issuing-country label is parsed with Html.fromHtml before being shown, so markup
            // in the string affects the displayed text.
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.labelCountryIssuing
                        viewModelLabelCountryIssuing = viewModel.getLabelCountryIssuing();
                    }
                    updateRegistration(1, viewModelLabelCountryIssuing);


                    if (viewModelLabelCountryIssuing != null) {
                        // read viewModel.labelCountryIssuing.get()
                        viewModelLabelCountryIssuingGet = viewModelLabelCountryIssuing.get();
                    }


                    // read Html.fromHtml(viewModel.labelCountryIssuing.get())
                    viewModelLabelCountryIssuingGET2HtmlToHtml = android.text.Html.fromHtml(viewModelLabelCountryIssuingGet);

            }
            // The adapter and the list are read together because bindAdapter below receives both.
            // A list change (0x8) therefore also re-reads the adapter.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.doctypeListAdapter
                        viewModelDoctypeListAdapter = viewModel.getDoctypeListAdapter();
                        // read viewModel.documentTypesList
                        viewModelDocumentTypesList = viewModel.getDocumentTypesList();
                    }
                    updateRegistration(3, viewModelDocumentTypesList);


                    if (viewModelDocumentTypesList != null) {
                        // read viewModel.documentTypesList.get()
                        viewModelDocumentTypesListGet = viewModelDocumentTypesList.get();
                    }
            }
            // Re-runs for an isContinueButtonEnabled change (0x4), a new view model or
            // invalidation.
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isContinueButtonEnabled
                        viewModelIsContinueButtonEnabled = viewModel.isContinueButtonEnabled();
                    }
                    updateRegistration(2, viewModelIsContinueButtonEnabled);


                    if (viewModelIsContinueButtonEnabled != null) {
                        // read viewModel.isContinueButtonEnabled.get()
                        viewModelIsContinueButtonEnabledGet = viewModelIsContinueButtonEnabled.get();
                    }
            }
            // Re-runs for an enableDoctypeSpinner change (0x10), a new view model or invalidation.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableDoctypeSpinner
                        viewModelEnableDoctypeSpinner = viewModel.getEnableDoctypeSpinner();
                    }
                    updateRegistration(4, viewModelEnableDoctypeSpinner);


                    if (viewModelEnableDoctypeSpinner != null) {
                        // read viewModel.enableDoctypeSpinner.get()
                        viewModelEnableDoctypeSpinnerGet = viewModelEnableDoctypeSpinner.get();
                    }
            }
        }
        // When allowChangeCountry is false, the change-country text is GONE. The listeners are set
        // even when null, which also happens when there is no view model.
        if ((dirtyFlags & 0x60L) != 0) {

            this.doctypeChangeCountryTextview.setVisibility(viewModelAllowChangeCountryViewVISIBLEViewGONE);
            this.doctypeChangeCountryTextview.setOnClickListener(viewModelOnChangeCountrySelected);
            this.doctypeContinueButton.setOnClickListener(viewModelOnContinueSelected);
            this.mBindingComponent.getSpinnerBindings().setOnItemSelectedListener(this.doctypeSelectionSpinner, viewModelOnItemSelectionListener);
        }
        // The two visibilities are opposites. With showProgressBar true, the content layout is
        // GONE and the progress bar is VISIBLE; with false it is the reverse, so exactly one of
        // them shows.
        if ((dirtyFlags & 0x61L) != 0) {

            this.doctypeContentLayout.setVisibility(viewModelShowProgressBarViewVISIBLEViewGONE);
            this.doctypeProgressBar.setVisibility(viewModelShowProgressBarViewVISIBLEAndroidViewViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.doctypeContinueButton.setEnabled(viewModelIsContinueButtonEnabledGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.doctypeIssuingCountryTextview, viewModelLabelCountryIssuingGET2HtmlToHtml);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // Spinner enabling goes through the component's SpinnerBindings rather than setEnabled
            // on the view.
            this.mBindingComponent.getSpinnerBindings().setEnabled(this.doctypeSelectionSpinner, viewModelEnableDoctypeSpinnerGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            // Runs when the list observable changes or the view model is set, giving the spinner
            // the current adapter and list together.
            this.mBindingComponent.getSpinnerBindings().bindAdapter(this.doctypeSelectionSpinner, viewModelDoctypeListAdapter, viewModelDocumentTypesListGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.showProgressBar
        flag 1 (0x2L): viewModel.labelCountryIssuing
        flag 2 (0x4L): viewModel.isContinueButtonEnabled
        flag 3 (0x8L): viewModel.documentTypesList
        flag 4 (0x10L): viewModel.enableDoctypeSpinner
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
        flag 7 (0x80L): viewModel.allowChangeCountry ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.allowChangeCountry ? View.VISIBLE : View.GONE
        flag 9 (0x200L): viewModel.showProgressBar.get() ? View.GONE : View.VISIBLE
        flag 10 (0x400L): viewModel.showProgressBar.get() ? View.GONE : View.VISIBLE
        flag 11 (0x800L): viewModel.showProgressBar.get() ? View.VISIBLE : View.GONE
        flag 12 (0x1000L): viewModel.showProgressBar.get() ? View.VISIBLE : View.GONE
    flag mapping end*/
}
