/*
 * Declares the biometric enable screen's binding: typed, non-null references to its title, body,
 * footer, fingerprint image and two buttons, plus a bindable BiometricViewModel slot. The static
 * inflate overloads create the views from the layout resource and the bind overloads wrap views
 * already inflated; the data binding library picks the concrete subclass. Callers set the view
 * model through the abstract setter, and the subclass reacts by rebinding the buttons.
 */
package com.zalmeza.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;
import com.zalmeza.sales.ui.bioAuth.BiometricViewModel;

public abstract class BioauthEnableLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView biometricBody;

  @NonNull
  public final Button biometricButtonEnable;

  @NonNull
  public final Button biometricButtonNotNow;

  @NonNull
  public final ImageView biometricFingerprintImage;

  @NonNull
  public final TextView biometricFooter;

  @NonNull
  public final TextView biometricTitle;

  @Bindable
  protected BiometricViewModel mViewModel;

  /**
   * BioauthEnableLayoutBindingImpl passes 1 as _localFieldCount because it observes the view model
   * as local field 0.
   */
  protected BioauthEnableLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView biometricBody, Button biometricButtonEnable, Button biometricButtonNotNow,
      ImageView biometricFingerprintImage, TextView biometricFooter, TextView biometricTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.biometricBody = biometricBody;
    this.biometricButtonEnable = biometricButtonEnable;
    this.biometricButtonNotNow = biometricButtonNotNow;
    this.biometricFingerprintImage = biometricFingerprintImage;
    this.biometricFooter = biometricFooter;
    this.biometricTitle = biometricTitle;
  }

  /**
   * The implementation stores the model, marks the binding dirty and schedules a rebind; null is
   * accepted and clears the button listeners.
   */
  public abstract void setViewModel(@Nullable BiometricViewModel viewModel);

  @Nullable
  public BiometricViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * A null root leaves the views without a parent; attachToRoot true adds the root view to root.
   */
  @NonNull
  public static BioauthEnableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BioauthEnableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BioauthEnableLayoutBinding>inflateInternal(inflater, R.layout.bioauth_enable_layout, root, attachToRoot, component);
  }

  @NonNull
  public static BioauthEnableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Creates the views unattached; the caller must add the root to a hierarchy before it shows.
   */
  @NonNull
  @Deprecated
  public static BioauthEnableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BioauthEnableLayoutBinding>inflateInternal(inflater, R.layout.bioauth_enable_layout, null, false, component);
  }

  public static BioauthEnableLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tree from this layout, or the returned binding type cannot be
   * relied on.
   */
  @Deprecated
  public static BioauthEnableLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (BioauthEnableLayoutBinding)bind(component, view, R.layout.bioauth_enable_layout);
  }
}
