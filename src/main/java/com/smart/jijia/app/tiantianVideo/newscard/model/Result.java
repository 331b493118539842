/*
 * Pairs a status code string with a result, offering shared constants for the common outcomes and
 * a subclass that adds the HTTP status. The codes run from "1" for success down to "-5" for CPU
 * load errors.
 */
package com.smart.jijia.app.tiantianVideo.newscard.model;

public class Result {
    public final static String CodeSuccess = "1";
    public final static String CodeException = "-1";
    public final static String CodeNoNet = "-2";
    public final static String CodeNoData = "-3";
    public final static String CodeHttpError = "-4";
    public final static String CodeCpuError = "-5";

    /**
     * These instances are shared. There is no HTTP-error constant; each HTTP failure builds a new
     * ResultHttpError around CodeHttpError.
     */
    public final static Result Success = new Result(CodeSuccess);
    public final static Result Exception = new Result(CodeException);
    public final static Result No_net = new Result(CodeNoNet);
    public final static Result No_Data = new Result(CodeNoData);
    public final static Result CpuError = new Result(CodeCpuError);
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

    /**
     * Stores the decimal form, so 1 becomes "1" and matches CodeSuccess.
     */
    public Result(int code) {
        this.code = String.valueOf(code);
    }

    /**
     * Keeps the result code and the server status apart, for example code "-4" with a status of
     * 502.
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
