package cn.com.brivotia.mobile.android.result;

import androidx.annotation.Keep;

/**
 * The outcome of an SDK call: a result id ("000000" on success, an IE code otherwise) and a
 * description that carries the payload or the reason.
 */
@Keep
public class Result {
    private String resultID;
    private String resultDesc;

    public Result(String resultID) {
        this(resultID, "");
    }

    public Result(String resultID, String resultDesc) {
        this.resultID = resultID;
        this.resultDesc = resultDesc;
    }

    public Result(String resultID, Exception e) {
        this(resultID, String.valueOf(e));
    }

    public String getResultID() {
        return resultID;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /** Receives the Result of an asynchronous SDK call. */
    @Keep
    public interface ResultListener {
        void handleResult(Result result);
    }
}
