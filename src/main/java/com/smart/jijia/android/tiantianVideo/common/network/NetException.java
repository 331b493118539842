/*
 * Exception for failed network requests that carries a type code and a status code. The type is
 * one of the constants 1 to 5, or 0 when unset. The status code stays 0 unless a constructor
 * supplies it.
 */
package com.smart.jijia.android.tiantianVideo.common.network;

/**
 * 网络请求过程可能发生的异常类
 */
@SuppressWarnings("serial")
public class NetException extends Exception {
  // 网络连接异常
  public static final int NETWORK_ERROR = 1;
  // 网络超时异常
  public static final int NETWORK_TIMEOUT_ERROR = 2;
  // I/O读写异常
  public static final int NETWORK_IO_ERROR = 3;
  // 请求不成功
  public static final int NETWORK_BAD_REQUEST_CODE = 4;
  // json序列化异常
  public static final int JSON_ERROR = 5;

  /**
   * 异常类型
   */
  private int mExceptType = 0;

  /**
   * 错误状态码
   */
  private int mStatusCode = 0;

  /**
   * Leaves the message, the cause and the status code empty, so the status stays 0.
   */
  public NetException(int exceptType) {
    this.mExceptType = exceptType;
  }

  public NetException(int exceptType, String detailMessage, int statusCode) {
    super(detailMessage);
    this.mExceptType = exceptType;
    this.mStatusCode = statusCode;
  }

  public NetException(int exceptType, int statusCode, Throwable throwable) {
    super(throwable);
    this.mExceptType = exceptType;
    this.mStatusCode = statusCode;
  }

  public int getExceptType() {
    return mExceptType;
  }

  public int getStatusCode() {
    return mStatusCode;
  }

  @Override
  public String toString() {
    // Only the type and the status appear here; the message and the cause are left out of this
    // text.
    return "NetException{" + "mExceptType=" + mExceptType + ", mStatusCode=" + mStatusCode + '}';
  }
}
