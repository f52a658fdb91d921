/*
 * Declares the camera overlay's binding: typed, non-null references to a checkmark image and six
 * constraint guidelines, plus a bindable CameraOverlayViewModel slot. The static inflate overloads
 * build these views from the layout resource, and the bind overloads wrap a tree already inflated
 * from it; all go through the data binding library, which supplies the concrete subclass. The view
 * model reaches the binding only through the abstract setter and is read back with getViewModel.
 */
package com.zalmeza.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;
import com.zalmeza.sales.ui.checkDeposit.overlay.CameraOverlayViewModel;

public abstract class CameraOverlayLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkDepositResultCheckmarkImageview;

  @NonNull
  public final Guideline guidelineBottom;

  @NonNull
  public final Guideline guidelineCaptureMiddle;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final Guideline guidelineTitleMiddle;

  @NonNull
  public final Guideline guidelineTop;

  @Bindable
  protected CameraOverlayViewModel mViewModel;

  /**
   * The guidelines come in as views like any other, so subclasses can move them by changing their
   * layout params.
   */
  protected CameraOverlayLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView checkDepositResultCheckmarkImageview, Guideline guidelineBottom,
      Guideline guidelineCaptureMiddle, Guideline guidelineLeft, Guideline guidelineRight,
      Guideline guidelineTitleMiddle, Guideline guidelineTop) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkDepositResultCheckmarkImageview = checkDepositResultCheckmarkImageview;
    this.guidelineBottom = guidelineBottom;
    this.guidelineCaptureMiddle = guidelineCaptureMiddle;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.guidelineTitleMiddle = guidelineTitleMiddle;
    this.guidelineTop = guidelineTop;
  }

  /**
   * Accepts null; what is done with the model is left to the subclass for this layout.
   */
  public abstract void setViewModel(@Nullable CameraOverlayViewModel viewModel);

  @Nullable
  public CameraOverlayViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * A null root gives the views no parent; attachToRoot true adds the root to root before return.
   */
  @NonNull
  public static CameraOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CameraOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CameraOverlayLayoutBinding>inflateInternal(inflater, R.layout.camera_overlay_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CameraOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Creates the views with no parent and never attaches them, so the caller must add the root
   * view.
   */
  @NonNull
  @Deprecated
  public static CameraOverlayLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CameraOverlayLayoutBinding>inflateInternal(inflater, R.layout.camera_overlay_layout, null, false, component);
  }

  public static CameraOverlayLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Needs the root of a tree inflated from this layout; the cast assumes the library returns this
   * binding type for that layout id.
   */
  @Deprecated
  public static CameraOverlayLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (CameraOverlayLayoutBinding)bind(component, view, R.layout.camera_overlay_layout);
  }
}
