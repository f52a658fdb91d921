/*
 * Holds typed references to the progress bar and the two step layouts of document_scan_layout,
 * plus a bindable slot for a DocumentScanViewModel. Its static factories either inflate that
 * layout or attach to an existing view, and return the concrete binding the data-binding runtime
 * creates. Rebinding and the setViewModel logic live in the subclass; this class stores the
 * references and reads back the model.
 */
package com.zalmeza.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;
import com.zalmeza.sales.ui.documentVerification.DocumentScanViewModel;

public abstract class DocumentScanLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout docScanStepTwoLayout;

  @NonNull
  public final LinearLayout docScanViewLayout;

  @NonNull
  public final ProgressBar docscanProgressBar;

  @Bindable
  protected DocumentScanViewModel mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass may register by
   * local id.
   */
  protected DocumentScanLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout docScanStepTwoLayout, LinearLayout docScanViewLayout,
      ProgressBar docscanProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docScanStepTwoLayout = docScanStepTwoLayout;
    this.docScanViewLayout = docScanViewLayout;
    this.docscanProgressBar = docscanProgressBar;
  }

  public abstract void setViewModel(@Nullable DocumentScanViewModel viewModel);

  @Nullable
  public DocumentScanViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocumentScanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent set through DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentScanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding created for its
    // root.
    return ViewDataBinding.<DocumentScanLayoutBinding>inflateInternal(inflater, R.layout.document_scan_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DocumentScanLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentScanLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated view comes back detached.
    return ViewDataBinding.<DocumentScanLayoutBinding>inflateInternal(inflater, R.layout.document_scan_layout, null, false, component);
  }

  public static DocumentScanLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocumentScanLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a document_scan_layout inflation.
    return (DocumentScanLayoutBinding)bind(component, view, R.layout.document_scan_layout);
  }
}
