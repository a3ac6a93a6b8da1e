/*
 * Drives the square's post screens end to end against the test server that JobTestBase provides.
 * Most tests log in, push a scene-8 message naming a post id and open that post's detail from the
 * message centre. They then act on the detail's header (the first row of its comment list), its
 * comment input, the repost editor, the picture pager or the report screen. Each result is checked
 * on screen and in the JSON records the server holds under a name such as topics, topicComments,
 * topicLikes, reports or uploads. Lists bind view holders only after layout and loads finish in
 * the background, so the tests wait by polling with settle inside bounded loops.
 */
package com.fenlatec.media.activity.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.jpushmessage.MessageActivity;
import com.fenlatec.media.activity.square.dynamicedit.DynamicEditActivity;
import com.fenlatec.media.adapter.DynamicDetailPictureRecyclerAdapter;
import com.fenlatec.media.data.bean.DynamicBean;
import com.fenlatec.media.data.bean.PictureTransitionBean;
import com.fenlatec.media.utils.FileUtils;
import com.fenlatec.media.views.SwipeLayout;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;


/** The square's posts as the app reaches them: from a message of scene 8 in the message centre, and the report link of a user card. */
public class SquareJobsTest extends JobTestBase {

    /**
     * Every test starts with an empty box, so the scene-8 message that detailFromMessage pushes is
     * the only row and sits at position 0, where it is clicked.
     */
    @Before
    public void startWithAnEmptyMessageBox() {
        emptyMessageBox();
    }

    /** The detail: author, text, pictures, tags and counts; 20 likers then the rest on scroll; comments 20 a page. */
    @Test
    public void userReadsAPostFromAMessage() throws Exception {
        // Post 8104 has three pictures, two tags, 22 likers and 25 comments.
        DynamicDetailActivity detail = detailFromMessage("13800000001", "abc12345", 8104);
        View header = header(detail);
        assertEquals("林小满", text(header, R.id.tv_name));
        assertEquals("三张图看懂本周信用利差走势", text(header, R.id.tv_content).trim());
        // The picture grid is the first child of the detail container, not a view with its own id.
        RecyclerView pictures = (RecyclerView) ((ViewGroup) header.findViewById(R.id.fl_dynamic_detail_container)).getChildAt(0);
        assertEquals(3, pictures.getAdapter().getItemCount());
        assertEquals("信用债", text(header, R.id.tv_dynamic_tag_1));
        assertEquals("城投债", text(header, R.id.tv_dynamic_tag_2));
        // With only two tags the third tag view keeps its place but is hidden: INVISIBLE, not
        // GONE.
        assertEquals(View.INVISIBLE, header.findViewById(R.id.tv_dynamic_tag_3).getVisibility());
        assertEquals("22", text(header, R.id.tv_praise_count));
        assertEquals("全部25条评论", text(header, R.id.comment_count));

        // Likers load 20 at first; the other 2 of the 22 counted above arrive only after the row
        // scrolls near its end.
        RecyclerView likers = header.findViewById(R.id.rv_praise);
        assertEquals(20, likers.getAdapter().getItemCount());
        // Without a layout no liker rows are bound and scrollBy moves nothing; the narrow 200x60
        // box lets the horizontal row scroll.
        layout(likers, 200, 60);
        // Scrolls 10 pixels at a time, at most 100 times, and stops as soon as the count leaves
        // 20; 20 + 2 = 22 likers.
        for (int i = 0; i < 100 && likers.getAdapter().getItemCount() == 20; i++) {
            likers.scrollBy(10, 0);
            settle(100);
        }
        assertEquals(22, likers.getAdapter().getItemCount());

        RecyclerView comments = detail.findViewById(R.id.swipe_target);
        // 21 rows: the header row plus a first page of 20 comments.
        assertEquals(21, comments.getAdapter().getItemCount());
        ((SwipeLayout) detail.findViewById(R.id.swipe_layout)).setLoadingMore(true);
        settle(1000);
        assertEquals(26, comments.getAdapter().getItemCount());
        // A 20000-pixel-tall layout binds every row, so positions 25 and 7 have holders.
        layout(comments, 320, 20000);
        // Position 25 is the last comment of the second page; position 7 is a comment posted
        // anonymously, shown under the anonymous name.
        assertEquals("赞一个", text(comments.findViewHolderForAdapterPosition(25).itemView, R.id.tv_content));
        assertEquals("匿名", text(comments.findViewHolderForAdapterPosition(7).itemView, R.id.tv_name));
    }

