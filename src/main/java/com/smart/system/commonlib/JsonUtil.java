package com.smart.system.commonlib;

/** Another name for {@link JsonUtils}. */
public class JsonUtil extends JsonUtils {
}
