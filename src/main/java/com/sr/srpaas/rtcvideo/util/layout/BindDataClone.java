/*
 * Copies layout, binding and member objects through their clone() methods, with one helper per
 * type for single objects and for lists, reached through one lazily created shared instance.
 * Single-object helpers return null for null input or when clone() throws
 * CloneNotSupportedException. List helpers return null for a null list, and otherwise a new
 * ArrayList of clones in the same order with null elements and failed clones dropped, so the
 * result can be shorter than the input. How deep each copy goes depends on each type's clone().
 */
package com.sr.srpaas.rtcvideo.util.layout;

import com.sr.hj.rtc.api.model.room.SRLayoutInfo;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.entry.srmeeting.CasMemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srmeeting.MemberInfo;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

public class BindDataClone {

    public static BindDataClone instance;

    /**
     * Creates the instance on the first call, checking again inside the class lock before
     * constructing it.
     */
    public static BindDataClone getInstance() {
        if (instance == null) {
            synchronized (BindDataClone.class) {
                if (instance == null) {
                    instance = new BindDataClone();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a copy of the whole layout set, or null when info is null or cloning fails, so
     * callers must handle a null result.
     */
    public RLayouts deepCopyByJson(RLayouts info) {
        if (info == null) {
            return null;
        }
        try {
            return (RLayouts) info.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Example: [A, null, B] gives [A', B'], two entries, where A' and B' are clones of A and B.
     */
    public List<CasMemberInfo> deepCopyCasMemberInfosByJson(
            List<CasMemberInfo> info) {
        if (info == null) {
            return null;
        }
        List<CasMemberInfo> listObject = new ArrayList<CasMemberInfo>();
        for (int i = 0; i < info.size(); i++) {
            CasMemberInfo memberInfo = info.get(i);
            if (memberInfo != null) {
                try {
                    CasMemberInfo m = (CasMemberInfo) memberInfo.clone();
                    listObject.add(m);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        return listObject;
    }

    /**
     * Unlike the other list helpers, a null input gives an empty list rather than null. Copying
     * the references is enough here because Integer values are immutable.
     */
    public List<Integer> deepCopyListInteger(List<Integer> info) {
        List<Integer> listObject = new ArrayList<Integer>();
        if (info != null) {
            listObject.addAll(info);
        }
        return listObject;
    }

    public List<RLayoutOptions> deepCopyRLayoutOptionsByJson(
            List<RLayoutOptions> info) {
        if (info == null) {
            return null;
        }
        List<RLayoutOptions> listObject = new ArrayList<RLayoutOptions>();
        // Indices follow the input, but the output index shifts down by one for each dropped
        // entry.
        for (int i = 0; i < info.size(); i++) {
            RLayoutOptions Options = info.get(i);
            if (Options != null) {
                try {
                    RLayoutOptions m = (RLayoutOptions) Options.clone();
                    listObject.add(m);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        return listObject;
    }

    public List<RLayoutRectOptions> deepCopyRLayoutRecListByJson(
            List<RLayoutRectOptions> info) {
        if (info == null) {
            return null;
        }
        List<RLayoutRectOptions> listObject = new ArrayList<RLayoutRectOptions>();
        for (int i = 0; i < info.size(); i++) {
            RLayoutRectOptions memberInfo = info.get(i);
            if (memberInfo != null) {
                try {
                    RLayoutRectOptions m = (RLayoutRectOptions) memberInfo.clone();
                    listObject.add(m);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        return listObject;
    }

    public List<SRLayoutInfo> deepCopySRLayoutByJson(
            List<SRLayoutInfo> info) {
        if (info == null) {
            return null;
        }
        List<SRLayoutInfo> listObject = new ArrayList<SRLayoutInfo>();
        for (int i = 0; i < info.size(); i++) {
            SRLayoutInfo memberInfo = info.get(i);
            if (memberInfo != null) {
                try {
                    SRLayoutInfo m = (SRLayoutInfo) memberInfo.clone();
                    listObject.add(m);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        return listObject;
    }

    public RLayoutRectOptions deepCopyByJson(RLayoutRectOptions info) {
        if (info == null) {
            return null;
        }
        try {
            return (RLayoutRectOptions) info.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A null result comes from either null input or a failed clone, and the caller cannot tell
     * which.
     */
    public RLayoutOptions deepCopyByJson(RLayoutOptions info) {
        if (info == null) {
            return null;
        }
        try {
            return (RLayoutOptions) info.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public MemberInfo deepCopyByJson(MemberInfo info) {
        if (info == null) {
            return null;
        }
        try {
            return (MemberInfo) info.clone();

        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The elements are the same type as in MemberInfoUtil's private copier, and this method
     * applies the same rules: order kept, nulls and failed clones dropped.
     */
    public List<MemberInfo> deepCopyByJson(List<MemberInfo> info) {
        if (info == null) {
            return null;
        }
        List<MemberInfo> listObject = new ArrayList<MemberInfo>();
        for (int i = 0; i < info.size(); i++) {
            MemberInfo memberInfo = info.get(i);
            if (memberInfo != null) {
                try {
                    MemberInfo m = (MemberInfo) memberInfo.clone();
                    listObject.add(m);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }

        return listObject;
    }
}
