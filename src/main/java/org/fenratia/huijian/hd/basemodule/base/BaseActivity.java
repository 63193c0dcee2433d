package org.fenratia.huijian.hd.basemodule.base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the meeting SDK's own prompts (the invite prompt): an AppCompat activity whose screen
 * is set up by the prompt itself.
 */
public class BaseActivity extends AppCompatActivity {
}
