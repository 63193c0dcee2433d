package org.fenratia.huijian.hd.basemodule.base;

/**
 * Base of the meeting SDK's in-meeting prompts (answering a share request).
 */
public class BaseAppActivity extends BaseActivity {
}
