/*
 * Robolectric tests for TMShareUtil's share dialog and the platforms it leads to. Each share call
 * shows a dialog whose RecyclerView grid lists platforms; grid, labels and choose lay out that
 * grid, read its labels and click an entry by label. Choosing a platform starts ShareActivity, and
 * runShareActivity builds it with the started intent so the platform's result reaches listener and
 * is written into results. Which entries the grid holds depends on the share call and on two
 * stored settings: the share report switch and the tm_share_config value.
 */
package com.pelnelix.ventures.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelix.ventures.api.TMApiManagerTest;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.navigation.service.GetUserCenterConfigService;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.bean.TMPictureShare;
import com.pelnelix.ventures.share.bean.TMTextShare;
import com.pelnelix.ventures.share.login.ShareActivity;
import com.pelnelix.ventures.share.login.SharePosterDialog;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tools.TMSharedP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import stubs.server.ShareRoutes;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private Activity activity;
    /**
     * One line per platform callback, as "complete <name> <result map>", "error <name>" or "cancel
     * <name>", so tests can compare plain strings.
     */
    private final List<String> results = new ArrayList<>();
    private final PlatformActionListener listener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            results.add("complete " + platform.getName() + " " + result);
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            results.add("error " + platform.getName());
        }

        @Override
        public void onCancel(Platform platform, int action) {
            results.add("cancel " + platform.getName());
        }
    };

    @Before
    public void setUp() {
        // A fresh host activity for each test; share dialogs and started intents hang off it.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private TMLinkShare link() {
        TMLinkShare link = new TMLinkShare();
        link.setTitle("标题");
        link.setUrl("http://127.0.0.1:18080/news/1");
        return link;
    }

    private RecyclerView grid() {
        shadowOf(Looper.getMainLooper()).idle();
        // Always reads the latest dialog, so after the poster entry is chosen it finds the poster
        // dialog's own grid.
        RecyclerView rv = ShadowDialog.getLatestDialog().findViewById(R.id.rv_share_platform);
        // A RecyclerView creates child views only once it is measured and laid out. The 2000 by
        // 2000 layout lets every entry become a child, so child index equals entry index.
        rv.measure(0, 0);
        rv.layout(0, 0, 2000, 2000);
        return rv;
    }

    private List<String> labels() {
        RecyclerView rv = grid();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            labels.add(((TextView) rv.getChildAt(i).findViewById(R.id.text)).getText().toString());
        }
        return labels;
    }

    private void choose(String label) {
        RecyclerView rv = grid();
        // labels() lays out the grid again and gives the label's position; a label that is not
        // shown gives -1, and the click then fails.
        rv.getChildAt(labels().indexOf(label)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The started ShareActivity runs as the app would start it. */
    private void runShareActivity() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity's lifecycle, which performs the share and calls the listener.
        Robolectric.buildActivity(ShareActivity.class, intent).setup();
    }

    @Test
    public void linkGoesThroughTheDialogToTheChosenPlatform() {
        TMShareUtil.getInstance(activity).shareLink(link(), listener);
        choose("朋友圈");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        runShareActivity();
        assertEquals(1, results.size());
        // Picking the moments entry completes on WechatMoments, and the result map carries the
        // shared url.
        assertTrue(results.get(0), results.get(0).startsWith("complete WechatMoments"));
        assertTrue(results.get(0).contains("url=http://127.0.0.1:18080/news/1"));
    }

    @Test
    public void emptyTextFailsOnThePlatform() {
        TMShareUtil.getInstance(activity).shareText(new TMTextShare(), listener);
        choose("QQ好友");
        runShareActivity();
        // A share with no text reaches QQ but reports an error instead of completing.
        assertEquals(Arrays.asList("error QQ"), results);
    }

    @Test
    public void copyLinkPutsTheUrlOnTheClipboard() {
        // No listener is passed; the copy entry needs none and only fills the clipboard and shows
        // a toast.
        TMShareUtil.getInstance(activity).shareLink(link());
        choose("复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:18080/news/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("链接已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGridFollowsTheFlagsTheListAndTheServerSwitches() {
        TMShareUtil util = TMShareUtil.getInstance(activity);
        util.shareLink(link());
        // The default grid has six entries ending with copy link; the Wechat-only and QQ-only
        // calls keep their own two platforms plus copy link.
        assertEquals(Arrays.asList("微信好友", "朋友圈", "QQ好友", "QQ空间", "微博", "复制链接"), labels());
        util.shareWechatOnlyLink(link(), null, null);
        assertEquals(Arrays.asList("微信好友", "朋友圈", "复制链接"), labels());
        util.shareQQOnlyLink(link(), null);
        assertEquals(Arrays.asList("QQ好友", "QQ空间", "复制链接"), labels());

        // With the report switch at 1 and a share config with enable 1, a list of Wechat and Copy
        // yields Wechat, the poster entry, copy link and report, in that order.
        TMSharedPUtil.saveShareReportSwitch(activity, 1);
        TMSharedP.putString(activity, "tm_sp", "tm_share_config", "{\"enable\":1}");
        util.shareLink(link(), Arrays.asList("Wechat", "Copy"), null);
        assertEquals(Arrays.asList("微信好友", "海报分享", "复制链接", "举报"), labels());
    }

    @Test
    public void reportSendsTheLinkToTheServer() throws Exception {
        StubServer.start();
        TMSharedPUtil.saveShareReportSwitch(activity, 1);
        int before = ShareRoutes.REPORTS.size();
        TMShareUtil.getInstance(activity).shareLink(link());
        choose("举报");
        // The report request runs off the main thread, so this polls up to 50 times at 100 ms each
        // for the confirmation toast.
        for (int i = 0; i < 50 && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("举报已提交", ShadowToast.getTextOfLatestToast());
        // Indexing from the count taken before the share keeps reports from earlier tests out of
        // the check.
        assertEquals("http://127.0.0.1:18080/news/1", ShareRoutes.REPORTS.get(before).get("url"));
    }

    @Test
    public void posterIsSavedSharedAsAPictureAndItsCopyLinkCopiesTheLink() throws Exception {
        // Storage permissions are granted up front for the poster's save and share steps.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the start-up config service stores the server's poster config
        StubServer.start();
        Robolectric.buildService(GetUserCenterConfigService.class).create().startCommand(0, 1);
        // Polling the stored value instead of sleeping ends the wait as soon as the value is
        // written.
        TMApiManagerTest.await(() -> TMSharedP.getString(activity, "tm_sp", "tm_share_config") != null);
        TMShareUtil util = TMShareUtil.getInstance(activity);
        util.shareLink(link(), listener);
        choose("海报分享");
        Dialog poster = ShadowDialog.getLatestDialog();
        assertTrue(poster instanceof SharePosterDialog);
        assertEquals("新闻", ((TextView) poster.findViewById(R.id.tv_app_name)).getText().toString());
        choose("保存本地");
        assertEquals("海报已保存到相册", ShadowToast.getTextOfLatestToast());

        util.shareLink(link(), listener);
        choose("海报分享");
        choose("微信好友");
        // peek leaves the intent queued, so runShareActivity can still take it. share_type 3
        // carries a TMPictureShare whose content is the poster file written to storage.
        Intent intent = shadowOf(activity).peekNextStartedActivity();
        assertEquals(3, intent.getIntExtra("share_type", 0));
        TMPictureShare picture = intent.getParcelableExtra("share_param");
        assertTrue(new File(picture.getContent()).length() > 0);
        runShareActivity();
        // Saving locally added no result; the picture share completes on Wechat with a null result
        // map.
        assertEquals(Arrays.asList("complete Wechat null"), results);

        util.shareLink(link(), listener);
        choose("海报分享");
        // The poster dialog's own copy entry copies the link, not the image.
        choose("复制链接");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1:18080/news/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
