/*
 * Reports true only for a non-null list holding at least one element.
 */
package org.sr.srpaas.util;

import java.util.List;

public class ListUtil {

    public static boolean isNotNull(List<?> list) {
        return !(list == null || list.size() <= 0);
    }
}
