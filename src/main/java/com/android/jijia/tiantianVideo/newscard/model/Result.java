/*
 * Wraps a string status code for news results, with shared instances for common codes and a
 * subclass that also carries an HTTP status.
 */
package com.android.jijia.tiantianVideo.newscard.model;

public class Result {
    public static final String CodeSuccess = "1";//成功
    public static final String CodeException = "-1";//  其他
    public static final String CodeNoNet = "-2";//无网
    public static final String CodeNoData = "-3";//无数据
    /**
     * No shared instance exists for this code; each HTTP failure builds its own ResultHttpError.
     */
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
     * Turns an int code into its decimal string, so Result(-4) has code "-4", the same as
     * CodeHttpError.
     */
    public Result(int code) {
        this.code = String.valueOf(code);
    }

    /**
     * Keeps the HTTP status beside the code, e.g. code "-4" with 502 after a failed list request.
     */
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
}
