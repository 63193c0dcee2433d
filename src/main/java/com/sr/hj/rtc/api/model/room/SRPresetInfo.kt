/*
 * Mutable record naming a preset and tying it to one related vsrcid.
 */
package com.sr.hj.rtc.api.model.room

class SRPresetInfo {
    var relatedvsrcid = 0

    var presetid = 0

    var presetname = ""
}
