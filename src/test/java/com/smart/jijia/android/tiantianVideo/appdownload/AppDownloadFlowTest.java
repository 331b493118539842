/*
 * Exercises the app-download path for ad beans. A local StubServer serves a click-resolution
 * endpoint, the package bytes and a monitor endpoint, and an ad bean built from JSON points at
 * them. The controller built by AppDownloadControlManager is clicked, and the mobile-network
 * confirm dialog is accepted. The package must then be downloaded, stored under the files dir and
 * handed to the installer through a file provider URI, and the start report must carry the click
 * id. The second test makes the click endpoint answer an empty body and checks that the start
 * report is still sent.
 */
package com.smart.jijia.android.tiantianVideo.appdownload;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.smart.jijia.android.tiantianVideo.SdkTestUtil;
import com.smart.jijia.android.tiantianVideo.download.DownloadLayout;
import com.smart.jijia.android.tiantianVideo.entity.InfoStreamNewsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppDownloadFlowTest {

    @Test
    public void gdtAdDownloadsTheAppAndHandsItToTheInstaller() throws Exception {
        // Server handlers add to this list while the test thread reads it, so a copy-on-write list
        // is used.
        final List<String> monitored = new CopyOnWriteArrayList<>();
        String base = StubServer.start();
        // GDT click url: answers the click id and the real download link for the ad it names
        StubServer.route("/infostream2/gdt", r -> r.json("{\"ret\":0,\"data\":{\"clickid\":\"ck-" + r.param("ad", "")
                + "\",\"dstlink\":\"" + base + "infostream2/app.apk?ad=" + r.param("ad", "") + "\"}}"));
        // The served body is "apk of " plus the ad parameter, which is compared byte for byte
        // against the stored file below.
        StubServer.route("/infostream2/app.apk", r -> r.reply(200, "application/vnd.android.package-archive",
                ("apk of " + r.param("ad", "")).getBytes(StandardCharsets.UTF_8)));
        // Records each report's raw query for the asserts and answers an empty object.
        StubServer.route("/infostream2/monitor", r -> {
            monitored.add(r.rawQuery);
            r.json("{}");
        });
        SdkTestUtil.initSdk();
        // The du field is the click URL above and ds holds the start-report URL; both carry macro
        // placeholders that the SDK fills before sending.
        InfoStreamNewsBean ad = SdkTestUtil.news("{\"i\":\"a1\",\"t\":\"App ad\",\"flag\":3,\"an\":\"Demo\",\"pn\":\"com.demo.app\","
                + "\"du\":\"" + base + "infostream2/gdt?ad=a1&x=__DN_X__\",\"ds\":[\"" + base + "infostream2/monitor?ev=start&w=__WIDTH__\"],\"dc\":[],\"is\":[],\"ic\":[]}");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DownloadLayout button = new DownloadLayout(activity);
        // buildController binds the ad to the button for the position, and clicking it starts the
        // flow.
        AppDownloadControlManager.getInstance(activity).buildController(ad, "pos1", button).performClick();
        // on a mobile network the user is asked first
        SdkTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Pressing the positive button accepts the prompt so that the download proceeds.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The intent is only peeked while polling, so getNextStartedActivity below can still take
        // it.
        SdkTestUtil.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The URI authority must be the SDK's file provider, not a raw file path.
        assertEquals("com.smart.app.jijia.xin.observationVideo.smartinfo.fileprovider", install.getData().getAuthority());
        // the file the content uri names (files-path "smart_info_files") holds the served apk
        String path = install.getData().getPath().replaceFirst("^/smart_info_files/", "");
        assertTrue(path, path.startsWith("smartInfo/imageCache/"));
        assertEquals("apk of a1", new String(Files.readAllBytes(new File(activity.getFilesDir(), path).toPath()), StandardCharsets.UTF_8));
        // After the hand-off, the button's third child shows the expected label again.
        assertEquals("下载", ((TextView) button.getChildAt(2)).getText().toString());
        SdkTestUtil.waitFor(() -> !monitored.isEmpty());
        // The click id ck-a1 answered by the click endpoint is appended to the start report as
        // click_id.
        assertTrue(monitored.get(0), monitored.get(0).endsWith("&click_id=ck-a1"));
    }

    @Test
    public void gdtClickUrlAnsweringAnEmptyBodyStillStartsTheDownload() throws Exception {
        final List<String> monitored = new CopyOnWriteArrayList<>();
        String base = StubServer.start();
        // Answers an empty body, so no click id can be read from the click endpoint.
        StubServer.route("/infostream2/gdt-empty", r -> r.json(""));
        StubServer.route("/infostream2/monitor", r -> {
            monitored.add(r.rawQuery);
            r.json("{}");
        });
        SdkTestUtil.initSdk();
        InfoStreamNewsBean ad = SdkTestUtil.news("{\"i\":\"a2\",\"t\":\"App ad\",\"flag\":3,\"an\":\"Demo\",\"pn\":\"com.demo.app\","
                + "\"du\":\"" + base + "infostream2/gdt-empty?ad=a2\",\"ds\":[\"" + base + "infostream2/monitor?ev=start\"],\"dc\":[],\"is\":[],\"ic\":[]}");

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Same flow as above with a fresh DownloadLayout that the test does not inspect.
        AppDownloadControlManager.getInstance(activity).buildController(ad, "pos1", new DownloadLayout(activity)).performClick();
        SdkTestUtil.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // the download goes on without a click id: its start is reported
        SdkTestUtil.waitFor(() -> !monitored.isEmpty());
        // Only the report's own query prefix is checked, which shows it was sent even without a
        // click id.
        assertTrue(monitored.get(0), monitored.get(0).startsWith("ev=start"));
    }
}