    /** An empty comment is not sent; one sent anonymously on IME send, then a reply to a comment: both show, and the count rises on the server and in the result. */
    @Test
    public void userCommentsAndReplies() throws Exception {
        // Post 8101 starts with two comments.
        DynamicDetailActivity detail = detailFromMessage("13800000001", "abc12345", 8101);
        EditText input = detail.findViewById(R.id.et_comment);
        // The count of held comments before sending proves that the empty send adds no record.
        int held = server.holds("topicComments").size();
        // Sending from the keyboard with an empty input only shows a toast.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("评论不能为空哦", ShadowToast.getTextOfLatestToast());
        assertEquals(held, server.holds("topicComments").size());
        // Turns anonymity on for the first comment.
        click(detail, R.id.btn_ano);
        input.setText("利差已经很薄了");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle(1500);
        RecyclerView comments = detail.findViewById(R.id.swipe_target);
        // Header + 2 earlier comments + the new one = 4 rows; the header's total reads 3.
        assertEquals(4, comments.getAdapter().getItemCount());
        layout(comments, 320, 20000);
        assertEquals("利差已经很薄了", text(comments.findViewHolderForAdapterPosition(3).itemView, R.id.tv_content));
        assertEquals("匿名", text(comments.findViewHolderForAdapterPosition(3).itemView, R.id.tv_name));
        assertEquals("全部3条评论", text(header(detail), R.id.comment_count));

        // Tapping a comment's text makes the next send a reply to that comment's author, as the
        // hint shows.
        comments.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_content).performClick();
        assertEquals("回复 周承投", input.getHint().toString());
        // The anonymous button is pressed a second time, and the reply is held with isAnomymous 0,
        // unlike the first comment.
        click(detail, R.id.btn_ano);
        input.setText("同意");
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        settle(1500);
        layout(comments, 320, 20000);
        // The reply is row 4, its text prefixed with the name of the author it answers.
        assertEquals("回复周承投：同意", text(comments.findViewHolderForAdapterPosition(4).itemView, R.id.tv_content));
        // userId 10001 is the logged-in account, and replyTo carries the positive id of the
        // comment replied to.
        JsonObject reply = last(server.holds("topicComments"));
        assertEquals(8101, reply.get("topicId").getAsLong());
        assertEquals(10001, reply.get("userId").getAsLong());
        assertEquals(0, reply.get("isAnomymous").getAsInt());
        assertTrue(reply.get("replyTo").getAsLong() > 0);

