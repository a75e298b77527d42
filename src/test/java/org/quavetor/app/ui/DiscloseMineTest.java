/*
 * Robolectric tests of a member's own posts, the activity feed and the post detail with its reply
 * dialog, each against a StubServer started before the test. Data is created first through CommApi
 * with blockingFirst, as a member stored by login or signed in with signIn, and then the screen
 * opens. Paging is tested by clearing the stored user so a page request fails, then logging back
 * in and loading again. Feed and comment rows are checked by binding adapter view holders
 * directly. Counts of server.received paths confirm which requests were sent and which were
 * refused.
 */
package org.quavetor.app.ui;

import static com.pelnelix.ventures.api.TMApiManagerTest.await;
import static com.pelnelix.ventures.usercenter.UserCenterScreensTest.signIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tools.TMSharedP;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quavetor.app.R;
import org.quavetor.app.model.Comment;
import org.quavetor.app.model.Disclose;
import org.quavetor.app.model.Dynamic;
import org.quavetor.app.network.CommApi;
import org.quavetor.lib.ui.BaseListFragment;
import org.quavetor.lib.ui.SingleFmActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import stubs.server.StubServer;

/** My posts, the activity feed and the post detail, against the stub server (posts other tests don't count on). */
@RunWith(RobolectricTestRunner.class)
public class DiscloseMineTest {
    /**
     * A new server per test; count() reads its received list.
     */
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    /** Member m of the user seed (token tok-m<m>) logged in. */
    private static void login(int m) {
        // Stores the user as JSON under "TM_USER" in the "tm_sp" preferences: m=2 gives member_id
        // 2 and token tok-m2. A later call overwrites it.
        TMSharedP.putString(RuntimeEnvironment.getApplication(), "tm_sp", "TM_USER",
                "{\"member_id\":" + m + ",\"token\":\"tok-m" + m + "\",\"nickname\":\"m" + m + "\"}");
    }

    private long count(String path) {
        // Counts recorded requests whose path ends with the suffix, for example every vote request
        // so far for "/vote".
        return server.received.stream().filter(r -> r.path.endsWith(path)).count();
    }

    private static String text(View root, int id) {
        // Casts and reads directly, so a missing id throws rather than returning null.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static DiscloseDetailFragment openDetail(String newsId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscloseDetailActivity.class).putExtra("paramStr", newsId);
        FragmentActivity page = Robolectric.buildActivity(DiscloseDetailActivity.class, intent).setup().get();
        DiscloseDetailFragment detail = (DiscloseDetailFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_content);
        // Returns only after the post has loaded (its uid is set), so callers can use headerView
        // and bottomView at once.
        await(() -> detail.getDisclose().getUid() != null);
        return detail;
    }

