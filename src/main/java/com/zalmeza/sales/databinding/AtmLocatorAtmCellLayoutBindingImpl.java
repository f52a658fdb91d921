/*
 * Concrete binding for the ATM list cell: it finds each view once, hands them to the abstract
 * parent, and keeps a dirty-flag word for rebinding. The layout declares no variables or observed
 * fields, so setVariable stores nothing, onFieldChange reports no change, and executeBindings only
 * clears the flags.
 */
package com.zalmeza.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;

public class AtmLocatorAtmCellLayoutBindingImpl extends AtmLocatorAtmCellLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array; slot 0 holds the root view, which has
    // no entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.atm_icon_container, 1);
    sViewsWithIds.put(R.id.atm_icon, 2);
    sViewsWithIds.put(R.id.atm_distance, 3);
    sViewsWithIds.put(R.id.atm_detail_container, 4);
    sViewsWithIds.put(R.id.atm_location_name, 5);
    sViewsWithIds.put(R.id.atm_address, 6);
    sViewsWithIds.put(R.id.open_maps_button, 7);
  }

  public AtmLocatorAtmCellLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 8 slots: the root plus the seven ids in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private AtmLocatorAtmCellLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Each cast must match the view type found at that slot, or construction fails with
    // ClassCastException.
    super(bindingComponent, root, 0
        , (TextView) bindings[6]
        , (LinearLayout) bindings[4]
        , (TextView) bindings[3]
        , (ImageView) bindings[2]
        , (LinearLayout) bindings[1]
        , (ConstraintLayout) bindings[0]
        , (TextView) bindings[5]
        , (Button) bindings[7]
        );
    // Clears the root's lookup tag, then tags the root with this binding so later lookups on that
    // view return it.
    this.atmListcell.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag and stands for a full rebind.
        mDirtyFlags = 0x1L;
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
    // Returns true for every id, including ids this layout never uses, without storing the
    // variable.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the lock so an invalidate racing with this call is not
    // lost; no expressions follow.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): null
    flag mapping end*/
}
