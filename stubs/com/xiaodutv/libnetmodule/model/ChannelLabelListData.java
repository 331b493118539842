// Stand-in for the Baidu video SDK (com.xiaodutv, libbdvsdk, not served): never initialised, so the
// host drops its channels. A video channel list.
package com.xiaodutv.libnetmodule.model;

public class ChannelLabelListData {

    public static class ChannelLabel {
        public int id;
    }
}
