/*
 * Resolves Android data-binding objects for the twelve layouts of this app module. A layout
 * resource id is first translated into a local number from 1 to 12 through
 * INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against the expected "layout/<name>_0"
 * string, and only then is the matching BindingImpl constructed. getLayoutId goes the other way,
 * from that tag string back to the resource id, through InnerLayoutIdLookup, and
 * convertBrIdToString maps BR variable ids to names. Both tables must list the same layouts and
 * tags so that forward and reverse lookups agree, and layouts outside this module are left to the
 * mapper returned by collectDependencies.
 */
package com.zalmeza.sales;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmeza.sales.databinding.AtmLocatorAtmCellLayoutBindingImpl;
import com.zalmeza.sales.databinding.AtmMapPinInfoWindowLayoutBindingImpl;
import com.zalmeza.sales.databinding.BioauthEnableLayoutBindingImpl;
import com.zalmeza.sales.databinding.CameraOverlayLayoutBindingImpl;
import com.zalmeza.sales.databinding.DoctypeSelectionLayoutBindingImpl;
import com.zalmeza.sales.databinding.DocumentCountryItemLayoutBindingImpl;
import com.zalmeza.sales.databinding.DocumentCountryLayoutBindingImpl;
import com.zalmeza.sales.databinding.DocumentScanLayoutBindingImpl;
import com.zalmeza.sales.databinding.DocumentScanResultLayoutBindingImpl;
import com.zalmeza.sales.databinding.DocumentScanViewConfirmIncludeBindingImpl;
import com.zalmeza.sales.databinding.DocumentScanViewIncludeBindingImpl;
import com.zalmeza.sales.databinding.PermissionRequestLayoutBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean that the layout does not belong to this mapper.
   */
  private static final int LAYOUT_ATMLOCATORATMCELLLAYOUT = 1;

  private static final int LAYOUT_ATMMAPPININFOWINDOWLAYOUT = 2;

  private static final int LAYOUT_BIOAUTHENABLELAYOUT = 3;

  private static final int LAYOUT_CAMERAOVERLAYLAYOUT = 4;

  private static final int LAYOUT_DOCTYPESELECTIONLAYOUT = 5;

  private static final int LAYOUT_DOCUMENTCOUNTRYITEMLAYOUT = 6;

  private static final int LAYOUT_DOCUMENTCOUNTRYLAYOUT = 7;

  private static final int LAYOUT_DOCUMENTSCANLAYOUT = 8;

  private static final int LAYOUT_DOCUMENTSCANRESULTLAYOUT = 9;

  private static final int LAYOUT_DOCUMENTSCANVIEWCONFIRMINCLUDE = 10;

  private static final int LAYOUT_DOCUMENTSCANVIEWINCLUDE = 11;

  private static final int LAYOUT_PERMISSIONREQUESTLAYOUT = 12;

  /**
   * Maps R.layout resource ids to the local numbers above and is sized for the twelve entries put
   * below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(12);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.atm_locator_atm_cell_layout, LAYOUT_ATMLOCATORATMCELLLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.atm_map_pin_info_window_layout, LAYOUT_ATMMAPPININFOWINDOWLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bioauth_enable_layout, LAYOUT_BIOAUTHENABLELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.camera_overlay_layout, LAYOUT_CAMERAOVERLAYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.doctype_selection_layout, LAYOUT_DOCTYPESELECTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_country_item_layout, LAYOUT_DOCUMENTCOUNTRYITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_country_layout, LAYOUT_DOCUMENTCOUNTRYLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_scan_layout, LAYOUT_DOCUMENTSCANLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_scan_result_layout, LAYOUT_DOCUMENTSCANRESULTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_scan_view_confirm_include, LAYOUT_DOCUMENTSCANVIEWCONFIRMINCLUDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_scan_view_include, LAYOUT_DOCUMENTSCANVIEWINCLUDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.permission_request_layout, LAYOUT_PERMISSIONREQUESTLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: a layoutId not registered here yields 0, fails the > 0 test and falls through to
    // return null, which leaves it to another mapper.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A missing tag is treated as an error, whereas an unknown layout id just yields null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ATMLOCATORATMCELLLAYOUT: {
          // Only this exact tag string is accepted, and calling equals on the literal also rejects
          // a tag that is not a String; every case below repeats this check-then-construct pattern
          // with its own tag.
          if ("layout/atm_locator_atm_cell_layout_0".equals(tag)) {
            return new AtmLocatorAtmCellLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for atm_locator_atm_cell_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ATMMAPPININFOWINDOWLAYOUT: {
          if ("layout/atm_map_pin_info_window_layout_0".equals(tag)) {
            return new AtmMapPinInfoWindowLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for atm_map_pin_info_window_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_BIOAUTHENABLELAYOUT: {
          if ("layout/bioauth_enable_layout_0".equals(tag)) {
            return new BioauthEnableLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bioauth_enable_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_CAMERAOVERLAYLAYOUT: {
          if ("layout/camera_overlay_layout_0".equals(tag)) {
            return new CameraOverlayLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for camera_overlay_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCTYPESELECTIONLAYOUT: {
          if ("layout/doctype_selection_layout_0".equals(tag)) {
            return new DoctypeSelectionLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for doctype_selection_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTCOUNTRYITEMLAYOUT: {
          if ("layout/document_country_item_layout_0".equals(tag)) {
            return new DocumentCountryItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_country_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTCOUNTRYLAYOUT: {
          if ("layout/document_country_layout_0".equals(tag)) {
            return new DocumentCountryLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_country_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSCANLAYOUT: {
          if ("layout/document_scan_layout_0".equals(tag)) {
            return new DocumentScanLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_scan_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSCANRESULTLAYOUT: {
          if ("layout/document_scan_result_layout_0".equals(tag)) {
            return new DocumentScanResultLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_scan_result_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSCANVIEWCONFIRMINCLUDE: {
          if ("layout/document_scan_view_confirm_include_0".equals(tag)) {
            return new DocumentScanViewConfirmIncludeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_scan_view_confirm_include is invalid. Received: " + tag);
        }
        case  LAYOUT_DOCUMENTSCANVIEWINCLUDE: {
          if ("layout/document_scan_view_include_0".equals(tag)) {
            return new DocumentScanViewIncludeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for document_scan_view_include is invalid. Received: " + tag);
        }
        case  LAYOUT_PERMISSIONREQUESTLAYOUT: {
          if ("layout/permission_request_layout_0".equals(tag)) {
            return new PermissionRequestLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for permission_request_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since each matched case
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array is answered with null before any lookup, which also keeps views[0]
    // below in range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a missing tag throws just as in the single-view
      // method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag yields 0, the same answer given for an unknown tag, so callers test a single
    // value for "no layout".
    if (tag == null) {
      return 0;
    }
    // Example: "layout/bioauth_enable_layout_0" returns R.layout.bioauth_enable_layout; the
    // Integer is unboxed only after the null check, so an unknown tag cannot cause a
    // NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for ids it does not hold, so any id other than 0 or 1 yields
    // null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the data-binding library's base-adapters mapper, so that its layouts and BR ids are
    // handled alongside this module's.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Names for the BR ids declared in BR.java, indexed by id.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "viewModel");
    }
  }

  /**
   * Being a nested class, this table is built only when getLayoutId first reads it, not when the
   * outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP, keyed by tag string; each key must equal the tag
     * literal that getDataBinder tests for the same layout.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      sKeys.put("layout/atm_locator_atm_cell_layout_0", R.layout.atm_locator_atm_cell_layout);
      sKeys.put("layout/atm_map_pin_info_window_layout_0", R.layout.atm_map_pin_info_window_layout);
      sKeys.put("layout/bioauth_enable_layout_0", R.layout.bioauth_enable_layout);
      sKeys.put("layout/camera_overlay_layout_0", R.layout.camera_overlay_layout);
      sKeys.put("layout/doctype_selection_layout_0", R.layout.doctype_selection_layout);
      sKeys.put("layout/document_country_item_layout_0", R.layout.document_country_item_layout);
      sKeys.put("layout/document_country_layout_0", R.layout.document_country_layout);
      sKeys.put("layout/document_scan_layout_0", R.layout.document_scan_layout);
      sKeys.put("layout/document_scan_result_layout_0", R.layout.document_scan_result_layout);
      sKeys.put("layout/document_scan_view_confirm_include_0", R.layout.document_scan_view_confirm_include);
      sKeys.put("layout/document_scan_view_include_0", R.layout.document_scan_view_include);
      sKeys.put("layout/permission_request_layout_0", R.layout.permission_request_layout);
    }
  }
}
