package com.sr.srpaas.rtcvideo.util.layout;

import common.LogBuilders;

import com.google.crypto.tink.aead.d_2;
import com.fenratia.srpaas.base.util.log.SRLog;

import java.util.ArrayList;
import java.util.List;

import org.fenratia.huijian.hd.basemodule.configure.BaseAppConfigure;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutOptions;
import org.fenratia.huijian.hd.basemodule.entry.srvideo.layout.bind.RLayoutRectOptions;

/**
 * Works out how a new set of bound layout rects maps onto the rects already shown, keeping slots
 * that need no change and rewriting only the ones that do.
 */
public class BindLayout2 {
    SRLog log = new SRLog(BindLayout2.class.getName(), BaseAppConfigure.LOG_LEVE);
    private boolean isDebug = false;
    /**
     * These four rect ids start at -1; this method only reads them for the log line written after
     * rect ids are reassigned.
     */
    private int mLocalRectId = -1;
    private int mLockRectId = -1;
    private int mShareRectId = -1;
    private int mSpeakingRectId = -1;
    /**
     * Holds the last debug string, or "" when isDebug is false; each debug log call overwrites it.
     */
    private String mLogStr = "";

    /*
     * Compares the new bind rects with the current layout's rects and works out which rects need to change.
     * Term id markers: -3 marks a matched change rect, -2 a matched current rect, -5 a member not in the meeting.
     */
    private List<RLayoutRectOptions> compareBindLayout(boolean localSelfFullRect, int layoutRectId,
            List<RLayoutRectOptions> changeBindRects, RLayoutOptions curRLayout) {
        writeLogToFile(new StringBuilder("compareBindLayout():\u65b0\u65e7\u6bd4\u8f83:\nchangeBind:")
                .append(changeBindRects == null ? " is null !!!" : changeBindRects.toString())
                .append("\ncurBind_MainScreen:")
                .append(curRLayout != null ? curRLayout.toString() : " is null !!!").toString());
        // True only when both lists exist and hold the same number of rects; any other case skips
        // the comparison and returns the change list as given.
        boolean isBindSizeEqule;
        if (changeBindRects != null && curRLayout != null && curRLayout.getRects() != null
                && changeBindRects.size() == curRLayout.getRects().size()) {
            isBindSizeEqule = true;
        } else {
            isBindSizeEqule = false;
        }
        d_2.t("compareBindLayout():\u65b0\u65e7\u6bd4\u8f83:isBindSizeEqule:", isBindSizeEqule, this.log);
        List<RLayoutRectOptions> resultRects;
        // With the local view full screen or a different rect count, nothing is matched slot by
        // slot; the new list is used whole.
        if (!localSelfFullRect && isBindSizeEqule) {
            if (curRLayout == null) {
                changedBindLayoutsRectId(changeBindRects, layoutRectId);
                this.mLogStr = !this.isDebug ? ""
                        : printDebugLog("setPanelToTerm():setRectId :mShareRectId:" + this.mShareRectId + ",\uff1a"
                        + this.mLockRectId + "\uff0cmSpeakingRectId\uff1a" + this.mSpeakingRectId
                        + "\uff0cmLocalRectId\uff1a" + this.mLocalRectId);
                this.mLogStr = this.isDebug
                        ? printDebugLog(new StringBuilder("compareBindLayout(\uff09\uff1a\u65b0\u65e7 \u7ed1\u5b9a \u4e0d\u6bd4\u8f83\uff0c changeBind\uff1a")
                        .append(changeBindRects != null ? changeBindRects.toString() : " is null !!!!").toString())
                        : "";
                return changeBindRects;
            }
            this.log.E("compareBindLayout()\u65b0\u65e7\u6bd4\u8f83::");
            // Works on a deep copy so that the -2 and -5 marks never reach the caller's current
            // layout.
            List<RLayoutRectOptions> curBindRecs = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutRecListByJson(curRLayout.getRects());
            if (curBindRecs != null && curBindRecs.size() > 0) {
                for (int ii = 0; ii < curBindRecs.size(); ii++) {
                    RLayoutRectOptions rloption = curBindRecs.get(ii);
                    // A rect whose term is no longer in the meeting gets -5. It can then never
                    // equal a real term id, so only the later passes that ignore term ids can fill
                    // that slot.
                    if (rloption != null && rloption.getTermid() > 0 && getMemberInfo(rloption.getTermid()) == null) {
                        curBindRecs.get(ii).setTermid(-5);
                        writeLogToFile("compareBindLayout(\uff09\uff1a\u53c2\u4f1a\u4eba\uff1a" + rloption.getNickname()
                                + " temrId:" + rloption.getTermid() + "  \u4e0d\u5728\u4f1a\u4e2d");
                    }
                }
            }
            // Rect ids of current slots that can stay as they are; its size decides below between
            // a partial, a full or no rewrite.
            List<Integer> updateBindRectIdList = new ArrayList<>();
            // changeBindCopy is kept for the final audio and video option sync.
            // copyChangeBindRects takes the -3 marks. fullChangeBindRects stays untouched so it
            // can be returned when every slot changes.
            List<RLayoutRectOptions> changeBindCopy = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutRecListByJson(changeBindRects);
            List<RLayoutRectOptions> copyChangeBindRects = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutRecListByJson(changeBindRects);
            List<RLayoutRectOptions> fullChangeBindRects = BindLayoutUtil2.getInstance()
                    .deepCopyRLayoutRecListByJson(changeBindRects);
            BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curBindRecs);
            // resultRects starts as the current rects, -5 marks included, and is overwritten slot
            // by slot. Index j in resultRects and curBindRecs refers to the same slot, so both
            // lists must keep the same length and order.
            resultRects = BindLayoutUtil2.getInstance().deepCopyRLayoutRecListByJson(curBindRecs);
            if (curBindRecs != null && curBindRecs.size() > 0) {
                if (copyChangeBindRects != null && copyChangeBindRects.size() > 0) {
                    List<Integer> reservedRectIdList = new ArrayList<>();
                    // First pass: only a pair with the same size level and the same rect id is
                    // compared.
                    for (int i = 0; i < copyChangeBindRects.size(); i++) {
                        RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                        if (changeBindRect != null && (changeBindRect.getTermid() != -3 && curBindRecs.size() > 0)) {
                            for (int j = 0; j < curBindRecs.size(); j++) {
                                RLayoutRectOptions curBindRecord = curBindRecs.get(j);
                                if (curBindRecord != null && curBindRecord.getTermid() != -2) {
                                    int changeBindTermId = changeBindRect.getTermid();
                                    int curBindTermId = curBindRecord.getTermid();
                                    int rectoption1 = changeBindRect.getRectoption();
                                    int rectoption2 = curBindRecord.getRectoption();
                                    int changeBindRectId = changeBindRect.getRectid();
                                    int curBindRectId = curBindRecord.getRectid();
                                    int changeBindSizeLevel = changeBindRect.getSizeLevel();
                                    int curBindSizeLevel = curBindRecord.getSizeLevel();
                                    int changeBindRectType = changeBindRect.getRecttype();
                                    int curBindRectType = curBindRecord.getRecttype();
                                    if (changeBindSizeLevel == curBindSizeLevel && changeBindRectId == curBindRectId) {
                                        // Two empty slots (term -1) at the same rect id and size
                                        // level need no change.
                                        if (changeBindTermId == -1 && curBindTermId == -1) {
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog(LogBuilders.newIndexedLog("compareBindLayout(\u7a97\u53e3rectid \u76f8\u540c\u7684\uff09\uff1a1111 \u4e0d\u9700\u8981\u53d8\u66f4\u6570\u636e\u7684\u7a97\u53e3id\uff1acurBindRectId\uff1a",
                                                    curBindRectId, i, " i:", " j:").append(j).toString());
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            curBindRecs.get(j).setTermid(-2);
                                            updateBindRectIdList.add(Integer.valueOf(curBindRectId));
                                        } else {
                                            // With different rect options the pair is never kept,
                                            // and the search goes on to other current rects. If
                                            // the new option is 1, 6 or 3, the current rect id is
                                            // also reserved. For example, new option 3 against
                                            // current option 2 at rect id 4 reserves id 4 so the
                                            // second pass cannot reuse it.
                                            if (rectoption2 != rectoption1) {
                                                if (rectoption1 != 1 && rectoption1 != 6 && rectoption1 != 3) {
                                                    continue;
                                                }
                                                reservedRectIdList.add(Integer.valueOf(curBindRectId));
                                                continue;
                                            }
                                            // Same option: the slot is kept only if term id and
                                            // rect type also match; otherwise the scan continues.
                                            if (changeBindTermId != curBindTermId || changeBindRectType != curBindRectType) {
                                                continue;
                                            }
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog(LogBuilders.newIndexedLog("compareBindLayout(\u7a97\u53e3rectid option\u76f8\u540c\u7684\uff09\uff1a222 \u4e0d\u9700\u8981\u53d8\u66f4\u6570\u636e\u7684\u7a97\u53e3id\uff1acurBindRectId\uff1a",
                                                    curBindRectId, i, " i:", " j:").append(j).toString());
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            curBindRecs.get(j).setTermid(-2);
                                            updateBindRectIdList.add(Integer.valueOf(curBindRectId));
                                        }
                                        // Reached only after a keep; the continue statements above
                                        // skip it, so a failed pair does not end the search.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    this.mLogStr = !this.isDebug ? ""
                            : printDebugLog(d_2.c(copyChangeBindRects,
                            new StringBuilder("compareBindLayout(): copyChangeBindRects **\uff1a")));
                    this.mLogStr = !this.isDebug ? ""
                            : printDebugLog(d_2.c(curBindRecs, new StringBuilder("compareBindLayout(): curBindRecs **\uff1a")));
                    // Second pass: rect ids may differ. Reserved and already kept current rects
                    // are skipped.
                    for (int i = 0; i < copyChangeBindRects.size(); i++) {
                        RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                        if (changeBindRect != null && changeBindRect.getTermid() != -3 && curBindRecs.size() > 0) {
                            for (int j = 0; j < curBindRecs.size(); j++) {
                                RLayoutRectOptions curBindRecord = curBindRecs.get(j);
                                if (curBindRecord != null && curBindRecord.getTermid() != -2
                                        && !reservedRectIdList.contains(curBindRecord.getRectid())) {
                                    int changeBindTermId = changeBindRect.getTermid();
                                    int curBindTermId = curBindRecord.getTermid();
                                    int rectoption1 = changeBindRect.getRectoption();
                                    int rectoption2 = curBindRecord.getRectoption();
                                    changeBindRect.getRectid();
                                    int curBindRectId = curBindRecord.getRectid();
                                    int changeBindSizeLevel = changeBindRect.getSizeLevel();
                                    int curBindSizeLevel = curBindRecord.getSizeLevel();
                                    int changeBindRectType = changeBindRect.getRecttype();
                                    int curBindRectType = curBindRecord.getRecttype();
                                    // Current slots with option 1 are left out here; option 1
                                    // rects are paired by rect id in the third pass.
                                    if (rectoption2 != 1 && changeBindSizeLevel == curBindSizeLevel && rectoption2 == rectoption1
                                            && changeBindTermId == curBindTermId) {
                                        if (changeBindRectType == curBindRectType) {
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog(LogBuilders.newIndexedLog("compareBindLayout(\u7a97\u53e3rectid \u4e0d \u76f8\u540c\u7684\uff09\uff1a444 \u4e0d\u9700\u8981\u53d8\u66f4\u6570\u636e\u7684\u7a97\u53e3id\uff1acurBindRectId\uff1a",
                                                    curBindRectId, i, " i:", " j:").append(j).toString());
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            curBindRecs.get(j).setTermid(-2);
                                            updateBindRectIdList.add(Integer.valueOf(curBindRectId));
                                        } else if (changeBindRect.getVideoid() == curBindRecord.getVideoid()) {
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog(LogBuilders.newIndexedLog("compareBindLayout(\u7a97\u53e3rectid \u4e0d \u76f8\u540c\u7684\uff09\uff1a555 \u4e0d\u9700\u8981\u53d8\u66f4\u6570\u636e\u7684\u7a97\u53e3id\uff1acurBindRectId\uff1a",
                                                    curBindRectId, i, " i:", " j:").append(j).toString());
                                            copyChangeBindRects.get(i).setTermid(-3);
                                            curBindRecs.get(j).setTermid(-2);
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog(LogBuilders.textWithInt(curBindRectId,
                                                    "compareBindLayout(\uff09\uff1a555\u53d8\u66f4rectType\uff1a"));
                                            resultRects.get(j).setRecttype(changeBindRect.getRecttype());
                                            updateBindRectIdList.add(Integer.valueOf(curBindRectId));
                                        }
                                        // The first current rect that passes the size, option and
                                        // term test ends the search for this change rect, even
                                        // when neither branch above marked it.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                writeLogToFile("compareBindLayout(\uff09\uff1a00000\u4e0d\u9700\u8981\u53d8\u66f4\u6570\u636e\u7684\u7a97\u53e3id\uff1a"
                        + updateBindRectIdList.toString());
                // Some slots kept but not all: the remaining slots are filled by the passes below.
                if (updateBindRectIdList.size() > 0 && updateBindRectIdList.size() != curBindRecs.size()) {
                    this.mLogStr = !this.isDebug ? ""
                            : printDebugLog("compareBindLayout(\uff09\uff1a\u4e0d\u9700\u8981\u53d8\u66f4\u6570\u636e\u7684\u7a97\u53e3id\uff1a"
                            + updateBindRectIdList.toString());
                    boolean isDebug = this.isDebug;
                    if (isDebug) {
                        this.mLogStr = !isDebug ? ""
                                : printDebugLog(d_2.c(resultRects,
                                new StringBuilder("compareBindLayout(): copyCurBindLayout2\uff1a")));
                        this.mLogStr = !this.isDebug ? ""
                                : printDebugLog(d_2.c(copyChangeBindRects,
                                new StringBuilder("compareBindLayout(): copyChangeBindRects **\uff1a")));
                        this.mLogStr = !this.isDebug ? ""
                                : printDebugLog(d_2.c(curBindRecs,
                                new StringBuilder("compareBindLayout(): copyCurBindLayout **\uff1a")));
                    }
                    // The kept ids were only needed for the branch choice above.
                    if (updateBindRectIdList.size() > 0) {
                        updateBindRectIdList.clear();
                    }
                    // Third pass: an unmatched change rect with option 1 takes the unmatched
                    // current slot with its own rect id, whatever the size level.
                    if (copyChangeBindRects != null && copyChangeBindRects.size() > 0) {
                        List<Integer> alreadyBindList = new ArrayList<>();
                        for (int i = 0; i < copyChangeBindRects.size(); i++) {
                            RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                            if (changeBindRect != null && changeBindRect.getTermid() != -3 && changeBindRect.getRectoption() == 1) {
                                if (curBindRecs.size() <= 0) {
                                    break;
                                }
                                int j = 0;
                                while (j < curBindRecs.size()) {
                                    RLayoutRectOptions curBindRecord = curBindRecs.get(j);
                                    if (curBindRecord.getTermid() == -2 || changeBindRect.getRectid() != curBindRecord.getRectid()) {
                                        j++;
                                        continue;
                                    }
                                    this.mLogStr = !this.isDebug ? ""
                                            : printDebugLog("compareBindLayout():\u6307\u5b9a \u65b0\u7684\u5e03\u5c40\u7ed1\u5b9a\uff1acurBindRect:i:"
                                            + i + " j:" + j + curBindRecord.toString());
                                    this.mLogStr = !this.isDebug ? ""
                                            : printDebugLog("compareBindLayout():\u6307\u5b9a >>>\u65b0\u7684\u5e03\u5c40\u7ed1\u5b9a\uff1achangeBindRect:"
                                            + changeBindRect.toString());
                                    // The copy is taken before the -3 mark, so the result gets the
                                    // real term id and not the marker.
                                    RLayoutRectOptions changeBindCopyTerm = BindLayoutUtil2.getInstance().deepCopyByJson(changeBindRect);
                                    changeBindRect.setTermid(-3);
                                    curBindRecord.setTermid(-2);
                                    RLayoutRectOptions resultRect = resultRects.get(j);
                                    resultRect.setRectoption(changeBindCopyTerm.getRectoption());
                                    resultRect.setRecttype(changeBindCopyTerm.getRecttype());
                                    resultRect.setContenttype(changeBindCopyTerm.getContenttype());
                                    resultRect.setNickname(changeBindCopyTerm.getNickname());
                                    resultRect.setAudio_option(changeBindCopyTerm.getAudio_option());
                                    resultRect.setVideo_option(changeBindCopyTerm.getVideo_option());
                                    resultRect.setTermid(changeBindCopyTerm.getTermid());
                                    resultRect.setVideoid(changeBindCopyTerm.getVideoid());
                                    // Called after termid and videoid are set, on the slot that
                                    // now holds the new content.
                                    setRectId(resultRect);
                                    break;
                                }
                            }
                        }
                        this.mLogStr = !this.isDebug ? ""
                                : printDebugLog(d_2.c(copyChangeBindRects,
                                new StringBuilder("compareBindLayout(): \u6307\u5b9a copyChangeBindRects **\uff1a")));
                        this.mLogStr = !this.isDebug ? ""
                                : printDebugLog(d_2.c(resultRects,
                                new StringBuilder("compareBindLayout(): \u6307\u5b9a copyCurBindLayout2 **\uff1a")));
                        // Fourth pass: the remaining change rects are matched by size level and
                        // rect id only, ignoring option and term.
                        for (int i = 0; i < copyChangeBindRects.size(); i++) {
                            RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                            if (changeBindRect != null && changeBindRect.getTermid() != -3) {
                                if (curBindRecs.size() <= 0) {
                                    break;
                                }
                                for (int j = 0; j < curBindRecs.size(); j++) {
                                    RLayoutRectOptions curBindRecord = curBindRecs.get(j);
                                    if (curBindRecord.getTermid() != -2) {
                                        curBindRecord.getTermid();
                                        int changeBindSizeLevel = changeBindRect.getSizeLevel();
                                        int curBindSizeLevel = curBindRecord.getSizeLevel();
                                        changeBindRect.getRectoption();
                                        curBindRecord.getRectoption();
                                        int changeBindRectId = changeBindRect.getRectid();
                                        int curBindRectId = curBindRecord.getRectid();
                                        this.mLogStr = !this.isDebug ? ""
                                                : printDebugLog("compareBindLayout():111 \uff1acurBindRect:i:" + i
                                                + " j:" + j + curBindRecord.toString());
                                        this.mLogStr = !this.isDebug ? ""
                                                : printDebugLog("compareBindLayout():111 \uff1achangeBindRect::"
                                                + changeBindRect.toString());
                                        this.mLogStr = !this.isDebug ? ""
                                                : printDebugLog("compareBindLayout():111 \uff1aalreadyBindList.contains(j)....:"
                                                + alreadyBindList.contains(Integer.valueOf(j)));
                                        // alreadyBindList keeps a current slot from being filled
                                        // twice.
                                        if (changeBindSizeLevel == curBindSizeLevel && !alreadyBindList.contains(j)
                                                && curBindRectId == changeBindRectId) {
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog("compareBindLayout():1111111 \u65b0\u7684\u5e03\u5c40\u7ed1\u5b9a\uff1acurBindRect:i:"
                                                    + i + " j:" + j + curBindRecord.toString());
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog("compareBindLayout():1111111 \u65b0\u7684\u5e03\u5c40\u7ed1\u5b9a\uff1a>>changeBindRect:"
                                                    + changeBindRect.toString());
                                            RLayoutRectOptions changeBindCopyTerm = BindLayoutUtil2.getInstance()
                                                    .deepCopyByJson(changeBindRect);
                                            changeBindRect.setTermid(-3);
                                            curBindRecord.setTermid(-2);
                                            RLayoutRectOptions resultRect = resultRects.get(j);
                                            resultRect.setRectoption(changeBindCopyTerm.getRectoption());
                                            resultRect.setRecttype(changeBindCopyTerm.getRecttype());
                                            resultRect.setContenttype(changeBindCopyTerm.getContenttype());
                                            resultRect.setNickname(changeBindCopyTerm.getNickname());
                                            resultRect.setAudio_option(changeBindCopyTerm.getAudio_option());
                                            resultRect.setVideo_option(changeBindCopyTerm.getVideo_option());
                                            resultRect.setTermid(changeBindCopyTerm.getTermid());
                                            resultRect.setVideoid(changeBindCopyTerm.getVideoid());
                                            setRectId(resultRect);
                                            alreadyBindList.add(Integer.valueOf(j));
                                            curBindRecs.get(j).setTermid(-2);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        this.mLogStr = !this.isDebug ? ""
                                : printDebugLog(d_2.c(copyChangeBindRects,
                                new StringBuilder("compareBindLayout(): \u65b0\u8f6e\u8be2 copyChangeBindRects **\uff1a")));
                        this.mLogStr = !this.isDebug ? ""
                                : printDebugLog(d_2.c(resultRects,
                                new StringBuilder("compareBindLayout(): \u65b0\u8f6e\u8be2 copyCurBindLayout2 **\uff1a")));
                        // Fifth pass: any unmatched change rect takes the first free slot of the
                        // same size level. Nothing is marked -3 or -2 here; alreadyBindList alone
                        // keeps a slot from being filled twice. A change rect that finds no slot
                        // in any pass is dropped, and its slot keeps the current content.
                        for (int i = 0; i < copyChangeBindRects.size(); i++) {
                            RLayoutRectOptions changeBindRect = copyChangeBindRects.get(i);
                            if (changeBindRect != null && changeBindRect.getTermid() != -3) {
                                if (curBindRecs.size() <= 0) {
                                    break;
                                }
                                for (int j = 0; j < curBindRecs.size(); j++) {
                                    RLayoutRectOptions curBindRecord = curBindRecs.get(j);
                                    if (curBindRecord.getTermid() != -2) {
                                        curBindRecord.getTermid();
                                        int changeBindSizeLevel = changeBindRect.getSizeLevel();
                                        int curBindSizeLevel = curBindRecord.getSizeLevel();
                                        changeBindRect.getRectoption();
                                        curBindRecord.getRectoption();
                                        if (changeBindSizeLevel == curBindSizeLevel && !alreadyBindList.contains(j)) {
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog("compareBindLayout(): \u65b0\u7684\u5e03\u5c40\u7ed1\u5b9a\uff1acurBindRect:i:"
                                                    + i + " j:" + j + curBindRecord.toString());
                                            this.mLogStr = !this.isDebug ? ""
                                                    : printDebugLog("compareBindLayout(): \u65b0\u7684\u5e03\u5c40\u7ed1\u5b9a\uff1a>>changeBindRect:"
                                                    + changeBindRect.toString());
                                            RLayoutRectOptions resultRect = resultRects.get(j);
                                            // Copying straight from changeBindRect is fine here,
                                            // because in this pass it still holds its real term
                                            // id.
                                            resultRect.setRectoption(changeBindRect.getRectoption());
                                            resultRect.setRecttype(changeBindRect.getRecttype());
                                            resultRect.setContenttype(changeBindRect.getContenttype());
                                            resultRect.setNickname(changeBindRect.getNickname());
                                            resultRect.setAudio_option(changeBindRect.getAudio_option());
                                            resultRect.setVideo_option(changeBindRect.getVideo_option());
                                            resultRect.setTermid(changeBindRect.getTermid());
                                            resultRect.setVideoid(changeBindRect.getVideoid());
                                            setRectId(resultRect);
                                            alreadyBindList.add(Integer.valueOf(j));
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        alreadyBindList.clear();
                    } else {
                        printDebugLog("compareBindLayout(\uff09\uff1acopyChangeBindRects is null\uff1a");
                    }
                    printDebugLog("compareBindLayout()\u65b0\u65e7\u6bd4\u8f83.......... end::");
                } else if (updateBindRectIdList.size() == curBindRecs.size() && changeBindRects != null
                        && changeBindRects.size() == curBindRecs.size()) {
                    printDebugLog("compareBindLayout(\uff09\uff1a\u7a97\u53e3\u5168\u90e8 \u4e0d \u53d8\u66f4\uff1a\uff1a");
                } else {
                    // No slot could be kept, or the counts do not line up. The untouched full copy
                    // is used so that no -3 marks leak into the result.
                    printDebugLog("compareBindLayout(\uff09\uff1a\u7a97\u53e3\u5168\u90e8\u53d8\u66f4\uff1a");
                    resultRects = fullChangeBindRects;
                }
                // Final sync: a result rect with a real term takes the audio and video options of
                // the first new rect with the same term id and video id. In the full-rewrite
                // branch the two lists are equal, so nothing changes.
                if (resultRects != null && resultRects.size() > 0) {
                    this.mLogStr = !this.isDebug ? ""
                            : printDebugLog(d_2.c(resultRects, new StringBuilder("compareBindLayout(): changeBind\uff1a")));
                    this.mLogStr = !this.isDebug ? ""
                            : printDebugLog(new StringBuilder("compareBindLayout(): changeBindRects **\uff1a")
                            .append(changeBindCopy == null ? "is null !!!" : changeBindCopy.toString()).toString());
                    for (int i = 0; i < resultRects.size(); i++) {
                        RLayoutRectOptions rloption2 = resultRects.get(i);
                        if (rloption2 != null && rloption2.getTermid() > 0 && changeBindCopy != null && changeBindCopy.size() > 0) {
                            for (int j = 0; j < changeBindCopy.size(); j++) {
                                RLayoutRectOptions rloption3 = changeBindCopy.get(j);
                                if (rloption3 != null && rloption3.getTermid() > 0
                                        && rloption2.getTermid() == rloption3.getTermid()
                                        && rloption2.getVideoid() == rloption3.getVideoid()) {
                                    if (rloption2.getVideo_option() != rloption3.getVideo_option()) {
                                        this.mLogStr = !this.isDebug ? ""
                                                : printDebugLog("compareBindLayout(\uff09\uff1a\u65b0\u65e7\u6bd4\u8f83............ video changeBind\uff1a"
                                                + rloption2.toString() + " \n" + rloption3.toString());
                                        rloption2.setVideo_option(rloption3.getVideo_option());
                                    }
                                    if (rloption2.getAudio_option() != rloption3.getAudio_option()) {
                                        this.mLogStr = !this.isDebug ? ""
                                                : printDebugLog("compareBindLayout(\uff09\uff1a\u65b0\u65e7\u6bd4\u8f83............ audio changeBind\uff1a"
                                                + rloption2.toString() + " \n" + rloption3.toString());
                                        rloption2.setAudio_option(rloption3.getAudio_option());
                                    }
                                    // Marking the used entry -5 makes it fail the termid > 0 test.
                                    // With duplicate term and video pairs, each result rect then
                                    // syncs from a different new rect.
                                    changeBindCopy.get(j).setTermid(-5);
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                printDebugLog("compareBindLayout():\u5f53\u524d\u5e03\u5c40\u7ed1\u5b9a\u4e3a\u7a7a");
                // The caller's own list is returned, not a copy.
                resultRects = changeBindRects;
            }
        } else {
            resultRects = changeBindRects;
        }
        // Runs on every path that reaches here, including the pass-through branches, so the result
        // always gets its rect ids reassigned.
        changedBindLayoutsRectId(resultRects, layoutRectId);
        writeLogToFile("setPanelToTerm():setRectId :mShareRectId:" + this.mShareRectId + ",\uff1a" + this.mLockRectId
                + "\uff0cmSpeakingRectId\uff1a" + this.mSpeakingRectId + "\uff0cmLocalRectId\uff1a" + this.mLocalRectId);
        writeLogToFile(new StringBuilder("compareBindLayout(\uff09\uff1a\u65b0\u65e7\u6bd4\u8f83\u5b8c\u6210\u7ed1\u5b9a changeBind\uff1a")
                .append(resultRects == null ? " is null !!!!" : resultRects.toString()).toString());
        return resultRects;
    }
}
