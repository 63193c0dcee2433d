package org.fenratia.huijian.business.srvideo.device.service;

import android.content.Context;

import com.fenratia.drouter.annotation.Route;

import org.fenratia.huijian.business.srvideo.video.dao.impl.SRVideoDaoimpl;
import org.fenratia.huijian.hd.basemodule.modules.srbusiness.srvideobusiness.service.ISRDeviceBinessService;

/**
 * The local camera's state for the layout, from the meeting state that the video dao holds.
 */
@Route(path = "/srbusiness/srvideo/device/service")
public class SRDeviceBinessServiceImpl implements ISRDeviceBinessService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void handerMessage(String action, String data) {
    }

    @Override
    public boolean getCameraMirror() {
        return SRVideoDaoimpl.getInstance().getCameraMirror();
    }
}
