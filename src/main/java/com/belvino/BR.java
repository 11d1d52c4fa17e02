/*
 * Integer ids for bindable variable names, matched by the mapper's lookup.
 */
package com.belvino;

public class BR {
  public static final int _all = 0;

  public static final int homeListItem = 3;

  public static final int likeListItem = 1;

  public static final int userComment = 2;
}
