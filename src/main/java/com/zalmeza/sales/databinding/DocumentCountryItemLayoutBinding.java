/*
 * Declares the binding for the document_country_item_layout row and holds its
 * DocumentCountryViewModel.DataItemViewModel in mViewModel. Every inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or bind with this layout id, and the overloads without a
 * component use DataBindingUtil.getDefaultComponent(). A concrete subclass supplies setViewModel.
 */
package com.zalmeza.sales.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DocumentCountryItemLayoutBinding extends ViewDataBinding {
    @NonNull
    @UiThread
    public static DocumentCountryItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default binding component is used when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    @UiThread
    public static DocumentCountryItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DocumentCountryItemLayoutBinding>inflateInternal(inflater, com.zalmeza.sales.R.layout.document_country_item_layout, root, attachToRoot, component);
    }
    @NonNull
    @UiThread
    public static DocumentCountryItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    @UiThread
    public static DocumentCountryItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated row is not attached to any parent.
        return ViewDataBinding.<DocumentCountryItemLayoutBinding>inflateInternal(inflater, com.zalmeza.sales.R.layout.document_country_item_layout, null, false, component);
    }
    @NonNull
    @UiThread
    public static DocumentCountryItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    @UiThread
    public static DocumentCountryItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from document_country_item_layout.
        return (DocumentCountryItemLayoutBinding)bind(component, view, com.zalmeza.sales.R.layout.document_country_item_layout);
    }

    @Nullable
    public com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel.DataItemViewModel getViewModel() {
        return mViewModel;
    }
    /**
     * Bind the data item view model.
     * @param viewModel The view model.
     */
    public abstract void setViewModel(@Nullable com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel.DataItemViewModel viewModel);
    /**
     * _localFieldCount is the number of observable slots the subclass will register.
     */
    protected DocumentCountryItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
        @Bindable
        protected com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel.DataItemViewModel mViewModel;
}
