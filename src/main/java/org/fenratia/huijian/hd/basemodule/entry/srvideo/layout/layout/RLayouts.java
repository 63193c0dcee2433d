/*
 * Holds the list of RLayout layouts; clone() builds a new list of RLayout.clone() copies, which in
 * turn copy each layout's cells.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RLayouts implements Serializable, Cloneable {
    private List<RLayout> layouts;

    @Override
    public Object clone() throws CloneNotSupportedException {
        RLayouts rLayouts = (RLayouts) super.clone();
        // A null layouts list clones to an empty list and null entries are dropped, so [a, null]
        // becomes a list holding only the copy of a.
        List<RLayout> rLayoutList = new ArrayList<>();
        if (layouts != null) {
            for (int i = 0; i < layouts.size(); i++) {
                RLayout rLayout = layouts.get(i);
                if (rLayout != null) {
                    rLayoutList.add((RLayout) rLayout.clone());
                }
            }
        }
        rLayouts.layouts = rLayoutList;
        return rLayouts;
    }

    public List<RLayout> getLayouts() {
        return layouts;
    }

    public void setLayouts(List<RLayout> layouts) {
        this.layouts = layouts;
    }

    @Override
    public String toString() {
        return "RLayouts{" +
                "layouts=" + layouts +
                '}';
    }
}
