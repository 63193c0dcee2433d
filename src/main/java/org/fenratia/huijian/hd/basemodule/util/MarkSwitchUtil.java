/*
 * Translates annotation settings between RConstants enums and integer codes in both directions.
 * Each pair mirrors the other: actions Add, Undo and AllDel become 1, 2 and 3 in getOperateType
 * and are read back by getAnnoActionType. Tool styles become 1 and 3, or Pen constants. Tool types
 * CURVE, ARROW, LINE and RECT become 0, 1, 2 and 3. Null or unmatched input falls back to the
 * first value of each mapping.
 */
package org.fenratia.huijian.hd.basemodule.util;

import org.fenratia.huijian.hd.basemodule.configure.BaseConfiguration;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RPoint;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

public class MarkSwitchUtil {

    public static int getOperateType(RConstants.eRAnnoActionType actionType) {
        int type = 1;
        if (null == actionType) {
            type = 1;
        } else if (actionType == RConstants.eRAnnoActionType.AnnoAction_Add) {
            type = 1;
        } else if (actionType == RConstants.eRAnnoActionType.AnnoAction_AllDel) {
            type = 3;
        } else if (actionType == RConstants.eRAnnoActionType.AnnoAction_Undo) {
            type = 2;
        }
        return type;
    }


    /**
     * Dotted gives 3, the code getToolStyle reads back; any other style, including null, gives 1.
     */
    public static int getLineType(RConstants.eRToolStyle toolStyle) {
        int type = 1;
        if (null == toolStyle) {
            type = 1;
        } else if (toolStyle == RConstants.eRToolStyle.Solid) {
            type = 1;
        } else if (toolStyle == RConstants.eRToolStyle.Dotted) {
            type = 3;
        }
        return type;
    }

    /**
     * Makes the same choice as getLineType but returns drawing pen constants, so Dotted yields
     * E_PEN and anything else yields PEN.
     */
    public static int getLineTypeOnDraw(RConstants.eRToolStyle toolStyle) {
        int type = BaseConfiguration.Pen.PEN;
        if (null == toolStyle) {
            type = BaseConfiguration.Pen.PEN;
        } else if (toolStyle == RConstants.eRToolStyle.Solid) {
            type = BaseConfiguration.Pen.PEN;
        } else if (toolStyle == RConstants.eRToolStyle.Dotted) {
            type = BaseConfiguration.Pen.E_PEN;
        }
        return type;
    }

    /**
     * Unmatched types default to 0, the CURVE code, so a round trip through getToolType turns them
     * into CURVE.
     */
    public static int getLabelType(RConstants.eRToolType toolType) {
        int type = 0;
        if (null == toolType) {
            type = 0;
        } else if (toolType == RConstants.eRToolType.CURVE) {
            type = 0;
        } else if (toolType == RConstants.eRToolType.LINE) {
            type = 2;
        } else if (toolType == RConstants.eRToolType.ARROW) {
            type = 1;
        } else if (toolType == RConstants.eRToolType.RECT) {
            type = 3;
        }
        return type;
    }

    /**
     * Codes outside 1 to 3 read as Add.
     */
    public static RConstants.eRAnnoActionType getAnnoActionType(int type) {
        RConstants.eRAnnoActionType actionType = RConstants.eRAnnoActionType.AnnoAction_Add;
        if (type == 1) {
            actionType = RConstants.eRAnnoActionType.AnnoAction_Add;
        } else if (type == 3) {
            actionType = RConstants.eRAnnoActionType.AnnoAction_AllDel;
        } else if (type == 2) {
            actionType = RConstants.eRAnnoActionType.AnnoAction_Undo;
        } else {
            actionType = RConstants.eRAnnoActionType.AnnoAction_Add;
        }
        return actionType;
    }

    public static RConstants.eRToolStyle getToolStyle(int lineType) {
        RConstants.eRToolStyle toolStyle = RConstants.eRToolStyle.Solid;
        // Accepts both the Pen constants from getLineTypeOnDraw and the 1 and 3 codes from
        // getLineType, so either form maps back; any other value reads as Solid.
        if (lineType == BaseConfiguration.Pen.E_PEN || lineType == 3) {
            toolStyle = RConstants.eRToolStyle.Dotted;
        } else if (lineType == BaseConfiguration.Pen.PEN || lineType == 1) {
            toolStyle = RConstants.eRToolStyle.Solid;
        } else {
            toolStyle = RConstants.eRToolStyle.Solid;
        }
        return toolStyle;
    }

    /**
     * Unknown codes fall back to CURVE, matching the default of getLabelType.
     */
    public static RConstants.eRToolType getToolType(int labelToolType) {
        RConstants.eRToolType toolType = RConstants.eRToolType.CURVE;
        if (labelToolType == 0) {
            toolType = RConstants.eRToolType.CURVE;
        } else if (labelToolType == 2) {
            toolType = RConstants.eRToolType.LINE;
        } else if (labelToolType == 1) {
            toolType = RConstants.eRToolType.ARROW;
        } else if (labelToolType == 3) {
            toolType = RConstants.eRToolType.RECT;
        } else {
            toolType = RConstants.eRToolType.CURVE;
        }
        return toolType;
    }

    /**
     * Wraps the raw coordinates in an RPoint without scaling or checks.
     */
    public static RPoint getPoint(double x, double y) {
        return new RPoint(x, y);
    }
}
