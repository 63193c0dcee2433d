/*
 * Mutable holder of one share annotation: a rectangle given by two corner points as doubles, plus
 * integer resolution and style fields, all zero by default.
 */
package com.sr.hj.rtc.api.model.room

/**
 * 共享标注
 */
class SRScreenLableAttr {
    var labelterid = 0
    var operatetype = 0
    var leftuppoints_x = 0.0
    var leftuppoints_y = 0.0
    var rightdownpoints_x = 0.0
    var rightdownpoints_y = 0.0
    var resolution_x = 0
    var resolution_y = 0
    var linetype = 0
    var labletype = 0
    var lablesize = 0
    var lablecolor = 0
}
