/*
 * Abstract data-binding class for the document-type selection layout, exposing its eight views as
 * public final fields plus a bindable DoctypeSelectionViewModel. The inflate overloads build the
 * views from R.layout.doctype_selection_layout, and bind wraps an already inflated view. Both
 * delegate to ViewDataBinding, using DataBindingUtil's default component unless one is passed. How
 * the view model reaches the views is left to the implementation of setViewModel.
 */
package com.zalmeza.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;
import com.zalmeza.sales.ui.documentVerification.DoctypeSelectionViewModel;

/**
 * The views are received once in the constructor and never reassigned, so callers reach them
 * without findViewById.
 */
public abstract class DoctypeSelectionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView doctypeChangeCountryTextview;

  @NonNull
  public final RelativeLayout doctypeContentLayout;

  @NonNull
  public final Button doctypeContinueButton;

  @NonNull
  public final TextView doctypeHeaderTextview;

  @NonNull
  public final ImageView doctypeIdentityImageview;

  @NonNull
  public final TextView doctypeIssuingCountryTextview;

  @NonNull
  public final ProgressBar doctypeProgressBar;

  @NonNull
  public final Spinner doctypeSelectionSpinner;

  /**
   * getViewModel returns this field, which stays null until an implementation of setViewModel
   * stores a value.
   */
  @Bindable
  protected DoctypeSelectionViewModel mViewModel;

  /**
   * _localFieldCount is passed to ViewDataBinding as the number of observable slots the
   * implementation tracks.
   */
  protected DoctypeSelectionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView doctypeChangeCountryTextview, RelativeLayout doctypeContentLayout,
      Button doctypeContinueButton, TextView doctypeHeaderTextview,
      ImageView doctypeIdentityImageview, TextView doctypeIssuingCountryTextview,
      ProgressBar doctypeProgressBar, Spinner doctypeSelectionSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.doctypeChangeCountryTextview = doctypeChangeCountryTextview;
    this.doctypeContentLayout = doctypeContentLayout;
    this.doctypeContinueButton = doctypeContinueButton;
    this.doctypeHeaderTextview = doctypeHeaderTextview;
    this.doctypeIdentityImageview = doctypeIdentityImageview;
    this.doctypeIssuingCountryTextview = doctypeIssuingCountryTextview;
    this.doctypeProgressBar = doctypeProgressBar;
    this.doctypeSelectionSpinner = doctypeSelectionSpinner;
  }

  public abstract void setViewModel(@Nullable DoctypeSelectionViewModel viewModel);

  @Nullable
  public DoctypeSelectionViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component; with attachToRoot true, the inflated layout is also added to root.
   */
  @NonNull
  public static DoctypeSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is passed through untyped to inflateInternal along with the layout id.
   */
  @Deprecated
  @NonNull
  public static DoctypeSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DoctypeSelectionLayoutBinding>inflateInternal(inflater, R.layout.doctype_selection_layout, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so the parent-dependent layout params are not
   * resolved here.
   */
  @NonNull
  public static DoctypeSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DoctypeSelectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DoctypeSelectionLayoutBinding>inflateInternal(inflater, R.layout.doctype_selection_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from doctype_selection_layout, using the default component.
   */
  public static DoctypeSelectionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding by layout id and casts the result to this type.
   */
  @Deprecated
  public static DoctypeSelectionLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (DoctypeSelectionLayoutBinding)bind(component, view, R.layout.doctype_selection_layout);
  }
}
