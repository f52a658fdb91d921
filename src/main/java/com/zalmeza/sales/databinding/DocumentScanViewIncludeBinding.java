/*
 * Abstract base for the scan-step binding. Its static inflate and bind overloads all reach the
 * data-binding runtime with R.layout.document_scan_view_include, and the runtime returns the
 * generated subclass under this type. Overloads without a component use DataBindingUtil's default
 * component and forward to the deprecated ones. The subclass fills the public scan-view field
 * through the constructor and implements setViewModel so that assigning the view model also
 * schedules a rebind.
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

import com.ixrerex.nv.custom.NetverifyCustomScanView;
import com.zalmeza.sales.R;
import com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel;

/**
 * Base binding for document_scan_view_include, the scan step of document_scan_layout. It exposes
 * the Netverify scan view, plus the bound DocumentScanViewModel.
 */
public abstract class DocumentScanViewIncludeBinding extends ViewDataBinding {
  /**
   * Set once from the constructor with the view the subclass takes from the layout's binding
   * array; never reassigned.
   */
  @NonNull
  public final NetverifyCustomScanView docScanCustomScanview;

  @Bindable
  protected DocumentScanViewModel mViewModel;

  protected DocumentScanViewIncludeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NetverifyCustomScanView docScanCustomScanview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docScanCustomScanview = docScanCustomScanview;
  }

  /**
   * Abstract so the implementation can flag the new value as dirty and request a rebind as well as
   * storing it.
   */
  public abstract void setViewModel(@Nullable DocumentScanViewModel viewModel);

  @Nullable
  public DocumentScanViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocumentScanViewIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentScanViewIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Parent and attach flag pass straight through; when attachToRoot is false the parent is used
    // only for layout params.
    return ViewDataBinding.<DocumentScanViewIncludeBinding>inflateInternal(inflater, R.layout.document_scan_view_include, root, attachToRoot, component);
  }

  @NonNull
  public static DocumentScanViewIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentScanViewIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached and its XML layout params are not resolved
    // against a container.
    return ViewDataBinding.<DocumentScanViewIncludeBinding>inflateInternal(inflater, R.layout.document_scan_view_include, null, false, component);
  }

  public static DocumentScanViewIncludeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocumentScanViewIncludeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is valid only for a view inflated from this layout id.
    return (DocumentScanViewIncludeBinding)bind(component, view, R.layout.document_scan_view_include);
  }
}
