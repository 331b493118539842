package com.smart.jijia.android.tiantianVideo.baiducpu;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.smart.jijia.android.tiantianVideo.R;
import com.smart.jijia.android.tiantianVideo.SdkTestUtil;
import com.smart.jijia.android.tiantianVideo.activity.HotWordsActivity;
import com.smart.jijia.android.tiantianVideo.activity.SmartInfoCpuRecChannelActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HotWordsTest {

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView rv = findList(((ViewGroup) view).getChildAt(i));
                if (rv != null) {
                    return rv;
                }
            }
        }
        return null;
    }

    @Test
    public void hotWordListOpensTheHotWordsChannelPage() throws Exception {
        SdkTestUtil.initSdkWithServer();
        // the Baidu content SDK gets its app id from the served channels
        SdkTestUtil.waitFor(() -> CpuManager.getInstance().getBdCpuAppSid() != null);
        Intent intent = new Intent().putExtra("posId", "pos1").putExtra("channelId", "ch1_hot").putExtra("channelName", "推荐_hot");
        HotWordsActivity hotWords = Robolectric.buildActivity(HotWordsActivity.class, intent).setup().get();
        RecyclerView list = findList(hotWords.findViewById(R.id.rootView));
        SdkTestUtil.waitFor(() -> list.getChildCount() > 1);

        list.getChildAt(0).performClick();
        Intent rec = shadowOf(hotWords).getNextStartedActivity();
        assertEquals(SmartInfoCpuRecChannelActivity.class.getName(), rec.getComponent().getClassName());
        assertEquals("初雪", rec.getStringExtra("hotWord"));

        SmartInfoCpuRecChannelActivity page = Robolectric.buildActivity(SmartInfoCpuRecChannelActivity.class, rec).setup().get();
        RecyclerView recList = findList(page.findViewById(R.id.rootView));
        // the recommend channel's items for the hot word, from the Baidu content stand-in
        SdkTestUtil.waitFor(() -> recList.getAdapter().getItemCount() > 1);
    }
}
