/*
 * Integer ids for data-binding variables; the same ids 0 and 1 are named in DataBinderMapperImpl's
 * InnerBrLookup.
 */
package com.zalmeza.sales;

public class BR {
  public static final int _all = 0;

  public static final int viewModel = 1;
}
