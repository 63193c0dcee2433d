package com.sr.hj.rtc.api.contant;

/**
 * ClassName: SRConferenceLayoutMode
 * Description: Conference Layout Mode
 */
public enum SR_CONFERENCE_LAYOUT_MODE {
    /**
     * The value equals the pane count only from ONE to TEN. From 11 on it is just an index; for
     * example, THIRTEEN is 11 and THIRTY is 18.
     */
    SR_CONFERENCE_LAYOUT_AUDO(0),            //自适应
    SR_CONFERENCE_LAYOUT_ONE(1),             //一画面
    SR_CONFERENCE_LAYOUT_TWO(2),             //二画面
    SR_CONFERENCE_LAYOUT_THREE(3),           //三画面
    SR_CONFERENCE_LAYOUT_FOUR(4),            //四画面
    SR_CONFERENCE_LAYOUT_FIVE(5),            //五画面
    SR_CONFERENCE_LAYOUT_SIX(6),             //六画面
    SR_CONFERENCE_LAYOUT_SEVEN(7),           //七画面
    SR_CONFERENCE_LAYOUT_EIGHT(8),           //八画面
    SR_CONFERENCE_LAYOUT_NINE(9),            //九画面
    SR_CONFERENCE_LAYOUT_TEN(10),            //十画面
    SR_CONFERENCE_LAYOUT_THIRTEEN(11),       //十三画面
    SR_CONFERENCE_LAYOUT_SIXTEEN(12),        //十六画面
    /**
     * RECORD (13) sits between pane-count modes, so sorting by value does not sort by pane count.
     * TWENTY and TWENTY_FIVE follow it at 14 and 15.
     */
    SR_CONFERENCE_LAYOUT_RECORD(13),         //录播
    SR_CONFERENCE_LAYOUT_TWENTY(14),         //20画面
    SR_CONFERENCE_LAYOUT_TWENTY_FIVE(15),    //25画面
    SR_CONFERENCE_LAYOUT_SPEECH_4_1(16),     //4+1演讲者画面
    SR_CONFERENCE_LAYOUT_PIP_RIGHTDOWN(17),  //右下角小窗画面
    SR_CONFERENCE_LAYOUT_THIRTY(18);         //30画面


    /**
     * value
     */
    private int value;

    /**
     * Constructor
     */
    SR_CONFERENCE_LAYOUT_MODE(int value) {
        this.value = value;
    }

    /**
     * get value
     *
     * @return value
     */
    public final int getValue() {
        return value;
    }

    /**
     * set value
     *
     * @param value
     */
    public final void setValue(int value) {
        this.value = value;
    }
}
