package org.sr.srpaas.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a button: its text shows the seconds left, e.g. "I know (5s)", and the listener
 * hears each tick and the end.
 */
public class TvCountDownTimerUtils extends CountDownTimer {

    public interface CountDownTimerInterface {
        void onFinish();

        void onTick(long millisUntilFinished);
    }

    private final TextView textView;
    private final CharSequence text;
    private CountDownTimerInterface listener;

    public TvCountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
        this.text = textView.getText();
    }

    public void setCountTimerListener(CountDownTimerInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setText(text + " (" + (millisUntilFinished + 999) / 1000 + "s)");
        if (listener != null) {
            listener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        textView.setText(text);
        if (listener != null) {
            listener.onFinish();
        }
    }
}
