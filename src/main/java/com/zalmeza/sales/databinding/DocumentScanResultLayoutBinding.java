/*
 * Holds typed references to the checkmark image, the retry button, the title text and a guideline
 * in document_scan_result_layout, plus a bindable slot for a DocumentScanResultViewModel. Its
 * static inflate and bind factories hand back the concrete binding the data-binding runtime
 * creates for that layout, using the default component unless one is given. The subclass decides
 * what the views show.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;
import com.zalmeza.sales.ui.documentVerification.DocumentScanResultViewModel;

public abstract class DocumentScanResultLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView docScanResultCheckmarkImageview;

  @NonNull
  public final Button docScanResultRetry;

  @NonNull
  public final TextView docScanResultTitleTextview;

  /**
   * The guideline is exposed only as a reference; no binding expression sets it.
   */
  @NonNull
  public final Guideline guideline;

  @Bindable
  protected DocumentScanResultViewModel mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass may register; the concrete class
   * passes 0.
   */
  protected DocumentScanResultLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView docScanResultCheckmarkImageview, Button docScanResultRetry,
      TextView docScanResultTitleTextview, Guideline guideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.docScanResultCheckmarkImageview = docScanResultCheckmarkImageview;
    this.docScanResultRetry = docScanResultRetry;
    this.docScanResultTitleTextview = docScanResultTitleTextview;
    this.guideline = guideline;
  }

  public abstract void setViewModel(@Nullable DocumentScanResultViewModel viewModel);

  @Nullable
  public DocumentScanResultViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DocumentScanResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default DataBindingComponent from
    // DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentScanResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates document_scan_result_layout by resource id and returns the binding created for its
    // root.
    return ViewDataBinding.<DocumentScanResultLayoutBinding>inflateInternal(inflater, R.layout.document_scan_result_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DocumentScanResultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DocumentScanResultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the root comes back without being added to any
    // view group.
    return ViewDataBinding.<DocumentScanResultLayoutBinding>inflateInternal(inflater, R.layout.document_scan_result_layout, null, false, component);
  }

  public static DocumentScanResultLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DocumentScanResultLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a document_scan_result_layout inflation.
    return (DocumentScanResultLayoutBinding)bind(component, view, R.layout.document_scan_result_layout);
  }
}
