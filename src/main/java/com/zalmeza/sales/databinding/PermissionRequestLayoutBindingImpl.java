/*
 * Concrete permission-request binding. The constructor collects six views, clears their tags and
 * calls invalidateAll, so the first pass writes everything. setViewModel sets bit 0x1 and
 * invalidateAll sets 0x2, each under the binding's lock. executeBindings takes and clears the
 * bits, and when either is set it reads six values from the view model and writes the image, both
 * texts, both click listeners and the not-now visibility in one block. No observable is
 * registered.
 */
package com.zalmeza.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Shows the image, title and description of one permission request, with the enable and not-now
 * buttons. The not-now button is hidden for a required permission. The view model has plain
 * getters, so the views change only on setViewModel or invalidateAll.
 */
public class PermissionRequestLayoutBindingImpl extends PermissionRequestLayoutBinding {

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
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.Button mboundView4;
    @NonNull
    private final android.widget.Button mboundView5;

    public PermissionRequestLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the six tagged views into an array indexed 0 to 4 plus 5, which the
        // private constructor casts by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PermissionRequestLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, and no component check because only the library's static adapters
        // are called.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        // Stores the binding on the root so DataBindingUtil can later find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 alone falls inside the 0x3 mask, so assigning it is enough to refresh
                // every view.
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
        // Id 1 is the viewModel variable; any other id returns false to show it was not handled.
        if (1 == variableId) {
            setViewModel((com.zalmeza.sales.ui.permissions.PermissionRequestViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalmeza.sales.ui.permissions.PermissionRequestViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners on the viewModel property hear of the change before the views are rebound.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so there is never a field change to report.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing under the lock ensures a change flagged mid-pass triggers another
        // pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmeza.sales.ui.permissions.PermissionRequestViewModel viewModel = mViewModel;
        android.graphics.drawable.Drawable viewModelImage = null;
        java.lang.String viewModelTitle = null;
        java.lang.String viewModelDescription = null;
        boolean viewModelIsRequired = false;
        android.view.View.OnClickListener viewModelOnEnablePermission = null;
        android.view.View.OnClickListener viewModelOnDisablePermission = null;
        int viewModelIsRequiredViewGONEViewVISIBLE = 0;

        // 0x3 is viewModel (0x1) or invalidate (0x2); both take the same path because every value
        // comes from a plain getter.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.description
                    viewModelDescription = viewModel.getDescription();
                    // read viewModel.isRequired
                    viewModelIsRequired = viewModel.isRequired();
                    // read viewModel.onEnablePermission
                    viewModelOnEnablePermission = viewModel.getOnEnablePermission();
                    // read viewModel.onDisablePermission
                    viewModelOnDisablePermission = viewModel.getOnDisablePermission();
                }

                // read viewModel.isRequired ? View.GONE : View.VISIBLE
                viewModelIsRequiredViewGONEViewVISIBLE = ((viewModelIsRequired) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView1, viewModelImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDescription);
            this.mboundView4.setOnClickListener(viewModelOnEnablePermission);
            this.mboundView5.setOnClickListener(viewModelOnDisablePermission);
            // Runs after the listener is set, so a hidden not-now button still keeps whatever
            // listener the view model supplied.
            this.mboundView5.setVisibility(viewModelIsRequiredViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
