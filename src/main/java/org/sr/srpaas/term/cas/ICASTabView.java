/*
 * Lets tab pages set the text of the left and right tabs.
 */
package org.sr.srpaas.term.cas;

/**
 * 自定义Tab视图
 */
public interface ICASTabView {
    void setLeftTabTxt(String numMessage);
    void setRightTabTxt(String numMessage);
}
