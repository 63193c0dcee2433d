package collections;

import java.util.List;

public final class ListSlicer {
    /** The newest entry of a non-empty batch: the last one. */
    public static Object pick(List<?> list) {
        return list.get(list.size() - 1);
    }
}