    @Test
    public void myPostsNeedAColumnAndDeleteAfterConfirm() throws Exception {
        FragmentActivity noColumn = Robolectric.buildActivity(DiscloseMyActivity.class).setup().get();
        // Opened with no specID extra, the activity finishes straight away.
        assertTrue(noColumn.isFinishing());

        signIn("13900000007");
        Disclose post = new Disclose();
        post.setBurst_content("路口积水");
        post.setSpecial_column_id("3");
        CommApi.INSTANCE.createDisclose(post).blockingFirst();
        // The specID "1" given here is the one the create action passes on at the end of the test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscloseMyActivity.class).putExtra("specID", "1");
        FragmentActivity page = Robolectric.buildActivity(DiscloseMyActivity.class, intent).setup().get();
        MyDiscloseFragment mine = (MyDiscloseFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_single);
        await(() -> mine.getMData().size() == 1 && "我的爆料".equals(text(mine.requireView(), R.id.toolbarTitle)));

        RecyclerView rows = mine.requireView().findViewById(R.id.recycler_view);
        rows.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> mine.getMData().isEmpty());
        // Exactly one delete request was sent.
        assertEquals(1, count("/delete"));
        ((Toolbar) mine.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.ab_clear, 0);
        Intent create = shadowOf(page).getNextStartedActivity();
        assertEquals("create", create.getStringExtra("disclose_type"));
        assertEquals("1", create.getStringExtra("specID"));
    }

    @Test
    public void aMemberLoggingInAgainSeesTheirPostsNewestFirstAndTheirFeed() throws Exception {
        signIn("13900000017");
        Disclose post = new Disclose();
        post.setSpecial_column_id("3");
        for (String content : new String[] {"先发的", "后发的"}) {
            post.setBurst_content(content);
            CommApi.INSTANCE.createDisclose(post).blockingFirst();
        }
        // getMyDiscloses lists the later post first, so this is the second one, as the last
        // assertion confirms.
        String newsId = CommApi.INSTANCE.getMyDiscloses(1).blockingFirst().get(0).getNews_id();
        login(1);
        // Member 1 comments on that post, which should appear in its owner's feed line.
        CommApi.INSTANCE.addComment(new Comment(null, newsId, null, null, null, "看到了", null, null, null, null, null, 0, 0, 0)).blockingFirst();
        // Clears the stored user, so the next signIn starts a new session for the same phone
        // number.
        TMSharedPUtil.clearTMUser(RuntimeEnvironment.getApplication()); // logged out, as the user centre does
        signIn("13900000017");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscloseMyActivity.class).putExtra("specID", "3");
        FragmentActivity page = Robolectric.buildActivity(DiscloseMyActivity.class, intent).setup().get();
        MyDiscloseFragment mine = (MyDiscloseFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_single);
        // Waits for both posts and for the feed line ending with the comment text.
        await(() -> mine.getMData().size() == 2 && text(mine.requireView(), R.id.tv_disclose_dynamic).endsWith("评论了您的内容：看到了"));
        assertEquals("后发的", mine.getMData().get(0).getBurst_content());
    }

    /** Loads more twice: the first page asked for fails (the session is dropped until the server has it). */
    private void loadMoreAfterAFailure(SmartRefreshLayout refresh, String path, int member) throws InterruptedException {
        // The request count before the failing load, so the new request can be detected.
        long asked = count(path);
        // With no stored user, the next page request fails.
        TMSharedPUtil.clearTMUser(RuntimeEnvironment.getApplication());
        // True means a load-more has started.
        assertTrue(refresh.autoLoadMore());
        // Waits until the failing request has reached the server before logging back in.
        await(() -> count(path) > asked);
        login(member);
        boolean[] again = {false};
        // Keeps calling autoLoadMore until one returns true, meaning the failed load has finished
        // and a new one started. The array holds the result because a lambda can only capture an
        // effectively final variable.
        await(() -> again[0] = again[0] || refresh.autoLoadMore()); // once the failure is in
    }

    @Test
    public void myPostsLoadTheFailedPageAgainAndARefreshShowsTheirRemoval() throws Exception {
        login(1);
        Disclose post = new Disclose();
        post.setSpecial_column_id("3");
        // Eleven posts: a first page of 10 and one left for the next page.
        for (int i = 0; i < 11; i++) {
            post.setBurst_content("帖子" + i);
            CommApi.INSTANCE.createDisclose(post).blockingFirst();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscloseMyActivity.class).putExtra("specID", "3");
        FragmentActivity page = Robolectric.buildActivity(DiscloseMyActivity.class, intent).setup().get();
        MyDiscloseFragment mine = (MyDiscloseFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_single);
        await(() -> mine.getMData().size() == 10);
        SmartRefreshLayout refresh = mine.requireView().findViewById(R.id.refresh_layout);
        loadMoreAfterAFailure(refresh, "/mine", 1);
        // Reaching 11 shows that the failed page was asked for again, not skipped.
        await(() -> mine.getMData().size() == 11);

        // Iterates a copy, so the loop does not read the list the fragment refills.
        for (Disclose gone : new java.util.ArrayList<>(mine.getMData())) {
            CommApi.INSTANCE.deleteDisclose(gone.getNews_id()).blockingFirst(); // removed on the server
        }
        // True means a refresh started; it must clear the list, since every post is gone on the
        // server.
        assertTrue(refresh.autoRefresh());
        await(() -> mine.getMData().isEmpty());
        assertEquals(View.VISIBLE, mine.requireView().findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void feedLoadsTheFailedPageAgainLabelsALikeAndFinishesARefresh() throws Exception {
        login(1);
        CommApi.INSTANCE.likeOrDislike(1, "201", "2").blockingFirst();
        for (int i = 0; i < 10; i++) {
            CommApi.INSTANCE.addComment(new Comment(null, "201", null, null, null, "评论" + i, null, null, null, null, null, 0, 0, 0)).blockingFirst();
        }
        // Member 2's feed is read, which receives member 1's like and comments.
        login(2); // 14 entries in the feed: 3 seeded, a like and 10 comments
        FragmentActivity page = Robolectric.buildActivity(SingleFmActivity.class,
                SingleFmActivity.Companion.intent(RuntimeEnvironment.getApplication(), DiscloseDynamicFragment.class, null)).setup().get();
        DiscloseDynamicFragment feed = (DiscloseDynamicFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_single);
        // First page of 10 of the 14 entries.
        await(() -> feed.getMData().size() == 10);
        SmartRefreshLayout refresh = feed.requireView().findViewById(R.id.refresh_layout);
        loadMoreAfterAFailure(refresh, "/dynamics", 2);
        await(() -> feed.getMData().size() == 14);

        // One holder is made for position 4's view type. It is bound to the comment at 4 and then
        // to 3, so the like's label must replace the one the comment left.
        BaseViewHolder holder = feed.getMAdapter().createViewHolder(feed.requireView().findViewById(R.id.recycler_view), feed.getMAdapter().getItemViewType(4));
        feed.getMAdapter().bindViewHolder(holder, 4); // a comment, then a like in the same row
        feed.getMAdapter().bindViewHolder(holder, 3);
        assertEquals(3, feed.getMData().get(3).getType());
        assertEquals("赞同我", text(holder.itemView, R.id.tv_liked_me));

        assertTrue(refresh.autoRefresh());
        await(() -> feed.getMData().size() == 10);
        // A second autoRefresh returning true shows the first refresh was finished and not left
        // running.
        assertTrue(refresh.autoRefresh()); // the first pull was finished
    }

    /** The row at an adapter position, bound as the list would. */
    private static View row(BaseListFragment<?> list, int pos) {
        // Creates and binds a holder as the RecyclerView would, without waiting for layout.
        BaseViewHolder holder = list.getMAdapter().createViewHolder(list.requireView().findViewById(R.id.recycler_view), list.getMAdapter().getItemViewType(pos));
        list.getMAdapter().bindViewHolder(holder, pos);
        return holder.itemView;
    }

    private static View bind(DiscloseDynamicFragment feed, int type) {
        int pos = 0;
        while (feed.getMData().get(pos).getType() != type) pos++;
        return row(feed, pos);
    }

    @Test
    public void feedShowsEachTypeAndFoldsLongCommentLists() throws Exception {
        login(1);
        // Four comments, one more than the folded row shows, so there is something to unfold.
        for (int i = 0; i < 4; i++) {
            CommApi.INSTANCE.addComment(new Comment(null, "201", null, null, null, "评论" + i, null, null, null, null, null, 0, 0, 0)).blockingFirst();
        }
        login(2);
        FragmentActivity page = Robolectric.buildActivity(SingleFmActivity.class,
                SingleFmActivity.Companion.intent(RuntimeEnvironment.getApplication(), DiscloseDynamicFragment.class, null)).setup().get();
        DiscloseDynamicFragment feed = (DiscloseDynamicFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_single);
        // Waits until an entry of type 5 has arrived.
        await(() -> feed.getMData().stream().anyMatch(d -> d.getType() == 5));

        View passed = bind(feed, 1);
        assertEquals("审核通过: ", text(passed, R.id.tv_status));
        passed.findViewById(R.id.tv_option).performClick();
        // The option on a type 1 entry opens the detail for post 102.
        assertEquals("102", shadowOf(page).getNextStartedActivity().getStringExtra("paramStr"));

        View failed = bind(feed, 2);
        assertEquals("审核失败: ", text(failed, R.id.tv_status));
        failed.findViewById(R.id.tv_option).performClick();
        Intent edit = shadowOf(page).getNextStartedActivity();
        assertEquals(DiscloseJavaActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("201", edit.getStringExtra("newsId"));
        // The option on a type 2 entry opens DiscloseJavaActivity to edit post 201 in column 2.
        assertEquals("2", edit.getStringExtra("specID"));

        assertEquals("状态更新:", text(bind(feed, 6), R.id.tv_status));

        View commented = bind(feed, 5);
        assertEquals("评论我", text(commented, R.id.tv_liked_me));
        assertEquals(View.GONE, commented.findViewById(R.id.ll_status).getVisibility());
        RecyclerView comments = commented.findViewById(R.id.rv_comments);
        // A long comment list shows 3; ll_more toggles between all 4 and back to 3.
        assertEquals(3, comments.getAdapter().getItemCount());
        commented.findViewById(R.id.ll_more).performClick();
        assertEquals(4, comments.getAdapter().getItemCount());
        commented.findViewById(R.id.ll_more).performClick();
        assertEquals(3, comments.getAdapter().getItemCount());
    }

    private static int layoutListeners(View window) {
        // Reads the observer's private list of global layout listeners by reflection; a null list
        // counts as 0.
        Object listeners = ReflectionHelpers.getField(window.getViewTreeObserver(), "mOnGlobalLayoutListeners");
        return listeners == null ? 0 : ReflectionHelpers.<Integer>callInstanceMethod(listeners, "size");
    }

    @Test
    public void detailCommentsAndRepliesWithAnEmoji() throws Exception {
        login(1);
        DiscloseDetailFragment detail = openDetail("101");
        assertEquals("小区门口的路灯坏了", text(detail.headerView, R.id.tv_summary));
        EditText input = detail.bottomView.findViewById(R.id.et_content);
        input.setText("修好了吗");
        assertTrue(detail.bottomView.findViewById(R.id.tv_send).isEnabled());
        detail.bottomView.findViewById(R.id.tv_send).performClick();
        // Waits for the new comment and for the points request it triggers.
        await(() -> detail.getMData().size() == 1 && count("/points/edit") > 0);
        // The input is cleared once the comment is sent.
        assertEquals("", input.getText().toString());

        // Position 1, because position 0 holds the post header.
        View row = row(detail, 1); // after the post's header
        View window = detail.requireActivity().getWindow().getDecorView();
        // Baseline listener count before the reply dialog adds its own.
        int layoutListeners = layoutListeners(window);
        row.findViewById(R.id.tv_reply_count).performClick();
        // Runs pending main-thread work so the dialog fragment is added and can be found by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle();
        ReplyDialogFragment reply = (ReplyDialogFragment) detail.getChildFragmentManager().findFragmentByTag("replyDialog");
        View dialog = reply.contentView;
        // No replies yet, so the empty view is visible.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_empty).getVisibility());
        dialog.findViewById(R.id.iv_emoji).performClick();
        // Advances the clock 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300)); // the panel opens once the keyboard is down
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.fl_emoji).getVisibility());
        EditText replyInput = dialog.findViewById(R.id.et_content);
        replyInput.setText("快了");
        // With the cursor at the end (index 2), the first emoji is inserted after "快了".
        replyInput.setSelection(2);
        ((ViewGroup) ((ViewGroup) dialog.findViewById(R.id.fl_emoji)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("快了[微笑]", replyInput.getText().toString());
        dialog.findViewById(R.id.tv_send).performClick();
        // The empty view hides once the sent reply is listed.
        await(() -> dialog.findViewById(R.id.tv_empty).getVisibility() == View.GONE);
        Comment sent = detail.getMData().get(0);
        // The reply points at the comment through parent_id and at member 1, its author, through
        // to_uid.
        assertTrue(server.received.stream().anyMatch(r -> r.path.endsWith("/comment")
                && sent.getComment_id().equals(r.param("parent_id")) && "1".equals(r.param("to_uid"))));
        reply.dismiss(); // the page's window no longer runs the closed dialog's keyboard listener
        shadowOf(Looper.getMainLooper()).idle();
        // Back to the baseline count once the dialog is dismissed.
        assertEquals(layoutListeners, layoutListeners(window));

        row.findViewById(R.id.rb_like_comment).performClick();
        // The first like on the comment shows a count of 1.
        await(() -> "1".equals(text(row, R.id.rb_like_comment)));
        row.findViewById(R.id.rb_like_comment).performClick(); // the server refuses a second like
        await(() -> "你已参与过，不能再次投票".equals(ShadowToast.getTextOfLatestToast()));
        // After the refused like, the count stays at 1.
        assertEquals("1", text(row, R.id.rb_like_comment));
    }

    @Test
    public void detailVotesOnceAndCollectsFromTheMenu() throws Exception {
        login(1);
        DiscloseDetailFragment detail = openDetail("102");
        detail.headerView.findViewById(R.id.tv_like).performClick();
        // Waits until the post is marked liked and its like count reads 4.
        await(() -> detail.getDisclose().liked() && "4".equals(text(detail.headerView, R.id.tv_like)));
        long votes = count("/vote");
        detail.headerView.findViewById(R.id.tv_like).performClick(); // a second like is refused here
        assertEquals("你已参与过，不能再次投票", ShadowToast.getTextOfLatestToast());
        assertEquals(votes, count("/vote"));
        detail.headerView.findViewById(R.id.tv_dislike).performClick(); // the vote moves
        // Switching to dislike moves the vote: likes drop from 4 to 3 and dislikes read 1.
        await(() -> detail.getDisclose().disliked() && "3".equals(text(detail.headerView, R.id.tv_like))
                && "1".equals(text(detail.headerView, R.id.tv_dislike)));

        long collects = count("/collect");
        ((Toolbar) detail.requireView().findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.ab_collect, 0);
        await(() -> detail.getDisclose().collected());
        // Collecting from the menu sends exactly one collect request.
        assertEquals(collects + 1, count("/collect"));
    }
}
