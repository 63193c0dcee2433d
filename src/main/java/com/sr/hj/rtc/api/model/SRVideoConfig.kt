package com.sr.hj.rtc.api.model

import com.sr.hj.rtc.api.contant.SRVideoProfileType
import com.sr.hj.rtc.api.contant.SRVideoScalingMode

/**
 * Local video settings. Mirroring the display and mirroring the camera source are separate flags,
 * and both start off.
 */
class  SRVideoConfig
{

    //是否镜像翻转：
	// true：镜像翻转
	//false：非镜像翻转
   var enableMirror:Boolean=false //是否镜像翻转：

    //是否对摄像头采集数据进行镜像：
	// true：镜像
    // false：非镜像
  var enableSourceMirror:Boolean=false  //是否对摄像头采集数据进行镜像：

    // 分辨率，可参考SRVideoProfileType
    var profileType: SRVideoProfileType=SRVideoProfileType.Standard //视频分辨率

    // 缩放模式
    var scalingMode: SRVideoScalingMode=SRVideoScalingMode.Fit //缩放模式

}
