package androidx.databinding;

/**
 * Written by hand in the form the data-binding compiler gives it: one getter for each class that
 * holds instance binding adapters. The generated *BindingImpl classes call these getters, and
 * DataBindingComponentImpl implements them.
 */
public interface DataBindingComponent {
  com.zalmeza.sales.ui.widget.databinding.SpinnerBindings getSpinnerBindings();

  com.zalmeza.sales.ui.widget.databinding.InverseSpinnerBindings getInverseSpinnerBindings();

  com.zalmeza.sales.ui.widget.databinding.RecyclerViewBindings getRecyclerViewBindings();

  com.zalmeza.sales.ui.widget.databinding.NetverifyCustomScanViewBindings getNetverifyCustomScanViewBindings();

  com.zalmeza.sales.ui.widget.databinding.ViewBindings getViewBindings();

  com.zalmeza.sales.ui.widget.databinding.ImageViewBindings getImageViewBindings();
}