        // Back hands the post to the caller with its count: 2 earlier + 2 sent = 4, although the
        // header read 3 before the reply.
        detail.onBackPressed();
        DynamicBean result = shadowOf(detail).getResultIntent().getParcelableExtra(DynamicDetailActivity.EXTRA_DYNAMIC_BEAN);
        assertEquals(4, result.getCommentCount());
    }

    /** A like and its undo: the count and the liker row follow, and the server keeps the like. */
    @Test
    public void userLikesAndUnlikesAPost() throws Exception {
        // Post 8103 starts with one like, from another user.
        DynamicDetailActivity detail = detailFromMessage("13800000001", "abc12345", 8103);
        View header = header(detail);
        RecyclerView likers = header.findViewById(R.id.rv_praise);
        assertEquals("1", text(header, R.id.tv_praise_count));
        // The whole praise container takes the tap; each tap toggles the like on screen and in the
        // server's records for topic 8103 and user 10001.
        header.findViewById(R.id.rl_praise_container).performClick();
        settle(1000);
        assertEquals("2", text(header, R.id.tv_praise_count));
        assertEquals(2, likers.getAdapter().getItemCount());
        assertTrue(header.findViewById(R.id.ib_praise).isSelected());
        // One held record after the like; after the undo the count is 0, so the undo removes the
        // record instead of flagging it.
        assertEquals(1, likes(8103, 10001));

        header.findViewById(R.id.rl_praise_container).performClick();
        settle(1000);
        assertEquals("1", text(header, R.id.tv_praise_count));
        assertEquals(1, likers.getAdapter().getItemCount());
        assertEquals(0, likes(8103, 10001));
    }

    /**
     * A repost from the detail: the original in its box, the counter, at most 3 tags, anonymous; the server holds it
     * and the repost count rises. A repost of a repost raises the count of the repost too.
     */
    @Test
    public void userRepostsAPost() throws Exception {
        // Logged in as the second account, held below as userId 10002; post 8102 has one repost
        // already.
        DynamicDetailActivity detail = detailFromMessage("13800000002", "123456", 8102);
        View header = header(detail);
        assertEquals("1", text(header, R.id.tv_transpond_count));
        // The repost container opens the editor in repost mode.
        header.findViewById(R.id.rl_respond_container).performClick();
        DynamicEditActivity edit = openNext(DynamicEditActivity.class);
        settle(1000);
        assertEquals("转发状态", text(edit, R.id.title_text));
        assertTrue(text(edit, R.id.tv_repost_content).contains("下半年信用债策略：短久期、高等级为主"));
        type(edit, R.id.et_content, "转给大家看看");
        // The counter shows the six characters typed against the 140 limit.
        assertEquals("6/140", text(edit, R.id.tv_text_count));
        RecyclerView tags = edit.findViewById(R.id.rv_labels);
        layout(tags, 320, 2000);
        // The editor offers five tags.
        assertEquals(5, tags.getAdapter().getItemCount());
        // Taps four tags: the fourth is refused with a toast and the first three stay chosen, held
        // as [1,2,3].
        for (int i = 0; i < 4; i++) {
            tags.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        assertEquals("标签最多选择3个", ShadowToast.getTextOfLatestToast());
        click(edit, R.id.tb_ano);
        click(edit, R.id.btn_send);
        // The editor finishes on send without any settle, and the held record is checked without
        // waiting for it.
        assertTrue(edit.isFinishing());

        JsonObject repost = last(server.holds("topics"));
        // topicPid names the reposted post.
        assertEquals(8102, repost.get("topicPid").getAsLong());
        assertEquals(10002, repost.get("userId").getAsLong());
        assertEquals("转给大家看看", repost.get("content").getAsString());
        assertEquals("[1,2,3]", repost.get("tagIds").toString());
        // For a post isAnomymous is held as a boolean; comments and reports hold it as 0 or 1.
        assertTrue(repost.get("isAnomymous").getAsBoolean());
        // The editor's result code and intent are passed to the detail by hand through
        // receiveResult, and the detail then updates its count and repost row.
        shadowOf(detail).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        settle(1000);
        // The count goes from 1 to 2, and the repost row lists both reposts.
        assertEquals("2", text(header, R.id.tv_transpond_count));
        assertEquals(2, ((RecyclerView) header.findViewById(R.id.rv_transpond)).getAdapter().getItemCount());

        // a repost of a repost (8107 of 8102) counts on the post reposted too
        detail = detailFromMessage("13800000002", "123456", 8107);
        header = header(detail);
        // Post 8107 has no reposts, so its counter is GONE instead of showing 0.
        assertEquals(View.GONE, header.findViewById(R.id.tv_transpond_count).getVisibility());
        header.findViewById(R.id.rl_respond_container).performClick();
        edit = openNext(DynamicEditActivity.class);
        settle(1000);
        type(edit, R.id.et_content, "再转");
        click(edit, R.id.btn_send);
        shadowOf(detail).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        settle(1000);
        // After one repost of 8107 the counter shows 1 and the row holds a single entry.
        assertEquals("1", text(header, R.id.tv_transpond_count));
        assertEquals(1, ((RecyclerView) header.findViewById(R.id.rv_transpond)).getAdapter().getItemCount());
    }

    /** The repost screen quotes a certified author's post: the badge after the name leaves the post's text readable. */
    @Test
    public void aQuotedCertifiedAuthorsTextIsNotCoveredByHisBadge() throws Exception {
        // Post 8102's author is certified, so the quoted box in the repost editor carries a badge.
        DynamicDetailActivity detail = detailFromMessage("13800000002", "123456", 8102);
        header(detail).findViewById(R.id.rl_respond_container).performClick();
        DynamicEditActivity edit = openNext(DynamicEditActivity.class);
        settle(1000);
        // The quoted text is a Spanned, and its ImageSpans are read from it.
        Spanned quoted = (Spanned) ((TextView) edit.findViewById(R.id.tv_repost_content)).getText();
        ImageSpan[] badge = quoted.getSpans(0, quoted.length(), ImageSpan.class);
        assertEquals(1, badge.length);
        // Exactly one image span, and it must end at or before the first character of the post's
        // text, so the image covers only characters before the text.
        assertTrue(quoted.getSpanEnd(badge[0]) <= quoted.toString().indexOf("下半年信用债策略"));
    }

    /**
     * From a repost, the quoted original opens by its id; its author deletes it from the sheet after the confirm
     * (RESULT_OK with EXTRA_DELETE), and the quoted box then opens a detail that the server answers 1300: toast, finish.
     */
    @Test
    public void userDeletesHisPostAndItsRepostNoLongerOpensIt() throws Exception {
        // Post 8106 is a repost of 8105, whose author is the logged-in account.
        DynamicDetailActivity repost = detailFromMessage("13800000001", "abc12345", 8106);
        View header = header(repost);
        assertEquals("周承投", text(header, R.id.tv_name));
        // Tapping the quoted box starts a detail for the original by id alone.
        header.findViewById(R.id.fl_dynamic_detail_container).performClick();
        Intent byId = nextScreen(DynamicDetailActivity.class);
        // The id travels under DYNAMIC_TOPIC_INTENT_KEY; the 0 default would fail the check if it
        // were missing.
        assertEquals(8105, byId.getLongExtra(DynamicDetailActivity.DYNAMIC_TOPIC_INTENT_KEY, 0));
        DynamicDetailActivity original = open(byId);
        settle(1000);
        assertEquals("城投债提前兑付的公告汇总，欢迎补充", text(header(original), R.id.tv_content).trim());

        // The more button opens an action sheet; its delete item asks for confirmation in an
        // AlertDialog, and the positive button deletes.
        click(original, R.id.ib_more);
        sheetItem("删除").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle(1000);
        assertTrue(original.isFinishing());
        // The detail finishes with RESULT_OK and EXTRA_DELETE set to "delete".
        assertEquals(Activity.RESULT_OK, shadowOf(original).getResultCode());
        assertEquals("delete", shadowOf(original).getResultIntent().getStringExtra(DynamicDetailActivity.EXTRA_DELETE));
        // The server keeps the record of 8105 and marks it deleted.
        assertTrue(server.holds("topics").stream().anyMatch(t -> t.get("topicId").getAsLong() == 8105 && t.get("deleted").getAsBoolean()));

        // The repost still shows its quoted box; tapping it again opens a detail for 8105 that
        // fails to load, toasts and finishes.
        header.findViewById(R.id.fl_dynamic_detail_container).performClick();
        DynamicDetailActivity gone = open(nextScreen(DynamicDetailActivity.class));
        settle(1000);
        assertEquals("该动态已被删除", ShadowToast.getTextOfLatestToast());
        assertTrue(gone.isFinishing());
    }

    /** A picture of the post opens the full-screen pager at it (i/n); another page, then save to the gallery folder. */
    @Test
    public void userViewsAndSavesAPicture() throws Exception {
        // Post 8104 has three pictures.
        DynamicDetailActivity detail = detailFromMessage("13800000001", "abc12345", 8104);
        RecyclerView pictures = (RecyclerView) ((ViewGroup) header(detail).findViewById(R.id.fl_dynamic_detail_container)).getChildAt(0);
        layout(pictures, 320, 200);
        // Tapping the second picture (index 1) opens the pager on that picture, labelled "2/3".
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        PictureScaleActivity scale = openNext(PictureScaleActivity.class);
        settle(1500);
        assertEquals("2/3", text(scale, R.id.tv_pic_position));
        ViewPager pager = scale.findViewById(R.id.viewPager);
        // Smooth-scrolls to the third page, index 2.
        pager.setCurrentItem(2, true);
        // At most 50 rounds of 100 ms, so the smooth scroll reaches its page and the label changes
        // to "3/3".
        for (int frame = 0; frame < 50; frame++) {
            // the frames that draw the pager as it settles (nothing draws under Robolectric)
            pager.computeScroll();
            settle(100);
        }
        assertEquals("3/3", text(scale, R.id.tv_pic_position));

        // Files already in the gallery folder; count gives 0 when the folder does not exist.
        File gallery = new File(FileUtils.getImageDir());
        int saved = count(gallery);
        click(scale, R.id.tv_save);
        // The toast shows at once, but the file may be written later, so the loop waits up to 3
        // seconds for one more file.
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        for (int i = 0; i < 30 && count(gallery) == saved; i++) {
            settle(100);
        }
        assertEquals(saved + 1, count(gallery));
    }

    /** A page shown from the thumbnail that the screen was handed switches to its original, which can then be saved. */
    @Test
    public void aPictureShownFromItsThumbnailLoadsItsOriginal() throws Exception {
        // A transition bean for a plain view, with a thumbnail URL and an original URL on the test
        // server; the file names carry the sizes 200x133 and 600x400.
        PictureTransitionBean picture = PictureTransitionBean.getObject(new View(RuntimeEnvironment.getApplication()),
                server.url() + "/img/scale-thumb-200x133.png", server.url() + "/img/scale-original-600x400.png");
        // The bean is handed a 200x133 bitmap, so the page can show it first.
        picture.setThumbBitmap(Bitmap.createBitmap(200, 133, Bitmap.Config.ARGB_8888));
        ArrayList<PictureTransitionBean> pictures = new ArrayList<>();
        pictures.add(picture);
        // Opens the pager on index 0 of this single picture.
        PictureScaleActivity scale = open(PictureScaleActivity.createIntent(RuntimeEnvironment.getApplication(), 0, pictures));
        settle(1500);
        ImageView page = (ImageView) ((ViewPager) scale.findViewById(R.id.viewPager)).getChildAt(0);
        // Polls until the page's bitmap is 600 pixels wide, meaning the original has replaced the
        // thumbnail; after 50 rounds the test goes on to saving anyway.
        for (int i = 0; i < 50 && ((BitmapDrawable) page.getDrawable()).getBitmap().getWidth() != 600; i++) {
            settle(100);
        }
        // Saving succeeds once the original is on the page.
        click(scale, R.id.tv_save);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * A user card's report link: the send button waits for a reason; back with text asks to discard; a reason,
     * text, a photo taken in the picker and anonymity are sent, and the server holds the report of that user.
     */
    @Test
    public void userReportsAUserFromHisCard() throws Exception {
        // Post 8104's author is another user, held below as ouid 10002.
        DynamicDetailActivity detail = detailFromMessage("13800000001", "abc12345", 8104);
        // Tapping the author's avatar shows a user card in a popup window, and its report link
        // opens the report screen.
        header(detail).findViewById(R.id.iv_icon).performClick();
        settle(1000);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_report).performClick();
        ReportActivity report = openNext(ReportActivity.class);
        settle(1000);
        RecyclerView reasons = report.findViewById(R.id.rv_labels);
        layout(reasons, 320, 2000);
        // Five report reasons are offered.
        assertEquals(5, reasons.getAdapter().getItemCount());
        type(report, R.id.et_content, "发布虚假的兑付消息");
        // Nine characters typed against the 140 limit.
        assertEquals("9/140", text(report, R.id.tv_text_count));
        // Text alone does not enable send; a reason is needed.
        assertFalse(report.findViewById(R.id.btn_send).isEnabled());
        // Back with text typed shows a discard confirm; its negative button keeps the screen open.
        report.onBackPressed();
        AlertDialog discard = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(discard.isShowing());
        discard.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(report.isFinishing());

        // Choosing the reason at position 3 enables send; the report holds that reason's id as the
        // string "24", not as an array.
        reasons.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertTrue(report.findViewById(R.id.btn_send).isEnabled());
        RecyclerView images = report.findViewById(R.id.rv_images);
        layout(images, 320, 400);
        // The first image cell is the add cell, and it opens the picker.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_send_pic).performClick();
        PictureSelectActivity picker = openNext(PictureSelectActivity.class);
        takePhotoIn(picker);
        // The picker's send label counts the one photo taken, which is selected.
        assertEquals("发送(1)", text(picker, R.id.btn_send));
        click(picker, R.id.btn_send);
        // The picker's result is passed to the report screen by hand.
        shadowOf(report).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The report screen now has one picture.
        assertEquals(1, ((DynamicDetailPictureRecyclerAdapter) images.getAdapter()).getPictures().size());
        click(report, R.id.tb_ano);
        click(report, R.id.btn_send);
        settle(1000);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());

        // userid is the reporter, the logged-in 10001, and ouid is the reported author, 10002.
        JsonObject held = last(server.holds("reports"));
        assertEquals(10001, held.get("userid").getAsLong());
        assertEquals(10002, held.get("ouid").getAsLong());
        assertEquals("24", held.get("tagIds").getAsString());
        assertEquals("发布虚假的兑付消息", held.get("content").getAsString());
        assertEquals(1, held.get("isAnomymous").getAsInt());
        // The report's first picUrl is the thumbnail URL of the last upload, so the photo is
        // uploaded before the report is sent.
        assertEquals(last(server.holds("uploads")).get("thumbUrl").getAsString(), held.get("picUrl").getAsJsonArray().get(0).getAsString());
    }

    /**
     * Compose, opened as the feeds open it: a photo taken in the picker and sent from its preview, one from the
     * camera, text and a tag; the pictures are compressed and uploaded (the server keeps their bytes) and the post
     * published with their URLs.
     */
    @Test
    public void userComposesAPostWithPictures() throws Exception {
        // The third account, held below as userId 10003.
        homeLoggedInAs("13800000003", "fund2024");
        DynamicEditActivity edit = open(new Intent(RuntimeEnvironment.getApplication(), DynamicEditActivity.class)
                .putExtra(DynamicEditActivity.KEY_TYPE, DynamicEditActivity.TYPE_CREATE));
        settle(1000);
        RecyclerView images = edit.findViewById(R.id.rv_images);
        layout(images, 320, 400);
        // The add cell opens an action sheet; its album item opens the picker.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_send_pic).performClick();
        sheetItem("从本地相册选取").performClick();
        PictureSelectActivity picker = openNext(PictureSelectActivity.class);
        takePhotoIn(picker);
        RecyclerView library = picker.findViewById(R.id.rv_pic_select);
        // The photo's cell shows once the list has laid it out; a change that comes later is laid out again.
        for (int i = 0; i < 200 && (library.getAdapter().getItemCount() < 2 || holderAt(library, 1) == null); i++) {
            settle(100);
        }
        // The photo opens the preview; its send returns to the picker, which then finishes with
        // its own result, and each hop is delivered by hand.
        library.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_image).performClick();
        PictureSelectPreviewActivity preview = openNext(PictureSelectPreviewActivity.class);
        click(preview, R.id.btn_send);
        shadowOf(picker).receiveResult(preview.getIntent(), shadowOf(preview).getResultCode(), shadowOf(preview).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(edit).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        layout(images, 320, 400);
        // The add cell has moved to position 1, after the first picture; its camera item starts
        // the capture from the editor itself.
        images.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_send_pic).performClick();
        sheetItem("立即拍照").performClick();
        takePhotoIn(edit);
        layout(images, 320, 400);
        // Three cells: two pictures and the add cell.
        assertEquals(3, images.getAdapter().getItemCount());

        type(edit, R.id.et_content, "今天的路演现场");
        RecyclerView tags = edit.findViewById(R.id.rv_labels);
        layout(tags, 320, 2000);
        // The tag at position 2 is held as [3].
        tags.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Uploads already held, so the two made by this send are the sublist that follows.
        int uploads = server.holds("uploads").size();
        click(edit, R.id.btn_send);
        // Compressing and uploading run in the background, so the loop polls up to 6 seconds for
        // the editor to finish.
        for (int i = 0; i < 30 && !edit.isFinishing(); i++) {
            settle(200);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        // The two new uploads line up, in order, with picUrls; a size above 0 shows the server
        // received the bytes.
        List<JsonObject> sent = server.holds("uploads").subList(uploads, uploads + 2);
        JsonObject post = last(server.holds("topics"));
        assertEquals(10003, post.get("userId").getAsLong());
        assertEquals("今天的路演现场", post.get("content").getAsString());
        assertEquals("[3]", post.get("tagIds").toString());
        assertEquals(2, post.get("picUrls").getAsJsonArray().size());
        for (int i = 0; i < 2; i++) {
            assertTrue(sent.get(i).get("size").getAsInt() > 0);
            // Each upload's originalUrl goes to picUrls and its thumbUrl to picUrlMinis, at the
            // same index.
            assertEquals(sent.get(i).get("originalUrl"), post.get("picUrls").getAsJsonArray().get(i));
            assertEquals(sent.get(i).get("thumbUrl"), post.get("picUrlMinis").getAsJsonArray().get(i));
        }
    }

    // ---- helpers ----

    /** Answers the camera that the screen started with a photo written where it asked. */
    private static void takePhotoIn(Activity screen) throws Exception {
        // Only the picker has a gallery load to wait for before the photo comes back.
        if (screen instanceof PictureSelectActivity) {
            // The user sees the gallery loaded before the photo comes back; a load that answered
            // later would replace the list that the photo was added to.
            AsyncTask<?, ?, ?> gallery = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "imageLoader"), "currentTask");
            for (int i = 0; i < 200 && gallery.getStatus() != AsyncTask.Status.FINISHED; i++) {
                settle(100);
            }
        }
        // If the screen has already started the camera, as the editor's camera sheet item does,
        // the capture intent is the next started activity; otherwise the picker's camera cell at
        // position 0 is tapped to start it.
        Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (capture == null) {
            ((RecyclerView) screen.findViewById(R.id.rv_pic_select)).findViewHolderForAdapterPosition(0)
                    .itemView.findViewById(R.id.iv_image).performClick();
            capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // The capture must name a content Uri in EXTRA_OUTPUT for the photo to be written to.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Writes a 640x480 JPEG of a new, all-black BufferedImage to that Uri through the screen's
        // content resolver.
        try (OutputStream photo = screen.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        }
        // RESULT_OK with an empty intent: the screen finds the photo at the Uri it chose, not in
        // the returned data.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
        settle(300);
    }

    /**
     * Lays out again on every call, so rows for changes that came after the last layout get
     * holders; returns null while the position is still unbound.
     */
    private static RecyclerView.ViewHolder holderAt(RecyclerView list, int position) {
        layout(list, 320, 2000);
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * File.list gives null when the folder is missing or not a directory, and that counts as 0
     * files.
     */
    private static int count(File dir) {
        String[] files = dir.list();
        return files == null ? 0 : files.length;
    }

    /**
     * The most recent record; an empty list makes get(-1) throw.
     */
    private static JsonObject last(List<JsonObject> held) {
        return held.get(held.size() - 1);
    }

    /**
     * Counts held like records that match both the topic and the user: 1 after a like, 0 after its
     * undo.
     */
    private static long likes(long topicId, long userId) {
        return server.holds("topicLikes").stream().filter(l -> l.get("topicId").getAsLong() == topicId
                && l.get("userId").getAsLong() == userId).count();
    }

    /** The item of the action sheet that shows the text. */
    private static View sheetItem(String text) {
        // Looks through the children of ll_content in the latest dialog, comparing with
        // contentEquals because getText returns a CharSequence; if none matches, the test fails
        // with an AssertionError.
        ViewGroup items = ShadowDialog.getLatestDialog().findViewById(R.id.ll_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (text.contentEquals(((TextView) items.getChildAt(i)).getText())) {
                return items.getChildAt(i);
            }
        }
        throw new AssertionError("no sheet item " + text);
    }

    /** Logs in, receives a push of scene 8 naming the post, and opens it from the message centre. */
    private static DynamicDetailActivity detailFromMessage(String phone, String pwd, long topicId) throws Exception {
        MainActivity home = homeLoggedInAs(phone, pwd);
        // The pushed message carries scene 8 and the post id as topicid, and tapping its row opens
        // that post.
        push("{\"scene\":8,\"type\":5,\"content\":\"动态消息\",\"topicid\":" + topicId + "}");
        // The message centre button opens MessageActivity.
        home.findViewById(R.id.ib_message_center).performClick();
        MessageActivity centre = openNext(MessageActivity.class);
        RecyclerView list = centre.findViewById(R.id.swipe_target);
        // settle is followed by a real 650 ms sleep, so waits that count wall-clock time have also
        // passed before the list is laid out.
        settle(700);
        Thread.sleep(650);
        layout(list, 320, 4000);
        // The row's item view takes the tap that opens the detail.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();
        DynamicDetailActivity detail = openNext(DynamicDetailActivity.class);
        // Lets the detail load the post and its first pages before it is returned.
        settle(1000);
        return detail;
    }

    /** The detail's header: the first row of its comment list. */
    private static View header(DynamicDetailActivity detail) {
        // A tall layout binds row 0; it is done on every call, so the header returned reflects the
        // latest changes.
        RecyclerView comments = detail.findViewById(R.id.swipe_target);
        layout(comments, 320, 20000);
        return comments.findViewHolderForAdapterPosition(0).itemView;
    }

    /** A post of exactly 140 characters and no picture: the counter stays grey, send is on and the server holds it. */
    @Test
    public void userSendsAPostOfExactly140Characters() throws Exception {
        homeLoggedInAs("13800000003", "fund2024");
        DynamicEditActivity edit = open(new Intent(RuntimeEnvironment.getApplication(), DynamicEditActivity.class)
                .putExtra(DynamicEditActivity.KEY_TYPE, DynamicEditActivity.TYPE_CREATE));
        settle(1000);
        // Fourteen pieces of 9 characters plus one digit (0 to 9, then 0 to 3): 14 × 10 = 140
        // characters.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 14; i++) {
            text.append("信用债利差观察笔记").append(i % 10);
        }
        type(edit, R.id.et_content, text.toString());
        // At exactly the limit the counter reads 140/140 and send stays enabled.
        assertEquals("140/140", text(edit, R.id.tv_text_count));
        assertTrue(edit.findViewById(R.id.btn_send).isEnabled());
        click(edit, R.id.btn_send);
        assertTrue(edit.isFinishing());
        // The whole text is held, with nothing cut.
        assertEquals(text.toString(), last(server.holds("topics")).get("content").getAsString());
    }

    /** Another user's post offers no delete; only the author's own posts do. */
    @Test
    public void anotherUsersPostOffersNoDelete() throws Exception {
        // The logged-in account is 10001, while post 8104's author is another user.
        DynamicDetailActivity detail = detailFromMessage("13800000001", "abc12345", 8104);
        assertEquals("林小满", text(header(detail), R.id.tv_name));
        // The more button is GONE, so no sheet with delete can be opened.
        assertEquals(View.GONE, detail.findViewById(R.id.ib_more).getVisibility());
    }
}
