/*
 * Treats a null collection the same as one of size zero.
 */
package com.fenlatec.media.utils;

import java.util.Collection;

public class CollectionUtils {
  public static boolean isEmpty(Collection collection){
    if(null==collection||collection.size()==0){
      return true;
    }
    return false;
  }

}
