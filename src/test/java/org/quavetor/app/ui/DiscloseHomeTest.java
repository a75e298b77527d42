/*
 * Robolectric tests of the column home page and the screens reached from it, each run against a
 * StubServer started before the test. The helpers do three things. They log a member in by writing
 * user JSON into TMSharedP. They open DiscloseHomeFragment inside SingleFmActivity, either plainly
 * or fixed to one column through a json_parameter. They read a TextView's text by id. Each test
 * polls with await until the fragment's data or labels reach the expected state, then clicks views
 * and checks the UI and the requests recorded in server.received. A guest's click is expected to
 * raise an AlertDialog and start no activity.
 */
package org.quavetor.app.ui;

import static com.pelnelix.ventures.api.TMApiManagerTest.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelnelix.ventures.navigation.SearchActivity;
import com.pelnelix.ventures.tools.TMSharedP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quavetor.app.R;
import org.quavetor.app.context.DiscloseApplication;
import org.quavetor.app.model.Disclose;
import org.quavetor.app.network.CommApi;
import org.quavetor.lib.ui.SingleFmActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiscloseHomeTest {
    /**
     * A new server per test, so the received list holds only that test's requests.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    /** Member m of the user seed (token tok-m<m>) logged in. */
    private static void login(int m) {
        // Stores the user under "TM_USER" in the "tm_sp" preferences, so later requests go out as
        // that member: m=1 gives member_id 1, token tok-m1 and nickname m1. A later call
        // overwrites the stored user.
        TMSharedP.putString(RuntimeEnvironment.getApplication(), "tm_sp", "TM_USER",
                "{\"member_id\":" + m + ",\"token\":\"tok-m" + m + "\",\"nickname\":\"m" + m + "\"}");
    }

    private static DiscloseHomeFragment openHome() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the fragment is already
        // attached to fl_single when it is looked up.
        FragmentActivity page = Robolectric.buildActivity(SingleFmActivity.class,
                SingleFmActivity.Companion.intent(RuntimeEnvironment.getApplication(), DiscloseHomeFragment.class, null)).setup().get();
        DiscloseHomeFragment home = (DiscloseHomeFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_single);
        // The two posts and the config-driven hot label arrive separately, so both are awaited;
        // returning earlier would hand callers an empty or unconfigured page.
        await(() -> home.getMData().size() == 2 && "热门爆料".equals(text(home, R.id.tv_hot)));
        return home;
    }

    private static String text(Fragment f, int id) {
        TextView v = f.requireView().findViewById(id);
        // Returns null rather than throwing when the id is not in the layout, so an await
        // condition just stays false.
        return v == null ? null : v.getText().toString();
    }

    @Test
    public void homeListsTheFirstColumnAppliesItsConfigAndSwitchesColumns() throws Exception {
        DiscloseHomeFragment home = openHome();
        assertEquals("102", home.getMData().get(0).getNews_id());
        assertEquals("城市爆料", text(home, R.id.tvSpecialColumnName));
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.relate_PublishDisclose_head).getVisibility());
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.image_share).getVisibility());
        RecyclerView hot = home.requireView().findViewById(R.id.rv_hot);
        assertEquals(1, hot.getAdapter().getItemCount());
        SmartRefreshLayout refresh = home.requireView().findViewById(R.id.refresh_layout);
        // autoLoadMore returns false because the two posts already form the last page, so no
        // further load starts.
        assertFalse(refresh.autoLoadMore()); // two posts: the last page

        // The navigator's first child holds the tab views; its child 1 is the second column's tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) home.requireView().findViewById(R.id.magic_disclose)).getChildAt(0);
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The switch replaces the list with the second column's single post and that column's own
        // hot label.
        await(() -> home.getMData().size() == 1 && "热门".equals(text(home, R.id.tv_hot)));
        assertEquals("201", home.getMData().get(0).getNews_id());
        assertEquals(View.GONE, home.requireView().findViewById(R.id.image_share).getVisibility());
        home.requireView().findViewById(R.id.tv_my_disclose).performClick(); // a guest is asked to log in
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // No started activity shows that the login dialog took the place of navigation.
        assertEquals(null, shadowOf(home.requireActivity()).getNextStartedActivity());
    }

    /** The home page opened for one column, as the web container opens it (json_parameter with specID). */
    private static Fragment openFixed(String specID) {
        android.os.Bundle args = new android.os.Bundle();
        // Builds the argument the way the web container passes it: specID "9" becomes
        // {"specID":"9"}.
        args.putString("json_parameter", "{\"specID\":\"" + specID + "\"}");
        FragmentActivity page = Robolectric.buildActivity(SingleFmActivity.class,
                SingleFmActivity.Companion.intent(RuntimeEnvironment.getApplication(), DiscloseHomeFragment.class, args)).setup().get();
        return page.getSupportFragmentManager().findFragmentById(R.id.fl_single);
    }

    @Test
    public void homeFixedToAnUnknownColumnShowsNoTabsAndTheDefaultPublishButton() throws Exception {
        Fragment home = openFixed("9");
        // Waits for the default publish button and a /newest request whose special_column_id is 9,
        // which shows that the fixed id reached the list request.
        await(() -> home.requireView().findViewById(R.id.relate_PublishDisclose).getVisibility() == View.VISIBLE
                && server.received.stream().anyMatch(r -> r.path.endsWith("/newest") && "9".equals(r.param("special_column_id"))));
        assertEquals(View.GONE, home.requireView().findViewById(R.id.magic_disclose).getVisibility());
        // The unknown column has no tabs and no posts, so the empty view is shown.
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void homeFixedToAColumnShowsItsAliasesIconsAndShareButton() throws Exception {
        Fragment home = openFixed("1");
        await(() -> "热门爆料".equals(text(home, R.id.tv_hot)));
        assertEquals("我的爆料", text(home, R.id.tv_my_disclose_tip));
        assertEquals("最新爆料", text(home, R.id.most_new));
        // A non-null drawable shows that the column's configured icon was applied.
        assertNotNull(((ImageView) home.requireView().findViewById(R.id.iv_my_disclose_tip)).getDrawable());
        assertEquals(View.VISIBLE, home.requireView().findViewById(R.id.image_share).getVisibility());
    }

    @Test
    public void aCommentAsksThePointsThatTheConfigGives() throws Exception {
        login(1);
        // Opening the home loads the module config, including the points a comment earns, before
        // the comment is sent.
        openHome(); // the module's config comes with the home
        Disclose post = new Disclose();
        post.setBurst_content("评论有积分吗");
        post.setSpecial_column_id("3");
        // blockingFirst waits for the server's answer, so the post exists before member 1's list
        // is read.
        CommApi.INSTANCE.createDisclose(post).blockingFirst();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscloseDetailActivity.class)
                .putExtra("paramStr", CommApi.INSTANCE.getMyDiscloses(1).blockingFirst().get(0).getNews_id());
        FragmentActivity page = Robolectric.buildActivity(DiscloseDetailActivity.class, intent).setup().get();
        DiscloseDetailFragment detail = (DiscloseDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // A non-null uid means the post has loaded and the comment bar can send.
        await(() -> detail.getDisclose().getUid() != null);
        ((EditText) detail.bottomView.findViewById(R.id.et_content)).setText("有积分吗");
        detail.bottomView.findViewById(R.id.tv_send).performClick();
        await(() -> server.received.stream().anyMatch(r -> r.path.endsWith("/points/edit") && "发布评论增加积分".equals(r.param("remarks"))));
        // The points request must carry both the comment remark and the point value 3 from the
        // config.
        assertTrue(server.received.stream().anyMatch(r -> "发布评论增加积分".equals(r.param("remarks")) && "3".equals(r.param("point"))));
    }

    @Test
    public void searchAsTheFirstScreenFindsPostsAndAsksForAKeyword() throws Exception {
        // Mode 0 writes a private config.json that maps the "search" key to
        // SearchDiscloseFragment, so SearchActivity hosts that fragment.
        try (java.io.FileOutputStream out = RuntimeEnvironment.getApplication().openFileOutput("config.json", 0)) {
            out.write("{\"other\":[{\"key\":\"search\",\"androidSrc\":\"org.quavetor.app.ui.SearchDiscloseFragment\"}]}".getBytes("UTF-8"));
        }
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class).setup().get();
        assertSame(RuntimeEnvironment.getApplication(), DiscloseApplication.INSTANCE.getInstance()); // set up at the start, not by an earlier page
        SearchDiscloseFragment search = (SearchDiscloseFragment) page.getSupportFragmentManager().findFragmentById(R.id.search_content_ll);
        EditText key = search.requireView().findViewById(R.id.et_search);
        key.setText("路灯");
        // Sends the keyboard's search action, which is what starts the query.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> search.getMData().size() == 1);
        assertEquals("101", search.getMData().get(0).getNews_id());
        key.setText("");
        // An empty keyword only shows a toast and sends no search.
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noTopPageListsTheColumnAndOpensTheHotList() throws Exception {
        FragmentActivity page = Robolectric.buildActivity(DiscloseBackTopActivity.class).setup().get();
        // The list fragment is hosted in the container whose id is spelled fragmet_manager.
        DiscloseNoTopFragment list = (DiscloseNoTopFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragmet_manager);
        // Waits for both the two posts and the column id "1" the page settles on.
        await(() -> list.getMData().size() == 2 && "1".equals(list.getSpecID()));
        list.requireView().findViewById(R.id.tv_hot).performClick();
        assertEquals(DiscloseHotActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        list.requireView().findViewById(R.id.tv_my_disclose).performClick(); // a guest is asked to log in
        assertTrue(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(null, shadowOf(page).getNextStartedActivity());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void likeAndCollectAskAGuestToLogInAndVoteOnceForAUser() throws Exception {
        DiscloseHomeFragment home = openHome();
        RecyclerView rows = home.requireView().findViewById(R.id.rv_hot);
        await(() -> rows.getChildCount() > 0); // the hot list comes by its own request
        View row = rows.getChildAt(0);
        // The cast is unchecked because only the adapter's data list is needed.
        Disclose post = ((BaseQuickAdapter<Disclose, ?>) rows.getAdapter()).getData().get(0);
        row.findViewById(R.id.tv_like).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The guest's like must not reach the server.
        assertTrue(server.received.stream().noneMatch(r -> r.path.endsWith("/vote")));

        login(1);
        // The same row is clicked again; with a stored user, the click now votes.
        row.findViewById(R.id.tv_like).performClick();
        // Waits until the post is marked liked with 10 agrees, then for the points request that
        // follows a vote.
        await(() -> post.liked() && post.getAgree() == 10);
        await(() -> server.received.stream().anyMatch(r -> r.path.endsWith("/points/edit")));
        // Snapshot of /vote requests, so the refused second like can be shown to add none.
        long votes = server.received.stream().filter(r -> r.path.endsWith("/vote")).count();
        rows.getChildAt(0).findViewById(R.id.tv_like).performClick(); // a second like is refused here
        assertEquals(votes, server.received.stream().filter(r -> r.path.endsWith("/vote")).count());

        rows.getChildAt(0).findViewById(R.id.tv_collect).performClick();
        // Collecting sends the post's id, 101 for the first hot row.
        await(() -> server.received.stream().anyMatch(r -> r.path.endsWith("/collect") && "101".equals(r.param("news_id"))));
    }
}
