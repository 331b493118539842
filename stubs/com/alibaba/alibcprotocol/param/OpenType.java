// Stand-in for the Alibaba Baichuan trade SDK (alibc, not served): Taobao is not installed and the
// SDK does not start. How a page is opened.
package com.alibaba.alibcprotocol.param;

public enum OpenType {
    Native
}
