/*
 * Gives code typed, non-null references to the eight views of the ATM list cell layout, along with
 * static factories that produce a binding for that layout. The inflate overloads build the view
 * tree from the layout resource, and the bind overloads wrap a tree that already exists. Both
 * routes end in the data binding library, which returns the concrete subclass for the layout. Each
 * field is set once in the constructor, so callers read views directly instead of searching by id.
 */
package com.zalmeza.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.R;

public abstract class AtmLocatorAtmCellLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView atmAddress;

  @NonNull
  public final LinearLayout atmDetailContainer;

  @NonNull
  public final TextView atmDistance;

  @NonNull
  public final ImageView atmIcon;

  @NonNull
  public final LinearLayout atmIconContainer;

  @NonNull
  public final ConstraintLayout atmListcell;

  @NonNull
  public final TextView atmLocationName;

  @NonNull
  public final Button openMapsButton;

  /**
   * Takes views already located by the subclass; _localFieldCount tells the base class how many
   * observable fields to track, and AtmLocatorAtmCellLayoutBindingImpl passes 0.
   */
  protected AtmLocatorAtmCellLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView atmAddress, LinearLayout atmDetailContainer, TextView atmDistance, ImageView atmIcon,
      LinearLayout atmIconContainer, ConstraintLayout atmListcell, TextView atmLocationName,
      Button openMapsButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.atmAddress = atmAddress;
    this.atmDetailContainer = atmDetailContainer;
    this.atmDistance = atmDistance;
    this.atmIcon = atmIcon;
    this.atmIconContainer = atmIconContainer;
    this.atmListcell = atmListcell;
    this.atmLocationName = atmLocationName;
    this.openMapsButton = openMapsButton;
  }

  /**
   * A null root gives the views no parent; attachToRoot true adds the layout's root view to root
   * before returning.
   */
  @NonNull
  public static AtmLocatorAtmCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate path ends in one of the two deprecated overloads, because only they name the
   * layout resource.
   */
  @NonNull
  @Deprecated
  public static AtmLocatorAtmCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AtmLocatorAtmCellLayoutBinding>inflateInternal(inflater, R.layout.atm_locator_atm_cell_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AtmLocatorAtmCellLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and never attaches, so the caller must add the returned root view to a
   * hierarchy.
   */
  @NonNull
  @Deprecated
  public static AtmLocatorAtmCellLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AtmLocatorAtmCellLayoutBinding>inflateInternal(inflater, R.layout.atm_locator_atm_cell_layout, null, false, component);
  }

  public static AtmLocatorAtmCellLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of a tree inflated from this layout; the cast relies on the library
   * returning this binding type for that layout id.
   */
  @Deprecated
  public static AtmLocatorAtmCellLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (AtmLocatorAtmCellLayoutBinding)bind(component, view, R.layout.atm_locator_atm_cell_layout);
  }
}
