/*
 * Exercises the live module against the stub server. The live tab is built from the bottom entry
 * keyed live in stubs/server/data/app_config.json, and its two list pages are laid out by hand so
 * rows can be read. The share panel is driven through to ShareActivity while LiveRoutes.EVENTS
 * records what the app reports. settle gives network results and main-thread work time to land
 * before each check. host is created by livePage, so shares needs livePage to have run first. The
 * last test opens a live room and edits and deletes posts through the server.
 */
package com.pelbelio.news.mobile.live_xm;

import static com.jalterio.api.ysbyeb.AppStart.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalterio.api.ysbyeb.AppStart;
import com.pelbelio.news.mobile.live_xm.adapter.LiveListAdapter;
import com.pelbelio.news.mobile.live_xm.adapter.LiveListNewAdapter;
import com.pelbelio.news.mobile.live_xm.adapter.holder.LiveListHolder;
import com.pelbelio.news.mobile.live_xm.graphic.GraphicLiveFragment;
import com.pelbelio.news.mobile.live_xm.pojo.LiveDetailsRes;
import com.pelbelio.news.mobile.live_xm.player.FcPlayer;
import com.pelbelio.news.mobile.live_xm.video.ui.VideoNoLazyFragment;
import com.pelnelix.ventures.navigation.bean.BottomNavigationBean;
import com.pelnelix.ventures.navigation.util.FragmentUtil;
import com.pelnelix.ventures.share.login.ShareActivity;
import com.pelnelix.ventures.tools.GsonUtil;
import com.xw.vrlibrary.manager.VR360Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubs.server.LiveRoutes;
import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LiveTest {
    /**
     * Set by livePage; shares reads the next started intent from it.
     */
    private FragmentActivity host;

    @BeforeClass
    public static void server() throws Exception {
        // One stub server serves the whole class and is started before any test.
        StubServer.start();
    }

    /** The main navigation's "live" page, as FragmentUtil builds it from the app config. */
    private ViewPager livePage() throws Exception {
        // The path is relative to the working directory the tests run in.
        JsonObject config = GsonUtil.gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/data/app_config.json")), "UTF-8"), JsonObject.class);
        BottomNavigationBean item = null;
        // If several entries use the key live the last one wins; if none does, item stays null.
        for (JsonElement e : config.getAsJsonArray("bottom")) {
            if ("live".equals(e.getAsJsonObject().get("key").getAsString())) {
                item = GsonUtil.gson.fromJson(e, BottomNavigationBean.class);
            }
        }
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The config entry with the true flag must yield a VideoNoLazyFragment.
        Fragment page = FragmentUtil.createFragment(host, host.getSupportFragmentManager(), item, true);
        assertTrue(page instanceof VideoNoLazyFragment);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // 1500 ms lets the list requests return before the pager is read.
        settle(1500);
        return page.getView().findViewById(R.id.video_pager);
    }

    private static View row(ViewPager pager, int page, int position) throws Exception {
        // Switching pages and then settling lets that page's list load.
        pager.setCurrentItem(page);
        settle(1000);
        RecyclerView list = list(pager, page);
        // An exact width of 1000 with unbounded height, then a 5000-pixel tall layout, binds
        // enough rows for the positions used here; findViewHolderForAdapterPosition gives null for
        // a row that is not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 1000, 5000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static RecyclerView list(ViewPager pager, int page) {
        // instantiateItem is used to reach the fragment for that page; its root view is taken to
        // be the list.
        return (RecyclerView) ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
    }

    /**
     * Searches depth first and returns the first EditText under view, or null when there is none.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Shares through the panel's first platform; the share events then reported for the live. */
    private long shares(View button, String id) throws Exception {
        // Clearing first means the count covers only this share.
        LiveRoutes.EVENTS.clear();
        button.performClick();
        settle(300);
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(com.pelnelix.ventures.share.R.id.rv_share_platform);
        grid.measure(0, 0);
        grid.layout(0, 0, 2000, 2000);
        grid.getChildAt(0).performClick();
        settle(300);
        // The next started intent must be the ShareActivity that the platform click launched;
        // running it lets the share finish and its events reach the server.
        Robolectric.buildActivity(ShareActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        settle(800);
        // Counts events whose name ends in share and whose id is this live's; the live-list share
        // expects 2 and the replay row 1.
        return LiveRoutes.EVENTS.stream().filter(e -> e.get("event").endsWith("share") && e.get("id").equals(id)).count();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsStatusAndCountsReservesSharesAndCountsDown() throws Exception {
        ViewPager pager = livePage();
        TabLayout tabs = ((View) pager.getParent()).findViewById(R.id.video_tabs);
        // Tab 1 is the second list page, whose label is checked as literal text.
        assertEquals("往期", tabs.getTabAt(1).getText());
        View live = row(pager, 0, 0);
        assertEquals("·直播中", text(live, R.id.text_state));
        assertEquals("120人观看", text(live, R.id.reservation_num));
        assertEquals("8", text(live, R.id.tv_live_comment));
        View waiting = row(pager, 0, 1);
        assertEquals("待直播", text(waiting, R.id.text_state));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.linear_countdown).getVisibility());
        // The countdown text is compared as a string: after three seconds of main-looper time it
        // must sort lower, which holds while the digits keep the same width.
        String before = text(waiting, R.id.text_time);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(before + " then " + text(waiting, R.id.text_time), before.compareTo(text(waiting, R.id.text_time)) > 0);

        // Reserving goes to the server and is confirmed with a toast.
        waiting.findViewById(R.id.tv_reservation).performClick();
        settle(800);
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        // The VR button opens VR360Activity with the live's video URL in filePath.
        waiting.findViewById(R.id.image_vr360).performClick();
        Intent vr = shadowOf(host).getNextStartedActivity();
        assertEquals(VR360Activity.class.getName(), vr.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18080/live/vr/102.mp4", vr.getStringExtra("filePath"));

        assertEquals(2, shares(live.findViewById(R.id.share_img), "101"));
        // Clicking the row opens the room with the live id in PARAM_LIVE_ID.
        live.performClick();
        Intent open = shadowOf(host).getNextStartedActivity();
        assertEquals("101", open.getStringExtra("PARAM_LIVE_ID"));
    }

    @Test
    public void oldListShowsLikesAndOpensAnH5Live() throws Exception {
        // Row 1 of page 1 is the replay with id 201.
        View replay = row(livePage(), 1, 1);
        assertEquals("回放", text(replay, R.id.text));
        assertEquals("900", text(replay, R.id.like_count_tv));
        assertEquals("42", text(replay, R.id.comment_able_count_tv));
        assertEquals(1, shares(replay.findViewById(R.id.share_iv), "201"));
        replay.performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        // An H5 live opens the web container through an implicit action, with its URL from the
        // server.
        assertEquals(host.getPackageName() + ".web.container", web.getAction());
        assertEquals("http://127.0.0.1:18080/h5/live/201", web.getStringExtra("url"));
    }

    @Test
    public void livesWithoutAFirstAttachmentDropTheRowsOldCoverAndShare() throws Exception {
        ViewPager pager = livePage();
        // The first live has an empty attachment list and the second a list holding null, the two
        // ways a first attachment can be missing; Gson's lenient parsing accepts the single-quoted
        // JSON.
        List<LiveDetailsRes> lives = Arrays.asList(GsonUtil.gson.fromJson("{id:'8',attchments:[]}", LiveDetailsRes.class),
                GsonUtil.gson.fromJson("{id:'9',attchments:[null],liveStatus:1}", LiveDetailsRes.class));
        RecyclerView list = list(pager, 0);
        LiveListAdapter old = new LiveListAdapter(lives, (Fragment) pager.getAdapter().instantiateItem(pager, 0));
        LiveListHolder holder = old.onCreateViewHolder(list, 0);
        // The cover of the live this holder showed before (the stub server serves no images).
        holder.coverImg.setImageBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // Binding a live with no attachment must clear the cover left from before rather than keep
        // the old bitmap.
        old.onBindViewHolder(holder, 0);
        assertNull(holder.coverImg.getDrawable());

        // The raw cast lets the new adapter be driven through the generic Adapter methods with a
        // plain ViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter) new LiveListNewAdapter(host, lives);
        RecyclerView.ViewHolder row = adapter.onCreateViewHolder(list, 0);
        // Position 1 is live 9 with status 1; its share must still report two events under that
        // id.
        adapter.onBindViewHolder(row, 1);
        assertEquals(2, shares(row.itemView.findViewById(R.id.share_img), "9"));
    }

    @Test
    public void liveRoomShowsItsTabsAndEditsAndDeletesPosts() throws Exception {
        // AppStart.open launches the room for live 101 from the stub data.
        Activity room = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), VideoNewPlayActivity.class)
                .putExtra("PARAM_LIVE_ID", "101"));
        settle(1500);
        assertEquals("城市发布会", ((TextView) room.findViewById(R.id.live_title)).getText().toString());
        TabLayout tabs = room.findViewById(R.id.room_tabs);
        // The room has exactly two tabs, the second labelled as checked below.
        assertEquals(2, tabs.getTabCount());
        assertEquals("简介", tabs.getTabAt(1).getText());
        ViewPager pager = room.findViewById(R.id.room_pager);
        // Page 0 is a GraphicLiveFragment, whose list holds the posts read through row.
        assertTrue(pager.getAdapter().instantiateItem(pager, 0) instanceof GraphicLiveFragment);

        View post = row(pager, 0, 0);
        assertEquals("发布会开始，市长入场。", text(post, R.id.tv_content));
        assertEquals("主持人：记者甲", text(post, R.id.tv_person));
        // The second post carries a video, played by an FcPlayer at the server's video URL.
        FcPlayer player = row(pager, 0, 1).findViewById(R.id.fc_player_graphic);
        assertEquals("http://127.0.0.1:18080/live/video/2.mp4", player.getUrl());

        // Edit opens an AlertDialog whose EditText starts with the post's text.
        post.findViewById(R.id.tv_edit_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText edit = editText(dialog.getWindow().getDecorView());
        assertEquals("发布会开始，市长入场。", edit.getText().toString());
        edit.setText("市长讲话");
        // Confirming sends the edit; after settle the reloaded first row shows the new text, and
        // its time is no longer the stub's original value.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(1500);
        post = row(pager, 0, 0);
        assertEquals("市长讲话", text(post, R.id.tv_content));
        assertTrue(!"2026-12-15 09:00:00".equals(text(post, R.id.et_time)));

        // Deleting the first post leaves one item, the video post, now at position 0.
        post.findViewById(R.id.tv_delet).performClick();
        settle(1500);
        assertEquals(1, list(pager, 0).getAdapter().getItemCount());
        assertEquals("现场视频", text(row(pager, 0, 0), R.id.tv_content));
    }
}
