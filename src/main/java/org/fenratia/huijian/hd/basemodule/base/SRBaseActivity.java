package org.fenratia.huijian.hd.basemodule.base;

/**
 * Base of the meeting SDK's pushed prompts (the notification's invite prompt, the share request).
 */
public class SRBaseActivity extends BaseActivity {
}
