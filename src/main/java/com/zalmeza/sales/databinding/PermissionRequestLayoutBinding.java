/*
 * Abstract base for the permission-request binding. None of its views gets a public field, so the
 * only state it holds for the subclass is the bound PermissionRequestViewModel. The static inflate
 * and bind overloads all go to the data-binding runtime with R.layout.permission_request_layout;
 * those without a component pass DataBindingUtil's default component and forward to the deprecated
 * overloads.
 */
package com.zalmeza.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;
import com.zalmeza.sales.ui.permissions.PermissionRequestViewModel;

/**
 * Base binding for permission_request_layout. None of its views has an id, so it exposes only the
 * bound PermissionRequestViewModel.
 */
public abstract class PermissionRequestLayoutBinding extends ViewDataBinding {
  @Bindable
  protected PermissionRequestViewModel mViewModel;

  protected PermissionRequestLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Left abstract so the implementation can mark the binding dirty and request a rebind when the
   * variable changes.
   */
  public abstract void setViewModel(@Nullable PermissionRequestViewModel viewModel);

  @Nullable
  public PermissionRequestViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PermissionRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards the caller's parent and attach flag unchanged; when attachToRoot is false the
    // parent only supplies layout params.
    return ViewDataBinding.<PermissionRequestLayoutBinding>inflateInternal(inflater, R.layout.permission_request_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PermissionRequestLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PermissionRequestLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated view is detached and its layout params are not resolved
    // against a container.
    return ViewDataBinding.<PermissionRequestLayoutBinding>inflateInternal(inflater, R.layout.permission_request_layout, null, false, component);
  }

  public static PermissionRequestLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PermissionRequestLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Succeeds only for a view inflated from this layout; the runtime picks the binding class
    // registered for the layout id.
    return (PermissionRequestLayoutBinding)bind(component, view, R.layout.permission_request_layout);
  }
}
