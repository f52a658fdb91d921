/*
 * Concrete binding for the map pin info window: it locates the views once, keeps the root
 * LinearLayout privately, and tracks rebinds with one dirty flag. With no variables or observed
 * fields, setVariable never stores anything and executeBindings only resets the flag.
 */
package com.zalmeza.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;

public class AtmMapPinInfoWindowLayoutBindingImpl extends AtmMapPinInfoWindowLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 1 to 6 come from view ids; slot 0 is the root, looked up without an id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.atm_info_window_distance_title, 1);
    sViewsWithIds.put(R.id.atm_info_window_distance, 2);
    sViewsWithIds.put(R.id.atm_info_location_name, 3);
    sViewsWithIds.put(R.id.atm_info_window_address_1, 4);
    sViewsWithIds.put(R.id.atm_info_window_address_2, 5);
    sViewsWithIds.put(R.id.atm_info_window_open_maps_button, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public AtmMapPinInfoWindowLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 7 slots cover the root and the six mapped ids.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private AtmMapPinInfoWindowLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot order differs from field order, so a changed layout id map must keep these casts in
    // step.
    super(bindingComponent, root, 0
        , (AppCompatTextView) bindings[3]
        , (AppCompatTextView) bindings[4]
        , (AppCompatTextView) bindings[5]
        , (AppCompatTextView) bindings[2]
        , (AppCompatTextView) bindings[1]
        , (Button) bindings[6]
        );
    // The root has no public field, so it is kept here and its lookup tag is cleared.
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding so a later bind on the same view returns this instance.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets the single full-rebind flag and schedules executeBindings through requestRebind.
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
    // Reports success for any variableId while ignoring the value.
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
    // Swaps the flags to 0 under the lock; the local copy is read nowhere afterwards.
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
