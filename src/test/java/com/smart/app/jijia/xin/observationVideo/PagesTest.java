/*
 * Robolectric tests of the pages reached from home and from outside it. They cover local videos
 * and the player, the detail page from push and deeplinks, search with its hot word and
 * suggestions, the floating ball, activation upload, the notification prompt, the restart service
 * and both push click routes. Before each test consent is stored and storage permissions are
 * granted; startHome waits for the server tabs and clears launch starts. Activities started by
 * other activities are built by hand from the captured intents, since Robolectric only records
 * starts. endProcess after each test clears static state.
 */
package com.smart.app.jijia.xin.observationVideo;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.smart.app.jijia.umenglib.UmengPushPayload;
import com.smart.app.jijia.xin.observationVideo.activity.MainActivity;
import com.smart.app.jijia.xin.observationVideo.activity.RestartActivity;
import com.smart.app.jijia.xin.observationVideo.activity.SmartInfoDetailActivity;
import com.smart.app.jijia.xin.observationVideo.activity.TransferActivity;
import com.smart.app.jijia.xin.observationVideo.activity.VideoPlayerActivity;
import com.smart.app.jijia.xin.observationVideo.utils.TimeUtils;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.Date;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pages around home: local videos and the player, detail, push click-through, search, ball, restart. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {
    /**
     * The Robolectric application of the current test, set before each test.
     */
    private Application app;

    @BeforeClass
    public static void startServer() throws IOException {
        StubServer.start();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        AppTestSupport.endProcess();
    }

    @Before
    public void consentGiven() {
        app = RuntimeEnvironment.getApplication();
        PrefsHelper.putBoolean("user_auth", true);
        // Granted by default so pages that read storage open without asking; the local-videos test
        // denies them again.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private MainActivity startHome() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = activity.findViewById(R.id.tabLayout);
        AppTestSupport.waitFor(() -> tabs.getChildCount() > 0);
        // Launch starts are dropped, so the next started intent belongs to the test's own action.
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    /** MediaStore with two videos. */
    public static class Videos extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query gets the same two rows, filled by position into the requested
            // projection, so the caller must ask for exactly three columns: a path, a title and a
            // long value; a projection of another length makes addRow throw.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/Movies/a.mp4", "海边", 205000L});
            cursor.addRow(new Object[]{"/sdcard/Movies/b.mp4", "山路", 61000L});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes are accepted and ignored: insert returns null, and delete and update return 0.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Test
    public void localVideosListAfterAllowAndPlayWithTitle() throws Exception {
        // Registered under the authority media, which MediaStore content URIs use, so the app's
        // video query lands in Videos.
        Robolectric.setupContentProvider(Videos.class, "media");
        // Denied so the local tab must ask first.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity activity = startHome();
        ((ViewGroup) activity.findViewById(R.id.tabLayout)).getChildAt(3).performClick();
        // Draining after the local tab (index 3) is clicked lets its permission request go out.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // Zeros in new int[2] mean PERMISSION_GRANTED for both storage permissions.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[2]);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // The list is not laid out in the test, so a holder for row 0 is made and bound by hand
        // before clicking it.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        // The first row's path becomes a file URI.
        assertEquals("file:///sdcard/Movies/a.mp4", play.getDataString());

        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, play).setup().get();
        SmartVideoView video = player.findViewById(R.id.videoView);
        // Any state past STATE_NORMAL shows that playback was started.
        assertNotEquals(SmartAbsVideoView.STATE_NORMAL, video.getState());
        java.lang.reflect.Field source = SmartVideoView.class.getDeclaredField("mDataSource");
        source.setAccessible(true);
        // mDataSource is private and is read by reflection; its title must be the first row's
        // title.
        assertEquals("海边", ((SmartDataSource) source.get(video)).title);
    }

    @Test
    public void pushClickOpensHomeThenDetailWithQueryUrl() {
        // The payload's deeplink carries __POS_ID__ and __URL__ placeholders; the detail page
        // later loading this url shows that __URL__ was filled from it.
        String url = StubServer.baseUrl() + "app/files/hot.html";
        PushHelper.handlePushClick(UmengPushPayload.parse("{\"type\":1,\"url\":\"" + url
                + "\",\"deeplink\":\"smartapp://smartinfo/detail?posId=__POS_ID__&url=__URL__\"}"));
        // Push handling starts TransferActivity from the application.
        Intent transfer = shadowOf(app).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        // Only create runs; TransferActivity makes its starts and finishes there.
        Activity transferActivity = Robolectric.buildActivity(TransferActivity.class, transfer).create().get();
        // started in order home, detail; read back latest first
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(transferActivity.isFinishing());

        SmartInfoDetailActivity page = Robolectric.buildActivity(SmartInfoDetailActivity.class, detail).setup().get();
        ViewGroup adWebView = page.findViewById(R.id.ad_web_view);
        // The detail WebView, first child of ad_web_view, loads the push url exactly.
        assertEquals(url, shadowOf((WebView) adWebView.getChildAt(0)).getLastLoadedUrl());
        // a push item carries no news to favourite; the font tips show on the first detail page
        assertEquals(View.GONE, page.findViewById(R.id.it_collect_button).getVisibility());
        assertTrue(page.findViewById(R.id.btn).isShown());
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
        // Back finishes with RESULT_FIRST_USER and a length_of_stay extra.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(page).getResultCode());
        assertTrue(shadowOf(page).getResultIntent().hasExtra("length_of_stay"));
    }

    @Test
    public void fontTipsClosedWithinTwoSecondsStayAwayThatDay() {
        Intent detail = new Intent(Intent.ACTION_VIEW, Uri.parse("smartapp://smartinfo/detail?posId=p&url=" + StubServer.baseUrl() + "app/files/hot.html"));
        SmartInfoDetailActivity page = Robolectric.buildActivity(SmartInfoDetailActivity.class, detail).setup().get();
        // After closing the tips, three seconds of looper time let any work the close posted with
        // a delay run before the second page opens the same day.
        page.findViewById(R.id.close).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        SmartInfoDetailActivity second = Robolectric.buildActivity(SmartInfoDetailActivity.class, detail).setup().get();
        // The second page that day has no tips button at all.
        assertEquals(null, second.findViewById(R.id.btn));
    }

    @Test
    public void detailDeeplinkWithoutUrlOpensBlankPage() {
        Intent detail = new Intent(Intent.ACTION_VIEW, Uri.parse("smartapp://smartinfo/detail?posId=p"));
        SmartInfoDetailActivity page = Robolectric.buildActivity(SmartInfoDetailActivity.class, detail).setup().get();
        ViewGroup adWebView = page.findViewById(R.id.ad_web_view);
        // Without a url parameter the WebView loads about:blank.
        assertEquals("about:blank", shadowOf((WebView) adWebView.getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void searchBoxShowsHotWordAndOpensItsPage() throws InterruptedException {
        MainActivity activity = startHome();
        View searchBox = activity.findViewById(R.id.searchBox);
        // The box shows once the hot word arrives from the server.
        AppTestSupport.waitFor(() -> searchBox.getVisibility() == View.VISIBLE);
        EditText edit = (EditText) ((ViewGroup) activity.findViewById(R.id.searchBg)).getChildAt(0);
        assertEquals("春节档电影票房", edit.getHint().toString());
        // Searching with no typed text uses the hint word.
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertTrue(page.getDataString().contains("app/search/page?word="));
    }

    @Test
    public void ballShowsOnHomeAndOpensItsDeeplink() throws InterruptedException {
        MainActivity activity = startHome();
        ViewGroup root = activity.findViewById(R.id.rootView);
        AppTestSupport.waitFor(() -> root.findViewById(R.id.btnClose) != null);
        // The ball is the parent of its close button.
        View ball = (View) root.findViewById(R.id.btnClose).getParent();
        assertEquals(View.VISIBLE, ball.getVisibility());
        ball.performClick();
        // Clicking the ball starts its deeplink to the local tab.
        assertEquals("smartapp://observationVideo/home/local", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void startUploadsActivationAndReportsEvents() throws Exception {
        // A fixed ANDROID_ID is stored before start.
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5f3c9a1e7b2d4c60");
        startHome();
        String today = TimeUtils.dateFormat.get().format(new Date());
        // upload_active_date_active holds the date of the last activation upload; reaching today
        // shows that it ran.
        AppTestSupport.waitFor(() -> today.equals(PrefsHelper.getString("upload_active_date_active", null)));
        assertTrue(ShadowLog.getLogsForTag("AnalyticsReporter").stream().anyMatch(l -> l.msg.startsWith("launch_home")));
        // a second start the same day sends no activation
        AppTestSupport.endProcess();
        // Cleared so any UploadActiveUtils line would come from the second start; the endProcess
        // after it drains late replies before the check.
        ShadowLog.clear();
        startHome();
        AppTestSupport.endProcess();
        assertTrue(ShadowLog.getLogsForTag("UploadActiveUtils").isEmpty());
    }

    @Test
    public void notificationPromptWhenNotificationsOff() throws InterruptedException {
        // Today's date keeps the minor-mode offer away, so the notification prompt is the newest
        // dialog.
        PrefsHelper.putString("minor_mode_prompt_date", TimeUtils.dateFormat.get().format(new Date()));
        // The shadow reports notifications as disabled.
        shadowOf(app.getSystemService(android.app.NotificationManager.class)).setNotificationsEnabled(false);
        startHome();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("开启通知", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.bun.miitmdid.R.id.title)).getText().toString());
        // The prompt counter goes from 0 to 1 after one showing.
        assertEquals(1L, PrefsHelper.getLong("notification_prompt_times", 0L));
    }

    @Test
    public void restartServiceReopensHome() {
        Intent intent = new Intent(app, RestartService.class).putExtra("pid", 99999);
        // The service gets a pid extra; startCommand passes flags 0 and start id 1.
        Robolectric.buildService(RestartService.class, intent).create().startCommand(0, 1);
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(RestartActivity.class.getName(), restart.getComponent().getClassName());
        // Creating RestartActivity is enough for it to start home.
        Robolectric.buildActivity(RestartActivity.class, restart).create();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void vendorPushClickOpensItsPage() throws Exception {
        // A vendor push body whose after_open is go_url, wrapped together with a msg_id as the
        // body extra.
        JSONObject body = new JSONObject().put("after_open", "go_url").put("url", StubServer.baseUrl() + "app/files/hot.html");
        Intent intent = new Intent(app, PushMfrMessageActivity.class)
                .putExtra("body", new JSONObject().put("msg_id", "m1").put("body", body).toString());
        PushMfrMessageActivity activity = Robolectric.buildActivity(PushMfrMessageActivity.class, intent).create().get();
        // Draining lets the activity's posted work finish it and start the url.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // The url itself is started as the intent data.
        assertEquals(body.getString("url"), shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void typingShowsSuggestions() throws InterruptedException {
        typeUntilSuggestionsShow(startHome(), "电影");
        // The suggestions are read in order from the adapter of the latest popup's ListView.
        android.widget.ListAdapter words = ((android.widget.ListView) shadowOf(app).getLatestPopupWindow().getContentView()).getAdapter();
        StringBuilder listed = new StringBuilder();
        for (int i = 0; i < words.getCount(); i++) {
            listed.append(words.getItem(i)).append(' ');
        }
        // Each word is followed by one space, the last one included.
        assertEquals("电影推荐 电影院排片 电影票优惠 春节档电影票房 ", listed.toString());
    }

    /** Types the text into the home search box and waits until its suggestions pop up. */
    EditText typeUntilSuggestionsShow(MainActivity activity, String text) throws InterruptedException {
        EditText edit = (EditText) ((ViewGroup) activity.findViewById(R.id.searchBg)).getChildAt(0);
        edit.setText(text);
        // idleFor advances the looper clock by 400 ms, running tasks posted with delays up to
        // that.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400));
        AppTestSupport.waitFor(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return edit;
    }

    @Test
    public void searchForNewTextOpensNoSuggestionOfEarlierText() throws InterruptedException {
        MainActivity activity = startHome();
        EditText edit = typeUntilSuggestionsShow(activity, "电影");
        // New text replaces the text whose suggestions are showing.
        edit.setText("旅行");
        edit.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // Nothing is started, so no page opens for an earlier suggestion.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pushHandlersRegisteredAtInitTakeClicks() throws Exception {
        ((MyApplication) app).initAds();
        // initAds leaves the click handler in PushAgent's private field, which is read here by
        // reflection.
        java.lang.reflect.Field f = PushAgent.class.getDeclaredField("mNotificationClickHandler");
        f.setAccessible(true);
        UmengNotificationClickHandler handler = (UmengNotificationClickHandler) f.get(PushAgent.getInstance(app));
        JSONObject custom = new JSONObject().put("type", 1).put("url", StubServer.baseUrl() + "app/files/hot.html");
        // A go_custom message whose custom JSON has type 1 and a url takes the same route as a
        // direct push click.
        handler.dealWithCustomAction(app, new UMessage(new JSONObject().put("msg_id", "m2")
                .put("body", new JSONObject().put("after_open", "go_custom").put("custom", custom.toString()))));
        assertEquals(TransferActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
