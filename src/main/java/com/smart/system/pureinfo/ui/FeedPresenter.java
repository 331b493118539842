/*
 * Loads the news feed in pages of 10 and keeps the next page number between calls. A refresh
 * starts again at page 0. The page only advances when the server answers with code 0, so after a
 * failed load the next call asks for the same page again.
 */
package com.smart.system.pureinfo.ui;

import com.smart.system.commonlib.analysis.RequestError;
import com.smart.system.commonlib.network.JsonResult;
import com.smart.system.commonlib.network.ReqResult;
import com.smart.system.commonlib.util.SimpleLogger;
import com.smart.system.pureinfo.ErrorMessages;
import com.smart.system.pureinfo.bean.InfoNewsBean;
import com.smart.system.pureinfo.network.NetworkConfig;
import com.smart.system.pureinfo.network.NetworkManager;

import java.util.List;

public class FeedPresenter {
    /**
     * For example, a refresh requests page 0, success moves this to 1, and the next non-refresh
     * call asks for page 1. Two loads started before either succeeds both request the same page.
     */
    private int pageIndex = 0;
    
    public void loadFeedList(boolean refresh, ReqResult<List<InfoNewsBean>> callback) {
        if (refresh) {
            pageIndex = 0;
        }
        NetworkManager.getService().getFeedList(pageIndex, 10, NetworkConfig.getFeedParam())
                .enqueue(new ReqResult<JsonResult<List<InfoNewsBean>>>() {
                    @Override
                    public void onError(RequestError error) {
                        SimpleLogger.logFormat("PureInfoPresenter", "getFeedList.onError %s", error);
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(JsonResult<List<InfoNewsBean>> result) {
                        SimpleLogger.logFormat("PureInfoPresenter", "getFeedList.onSuccess %s", result);
                        final int code = result.code;
                        if (code == 0) {
                            pageIndex++;
                            callback.onSuccess(result.getData());
                        } else {
                            // A non-zero code counts as a failure: it becomes a RequestError and
                            // goes through this callback's onError, so it is logged and forwarded
                            // like a network error.
                            RequestError error = ErrorMessages.createError(code);
                            onError(error);
                        }
                    }
                });
    }
}
