package org.sr.present.view.term;

import org.sr.present.view.IBaseView;
import org.fenratia.huijian.hd.basemodule.entry.srrtcvideo.RAudientInfo;

/**
 * View contract for the audience list; each update carries one audience member.
 */
public interface ITermPage extends IBaseView {
     /**
           *更新观众列表
           * @param state  观众上下麦状态 true:上麦 false:下麦
           * @param audientInfo   观众端详情
           */
          void onAudientUpdate(boolean state,RAudientInfo audientInfo);
}
