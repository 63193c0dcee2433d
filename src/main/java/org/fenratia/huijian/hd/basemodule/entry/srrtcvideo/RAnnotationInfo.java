/*
 * Describes one annotation action on shared content: the action and tool, the acting user id, the
 * width and height of the shared area, two corner points, and the colour, width and style of the
 * line. It only stores values; object fields are null and ints are zero until set.
 */
package org.fenratia.huijian.hd.basemodule.entry.srrtcvideo;

import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.api.RConstants;

/**
 * Description:      标注信息类
 */
public class RAnnotationInfo {

    private RConstants.eRAnnoActionType actionType;
    private int userId;
    private RConstants.eRToolType toolType;
    /**
     * shareWidth and shareHeight are stored as given; nothing here checks that they are positive
     * or that the points fall inside them.
     */
    private int shareWidth;
    private int shareHeight;
    /**
     * leftPoint and rightPoint hold RPoint references, and the setters keep the caller's object,
     * so changing that object later changes this annotation too.
     */
    private RPoint leftPoint;
    private RPoint rightPoint;
    /**
     * The colour is held as a single int, with no conversion in this class.
     */
    private int lineColor;
    private int lineWidth;
    private RConstants.eRToolStyle lineStyle;

    public RConstants.eRAnnoActionType getActionType() {
        return actionType;
    }

    public void setActionType(RConstants.eRAnnoActionType actionType) {
        this.actionType = actionType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public RConstants.eRToolType getToolType() {
        return toolType;
    }

    public void setToolType(RConstants.eRToolType toolType) {
        this.toolType = toolType;
    }

    public int getShareWidth() {
        return shareWidth;
    }

    public void setShareWidth(int shareWidth) {
        this.shareWidth = shareWidth;
    }

    public int getShareHeight() {
        return shareHeight;
    }

    public void setShareHeight(int shareHeight) {
        this.shareHeight = shareHeight;
    }

    public RPoint getLeftPoint() {
        return leftPoint;
    }

    public void setLeftPoint(RPoint leftPoint) {
        this.leftPoint = leftPoint;
    }

    public RPoint getRightPoint() {
        return rightPoint;
    }

    public void setRightPoint(RPoint rightPoint) {
        this.rightPoint = rightPoint;
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setLineColor(int lineColor) {
        this.lineColor = lineColor;
    }

    public int getLineWidth() {
        return lineWidth;
    }

    public void setLineWidth(int lineWidth) {
        this.lineWidth = lineWidth;
    }

    public RConstants.eRToolStyle getLineStyle() {
        return lineStyle;
    }

    public void setLineStyle(RConstants.eRToolStyle lineStyle) {
        this.lineStyle = lineStyle;
    }
}
