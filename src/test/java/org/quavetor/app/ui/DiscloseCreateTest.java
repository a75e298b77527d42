/*
 * Exercises the disclosure create and edit form, CreateDiscloseFragment inside
 * DiscloseJavaActivity, end to end against StubServer: filling category and content, adding photos
 * or a video, uploading them, and publishing to /create or /modify. open saves a member of the
 * server's user seed as the logged-in user, starts the page and waits for the /column request.
 * fill picks the second category and types the content, publish taps the toolbar action, and sent
 * waits for and returns the first request to a path. Further tests read posts back through
 * CommApi, play videos, check the refusal toasts, and drive the place search with a fix from
 * amap.location.
 */
package org.quavetor.app.ui;

import static com.pelnelix.ventures.api.TMApiManagerTest.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.AMapLocationClient;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.pelnelix.ventures.tools.TMSharedP;
import com.sobey.matisse.ui.MatisseActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.quavetor.app.R;
import org.quavetor.app.model.Disclose;
import org.quavetor.app.model.Image;
import org.quavetor.app.model.Poi;
import org.quavetor.app.network.CommApi;
import org.quavetor.app.util.SyncLocationManager;
import org.quavetor.lib.ui.SingleFmActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import stubs.server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiscloseCreateTest {
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // The request log is cleared before each test, so sent and the request counts see only
        // this test's traffic.
        server.received.clear();
    }

    /** The create (or, with newsId, edit) page of member m of the user seed (token tok-m<m>). */
    private CreateDiscloseFragment open(int m, String newsId, String specID) throws InterruptedException {
        // The user is written as JSON straight into the TM_USER entry of tm_sp, with token tok-m
        // followed by the member number.
        TMSharedP.putString(RuntimeEnvironment.getApplication(), "tm_sp", "TM_USER",
                "{\"member_id\":" + m + ",\"token\":\"tok-m" + m + "\",\"nickname\":\"m" + m + "\",\"mobile\":\"13800000000\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscloseJavaActivity.class)
                .putExtra("disclose_type", "create").putExtra("newsId", newsId).putExtra("specID", specID);
        FragmentActivity page = Robolectric.buildActivity(DiscloseJavaActivity.class, intent).setup().get();
        CreateDiscloseFragment form = (CreateDiscloseFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_single);
        // Waiting for the /column request means the form has asked for its column data before the
        // test touches it.
        await(() -> server.received.stream().anyMatch(r -> r.path.endsWith("/column")));
        return form;
    }

    private static void fill(CreateDiscloseFragment form, String content) throws InterruptedException {
        form.requireView().findViewById(R.id.tv_category).performClick();
        // The category dialog fills its rows asynchronously, so the second row is clicked only
        // once both exist. That second category is later sent as category_id 2 and shown as 交通.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.rv_content) != null
                && ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_content)).getChildCount() == 2);
        ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.rv_content)).getChildAt(1).findViewById(R.id.tv_text).performClick();
        ((EditText) form.requireView().findViewById(R.id.et_content)).setText(content);
    }

    private static void publish(CreateDiscloseFragment form) {
        form.requireView().findViewById(R.id.toolbarRightTextView).performClick();
    }

    private StubServer.Request sent(String path) throws InterruptedException {
        await(() -> server.received.stream().anyMatch(r -> r.path.endsWith(path)));
        return server.received.stream().filter(r -> r.path.endsWith(path)).findFirst().get();
    }

    /**
     * Each file holds three bytes in the cache directory; the tests use only its path and name.
     */
    private static String file(String name) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(f.toPath(), new byte[]{1, 2, 3});
        return f.getPath();
    }

    @Test
    public void publishWithPhotosUploadsAndRegistersEachPhoto() throws Exception {
        CreateDiscloseFragment form = open(1, null, "1");
        // specID 1 shows the column name 爆料 in the form.
        assertEquals("爆料", ((TextView) form.requireView().findViewById(R.id.tv_special_columns)).getText().toString());
        fill(form, "路口积水");
        ArrayList<String> photos = new ArrayList<>();
        photos.add(file("p1.jpg"));
        photos.add(file("p2.jpg"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView grid = form.requireView().findViewById(R.id.rv_pics);
        // The grid starts with only the add tile. After two photos are picked it holds three
        // items, with the add tile last.
        await(() -> grid.getChildCount() == 1);
        grid.getChildAt(0).performClick(); // the add tile offers taking or picking
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_photo) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_photo).performClick();
        Intent picker = shadowOf(form.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(MatisseActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's answer is fed back through receiveResult, with the selected paths under
        // extra_result_selection_path.
        shadowOf(form.requireActivity()).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result_selection_path", photos));
        assertEquals(3, form.imageAdapter.getData().size());
        // The test publishes only after both photos report progress 100 and hold an attachment id.
        await(() -> form.imageAdapter.getData().subList(0, 2).stream().allMatch(p -> p.getProgress() == 100 && p.getAttchment() != null));
        publish(form);
        StubServer.Request create = sent("/create");
        assertEquals("路口积水", create.param("burst_content"));
        assertEquals("2", create.param("category_id"));
        assertEquals("1", create.param("special_column_id"));
        assertEquals("13800000000", create.param("mobile"));
        // attchment joins the two ids with commas, each starting with att, and cover_map names the
        // first photo.
        assertEquals(2, create.param("attchment").split(",").length);
        assertTrue(create.param("attchment").startsWith("att"));
        assertTrue(create.param("cover_map").contains("p1.jpg"));
        await(() -> form.requireActivity().isFinishing());
    }

    @Test
    public void publishWithAVideoUploadsItAndItsCoverOnceAndPublishes() throws Exception {
        CreateDiscloseFragment form = open(1, null, "1");
        fill(form, "河水变色");
        // A video result carries the video path and a thumb path; the grid then shows the video
        // and the add tile.
        form.onActivityResult(CreateDiscloseFragment.REQUEST_TAKE_IMAGE_VIDEO, Activity.RESULT_OK,
                new Intent().putExtra("path", file("v.mp4")).putExtra("thumb", file("v.png")));
        RecyclerView grid = form.requireView().findViewById(R.id.rv_pics);
        await(() -> grid.getChildCount() == 2);
        grid.getChildAt(0).performClick(); // the preview plays the picked file
        Intent preview = shadowOf(form.requireActivity()).getNextStartedActivity();
        Activity player = Robolectric.buildActivity(VideoPlayActivity.class, preview).setup().get();
        assertTrue(preview.getData().getPath().endsWith("v.mp4"));
        player.findViewById(R.id.iv_video_detail_back).performClick();
        assertTrue(player.isFinishing());
        ((EditText) form.requireView().findViewById(R.id.edit_phone)).setText("12345");
        // With phone 12345 both files upload, but publishing stops at the phone-format toast. The
        // second publish reuses those uploads, so /attachment is hit exactly twice in total.
        publish(form); // both files go up, then publishing is refused
        await(() -> "手机号码格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.requireView().findViewById(R.id.edit_phone)).setText("13800000000");
        publish(form); // the uploaded files are not sent again
        StubServer.Request create = sent("/create");
        // A video post sends type 2, a single attachment id, and the thumb as its cover.
        assertEquals("2", create.param("type"));
        assertTrue(create.param("cover_map").contains("v.png"));
        assertEquals(1, create.param("attchment").split(",").length);
        assertEquals(2, server.received.stream().filter(r -> r.path.endsWith("/attachment")).count());
        await(() -> form.requireActivity().isFinishing());
    }

    @Test
    public void aPostWithTwoPhotosReadsBackInTheListsAndTheDetailAndSavesAnEdit() throws Exception {
        CreateDiscloseFragment form = open(1, null, "3");
        fill(form, "两张照片");
        for (String name : new String[] {"m1.jpg", "m2.jpg"}) {
            form.onActivityResult(CreateDiscloseFragment.REQUEST_TAKE_IMAGE_VIDEO, Activity.RESULT_OK, new Intent().putExtra("path", file(name)));
        }
        await(() -> form.imageAdapter.getData().subList(0, 2).stream().allMatch(p -> p.getProgress() == 100 && p.getAttchment() != null));
        publish(form);
        await(() -> form.requireActivity().isFinishing());
        // Reads the post back: newest in column 3, first in member 1's own list, and a detail with
        // both photos, whose url and thumb name their files.
        Disclose post = CommApi.INSTANCE.getNewestDiscloses(1, "3").blockingFirst().get(0);
        assertEquals("两张照片", post.getBurst_content());
        assertEquals(post.getNews_id(), CommApi.INSTANCE.getMyDiscloses(1).blockingFirst().get(0).getNews_id());
        Disclose detail = CommApi.INSTANCE.getDiscloseDetail(post.getNews_id()).blockingFirst();
        assertEquals(2, detail.getAttchment().size());
        assertTrue(detail.getAttchment().get(1).getUrl().contains("m2.jpg") && detail.getAttchment().get(1).getThumb().contains("m2.jpg"));

        // Opening with the post's news_id switches the form to edit mode, which fills content and
        // category from the server.
        CreateDiscloseFragment edit = open(1, post.getNews_id(), "3");
        await(() -> "两张照片".equals(((EditText) edit.requireView().findViewById(R.id.et_content)).getText().toString()));
        assertEquals("交通", ((TextView) edit.requireView().findViewById(R.id.tv_category)).getText().toString());
        ((EditText) edit.requireView().findViewById(R.id.et_content)).setText("两张照片（补充）");
        publish(edit);
        await(() -> edit.requireActivity().isFinishing());
        // The edit replaces the content and keeps both photos.
        Disclose edited = CommApi.INSTANCE.getDiscloseEditDetail(post.getNews_id()).blockingFirst();
        assertEquals("两张照片（补充）", edited.getBurst_content());
        assertEquals(2, edited.getAttchment().size());
    }

    @Test
    public void aVideoPostPlaysTheVideoWhenItsCoverRegistersLast() throws Exception {
        CreateDiscloseFragment form = open(1, null, "3");
        fill(form, "视频后封面");
        form.onActivityResult(CreateDiscloseFragment.REQUEST_TAKE_IMAGE_VIDEO, Activity.RESULT_OK,
                new Intent().putExtra("path", file("late.mp4")).putExtra("thumb", file("late.png")));
        // The first data item is the video. Calling the listeners directly controls the order in
        // which its parts finish.
        Image video = form.imageAdapter.getData().get(0);
        new VideoUploadListener(form, video).uploadComplete("http://127.0.0.1:18081/late.mp4");
        // The video attachment is registered before the cover uploads, and publishing must still
        // follow the cover.
        await(() -> video.getVideoAttchment() != null);
        new ImageUploadListener(form, video).uploadComplete("http://127.0.0.1:18081/late.png");
        await(() -> form.requireActivity().isFinishing());
        Intent play = new Intent().putExtra("news_Id", CommApi.INSTANCE.getNewestDiscloses(1, "3").blockingFirst().get(0).getNews_id());
        Activity player = Robolectric.buildActivity(VideoPlayJavaActivity.class, play).setup().get();
        StandardGSYVideoPlayer view = player.findViewById(R.id.video_player);
        // The player, opened by news_Id, loads the video URL rather than the cover.
        await(() -> "http://127.0.0.1:18081/late.mp4".equals(view.getUrl()));
    }

    @Test
    public void editKeepsTheVideoAndItsCover() throws Exception {
        // Member 2 editing news 301 loads a video post, which gives two data items: the video and
        // the add tile.
        CreateDiscloseFragment form = open(2, "301", "3");
        await(() -> "河边的视频".equals(((EditText) form.requireView().findViewById(R.id.et_content)).getText().toString()));
        assertEquals(2, form.imageAdapter.getData().size());
        ((EditText) form.requireView().findViewById(R.id.et_content)).setText("河边的视频（补充）");
        publish(form);
        StubServer.Request modify = sent("/modify");
        assertEquals("301", modify.param("news_id"));
        // An untouched edit sends the video and cover URLs that it loaded.
        assertEquals("http://127.0.0.1:18080/f/v1.mp4", modify.param("attchment_url"));
        assertEquals("http://127.0.0.1:18080/f/v1.png", modify.param("cover_map"));
        await(() -> form.requireActivity().isFinishing());
    }

    @Test
    public void editWithACroppedCoverUploadsTheCoverAndPublishes() throws Exception {
        CreateDiscloseFragment form = open(2, "301", "3");
        await(() -> form.imageAdapter.getData().size() == 2);
        // A UCrop result replaces the cover, so cover_map names crop.png while the loaded video
        // URL is kept.
        form.onActivityResult(CreateDiscloseFragment.REQUEST_CROP_PIC, Activity.RESULT_OK,
                new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(new File(file("crop.png")))));
        publish(form);
        StubServer.Request modify = sent("/modify");
        assertEquals("http://127.0.0.1:18080/f/v1.mp4", modify.param("attchment_url"));
        assertTrue(modify.param("cover_map").contains("crop.png"));
        await(() -> form.requireActivity().isFinishing());
    }

    @Test
    public void anImageUploadIsFiledUnderTheUsersChannel() throws Exception {
        TMSharedP.putString(RuntimeEnvironment.getApplication(), "tm_sp", "TM_USER",
                "{\"member_id\":1,\"token\":\"tok-m1\",\"site_code\":\"S01\"}");
        // The upload is called directly with an empty progress listener, and blockingFirst waits
        // for it to finish.
        CommApi.INSTANCE.uploadImage(new Image(1, file("c.jpg"), null), (written, total) -> { }).blockingFirst();
        String body = new String(sent("/upload").body, StandardCharsets.UTF_8);
        // Takes the channel_id part of the multipart body. Its value follows the blank line after
        // the header and must be S01, the saved user's site_code.
        assertTrue(body.split("name=\"channel_id\"")[1].split("\r\n\r\n")[1].startsWith("S01\r\n"));
    }

    @Test
    public void anIncompleteFormIsRefused() throws Exception {
        CreateDiscloseFragment form = open(1, null, "1");
        // Each publish stops at the first failed check: empty content, then a bad phone, then a
        // photo still uploading. None of them reaches /create.
        publish(form);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        fill(form, "内容");
        ((EditText) form.requireView().findViewById(R.id.edit_phone)).setText("12345");
        publish(form);
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) form.requireView().findViewById(R.id.edit_phone)).setText("13800000000");
        form.onActivityResult(CreateDiscloseFragment.REQUEST_TAKE_IMAGE_VIDEO, Activity.RESULT_OK,
                new Intent().putExtra("path", file("p3.jpg")));
        publish(form); // the photo is still uploading
        assertEquals("有资料未上传完成", ShadowToast.getTextOfLatestToast());
        assertTrue(server.received.stream().noneMatch(r -> r.path.endsWith("/create")));
    }

    @Test
    public void placeSearchFindsPlacesNearTheFixFirstAndAnswersThePick() throws Exception {
        // The property supplies the fix: coordinates, place names, codes and the street address
        // later shown as the current location.
        System.setProperty("amap.location", "30.25,120.17,浙江省,杭州市,上城区,0571,330102,湖滨路1号");
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        CreateDiscloseFragment form = open(1, null, "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The address field starts SearchPoiFragment in a SingleFmActivity for a result; the test
        // builds that screen from the started intent.
        form.requireView().findViewById(R.id.tv_address).performClick();
        Intent searchIntent = shadowOf(form.requireActivity()).getNextStartedActivityForResult().intent;
        FragmentActivity page = Robolectric.buildActivity(SingleFmActivity.class, searchIntent).setup().get();
        SearchPoiFragment search = (SearchPoiFragment) page.getSupportFragmentManager().findFragmentById(R.id.fl_single);
        await(() -> "当前位置：湖滨路1号".equals(((TextView) search.requireView().findViewById(R.id.tv_location)).getText().toString()));
        ((EditText) search.requireView().findViewById(R.id.et_search)).setText("人民");
        // Typing 人民 starts a place search that returns two results, the first being 人民路菜市场 at
        // longitude 120.169.
        await(() -> search.getMData().size() == 2);
        assertEquals("人民路菜市场", search.getMData().get(0).getAddress());
        RecyclerView list = search.requireView().findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        Poi poi = shadowOf(page).getResultIntent().getParcelableExtra("poi");
        assertEquals("人民路菜市场", poi.getAddress());
        assertEquals(120.169, poi.getLongitude(), 1e-6);
        // Feeding the result back to the form writes the picked address into tv_address.
        shadowOf(form.requireActivity()).receiveResult(searchIntent, Activity.RESULT_OK, shadowOf(page).getResultIntent());
        assertEquals("人民路菜市场", ((TextView) form.requireView().findViewById(R.id.tv_address)).getText().toString());

        // tv_no_show answers with no place, so the result intent carries no poi.
        search.requireView().findViewById(R.id.tv_no_show).performClick();
        assertNull(shadowOf(page).getResultIntent().getParcelableExtra("poi"));
        // Clearing the property keeps this fix out of later tests.
        System.clearProperty("amap.location");
    }

    @Test
    public void placeSearchOutlivesAFailedSearchAndItsScreen() throws Exception {
        System.setProperty("amap.location", "30.25,120.17,浙江省,杭州市,上城区,0571,330102,湖滨路1号");
        AMapLocationClient.updatePrivacyAgree(RuntimeEnvironment.getApplication(), true);
        // amap.poi points the place search at data that makes it fail. The loading bar must still
        // end up invisible, with the list empty.
        System.setProperty("amap.poi", "stubs/amap/none.tsv"); // the place search fails
        ActivityController<SingleFmActivity> page = Robolectric.buildActivity(SingleFmActivity.class,
                SingleFmActivity.Companion.intent(RuntimeEnvironment.getApplication(), SearchPoiFragment.class, null)).setup();
        SearchPoiFragment search = (SearchPoiFragment) page.get().getSupportFragmentManager().findFragmentById(R.id.fl_single);
        ((EditText) search.requireView().findViewById(R.id.et_search)).setText("人民");
        await(() -> search.requireView().findViewById(R.id.pb_loading).getVisibility() == View.INVISIBLE);
        assertTrue(search.getMData().isEmpty());
        System.clearProperty("amap.poi");

        // With the last location cleared, the new screen asks for a fix and is destroyed before
        // the answer. Idling the looper then delivers that late answer to a screen that no longer
        // exists.
        SyncLocationManager.getInstance().setLastLocation(null);
        ActivityController<SingleFmActivity> left = Robolectric.buildActivity(SingleFmActivity.class,
                SingleFmActivity.Companion.intent(RuntimeEnvironment.getApplication(), SearchPoiFragment.class, null)).create().start();
        left.stop().destroy(); // before the location request answers
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("amap.location");
    }
}
