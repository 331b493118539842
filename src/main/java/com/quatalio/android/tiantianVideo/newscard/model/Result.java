/*
 * Outcome of a news load, carried as a string code. Success is "1" and the failures are negative
 * strings from "-1" to "-5". Shared instances exist for the fixed outcomes, while ResultHttpError
 * is created per failure because it also carries the HTTP status.
 */
package com.quatalio.android.tiantianVideo.newscard.model;

/**
 * Result
 */
public class Result {
    public static final String CodeSuccess = "1";
    public static final String CodeException = "-1";
    public static final String CodeNoNet = "-2";
    public static final String CodeNoData = "-3";
    public static final String CodeHttpError = "-4";
    public static final String CodeCpuError = "-5";

    public static final Result Success = new Result(CodeSuccess);
    public static final Result Exception = new Result(CodeException);
    public static final Result No_net = new Result(CodeNoNet);
    public static final Result No_Data = new Result(CodeNoData);
    public static final Result CpuError = new Result(CodeCpuError);

    private String code;

    public Result(String code) {
        this.code = code;
    }

    /**
     * Stores the decimal string, so new Result(-4) has code "-4", the same as CodeHttpError.
     */
    public Result(int code) {
        this.code = String.valueOf(code);
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "Result{"
                + "code="
                + code
                + "}";
    }

    /**
     * The loader creates it with CodeHttpError and the status code from NetException, for example
     * 502 once the retry is used up.
     */
    public static class ResultHttpError extends Result {
        private int httpErrCode;

        public ResultHttpError(int code, int httpErrCode) {
            super(code);
            this.httpErrCode = httpErrCode;
        }

        public ResultHttpError(String code, int httpErrCode) {
            super(code);
            this.httpErrCode = httpErrCode;
        }

        public int getHttpErrCode() {
            return httpErrCode;
        }
    }
}
