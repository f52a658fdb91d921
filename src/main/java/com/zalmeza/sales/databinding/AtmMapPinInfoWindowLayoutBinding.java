/*
 * Exposes the six views of the ATM map pin info window as typed, non-null fields and offers static
 * inflate and bind factories for that layout. Inflating builds a new view tree from the resource,
 * while binding wraps a tree created earlier; both go through the data binding library, which
 * supplies the concrete subclass. The fields never change after construction, so a caller can fill
 * the name, address, distance and button directly.
 */
package com.zalmeza.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;

public abstract class AtmMapPinInfoWindowLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView atmInfoLocationName;

  @NonNull
  public final AppCompatTextView atmInfoWindowAddress1;

  @NonNull
  public final AppCompatTextView atmInfoWindowAddress2;

  @NonNull
  public final AppCompatTextView atmInfoWindowDistance;

  @NonNull
  public final AppCompatTextView atmInfoWindowDistanceTitle;

  @NonNull
  public final Button atmInfoWindowOpenMapsButton;

  /**
   * Receives views the subclass pulled from its bindings array; the count of observed local fields
   * is 0 from AtmMapPinInfoWindowLayoutBindingImpl.
   */
  protected AtmMapPinInfoWindowLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatTextView atmInfoLocationName,
      AppCompatTextView atmInfoWindowAddress1, AppCompatTextView atmInfoWindowAddress2,
      AppCompatTextView atmInfoWindowDistance, AppCompatTextView atmInfoWindowDistanceTitle,
      Button atmInfoWindowOpenMapsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atmInfoLocationName = atmInfoLocationName;
    this.atmInfoWindowAddress1 = atmInfoWindowAddress1;
    this.atmInfoWindowAddress2 = atmInfoWindowAddress2;
    this.atmInfoWindowDistance = atmInfoWindowDistance;
    this.atmInfoWindowDistanceTitle = atmInfoWindowDistanceTitle;
    this.atmInfoWindowOpenMapsButton = atmInfoWindowOpenMapsButton;
  }

  /**
   * Uses DataBindingUtil's default component, which stays null unless the app registers one.
   */
  @NonNull
  public static AtmMapPinInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The layout resource is fixed here, so this can only ever create an info-window binding.
   */
  @NonNull
  @Deprecated
  public static AtmMapPinInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AtmMapPinInfoWindowLayoutBinding>inflateInternal(inflater, R.layout.atm_map_pin_info_window_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AtmMapPinInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false for attaching, leaving the caller to place the root view.
   */
  @NonNull
  @Deprecated
  public static AtmMapPinInfoWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AtmMapPinInfoWindowLayoutBinding>inflateInternal(inflater, R.layout.atm_map_pin_info_window_layout, null, false, component);
  }

  public static AtmMapPinInfoWindowLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Expects the root of a tree inflated from this layout; a view from any other layout makes the
   * cast unsafe to rely on.
   */
  @Deprecated
  public static AtmMapPinInfoWindowLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (AtmMapPinInfoWindowLayoutBinding)bind(component, view, R.layout.atm_map_pin_info_window_layout);
  }
}
