/*
 * Checks the path to a new live from the find tab's start button: who may start one, filling in
 * the create screen, what the server records, entering the room, and the offer to resume when the
 * app opens anew. Each step chains into the next. startLive taps the button, openNext or
 * nextScreen picks up the screen it leads to, and the server's createdLives and uploads records
 * are compared with what was entered. Room state is read from ILiveRoomManager and saved fields
 * from SpUtils, so the resume step first quits the room and then relies on the saved fields alone.
 */
package com.fenlatec.media.activity.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.CropImgActivity;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.find.LiveFragment;
import com.fenlatec.media.activity.mine.CertifyActivity;
import com.fenlatec.media.utils.SpUtils;
import com.google.gson.JsonObject;
import com.tencent.ilivesdk.core.ILiveRoomManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** Creating a live from the find tab's "开播" button, and resuming it when the app opens again. */
public class CreateLiveJobsTest extends JobTestBase {

    /**
     * Three users reach the start button in turn: a visitor is sent to login, an uncertified
     * user's dialog leads to certification, and user 10001 reaches the create screen.
     */
    @Test
    public void aCertifiedUserCreatesALiveAndResumesIt() throws Exception {
        startLive(homeAsVisitor());
        nextScreen(LoginActivity.class);

        startLive(homeLoggedInAs("13800000002", "123456"));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
        nextScreen(CertifyActivity.class);

        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        startLive(home);
        CreateLiveActivity create = openNext(CreateLiveActivity.class);
        type(create, R.id.live_title_et, "开播测试：信用债周报");
        String cover = pickCover(create);
        click(create, R.id.private_live_cb);
        // Typing the full password fills the four single-digit boxes, so box 0 shows its first
        // digit and box 3 its last.
        type(create, R.id.private_live_full_password_et, "2580");
        assertEquals("2", text(create, R.id.private_live_single_password_et_0));
        assertEquals("0", text(create, R.id.private_live_single_password_et_3));
        // With the private box checked and rb_auth_user chosen, the server's needPass, needReg and
        // needAuth all come out as 1.
        click(create, R.id.rb_auth_user);
        click(create, R.id.share_weixin);
        click(create, R.id.register_live);
        Intent room = nextScreen(LiveActivity.class);
        // The first held created live is this one, and its liveId must be the id passed to the
        // room screen.
        JsonObject created = server.holds("createdLives").get(0);
        long liveId = created.get("liveId").getAsLong();
        assertEquals(liveId, room.getLongExtra("live_id", 0));
        assertEquals("开播测试：信用债周报", created.get("title").getAsString());
        assertEquals(cover, created.get("screenshot").getAsString());
        assertEquals(10001, created.get("userId").getAsLong());
        assertEquals("2580", created.get("password").getAsString());
        assertEquals(1, created.get("needPass").getAsInt());
        assertEquals(1, created.get("needReg").getAsInt());
        assertEquals(1, created.get("needAuth").getAsInt());
        // The secret code sent with the live must equal the one saved in preferences for the
        // logged-in user.
        assertEquals(SpUtils.get(home, "secret_code", ""), created.get("secretCode").getAsString());

        // Opening the room joins it: the room id is the live id and the IM group id is its decimal
        // text. living and live_id are saved, so a later start can resume.
        open(room);
        settle(1000);
        assertEquals(liveId, ILiveRoomManager.getInstance().getRoomId());
        assertEquals(String.valueOf(liveId), ILiveRoomManager.getInstance().getIMGroupId());
        assertEquals(true, SpUtils.get(home, "living", false));
        assertEquals(liveId, SpUtils.get(home, "live_id", 0L));

        // the app starts again: the room is gone from the process, its fields stay saved
        ILiveRoomManager.getInstance().quitRoom(null);
        assertFalse(ILiveRoomManager.getInstance().isEnterRoom());

        // the new live heads the find tab's list
        RecyclerView feed = findTabList(homeLoggedInAs("13800000001", "abc12345"));
        assertTrue(texts(feed).contains("开播测试：信用债周报"));
        AlertDialog resume = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.tip_continue_live),
                ((TextView) resume.findViewById(android.R.id.message)).getText().toString());
        // Accepting starts LiveActivity with the saved live id, and after settling it has joined
        // the same room again.
        resume.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LiveActivity resumed = openNext(LiveActivity.class);
        assertEquals(liveId, resumed.getIntent().getLongExtra("live_id", 0));
        settle(500);
        assertEquals(liveId, ILiveRoomManager.getInstance().getRoomId());

        // an uncertified user who taps it is asked to certify
        tapRow(findTabList(homeLoggedInAs("13800000002", "123456")), "开播测试：信用债周报", null);
        assertEquals(home.getString(R.string.tip_not_auth), ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void anEmptyTitleIsRefusedByTheScreen() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        startLive(home);
        CreateLiveActivity create = openNext(CreateLiveActivity.class);
        int lives = server.holds("createdLives").size();
        click(create, R.id.register_live);
        assertEquals(create.getString(R.string.create_live_title_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(lives, server.holds("createdLives").size());
    }

    // ---- helpers ----

    private static void startLive(MainActivity home) throws InterruptedException {
        // Goes through findTabList before looking up the LiveFragment, whose view holds the start
        // button; settle then lets the screen the tap starts come up.
        findTabList(home);
        fragment(home).getView().findViewById(R.id.tv_start_live).performClick();
        settle(500);
    }

    /** Picks a photo, crops it, and waits for its upload; the uploaded address. */
    private static String pickCover(CreateLiveActivity create) throws Exception {
        // The picker is only recorded by Robolectric, so its result is delivered by hand: a JPEG
        // is written to the cache folder and returned as a file URI. The crop screen's result is
        // then forwarded to the create screen, and settle waits for the upload.
        click(create, R.id.add_live_cover_btn);
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no picker", pick);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(create.getCacheDir(), "cover.jpg");
        // ImageIO runs in the test JVM and writes a real 640 by 360 JPEG file, all black, since
        // nothing is drawn on the new image.
        ImageIO.write(new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(create).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        CropImgActivity crop = openNext(CropImgActivity.class);
        settle(300);
        click(crop, R.id.btn_crop_img_ok);
        // receiveResult hands the crop's result code and data back to the create screen under the
        // crop screen's intent, as if the crop had finished.
        shadowOf(create).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        settle(1500);
        List<JsonObject> uploads = server.holds("uploads");
        // Exactly one upload must be held; its originalUrl is the value the created live's
        // screenshot is compared with.
        assertEquals(1, uploads.size());
        return uploads.get(0).get("originalUrl").getAsString();
    }

    private static LiveFragment fragment(MainActivity home) {
        // Finds the find tab's fragment by type, failing with an AssertionError if the home screen
        // has none.
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveFragment) {
                return (LiveFragment) fragment;
            }
        }
        throw new AssertionError("no find tab");
    }

    private static String texts(View view) {
        // Lays the view out at 1080 by 5000 so a list's rows are bound before their texts are
        // gathered. The result joins every text with newlines, so a contains check matches any
        // part of it.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 5000);
        StringBuilder all = new StringBuilder();
        collect(view, all);
        return all.toString();
    }

    private static void collect(View view, StringBuilder all) {
        // Walks the tree depth first in child order: a TextView's text is taken and not descended
        // into, and views that are neither a TextView nor a ViewGroup are skipped.
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), all);
            }
        }
    }
}
