/*
 * Generic reply wrapper; each field carries Gson's @Expose, so a Gson set to require that
 * annotation still fills all three.
 */
package response;

import com.google.gson.annotations.Expose;

/**
 * Envelope of every weather-service answer: code 0 means success, msg tells why not.
 */
public class ApiResponse<T> {

    @Expose
    public int code;
    @Expose
    public String msg;
    @Expose
    public T data;
}
