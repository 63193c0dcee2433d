/*
 * Edits lists of select-stream options and screen layouts in place, through one lazily created
 * shared instance. Two methods look for an extender whose term id and video id both match a given
 * one, and copy its replace id, video type and delay flag onto it. One of them searches a flat
 * list; the other searches only entries whose mod id equals a screen position. Two lookups return
 * the first entry with a matching mod id or rect id, or null. The layout methods append
 * placeholder rects: one tiny rect at the origin for every layout that has rects, and off-screen
 * rects up to a configured maximum for the first layout whose mode id is 10001.
 */
package com.sr.srpaas.rtcvideo.util;

import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RPointF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RSizeF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RectF;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RPoint;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.screen.RSize;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectOptionsExtender;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.stream.RSelectStreamOptionVideo;

public class BusinessUtil {
   SRLog log= new SRLog(BusinessUtil.class.getName(), BaseAppConfigure.LOG_LEVE);

    public static volatile BusinessUtil instance;

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock see a fully
     * built instance, and the second null check inside the lock stops two threads from each
     * creating one.
     */
    public static BusinessUtil getInstance() {
        if (instance == null) {
            synchronized (BusinessUtil.class) {
                if (instance == null) {
                    instance = new BusinessUtil();
                }
            }
        }
        return instance;
    }

    /*修改extende对象*/
    public boolean findAndUpdateSelect(List<RSelectOptionsExtender> data, RSelectOptionsExtender own){
        // With a null list or a null source, nothing is changed and the result is false.
        if(data ==null||own== null) return false;
        for(RSelectOptionsExtender ex: data){
            if(ex==null||ex.getTermsrcid()==null) continue;
            // If the source has no term/video id, every element is skipped and the loop ends with
            // false.
            if(own.getTermsrcid()==null) continue;
            // Only the first element whose term id and video id both match is updated, and then
            // the method returns; later duplicates keep their old values.
            if(own.getTermsrcid().getTermid()==ex.getTermsrcid().getTermid()){
                if(own.getTermsrcid().getVideoid()==ex.getTermsrcid().getVideoid()){
                    // Only the replace id, video type and delay flag are copied; the matched
                    // element keeps its own term/video id.
                    ex.setReplaceid(own.getReplaceid());
                    ex.setVideotype(own.getVideotype());
                    ex.setDelay(own.isDelay());
                    return true;
                }
            }
        }
        return false;
    }

    /*修改extende对象*/
    public boolean findByScreenAndUpdateSelect(List<RSelectStreamOptionVideo> data, RSelectOptionsExtender own, int screenpos){
        if(data ==null||own== null) return false;
        for(RSelectStreamOptionVideo ex: data){
            if(ex==null) continue;
            // Several entries may share the same mod id. A miss in one entry's extenders does not
            // stop the search, which goes on to the next entry with that mod id.
            if(ex.getModid()==screenpos){
                List<RSelectOptionsExtender> extenders = ex.getExt_params();
                // Entries without an extender list are passed over rather than ending the search.
                if(extenders ==null) continue;
                for(RSelectOptionsExtender dd: extenders){
                    if(dd==null||dd.getTermsrcid()==null) continue;
                    if(own.getTermsrcid()==null) continue;
                    if(own.getTermsrcid().getTermid()==dd.getTermsrcid().getTermid()){
                        if(own.getTermsrcid().getVideoid()==dd.getTermsrcid().getVideoid()){
                            dd.setReplaceid(own.getReplaceid());
                            dd.setVideotype(own.getVideotype());
                            dd.setDelay(own.isDelay());
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null when the list is null, when no entry has the mod id, or when the first matching
     * entry holds a null list. It stops at the first match, even if a later entry with the same
     * mod id has extenders.
     */
    public List<RSelectOptionsExtender> getByScreenSelect(int screenpos, List<RSelectStreamOptionVideo> data){
        if(data ==null) return null;
        for(RSelectStreamOptionVideo ex: data){
            if(ex==null) continue;
            if(ex.getModid()==screenpos) return ex.getExt_params();
        }
        return null;
    }

    /**
     * Linear search that returns the first element whose rect id matches. It returns null for a
     * null list or when nothing matches.
     */
    public RLayoutRectOptions getRLayoutRectOptions(List<RLayoutRectOptions> rectoption, int rectid){
        if(rectoption==null) return null;
        for(RLayoutRectOptions ex: rectoption) {
            if(ex==null) continue;
            if(ex.getRectid()==rectid) return  ex;
        }
        return null;
    }


    public void setHidLayout(List<RLayout> data){
        if(data==null) return;
        for(RLayout layout: data){
            if(layout==null) continue;
            List<RLayoutRect> rectList = layout.getRects();
            // Layouts whose rect list is null or empty are left without the extra rect.
            if(rectList!=null &&rectList.size()>0){
                RLayoutRect lastRect = new RLayoutRect();
                // The new rect's id is the count before adding, so a layout with 3 rects gets a
                // fourth rect with id 3. Each call appends one more rect, so calling twice adds
                // two.
                lastRect.setRectid(rectList.size());
                // The relative rect is 0.001 by 0.001 at the origin, and the pixel rect is 1 by 1
                // at (0,0), so the added rect takes almost no room.
                RectF rectF = new RectF(new RPointF(0, 0),new RSizeF(0.001f,0.001f));
                RRect rRect = new RRect(new RPoint(0, 0), new RSize(1,1));
                lastRect.setRectF(rectF);
                lastRect.setRect(rRect);
                rectList.add(lastRect);
           }
        }
    }

    public void setInitMaxCodec(List<RLayout> data){
        if(data==null) return;
        for(RLayout layout: data){
            if(layout==null) continue;
            // The target size comes from configuration, with one extra slot when speak mode is on.
            int count= BaseAppConfigure.LayoutMode.MaxLayout;
            if( layout.getModeid()==10001){
                if(BaseAppConfigure.isSpeakMode) count++;
                List<RLayoutRect> rectList = layout.getRects();
                if(rectList ==null){
                    rectList = new ArrayList<>();
                }
                // pad with off-screen placeholder rects up to the maximum count
                for(int i= rectList.size();i<count;i++) {
                    RLayoutRect lastRect = new RLayoutRect();
                    // Ids continue from the current size. With 4 rects and a count of 6, the loop
                    // adds rects 4 and 5; with 6 or more rects it adds nothing.
                    lastRect.setRectid(i);
                    // The placeholders sit at (-5,-5) with near-zero size, which is outside the
                    // visible area.
                    RectF rectF = new RectF(new RPointF(-5, -5), new RSizeF(0.001f, 0.001f));
                    RRect rRect = new RRect(new RPoint(-5, -5), new RSize(1, 1));
                    lastRect.setRectF(rectF);
                    lastRect.setRect(rRect);
                    rectList.add(lastRect);
                }
                // Only the first layout with mode id 10001 is padded; later layouts with that mode
                // are left unchanged.
                return;
            }
        }
    }

}
