/*
 * Concrete binding for the biometric enable screen: it wires the enable and not-now buttons to
 * click listeners taken from a BiometricViewModel. setViewModel and change events from the model
 * each set dirty bit 0x1, invalidateAll sets 0x2, and every path calls requestRebind.
 * executeBindings then clears the flags and reapplies both listeners whenever either bit is set.
 */
package com.zalmeza.sales.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;
import com.zalmeza.sales.ui.bioAuth.BiometricViewModel;

public class BioauthEnableLayoutBindingImpl extends BioauthEnableLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slots 3 to 6 are views found by id; slots 1 and 2 are the two buttons and slot 0 is the
    // root, none of which appear here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.biometric_fingerprint_image, 3);
    sViewsWithIds.put(R.id.biometric_title, 4);
    sViewsWithIds.put(R.id.biometric_body, 5);
    sViewsWithIds.put(R.id.biometric_footer, 6);
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public BioauthEnableLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private BioauthEnableLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 1
        , (TextView) bindings[5]
        , (Button) bindings[1]
        , (Button) bindings[2]
        , (ImageView) bindings[3]
        , (TextView) bindings[6]
        , (TextView) bindings[4]
        );
    // The buttons' lookup tags are cleared after mapping, as the root's is below.
    this.biometricButtonEnable.setTag(null);
    this.biometricButtonNotNow.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-rebind bit; executeBindings still rebinds because its mask 0x3 includes
        // it.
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
    // Id 1 is the same id setViewModel announces through notifyPropertyChanged; any other id
    // returns false and is ignored.
    if (1 == variableId) {
      setViewModel((BiometricViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable BiometricViewModel ViewModel) {
    // Ties local field 0 to the new model, dropping the listener on any previous one, so the
    // model's change events reach onFieldChange.
    updateRegistration(0, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(1);
    // Example: with flags at 0, this leaves 0x1; 0x1 & 0x3 is nonzero, so the next executeBindings
    // reapplies both listeners.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((BiometricViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(BiometricViewModel ViewModel, int fieldId) {
    // Field id 0 means the whole object changed; changes to other ids are reported as unhandled.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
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
    BiometricViewModel viewModel = mViewModel;
    android.view.View.OnClickListener viewModelOnEnableBiometry = null;
    android.view.View.OnClickListener viewModelOnDisableBiometry = null;

    // A null viewModel leaves both listeners null, so the buttons lose their click handlers rather
    // than keeping stale ones.
    if ((dirtyFlags & 0x3L) != 0) {
        if (viewModel != null) {
          // read viewModel.onEnableBiometry
          viewModelOnEnableBiometry = viewModel.getOnEnableBiometry();
          // read viewModel.onDisableBiometry
          viewModelOnDisableBiometry = viewModel.getOnDisableBiometry();
        }
    }
    // Both listeners are set together because either dirty bit can invalidate both.
    if ((dirtyFlags & 0x3L) != 0) {
      this.biometricButtonEnable.setOnClickListener(viewModelOnEnableBiometry);
      this.biometricButtonNotNow.setOnClickListener(viewModelOnDisableBiometry);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel
      flag 1 (0x2L): null
    flag mapping end*/
}
