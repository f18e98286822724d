// Stand-in for the maker's list helper (commonlib).
package com.calbedor.commonlib.tools;

import java.util.List;

public class ListUtils {
    public static boolean equalsNull(List<?> list) { return list == null || list.isEmpty(); }
}
