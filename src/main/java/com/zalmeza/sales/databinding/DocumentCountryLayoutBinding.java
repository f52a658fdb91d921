/*
 * Declares the binding for document_country_layout: a header TextView, a RecyclerView list and a
 * search EditText, plus a DocumentCountryViewModel held in mViewModel. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with this layout id, and the overloads
 * without a component use DataBindingUtil.getDefaultComponent(). A subclass supplies setViewModel
 * and passes in the three views.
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

public abstract class DocumentCountryLayoutBinding extends ViewDataBinding {
    // variables
    @Bindable
    protected com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel mViewModel;

    @NonNull
    @UiThread
    public static DocumentCountryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default binding component is used when the caller gives none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    @UiThread
    public static DocumentCountryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<DocumentCountryLayoutBinding>inflateInternal(inflater, com.zalmeza.sales.R.layout.document_country_layout, root, attachToRoot, component);
    }
    @NonNull
    @UiThread
    public static DocumentCountryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    @UiThread
    public static DocumentCountryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes a null parent and false, so the inflated view is not attached to any parent.
        return ViewDataBinding.<DocumentCountryLayoutBinding>inflateInternal(inflater, com.zalmeza.sales.R.layout.document_country_layout, null, false, component);
    }
    @NonNull
    @UiThread
    public static DocumentCountryLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    @UiThread
    public static DocumentCountryLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view was inflated from document_country_layout.
        return (DocumentCountryLayoutBinding)bind(component, view, com.zalmeza.sales.R.layout.document_country_layout);
    }

    /** Bind the country selection view model.

        @param viewModel The view model.
     */
    public abstract void setViewModel(@Nullable com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel viewModel);
    /** Get the view model.

        @return viewModel The view model for this view.
     */
    @Nullable
    public com.zalmeza.sales.ui.documentVerification.DocumentCountryViewModel getViewModel() {
        // Returns whatever setViewModel last stored, which is null before any call.
        return mViewModel;
    }
    @Nullable
    public final android.widget.TextView docCountryHeaderTextview;
    @Nullable
    public final androidx.recyclerview.widget.RecyclerView docCountryListRecyclerview;
    @Nullable
    public final android.widget.EditText docCountrySearchEdittext;
    /**
     * The subclass passes the three views it located in the layout. The fields are final and
     * assigned only here.
     */
    protected DocumentCountryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView docCountryHeaderTextview
        , androidx.recyclerview.widget.RecyclerView docCountryListRecyclerview
        , android.widget.EditText docCountrySearchEdittext
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.docCountryHeaderTextview = docCountryHeaderTextview;
        this.docCountryListRecyclerview = docCountryListRecyclerview;
        this.docCountrySearchEdittext = docCountrySearchEdittext;
    }
}
