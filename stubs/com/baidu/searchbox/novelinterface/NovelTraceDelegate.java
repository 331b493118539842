// Stand-in for the Baidu novel SDK interface (com.baidu.searchbox.novelinterface, not served).
// Reading events of the novel page; the empty page sends none.
package com.baidu.searchbox.novelinterface;

import com.baidu.searchbox.novelinterface.info.NovelInfo;

public interface NovelTraceDelegate {
    void enterReader(NovelInfo novelInfo);

    void quitReader(NovelInfo novelInfo);

    void feedShow(long time);

    void feedQuit(long time);

    void feedDuration(float duration);
}
