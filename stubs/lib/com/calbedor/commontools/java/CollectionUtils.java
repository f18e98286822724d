// Stand-in for the maker's collection helper (commontools).
package com.calbedor.commontools.java;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }
}
