/*
 * Integer ids for the data binding variables, 0 to 8, which DataBinderMapperImpl turns back into
 * their names through InnerBrLookup.
 */
package com.example.sa.mirror;

public class BR {
  public static final int _all = 0;

  public static final int bottomVisibility = 1;

  public static final int clickListener = 2;

  public static final int currentItem = 3;

  public static final int filePojo = 4;

  public static final int folderPojo = 5;

  public static final int removeAdsVisibility = 6;

  public static final int toolbarTitle = 7;

  public static final int viewModel = 8;
}
