/*
 * Declares an empty class with no fields or methods.
 */
package com.zalmeza.sales;

public class DataBindingInfo {}
