/*
 * Holds one shared listener slot through which ScanActivity hands a scan result back to whoever
 * installed the listener; a later setResultListener replaces the earlier one.
 */
package com.ralnevik.uniapp;

/**
 * 监听扫描返回结果
 */

public class ResultListening {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile ResultListening resultListening;

    /**
     * 单例模式
     */
    private ResultListening() {
    }

    public static ResultListening getInstance() {
        if (resultListening == null) {
            synchronized (ResultListening.class) {
                if (resultListening == null) {
                    resultListening = new ResultListening();
                }
            }
        }
        return resultListening;
    }

    public interface ResultListener {
        void onResult(String msg);
    }

    public ResultListener resultListener;

    public void setResultListener(ResultListener resultListener) {
        this.resultListener = resultListener;
    }

}
