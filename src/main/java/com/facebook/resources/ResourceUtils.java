package com.facebook.resources;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

public class ResourceUtils {
  private ResourceUtils() {
  }

  /**
   * Only a count of exactly 1 uses the singular string, which takes no argument. Every other
   * count, including 0 and negatives, formats the plural string with the count.
   */
  public static String getStringForCount(Resources resources, int htStringsStringId, int osStringsPluralId, int count) {
    if (count == 1) {
      return resources.getString(htStringsStringId);
    }
    return resources.getString(osStringsPluralId, count);
  }

  // Resolves the attribute through its resource id, or takes its literal string when it has none.
  public static String getString(Context context, TypedArray attributeArray, int index) {
    int resourceId = attributeArray.getResourceId(index, 0);
    return resourceId != 0 ? context.getString(resourceId) : attributeArray.getNonResourceString(index);
  }
}
