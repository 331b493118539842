// Stand-in for the Baidu novel SDK interface (com.baidu.searchbox.novelinterface, not served).
// A novel the reader opened or closed.
package com.baidu.searchbox.novelinterface.info;

public class NovelInfo {
    public String novelName;
    public long readerDuration;
}
