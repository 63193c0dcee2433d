package com.sr.srpaas.rtcvideo.util.layout;

import app.task.TaskHelpers;

import com.google.crypto.tink.aead.d_2;
import com.sr.hj.rtc.api.model.room.SRLayoutInfo;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayout;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayoutRect;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.layout.RLayouts;

/**
 * Keeps the previous polling page, bindings, layouts and venue order between calls;
 * cleanPreLayout() resets all four.
 */
public class BindLayout2 {

    private boolean isDebug = false;
    private int mPrePollingCurPage = 0;
    private List<RLayoutOptions> mPreBindLayouts = null;
    private RLayouts mPreLayouts = null;
    //当前会场布局顺序
    private List<SRLayoutInfo> mCurSRLayuotList = null;
    private String mLogStr = "";

    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);

    /**
     * 检测null窗口并设置为-1或-2
     */
    private List<RLayoutRectOptions> checkedNullRect(List<RLayoutRectOptions> changeBind, RLayout layout) {
        // Everything below works in rect-id order, so list index i serves as the rect id and as
        // the index into layoutRects, which is sorted the same way. A null or empty input is
        // logged and yields null.
        changeBind = sortBindRectsForRectId(changeBind);
        if (changeBind != null && changeBind.size() > 0) {
            if(isDebug) {
                log.E("checkedNullRect():changeBind:" + changeBind.toString());
            }
            int mBindSize = changeBind.size();
            List<RLayoutRectOptions> filterSelfBind = new ArrayList<>();
            List<RLayoutRectOptions> filterAllBind = new ArrayList<>();
            List<RLayoutRectOptions> noAppointList = new ArrayList<>();
            // The terminals to move are read from a copy, because the next loop overwrites the
            // originals' termid with -2; reading the originals afterwards would find no terminal
            // to place.
            List<RLayoutRectOptions> copyChangeBind = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);
            List<RLayoutRectOptions> copyChangeBind2 = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(changeBind);
            if(copyChangeBind != null) {
                //筛选出自己的绑定信息
                for (int i = 0; i < copyChangeBind.size(); i++) {
                    if(i < 0) {
                       break;
                    }
                    RLayoutRectOptions rect = copyChangeBind.get(i);
                    // Entries that are null or have termid zero or below are not classified, so
                    // they are never moved. Option 1 and option 6 entries keep their slot.
                    if (rect != null && rect.getTermid() > 0) {
                        if(rect.getRectoption() == 1) {
                            filterSelfBind.add(rect);
                        } else if(rect.getRectoption() == 6){
                            filterAllBind.add(rect);
                        } else {
                            noAppointList.add(rect);
                        }
                    }
                }
                //非指定窗口设置为-2
                for(int i = 0; i < changeBind.size(); i++) {
                    if(i < 0) {
                       break;
                    }
                    RLayoutRectOptions rect = changeBind.get(i);
                    if(rect != null && rect.getTermid() > 0) {
                       if(rect.getRectoption() == 1) {
                          continue;
                       }else if(rect.getRectoption() == 6) {
                          continue;
                       }else {
                          // -2 marks the slot as free for the fill loop below; option 1 and 6
                          // rects are left as they are.
                          rect.setTermid(-2);
                       }
                    }
                 }
                int selfTerm = filterSelfBind.size();
                int noAppointTerm = noAppointList.size();
                mLogStr = !isDebug ? "" : printDebugLog(d_2.c(changeBind, new StringBuilder("checkedNullRect()：非指定窗口设置为-2，changeBind,:")));
                mLogStr = !isDebug ? "" : printDebugLog(new StringBuilder("checkedNullRect()：非指定窗口设置为-2，copyChangeBind2,:")
                        .append(copyChangeBind2 == null ? "" : copyChangeBind2.toString()).toString());
                mLogStr = !isDebug ? "" : printDebugLog("checkedNullRect()：非指定窗口设置为-2，noAppointList,:" + noAppointList.toString());
                List<RLayoutRect> layoutRects = null;
                if (layout != null) {
                    layoutRects = sortLayoutForRectId(layout.getRects());
                }
                //填入非指定窗口
                for (int i = 0, j = 0; i < changeBind.size(); i++) {
                   RLayoutRectOptions rect = changeBind.get(i);
                   if (rect != null) {
                      if(rect.getRectoption() == 1) {
                         continue;
                      }else if(rect.getRectoption() == 6) {
                         continue;
                      }
                      if (rect.getTermid() <= 0) {
                         if (j < noAppointTerm) {
                            RLayoutRectOptions appoint = noAppointList.get(j);
                            // The moved entry takes the new slot's rect id and, when the layout
                            // has a rect at that index, that rect's size level.
                            appoint.setRectid(i);
                            if (layoutRects != null && i < layoutRects.size() && layoutRects.get(i) != null) {
                               appoint.setSizeLevel(layoutRects.get(i).getSizeLevel());
                            }
                            j++;
                            // Each placement receives its own copy of the entry.
                            setRect(changeBind.get(i), BindLayoutUtil2.getInstance().deepCopyByJson(appoint));
                         }
                      }
                   }
                }
                //剩余未填入的窗口设置为-1
                for (int i = 0; i < changeBind.size(); i++) {
                   RLayoutRectOptions rect = changeBind.get(i);
                   if (rect != null) {
                      if (rect.getTermid() <= 0) {
                         if (rect.getTermid() != -1) {
                            rect.setTermid(-1);
                         }
                      }
                   }
                }
            }
            writeLogToFile(d_2.c(changeBind, new StringBuilder("checkedNullRect()：完成，changeBind,:")));
            return changeBind;
        } else {
            log.E("checkedNullRect()::changeBind is null !!!");
        }
        return null;
    }

    /**
     * Drops all state kept from the previous call, so the next comparison starts with no previous
     * layout and page 0.
     */
    private void cleanPreLayout() {
        mPrePollingCurPage = 0;
        mPreLayouts = null;
        mPreBindLayouts = null;
        mCurSRLayuotList = null;
    }

    /**
     * 过滤布局之间不相同的布局，得到需要关闭数据流的多余布局
     */
    private List<RLayoutRectOptions> closeRects(String curModeType, List<RLayoutOptions> curBindRects, List<RLayoutOptions> changeBindRects) {
        // Returns copies of the current rects that no changed binding still uses, with the 10002
        // leftovers first and then the 10001 leftovers. The result is never null; it is empty when
        // nothing needs closing. Rects are removed from the lists returned by getRects() on the
        // current layouts.
        printDebugLog(TaskHelpers.concat("closeRects(): 需要关闭数据流: type:", curModeType));
        if (isDebug) {
            if (curBindRects == null) {
                printDebugLog("closeRects(): 需要关闭数据流: curBindRects is null");
            } else {
                mLogStr = !isDebug ? "" : printDebugLog(d_2.c(curBindRects, new StringBuilder("closeRects(): 需要关闭数据流: curBindRects:")));
            }
            if (changeBindRects == null) {
                printDebugLog("closeRects(): 需要关闭数据流: changeBindRects is null");
            } else {
                mLogStr = !isDebug ? "" : printDebugLog(d_2.c(changeBindRects, new StringBuilder("closeRects(): 需要关闭数据流: changeBindRects:")));
            }
        }
        List<RLayoutRectOptions> dapperCopyRect = new ArrayList<>();
        RLayoutOptions curBindSuzi = null;
        RLayoutOptions curBindJuzhong = null;
        // A null entry ends the scan, so later entries are ignored. When a mode id repeats, the
        // last match wins.
        if (curBindRects != null && curBindRects.size() > 0) {
             for (int i = 0; i < curBindRects.size(); i++) {
                 RLayoutOptions layout = curBindRects.get(i);
                 if(layout == null) {
                    break;
                 }
                 if(layout.getModeid() == 10002) {
                    curBindSuzi = layout;
                 }else if(layout.getModeid() == 10001) {
                    curBindJuzhong = layout;
                 }
             }
         }
        RLayoutOptions changeBindSuzi = null;
        RLayoutOptions changeBindJuzhong = null;
        if(changeBindRects != null && changeBindRects.size() > 0) {
            for (int i = 0; i < changeBindRects.size(); i++) {
                RLayoutOptions layout = changeBindRects.get(i);
                if(layout == null){
                    break;
                }
                if(layout.getModeid() == 10002) {
                    changeBindSuzi = layout;
                }else if(layout.getModeid() == 10001) {
                    changeBindJuzhong = layout;
                }
            }
        }
        List<RLayoutRectOptions> curSuziBind = curBindSuzi == null ? null : curBindSuzi.getRects();
        List<RLayoutRectOptions> curJuzhongBind = curBindJuzhong == null ? null : curBindJuzhong.getRects();
        List<RLayoutRectOptions> changeSuziBind = changeBindSuzi == null ? null: changeBindSuzi.getRects();
        List<RLayoutRectOptions> changeJuzhongBind = changeBindJuzhong == null ? null : changeBindJuzhong.getRects();
        // A current 10002 rect survives only if neither the changed 10001 rects nor the changed
        // 10002 rects show its terminal. Own-terminal rects are never closed.
        if (curSuziBind != null && curSuziBind.size() > 0) {
            for (int i = 0; i < curSuziBind.size(); i++) {
               if(i < 0) {
                  break;
               }
               RLayoutRectOptions rect = curSuziBind.get(i);
               if (isSelf(rect.getTermid())) {
                  // Stepping i back after remove() keeps the next element from being skipped.
                  curSuziBind.remove(i);
                  i--;
               }else if (changeJuzhongBind != null && changeJuzhongBind.size() > 0) {
                  for (int j = 0; j < changeJuzhongBind.size(); j++) {
                      RLayoutRectOptions change = changeJuzhongBind.get(j);
                      if (change != null) {
                          // Only the first entry with the same terminal decides. A sharing rect is
                          // dropped only if that entry is also sharing; any other rect is dropped
                          // on a terminal match, whatever the entry's type.
                          if (change.getTermid() == rect.getTermid()
                                  && rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                              if (change.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                  mLogStr = !isDebug ? "" : printDebugLog(d_2.f(change, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:11111111111111:")));
                                  curSuziBind.remove(i);
                                  i--;
                                  break;
                              }
                              break;
                          }
                          if (change.getTermid() == rect.getTermid()) {
                              mLogStr = !isDebug ? "" : printDebugLog(d_2.f(change, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:22222222222:")));
                              curSuziBind.remove(i);
                              i--;
                              break;
                          }
                      }
                  }
               }
            }
            //过滤掉相同的布局，也就是不需要关闭的布局，在多余布局中一对一筛选
            for (int i = 0; i < curSuziBind.size(); i++) {
               if(i < 0) {
                  break;
               }
               RLayoutRectOptions rect = curSuziBind.get(i);
               if (isSelf(rect.getTermid())) {
                  curSuziBind.remove(i);
                  i--;
               }else if (changeSuziBind != null && changeSuziBind.size() > 0) {
                  for (int j = 0; j < changeSuziBind.size(); j++) {
                      RLayoutRectOptions change = changeSuziBind.get(j);
                      if (change != null) {
                          if (change.getTermid() == rect.getTermid()
                                  && rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                              if (change.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                  mLogStr = !isDebug ? "" : printDebugLog(d_2.f(change, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:33333333333:")));
                                  curSuziBind.remove(i);
                                  i--;
                                  break;
                              }
                              break;
                          }
                          if (change.getTermid() == rect.getTermid()) {
                              mLogStr = !isDebug ? "" : printDebugLog(d_2.f(change, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:4444444444444:")));
                              curSuziBind.remove(i);
                              i--;
                              break;
                          }
                      }
                  }
               }
            }
            //过滤得到需要关闭的布局
            if (curSuziBind.size() > 0) {
               dapperCopyRect = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curSuziBind);
            }
        }
        // Same filtering for the current 10001 rects, checked first against the changed 10001
        // rects and then against the changed 10002 rects.
        if (curJuzhongBind != null && curJuzhongBind.size() > 0) {
            //过滤掉相同的布局，也就是不需要关闭的布局，在多余布局中一对一筛选
            for (int i = 0; i < curJuzhongBind.size(); i++) {
               if(i < 0) {
                  break;
               }
               RLayoutRectOptions rect = curJuzhongBind.get(i);
               if (isSelf(rect.getTermid())) {
                  mLogStr = !isDebug ? "" : printDebugLog(d_2.f(rect, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:555555555555:")));
                  curJuzhongBind.remove(i);
                  i--;
               }else {
                  if(i < 0) {
                     break;
                  }
                  if (changeJuzhongBind != null && changeJuzhongBind.size() > 0) {
                      for (int j = 0; j < changeJuzhongBind.size(); j++) {
                          if(i < 0) {
                             break;
                          }
                          RLayoutRectOptions change = changeJuzhongBind.get(j);
                          if (change != null) {
                              if (change.getTermid() == rect.getTermid()
                                      && rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                  if (change.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                      mLogStr = !isDebug ? "" : printDebugLog(d_2.f(change, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:6666666666:")));
                                      curJuzhongBind.remove(i);
                                      i--;
                                      continue;
                                  }
                                  continue;
                              }
                              if (change.getTermid() == rect.getTermid()) {
                                  mLogStr = !isDebug ? "" : printDebugLog(d_2.f(change, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:777777777777:")));
                                  curJuzhongBind.remove(i);
                                  i--;
                                  break;
                              }
                          }
                      }
                   }
                }
            }
            for (int i = 0; i < curJuzhongBind.size(); i++) {
               if(i < 0) {
                  break;
               }
               RLayoutRectOptions rect = curJuzhongBind.get(i);
               if (isSelf(rect.getTermid())) {
                  mLogStr = !isDebug ? "" : printDebugLog(d_2.f(rect, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:88888888888:")));
                  curJuzhongBind.remove(i);
                  i--;
               }else if (changeSuziBind != null && changeSuziBind.size() > 0) {
                  for (int j = 0; j < changeSuziBind.size(); j++) {
                      RLayoutRectOptions change = changeSuziBind.get(j);
                      if (change != null) {
                          if (change.getTermid() == rect.getTermid()
                                  && rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                              if (change.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                  mLogStr = !isDebug ? "" : printDebugLog(d_2.f(change, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:999999999999:")));
                                  curJuzhongBind.remove(i);
                                  i--;
                                  continue;
                              }
                              continue;
                          }
                          // In this pass the sharing type must agree on both sides. A non-sharing
                          // rect whose terminal first appears as a sharing entry is kept, and a
                          // sharing rect keeps scanning past non-sharing entries for a sharing
                          // one.
                          if (rect.getTermid() == change.getTermid()
                                  && change.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                              if (rect.getRecttype() == BindLayoutUtil2.RectType.SHARING.getType()) {
                                  printDebugLog(d_2.f(change, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:1010101010:")));
                                  curJuzhongBind.remove(i);
                                  i--;
                                  break;
                              }
                              break;
                          }
                          if (change.getTermid() == rect.getTermid()) {
                              mLogStr = !isDebug ? "" : printDebugLog(d_2.f(change, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:AAAAAAAAAAAAAA:")));
                              curJuzhongBind.remove(i);
                              i--;
                              break;
                          }
                      }
                  }
               }
            }

            if (curJuzhongBind.size() > 0) {
               // Appended after the 10002 leftovers; both parts are copies, not the list entries
               // themselves.
               dapperCopyRect.addAll(BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curJuzhongBind));
            }
        }
        printDebugLog(d_2.c(dapperCopyRect, new StringBuilder("closeRects(): 需要关闭数据流: closeRects:")));
        return dapperCopyRect;
    }

}
