/*
 * Routed service registered at "/srbusiness/audio/service" for the audio-denoise interface; init
 * and handerMessage have empty bodies, so calling it does nothing.
 */
package org.fenratia.huijian.business.service;

import android.content.Context;

import com.fenratia.drouter.annotation.Route;

import org.fenratia.huijian.hd.basemodule.modules.srbusiness.sraudiodenoise.ISRAudioDenoiseBusinessService;

@Route(path = "/srbusiness/audio/service")
public class SRAudioDenoiseBusinessServiceImpl implements ISRAudioDenoiseBusinessService {

    @Override
    public void init(Context context) {

    }
    @Override
    public void handerMessage(String tag, String bean) {

    }
}
