package org.fenratia.huijian.hd.basemodule.modules.srbusiness.sraudiodenoise;

import org.fenratia.huijian.hd.basemodule.modules.base.BaseProviderService;

/**
 *  语音降噪的业务接口
 */

public interface ISRAudioDenoiseBusinessService extends BaseProviderService {
}
