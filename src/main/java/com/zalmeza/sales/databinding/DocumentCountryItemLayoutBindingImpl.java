/*
 * Binds one country row to a DocumentCountryViewModel.DataItemViewModel: a header TextView, a
 * country-name TextView and the row background and text colours. Bits 0x1 to 0x4 in mDirtyFlags
 * track the textColor, isItemSelected and backgroundColor observables, 0x8 tracks the view model
 * and 0x10 tracks invalidation. executeBindings takes the mask under the lock and writes only the
 * views whose inputs changed. The background is chosen in two steps. isItemSelected is read first,
 * and backgroundColor is read only when the item is not selected.
 */
package com.zalmeza.sales.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class DocumentCountryItemLayoutBindingImpl extends DocumentCountryItemLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null, so every view is found by its tag: the root and two TextViews in three
        // slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public DocumentCountryItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private DocumentCountryItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three observable slots: 0 is textColor, 1 is isItemSelected and 2 is
        // backgroundColor.
        super(bindingComponent, root, 3
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is inside masks 0x1f, 0x18, 0x19 and 0x1e but not 0x20. Invalidation
                // therefore reads backgroundColor only if this pass finds the item not selected.
                mDirtyFlags = 0x10L;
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
                setViewModel((com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel.DataItemViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel.DataItemViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is inside every section mask except 0x20, so a new view model re-reads all
            // properties.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateRegistration. Returning true requests a
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelIsItemSelected((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelBackgroundColor((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTextColor(androidx.databinding.ObservableInt ViewModelTextColor, int fieldId) {
        // Only fieldId 0, meaning the whole value, counts as a change. The other two handlers
        // follow the same rule.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsItemSelected(androidx.databinding.ObservableBoolean ViewModelIsItemSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBackgroundColor(androidx.databinding.ObservableInt ViewModelBackgroundColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and zeroed under the lock, so changes made during the pass set
            // fresh bits for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel.DataItemViewModel viewModel = mViewModel;
        boolean viewModelIsItemSelectedGetViewModelBackgroundColor = false;
        int viewModelBackgroundColorGetViewModelBackgroundColor = 0;
        java.lang.String viewModelHeaderText = null;
        androidx.databinding.ObservableInt viewModelTextColor = null;
        androidx.databinding.ObservableInt viewModelBackgroundColor = null;
        java.lang.String viewModelCountryName = null;
        int viewModelBackgroundColorGet = 0;
        boolean viewModelIsItemSelectedGet = false;
        int viewModelTextColorGet = 0;
        int viewModelShowHeaderViewVISIBLEViewGONE = 0;
        boolean viewModelShowHeader = false;
        androidx.databinding.ObservableBoolean viewModelIsItemSelected = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // headerText, showHeader and countryName are plain getters. They refresh only when the
            // view model is set or everything is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.headerText
                        viewModelHeaderText = viewModel.getHeaderText();
                        // read viewModel.showHeader
                        viewModelShowHeader = viewModel.getShowHeader();
                        // read viewModel.countryName
                        viewModelCountryName = viewModel.getCountryName();
                    }
                if((dirtyFlags & 0x18L) != 0) {
                    if(viewModelShowHeader) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read viewModel.showHeader ? View.VISIBLE : View.GONE
                    viewModelShowHeaderViewVISIBLEViewGONE = ((viewModelShowHeader) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Re-runs for a textColor change (0x1), a new view model or invalidation. A null view
            // model or observable gives colour 0.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textColor
                        viewModelTextColor = viewModel.getTextColor();
                    }
                    updateRegistration(0, viewModelTextColor);


                    if (viewModelTextColor != null) {
                        // read viewModel.textColor.get()
                        viewModelTextColorGet = viewModelTextColor.get();
                    }
            }
            // 0x1e includes the backgroundColor bit (0x4), because a background change has to
            // re-decide the colour, and that decision starts from isItemSelected.
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isItemSelected
                        viewModelIsItemSelected = viewModel.isItemSelected();
                    }
                    updateRegistration(1, viewModelIsItemSelected);


                    if (viewModelIsItemSelected != null) {
                        // read viewModel.isItemSelected.get()
                        viewModelIsItemSelectedGet = viewModelIsItemSelected.get();
                    }
                // These local bits matter here. 0x20, set when the item is not selected, gates the
                // backgroundColor read below.
                if((dirtyFlags & 0x1eL) != 0) {
                    if(viewModelIsItemSelectedGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    if (viewModelIsItemSelectedGet) {
                            viewModelIsItemSelectedGetViewModelBackgroundColor = true;
                    }
                    else {
                            viewModelIsItemSelectedGetViewModelBackgroundColor = false;
                    }
            }
        }

        // This block is entered only when this pass found the item not selected. When it is
        // selected, backgroundColor is neither read nor re-registered.
        if ((dirtyFlags & 0x20L) != 0) {

                if (viewModel != null) {
                    // read viewModel.backgroundColor
                    viewModelBackgroundColor = viewModel.getBackgroundColor();
                }
                updateRegistration(2, viewModelBackgroundColor);


                if (viewModelBackgroundColor != null) {
                    // read viewModel.backgroundColor.get()
                    viewModelBackgroundColorGet = viewModelBackgroundColor.get();
                }
        }

        // For example, if isItemSelected is true the row gets base_color_richblue_lighter. If it
        // is false, the row gets backgroundColor's value, or 0 when the view model or observable
        // is null.
        if ((dirtyFlags & 0x1eL) != 0) {

                // read viewModel.isItemSelected.get() ? @color/base_color_richblue_lighter : viewModel.backgroundColor.get()
                if (!viewModelIsItemSelectedGetViewModelBackgroundColor) {
                    viewModelBackgroundColorGetViewModelBackgroundColor = viewModelBackgroundColorGet;
                }
                else {
                    // The colour resource is resolved through mboundView2's context.
                    viewModelBackgroundColorGetViewModelBackgroundColor = getColorFromResource(mboundView2, com.zalmeza.sales.R.color.base_color_richblue_lighter);
                }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // The header is GONE unless showHeader is true. Its text is still set either way.
            this.mboundView1.setVisibility(viewModelShowHeaderViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelHeaderText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelCountryName);
        }
        if ((dirtyFlags & 0x1eL) != 0) {

            // The int colour is turned into a drawable because setBackground takes a Drawable.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView2, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelBackgroundColorGetViewModelBackgroundColor));
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Applies the text colour read from slot 0, which is 0 when unavailable.
            this.mboundView2.setTextColor(viewModelTextColorGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.textColor
        flag 1 (0x2L): viewModel.isItemSelected
        flag 2 (0x4L): viewModel.backgroundColor
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): viewModel.isItemSelected.get() ? @color/base_color_richblue_lighter : viewModel.backgroundColor.get()
        flag 6 (0x40L): viewModel.isItemSelected.get() ? @color/base_color_richblue_lighter : viewModel.backgroundColor.get()
        flag 7 (0x80L): viewModel.showHeader ? View.VISIBLE : View.GONE
        flag 8 (0x100L): viewModel.showHeader ? View.VISIBLE : View.GONE
    flag mapping end*/
}
