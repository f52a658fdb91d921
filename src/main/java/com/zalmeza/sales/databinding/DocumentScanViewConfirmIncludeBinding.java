/*
 * Abstract base for the confirm-step binding. Every static inflate and bind overload ends in the
 * data-binding runtime with R.layout.document_scan_view_confirm_include, which builds the concrete
 * subclass and returns it under this type. The overloads without a component argument pass
 * DataBindingUtil's default component and forward to the deprecated ones that take it. The public
 * view field and mViewModel are the state shared with the subclass.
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

import com.ixrerex.nv.custom.NetverifyCustomConfirmationView;
import com.zalmeza.sales.R;
import com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel;

/**
 * Base binding for document_scan_view_confirm_include, the confirm step of document_scan_layout.
 * It exposes the Netverify confirmation view, plus the bound DocumentScanViewModel.
 */
public abstract class DocumentScanViewConfirmIncludeBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass finds in the layout, so it is
   * never null and never reassigned.
   */
  @NonNull
  public final NetverifyCustomConfirmationView docScanCustomConfirmview;

  @Bindable
  protected DocumentScanViewModel mViewModel;

  protected DocumentScanViewConfirmIncludeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, NetverifyCustomConfirmationView docScanCustomConfirmview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docScanCustomConfirmview = docScanCustomConfirmview;
  }

  /**
   * Abstract so the implementation can also mark the binding dirty and schedule a rebind, not just
   * store the value.
   */
  public abstract void setViewModel(@Nullable DocumentScanViewModel viewModel);

  @Nullable
  public DocumentScanViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocumentScanViewConfirmIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentScanViewConfirmIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Passes the caller's parent and attach flag straight through; with attachToRoot false the
    // parent only supplies layout params.
    return ViewDataBinding.<DocumentScanViewConfirmIncludeBinding>inflateInternal(inflater, R.layout.document_scan_view_confirm_include, root, attachToRoot, component);
  }

  @NonNull
  public static DocumentScanViewConfirmIncludeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentScanViewConfirmIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the root's layout params from the XML are not resolved against a container and
    // the view is not attached anywhere.
    return ViewDataBinding.<DocumentScanViewConfirmIncludeBinding>inflateInternal(inflater, R.layout.document_scan_view_confirm_include, null, false, component);
  }

  public static DocumentScanViewConfirmIncludeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocumentScanViewConfirmIncludeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this layout; the runtime looks up the binding
    // class registered for that layout id.
    return (DocumentScanViewConfirmIncludeBinding)bind(component, view, R.layout.document_scan_view_confirm_include);
  }
}
