/*
 * Names a layout template by id and holds its pane list and layout mode, which defaults to
 * SR_CONFERENCE_LAYOUT_AUDO.
 */
package com.sr.hj.rtc.api.model.room

import com.sr.hj.rtc.api.contant.SR_CONFERENCE_LAYOUT_MODE

class SRTemplateLayout {
    var templateid: Long = 0

    var templatename: String = ""

    var panes: ArrayList<SRPaneInfo>? = null
    var layoutmode = SR_CONFERENCE_LAYOUT_MODE.SR_CONFERENCE_LAYOUT_AUDO
}
