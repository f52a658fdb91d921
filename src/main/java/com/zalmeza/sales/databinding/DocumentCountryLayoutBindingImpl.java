/*
 * Binds a country-search layout to a DocumentCountryViewModel. The search EditText shows
 * viewModel.searchText, and text the user types is written back into that same ObservableField.
 * The RecyclerView gets the view model's adapter and country list through the RecyclerViewBindings
 * supplied by the binding component. Setting the view model, or a change in the observed
 * searchText field, sets bits in mDirtyFlags and requests a rebind. executeBindings later takes
 * those bits under the object lock, clears them and updates only the views tied to the bits that
 * were set.
 */
package com.zalmeza.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;

public class DocumentCountryLayoutBindingImpl extends DocumentCountryLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The header text view is found by its id into slot 3 and handed to the superclass as a
        // plain view reference; no expression in this class sets its content.
        sViewsWithIds.put(R.id.doc_country_header_textview, 3);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener docCountrySearchEdittextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the EditText's text changes and copies the current string into
        // viewModel.searchText. It does nothing if either the view model or its searchText field
        // is null. If that field is registered under local id 0, the set call can come back
        // through onFieldChange as flag 0x1 and schedule another pass.
        @Override
        public void onChange() {
            // Inverse of viewModel.searchText.get()
            //         is viewModel.searchText.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(docCountrySearchEdittext);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.searchText.set((java.lang.String) callbackArg_0)
            boolean viewModelSearchTextJavaLangObjectNull = false;
            // viewModel
            com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel viewModel = mViewModel;
            // viewModel.searchText
            androidx.databinding.ObservableField<java.lang.String> viewModelSearchText = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {



                viewModelSearchText = viewModel.getSearchText();

                viewModelSearchTextJavaLangObjectNull = (viewModelSearchText) != (null);
                if (viewModelSearchTextJavaLangObjectNull) {




                    viewModelSearchText.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public DocumentCountryLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of view slots mapBindings fills: 0 is the root RelativeLayout, 1 the
        // EditText, 2 the RecyclerView and 3 the header.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DocumentCountryLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable local fields; only searchText, with local id 0, is ever
        // registered.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.EditText) bindings[1]
            );
        // The constructor fails at once if the binding component gives no RecyclerViewBindings,
        // which executeBindings needs through mBindingComponent.
        ensureBindingComponentIsNotNull(com.zalmeza.sales.ui.widget.databinding.RecyclerViewBindings.class);
        // Clearing the tags removes the markers mapBindings used to find these views, so they hold
        // no leftover binding data.
        this.docCountryListRecyclerview.setTag(null);
        this.docCountrySearchEdittext.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x4 stands for "everything". Since 0x4 matches the masks 0x7, 0x6 and 0x4,
                // the next pass runs every branch, including the text-watcher install that only
                // 0x4 reaches.
                mDirtyFlags = 0x4L;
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
        // 1 is the generated id of the viewModel variable. Any other id returns false so the
        // caller can tell that this layout has no such variable.
        if (1 == variableId) {
            setViewModel((com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 matches masks 0x7 (search text) and 0x6 (list), but not 0x4, so the text watcher
            // is not installed again.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSearchText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSearchText(androidx.databinding.ObservableField<java.lang.String> ViewModelSearchText, int fieldId) {
        // fieldId 0 means the whole field value changed, so the text must be rebound. Other
        // property ids are ignored and return false.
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
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets new bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelSearchTextGet = null;
        com.zalmeza.sales.ui.documentVerification.CountryListAdapter viewModelCountryListAdapter = null;
        com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel viewModel = mViewModel;
        androidx.databinding.ObservableField<java.lang.String> viewModelSearchText = null;
        java.util.List viewModelCountryList = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.searchText
                    viewModelSearchText = viewModel.getSearchText();
                }
                // Re-registers local field 0 on the current searchText field, or clears it when
                // the field is null. A new view model's field therefore replaces the old one as
                // the watched source.
                updateRegistration(0, viewModelSearchText);


                if (viewModelSearchText != null) {
                    // read viewModel.searchText.get()
                    viewModelSearchTextGet = viewModelSearchText.get();
                }
        }
        // Example: a typed search change sets only 0x1, and 0x1 & 0x6 = 0, so the adapter and list
        // are not rebound; only the text branch runs.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    // read viewModel.countryList
                    viewModelCountryList = viewModel.getCountryList();
                    // read viewModel.countryListAdapter
                    viewModelCountryListAdapter = viewModel.getCountryListAdapter();
                }
                // bind viewModel.countryListAdapter and viewModel.countryList to the recycler view
                this.mBindingComponent.getRecyclerViewBindings().bindAdapter(this.docCountryListRecyclerview, viewModelCountryListAdapter, viewModelCountryList);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.docCountrySearchEdittext, viewModelSearchTextGet);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // This is reached only in a pass after invalidateAll. It connects the inverse listener
            // above so EditText edits flow back into searchText.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.docCountrySearchEdittext, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, docCountrySearchEdittextandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.searchText
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
