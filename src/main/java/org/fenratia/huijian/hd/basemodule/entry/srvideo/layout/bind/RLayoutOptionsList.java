/*
 * Wraps a list of RLayoutOptions for serialization; the setter keeps the caller's list reference,
 * and the class has no clone(), so it copies nothing.
 */
package org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind;

import java.io.Serializable;
import java.util.List;

public class RLayoutOptionsList implements Serializable {
    private List<RLayoutOptions> layouts;

    public List<RLayoutOptions> getLayouts() {
        return layouts;
    }

    public void setLayouts(List<RLayoutOptions> layouts) {
        this.layouts = layouts;
    }

    @Override
    public String toString() {
        return "RLayoutOptionsList{" +
                "layouts=" + layouts +
                '}';
    }
}
