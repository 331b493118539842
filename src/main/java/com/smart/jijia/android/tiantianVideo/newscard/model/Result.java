/*
 * Status of a news fetch as a string code. The shared constants are reused instances, while
 * ResultHttpError adds an HTTP status and is created per failure.
 */
package com.smart.jijia.android.tiantianVideo.newscard.model;

public class Result {
    public static final String CodeSuccess = "1";
    public static final String CodeException = "-1";
    public static final String CodeNoNet = "-2";
    public static final String CodeNoData = "-3";
    public static final String CodeHttpError = "-4";
    public static final String CodeCpuError = "-5";

    /**
     * CodeHttpError has no shared instance here, since its result also carries an HTTP status.
     */
    public static final Result Success = new Result(CodeSuccess);
    public static final Result Exception = new Result(CodeException);
    public static final Result No_net = new Result(CodeNoNet);
    public static final Result No_Data = new Result(CodeNoData);
    public static final Result CpuError = new Result(CodeCpuError);
    private String code;

    public Result(String code) {
        this.code = code;

    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Result{" +
                "code=" + code +
                '}';
    }

    public static class ResultHttpError extends Result {
        private int httpErrCode;

        public ResultHttpError(int code, int httpErrCode) {
            super(code);
            this.httpErrCode = httpErrCode;
        }

        public int getHttpErrCode() {
            return httpErrCode;
        }

        public ResultHttpError(String code, int httpErrCode) {
            super(code);
            this.httpErrCode = httpErrCode;
        }
    }

    /**
     * Stores the number as text, so new Result(-4) gets code "-4", the same as CodeHttpError, and
     * toString gives Result{code=-4}.
     */
    public Result(int code) {
        this.code = String.valueOf(code);
    }
}
