/*
 * Walks the mine tab and the screens it opens under Robolectric: profile, certification, cards,
 * follows, user cards, settings, collections and logout. Each test logs in as a known user,
 * presses views, and lets queued work run with settle. It then checks both the screens and the
 * records the fake server holds under kinds such as "avatars", "nicknames", "auths", "cardEdits",
 * "focuses" and "switches". A screen that a click starts is built from the started intent with
 * openNext or nextScreen, and results travel back by hand through receiveResult. backTo replays
 * pause and resume for a screen the test returns to, and the photo helpers write a real JPEG
 * before cropping and read the upload's address back. The message box is emptied before each test,
 * and offlineSwitch lets two tests make requests fail.
 */
package com.fenlatec.media.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenlatec.media.JobTestBase;
import com.fenlatec.media.R;
import com.fenlatec.media.activity.CropImgActivity;
import com.fenlatec.media.activity.LoginActivity;
import com.fenlatec.media.activity.MainActivity;
import com.fenlatec.media.activity.asset.details.AssetsDetailsActivity;
import com.fenlatec.media.activity.capital.organdetail.OrganizationDetailsActivity;
import com.fenlatec.media.activity.jpushmessage.MessageActivity;
import com.fenlatec.media.activity.mine.attention.MineAttentionActivity;
import com.fenlatec.media.activity.square.ReportActivity;
import com.fenlatec.media.data.bean.UserInfoBean;
import com.fenlatec.media.data.http.Global;
import com.fenlatec.media.data.http.RespCallback;
import com.fenlatec.media.data.http.live.LiveApi;
import com.fenlatec.media.data.http.organization.OrganizationApi;
import com.fenlatec.media.fragment.PersonalCenterFragment;
import com.fenlatec.media.utils.UserInfoUtils;
import com.fenlatec.media.views.SwipeLayout;
import com.fenlatec.media.web.WebActivity;
import com.fenlatec.media.widget.VipTextView;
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
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

import okhttp3.Call;

/** The mine tab and the user's own pages: profile, certification, cards, follows, the user card, settings and logout. */
public class MineJobsTest extends JobTestBase {

    @Before
    public void startWithAnEmptyMessageBox() {
        // Emptied before each test, so the pushes a test sends are all that the mine tab's dots
        // and the message centre see.
        emptyMessageBox();
    }

    @Test
    public void mineTabShowsTheUserDotsAndRowsAndAsksAVisitorToLogIn() throws Exception {
        // A visitor sees the login prompt and no coins, and the card row sends them to the login
        // screen.
        MainActivity home = homeAsVisitor();
        View mine = mineTab(home);
        assertEquals("点击登录", text(mine, R.id.tv_nick));
        assertEquals("0财币", text(mine, R.id.tv_myzcc));
        mine.findViewById(R.id.rl_carte).performClick();
        nextScreen(LoginActivity.class);

        home = homeLoggedInAs("13800000003", "fund2024");
        // Two pushes from different senders each add one avatar to the visitor pile, which is
        // counted as two children below.
        push("{\"scene\":15,\"sender\":10002,\"avatar\":\"" + server.url() + "/img/avatar-lin-96x96.png\"}");
        push("{\"scene\":15,\"sender\":10101,\"avatar\":\"" + server.url() + "/img/avatar-dt-96x96.png\"}");
        mine = mineTab(home);
        assertEquals("周承投", text(mine, R.id.tv_nick));
        // Index 2 of the compound drawables is the right-hand drawable, the badge drawn beside a
        // certified user's name.
        assertNotNull(((VipTextView) mine.findViewById(R.id.tv_nick)).getCompoundDrawables()[2]);
        assertEquals("华信控股集团 融资部经理", text(mine, R.id.tv_professor));
        assertEquals("10财币", text(mine, R.id.tv_myzcc));
        assertEquals("0钻石", text(mine, R.id.tv_mymoney));
        // The card count shows one card for this user.
        assertEquals("1", text(mine, R.id.carte_num));
        // autoType 2: the visitors row with its dot and the pile of their avatars, no received projects
        assertEquals(View.VISIBLE, mine.findViewById(R.id.rl_look_me).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.rl_receive_project).getVisibility());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.iv_company_visitor_read_dot).getVisibility());
        assertEquals(2, ((android.view.ViewGroup) mine.findViewById(R.id.pile_layout)).getChildCount());

        mine.findViewById(R.id.rl_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.button_weibo_share).performClick();
        settle(500);
        // Choosing Weibo in the share sheet ends in the failure toast within this test.
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personalInfoChangesAvatarAndNicknameAndOpensTheCard() throws Exception {
        MainActivity home = homeLoggedInAs("13800000105", "dt123456");
        View mine = mineTab(home);
        mine.findViewById(R.id.head_img).performClick();
        // The profile is opened from the avatar here; the certification test opens it from the
        // nickname.
        PersonalInfomationActivity info = openNext(PersonalInfomationActivity.class);
        settle(500);
        assertEquals("鼎泰研究员05", text(info, R.id.tv_account));
        assertEquals("鼎泰资本研究员", text(info, R.id.tv_position));

        click(info, R.id.rl_head);
        // The gallery path: picking, cropping and uploading must store the uploaded address as the
        // new avatar.
        String picked = pickAndCrop(info);
        assertEquals(picked, last("avatars").get("imgUrl").getAsString());
        click(info, R.id.rl_head);
        // The camera path uploads a second image, so its address must differ from the picked one
        // and becomes the avatar.
        String avatar = shootAndCrop(info);
        assertNotEquals(picked, avatar);
        assertEquals(avatar, last("avatars").get("imgUrl").getAsString());

        click(info, R.id.rl_account);
        // The intent is kept because receiveResult needs it as the request when the nickname
        // screen's result is handed back.
        Intent edit = nextScreen(ModifyNickActivity.class);
        ModifyNickActivity nick = open(edit);
        assertEquals("鼎泰研究员05", text(nick, R.id.edt_nick));
        type(nick, R.id.edt_nick, "鼎泰资本研究员零五号新名字");
        // Of the 13 characters typed, the field keeps only the first 11.
        assertEquals("鼎泰资本研究员零五号新", text(nick, R.id.edt_nick));
        click(nick, R.id.btn_editor);
        // Robolectric does not return a finished screen's result by itself, so the nickname
        // screen's result code and data are passed to the profile by hand.
        shadowOf(info).receiveResult(edit, shadowOf(nick).getResultCode(), shadowOf(nick).getResultIntent());
        settle(1000);
        assertEquals("鼎泰资本研究员零五号新", text(info, R.id.tv_account));
        assertEquals("鼎泰资本研究员零五号新", last("nicknames").get("nickname").getAsString());

        click(info, R.id.mine_card);
        MineCardActivity card = openNext(MineCardActivity.class);
        settle(500);
        // The card screen already shows the new nickname.
        assertEquals("鼎泰资本研究员零五号新", text(card, R.id.tv_name));

        // back on the mine tab, the new name and avatar show
        info.finish();
        // Returns to the home screen and replays its pause and resume.
        backTo(home);
        // Switches to another tab and back, so the mine tab reads the user again.
        click(home, R.id.tv_live);
        mineTab(home);
        assertEquals("鼎泰资本研究员零五号新", text(mine, R.id.tv_nick));
        // The stored current user now carries the camera upload's address as the avatar.
        assertEquals(avatar, UserInfoUtils.getInstance(home).getCurrentUser().getAvatar());
    }

    @Test
    public void certificationGoesInReviewAndTheCertifiedSeeTheirCarte() throws Exception {
        // User 10002 has never applied for certification, so his card is refused and he is sent to
        // certify.
        MainActivity home = homeLoggedInAs("13800000002", "123456");
        mineTab(home).findViewById(R.id.tv_nick).performClick();
        PersonalInfomationActivity info = openNext(PersonalInfomationActivity.class);
        settle(500);
        // never applied: his screen still shows who he is
        assertEquals("林小满", text(info, R.id.tv_account));
        assertEquals(info.getString(R.string.mine_no_cert), text(info, R.id.tv_user_status));
        click(info, R.id.mine_card);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Tapping the card asks an uncertified user to certify first; the prompt is dismissed with
        // cancel.
        assertEquals(info.getString(R.string.personal_info_dialog_content), text(prompt.findViewById(android.R.id.content), R.id.tv_content));
        prompt.findViewById(R.id.tv_cancel).performClick();

        click(info, R.id.btn_certify);
        CertifyActivity certify = openNext(CertifyActivity.class);
        click(certify, R.id.ll_add_imgs);
        // The photo for certification goes through the same pick, crop and upload as an avatar,
        // and its address must be sent with the application.
        String photo = pickAndCrop(certify);
        click(certify, R.id.btn_submit);
        // After submitting, the button reads as under review.
        assertEquals(certify.getString(R.string.mine_text_card_authing), text(certify, R.id.tv_btn_add_card));
        JsonObject auth = last("auths");
        assertEquals(10002, auth.get("userid").getAsLong());
        assertEquals(photo, auth.get("imgurl").getAsString());

        // Calls onResume directly so the profile asks for the status again and shows that
        // certification is in progress.
        info.onResume();
        settle(1000);
        assertEquals(info.getString(R.string.mine_certing), text(info, R.id.tv_user_status));

        // the certified see their carte, and may certify again
        home = homeLoggedInAs("13800000001", "abc12345");
        // A certified user opens the profile and follows the certified row to the carte filled
        // from the certification.
        mineTab(home).findViewById(R.id.tv_nick).performClick();
        info = openNext(PersonalInfomationActivity.class);
        settle(500);
        click(info, R.id.rl_has_certify);
        MineNewCarteActivity carte = openNext(MineNewCarteActivity.class);
        assertEquals("陈债研", text(carte, R.id.edt_name));
        assertEquals("华信证券", text(carte, R.id.edt_company));
        assertEquals("固收分析师", text(carte, R.id.edt_position));
        // The carte's button offers to certify again and leads back to the certify screen.
        assertEquals(carte.getString(R.string.mine_certify_agin), text(carte, R.id.tv_carte));
        click(carte, R.id.tv_carte);
        nextScreen(CertifyActivity.class);
    }

    /** A certification that the stored user missed (its push never came) shows once the screen asks the server. */
    @Test
    public void theServersCertificationReachesAStoredUserThatMissedIt() throws Exception {
        // The stored user is marked uncertified only on the phone, while the server still has him
        // certified.
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        View mine = mineTab(home);
        UserInfoBean stored = UserInfoUtils.getInstance(home).getCurrentUser();
        stored.setIsauth(0);
        UserInfoUtils.getInstance(home).saveCurrentUser(stored);
        mine.findViewById(R.id.tv_nick).performClick();
        PersonalInfomationActivity info = openNext(PersonalInfomationActivity.class);
        settle(500);
        // The status line hides and the position shows company and job together, so the screen has
        // taken the server's answer over the stored flag.
        assertEquals(View.GONE, info.findViewById(R.id.tv_user_status).getVisibility());
        assertEquals("华信证券固收分析师", text(info, R.id.tv_position));
        click(info, R.id.mine_card);
        // The card opens straight away instead of the certification prompt that an uncertified
        // user gets.
        openNext(MineCardActivity.class);
    }

    @Test
    public void ownCardIsEditedWhileRenewalsLastAndReceivedCardsShow() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        View mine = mineTab(home);
        mine.findViewById(R.id.rl_carte).performClick();
        MineCarteActivity received = openNext(MineCarteActivity.class);
        settle(1000);
        // The received-cards screen names the senders, and the total of 3 shows after the slash.
        assertEquals("周承投、鼎泰研究员01、鼎泰研究员03等向你发来TA的名片", text(received, R.id.tv_card_message));
        assertEquals("/3", text(received, R.id.tv_total));

        mine.findViewById(R.id.tv_nick).performClick();
        PersonalInfomationActivity info = openNext(PersonalInfomationActivity.class);
        click(info, R.id.mine_card);
        MineCardActivity card = openNext(MineCardActivity.class);
        settle(1000);
        assertEquals("13800000001", text(card, R.id.tv_phone));
        assertEquals("chen@example.com", text(card, R.id.tv_email));
        // The card's message text must contain the digit 1.
        assertTrue(text(card, R.id.tv_card_message).contains("1"));

        click(card, R.id.tv_modification_card);
        ModificationCardActivity modify = openNext(ModificationCardActivity.class);
        // Counts the card edits held before the bad address, to prove the rejected save sends
        // nothing.
        int edits = server.holds("cardEdits").size();
        // This address fails the screen's format check, so a toast shows and no edit record is
        // added.
        type(modify, R.id.edt_email, "chen@example");
        click(modify, R.id.tv_modification_card);
        assertEquals(modify.getString(R.string.mine_text_examine_card_format), ShadowToast.getTextOfLatestToast());
        assertEquals(edits, server.holds("cardEdits").size());
        type(modify, R.id.edt_email, "chen.new@example.com");
        type(modify, R.id.edt_address, "上海市浦东新区");
        // A valid email together with an address saves the card and closes the edit screen.
        click(modify, R.id.tv_modification_card);
        assertTrue(modify.isFinishing());
        assertEquals("chen.new@example.com", last("cardEdits").get("cardemail").getAsString());

        // Replays pause and resume on the card screen so it reloads and shows the saved address.
        backTo(card);
        assertEquals("上海市浦东新区", text(card, R.id.tv_addr));
        click(card, R.id.tv_modification_card);
        // After the saved edit, tapping edit again only shows the modification toast.
        assertEquals(card.getString(R.string.mine_text_modification_card), ShadowToast.getTextOfLatestToast());

        // an uncertified user has no cards
        home = homeLoggedInAs("13800000002", "123456");
        // An uncertified user's received-cards screen hides the list and shows the empty view with
        // its text.
        mineTab(home).findViewById(R.id.rl_carte).performClick();
        received = openNext(MineCarteActivity.class);
        settle(1000);
        assertEquals(View.GONE, received.findViewById(R.id.recycle).getVisibility());
        assertEquals(View.VISIBLE, received.findViewById(R.id.empty_view).getVisibility());
        assertEquals(received.getString(R.string.not_card_sub), text(received, R.id.tv_empty));
    }

    @Test
    public void attentionListsBondsAndOrganisations() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        // Follows one organisation and one debt through the API before the screen opens, so each
        // page has a row.
        follow(201, 1);
        follow(1002, 2);
        mineTab(home).findViewById(R.id.rl_mine_attention).performClick();
        MineAttentionActivity attention = openNext(MineAttentionActivity.class);
        settle(1000);
        ViewPager pager = attention.findViewById(R.id.view_pager);
        // Page 0 of the attention pager holds the followed debts.
        RecyclerView debts = list(attention, 0);
        assertEquals(1, debts.getAdapter().getItemCount());
        // Switching the pager to page 1 loads the organisations, which need a settle before they
        // are read.
        pager.setCurrentItem(1);
        settle(1000);
        RecyclerView organs = list(attention, 1);
        assertEquals("华信证券", text(row(organs, 0), R.id.tv_organ_name));
        row(organs, 0).performClick();
        nextScreen(OrganizationDetailsActivity.class);
        // The detail area inside the debt row, not the whole row, opens the asset details.
        row(debts, 0).findViewById(R.id.rel_detail).performClick();
        nextScreen(AssetsDetailsActivity.class);
    }

    @Test
    public void followListsFollowUnfollowAndSendACard() throws Exception {
        // The follow lists of user 10001 are reached through a follow message in the message
        // centre.
        MineFollowActivity follows = followsOf("13800000001", "abc12345");
        RecyclerView followers = list(follows, 0);
        assertEquals("林小满", text(row(followers, 0), R.id.tv_nick));
        // Row 0 is a follower not yet followed back, and row 2 one already followed back.
        assertEquals("+关注", text(row(followers, 0), R.id.btn_follow));
        assertEquals("已关注", text(row(followers, 2), R.id.btn_follow));
        row(followers, 0).findViewById(R.id.btn_follow).performClick();
        settle(1000);
        assertEquals("已关注", text(row(followers, 0), R.id.btn_follow));
        // Following back turns the button to followed and stores a follow record for user 10002.
        assertEquals(10002, last("focuses").get("uid").getAsLong());

        row(followers, 2).findViewById(R.id.btn_send_card).performClick();
        // The send-card button opens a popup, and its send button stores a card record addressed
        // to user 10101.
        latestPopup().getContentView().findViewById(R.id.btn_send).performClick();
        settle(1000);
        assertEquals(10101, last("cards").get("ouid").getAsLong());

        ((ViewPager) follows.findViewById(R.id.view_page)).setCurrentItem(1);
        settle(1000);
        RecyclerView followed = list(follows, 1);
        // The followed page holds two users before one is dropped.
        assertEquals(2, followed.getAdapter().getItemCount());
        assertEquals("鼎泰研究员03", text(row(followed, 1), R.id.tv_nick));
        // Stopping a follow needs the confirm dialog's positive button; the row then leaves the
        // list and an unfollow record for 10103 is stored.
        row(followed, 1).findViewById(R.id.btn_follow_cancel).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        settle(1000);
        assertEquals(1, followed.getAdapter().getItemCount());
        assertEquals(10103, last("unfocuses").get("uid").getAsLong());
        // pulled again, the list shows what the server keeps: the new follow, not the stopped one
        ((SwipeLayout) followed.getParent()).setRefreshing(true);
        // Refreshing the followed page replaces the local list with the server's.
        settle(1000);
        assertEquals("林小满", text(row(followed, 0), R.id.tv_nick));
        assertEquals("鼎泰研究员01", text(row(followed, 1), R.id.tv_nick));
        assertEquals(2, followed.getAdapter().getItemCount());
    }

    @Test
    public void userCardShowsHeadInfoSendsCardReportsAndLeadsToCreatingACard() throws Exception {
        MineFollowActivity follows = followsOf("13800000001", "abc12345");
        // a certified name is gold, on the white list and card alike
        int gold = follows.getResources().getColor(R.color.gold);
        // Follower row 1 is a certified user, and the name is drawn in the gold colour.
        assertEquals(gold, ((TextView) row(list(follows, 0), 1).findViewById(R.id.tv_nick)).getCurrentTextColor());
        // Tapping the avatar opens the user-card popup with name, colour and certification line.
        row(list(follows, 0), 1).findViewById(R.id.head_img).performClick();
        settle(1000);
        View pop = latestPopup().getContentView();
        assertEquals("周承投", text(pop, R.id.tv_name));
        assertEquals(gold, ((TextView) pop.findViewById(R.id.tv_name)).getCurrentTextColor());
        assertEquals("华信控股集团 融资部经理", text(pop, R.id.tv_cert));
        // Sending a card from the user card opens a second popup whose message text is stored with
        // the card record.
        pop.findViewById(R.id.btn_send_card).performClick();
        View send = latestPopup().getContentView();
        ((TextView) send.findViewById(R.id.edt_message)).setText("周总好，想约您聊聊城投债");
        send.findViewById(R.id.btn_send).performClick();
        settle(1000);
        assertEquals(10003, last("cards").get("ouid").getAsLong());
        assertEquals("周总好，想约您聊聊城投债", last("cards").get("message").getAsString());

        row(list(follows, 0), 1).findViewById(R.id.head_img).performClick();
        settle(1000);
        // The report entry on the user card leads to the report screen.
        latestPopup().getContentView().findViewById(R.id.tv_report).performClick();
        nextScreen(ReportActivity.class);

        // a certified user without a card is led to fill one in, then sees it
        follows = followsOf("13800000101", "dt123456");
        // User 10101 is certified but has no card of his own yet.
        row(list(follows, 0), 0).findViewById(R.id.head_img).performClick();
        settle(1000);
        latestPopup().getContentView().findViewById(R.id.btn_send_card).performClick();
        // Sending a card without one brings up a prompt; its submit button opens the screen for
        // creating a card.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(follows.getString(R.string.find_eitor_use_send_card), text(prompt.findViewById(android.R.id.content), R.id.tv_content));
        prompt.findViewById(R.id.tv_submit).performClick();
        CertifyResultActivity create = openNext(CertifyResultActivity.class);
        type(create, R.id.edt_phone, "13800000101");
        type(create, R.id.edt_wechat, "dingtai01");
        // Creating the card shows a preview popup and stores a card edit with the typed WeChat id.
        click(create, R.id.btn_create_card);
        View preview = latestPopup().getContentView();
        assertEquals("dingtai01", text(preview, R.id.tv_wx));
        assertEquals("鼎泰资本 研究员", text(preview, R.id.tv_job));
        JsonObject edit = last("cardEdits");
        assertEquals(10101, edit.get("userid").getAsLong());
        assertEquals("dingtai01", edit.get("wechat").getAsString());
    }

    @Test
    public void settingsSwitchesCacheAboutVersionAndLogout() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        View mine = mineTab(home);
        mine.findViewById(R.id.iv_setting).performClick();
        MineSettingsActivity settings = openNext(MineSettingsActivity.class);
        settle(500);
        // Toggling push stores a switch record named switchAppPush with open set to 1.
        click(settings, R.id.push_toggle);
        JsonObject change = last("switches");
        assertEquals("switchAppPush", change.get("switch").getAsString());
        assertEquals(1, change.get("open").getAsInt());

        click(settings, R.id.rl_setting_cache);
        // Clearing the cache leaves the shown size at 0 MB.
        assertEquals("0 MB", text(settings, R.id.tv_cache));
        click(settings, R.id.rl_setting_help);
        // The help row opens the web screen on an address ending in the help page.
        assertTrue(nextScreen(WebActivity.class).getStringExtra("EXTRA_URL").endsWith("/h5/help.html"));
        click(settings, R.id.rl_business);
        nextScreen(BusinessDevelopmentActivity.class);

        click(settings, R.id.rl_setting_about);
        MineAboutKanKanActivity about = openNext(MineAboutKanKanActivity.class);
        // The about screen shows the app's version with its leading text.
        assertEquals(" V 3.1.0", text(about, R.id.tv_kankan_version));
        click(about, R.id.rl_wechat);
        // The copy button in the WeChat popup puts the account string from the resources on the
        // clipboard.
        latestPopup().getContentView().findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(about.getString(R.string.wechat_number), clipboard.getText().toString());
        // The call permission is granted first, so confirming the hotline starts a dial intent.
        shadowOf(about.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        click(about, R.id.rl_heat_ray);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_sure).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(about.getApplication()).getNextStartedActivity().getAction());
        click(about, R.id.rl_website);
        // The website row starts a view intent.
        assertEquals(Intent.ACTION_VIEW, shadowOf(about.getApplication()).getNextStartedActivity().getAction());

        click(settings, R.id.rl_setting_version);
        // While the installed version matches the server's latest, the check only reports that the
        // app is up to date.
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
        // Lowering the installed versionName makes the same check find a newer version and show
        // the update dialog.
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "3.0.2";
        click(settings, R.id.rl_setting_version);
        assertEquals("发现新版本", text(ShadowDialog.getLatestDialog().findViewById(R.id.tv_title).getRootView(), R.id.tv_title));
        // the downloaded package is offered for install only when it is this app, signed alike; the address served a web page
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        // Confirming the update and the follow-up dialog queues a download.
        settle(100);
        DownloadManager downloads = (DownloadManager) settings.getSystemService(Context.DOWNLOAD_SERVICE);
        long download = 0;
        // Walks every queued download and keeps the id of the last one.
        for (Cursor queued = downloads.query(new DownloadManager.Query()); queued.moveToNext(); ) {
            download = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID)); // the last one queued
        }
        // The queued download points at a web page on the fake server.
        assertEquals(Uri.parse(server.url() + "/h5/download.html"), shadowOf(shadowOf(downloads).getRequest(download)).getUri());
        // Marks the download done and sends the completion broadcast the app waits for.
        shadowOf(shadowOf(downloads).getRequest(download)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        settings.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download));
        settle(200);
        // Because the file is not a signed copy of this app, no install screen starts and a
        // verification toast shows instead.
        assertNull(shadowOf(settings.getApplication()).getNextStartedActivity());
        assertEquals("安装包校验失败", ShadowToast.getTextOfLatestToast());
        // Puts the version back, so the installed version matches the server's latest again for
        // the rest of the run.
        shadowOf(settings.getPackageManager()).getInternalMutablePackageInfo(settings.getPackageName()).versionName = "3.1.0";

        click(settings, R.id.btn_logout);
        Intent login = nextScreen(LoginActivity.class);
        // Logging out clears the global user and opens the login screen.
        assertNull(Global.getUser());
        LoginActivity screen = open(login);
        // Going back from login returns to the home screen, where the mine tab shows the login
        // prompt again.
        screen.onBackPressed();
        nextScreen(MainActivity.class);
        click(home, R.id.tv_asset);
        assertEquals("点击登录", text(mineTab(home), R.id.tv_nick));
    }

    @Test
    public void accountBindingIsNotOpenYet() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        mineTab(home).findViewById(R.id.rl_account_binding).performClick();
        MineAccountBindingActivity binding = openNext(MineAccountBindingActivity.class);
        // Both binding rows only answer with a not-yet-open toast.
        click(binding, R.id.rl_type_aplay);
        assertEquals("支付宝绑定暂未开通", ShadowToast.getTextOfLatestToast());
        click(binding, R.id.rl_type_wechat);
        assertEquals("微信绑定暂未开通", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** The screen comes back to the front as the one above it closes. */
    private static void backTo(Activity screen) throws InterruptedException {
        // Calls the protected lifecycle methods by reflection, so only onPause and onResume run,
        // not the full lifecycle.
        ReflectionHelpers.callInstanceMethod(screen, "onPause");
        ReflectionHelpers.callInstanceMethod(screen, "onResume");
        settle(1000);
    }

    private static View mineTab(MainActivity home) throws InterruptedException {
        // Opens the mine tab and returns the view of its PersonalCenterFragment; it throws an
        // AssertionError when no such fragment is attached.
        click(home, R.id.tv_personal);
        settle(500);
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalCenterFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no mine tab");
    }

    /** The follow lists, opened from a follow message in the message centre. */
    private static MineFollowActivity followsOf(String phone, String password) throws Exception {
        MainActivity home = homeLoggedInAs(phone, password);
        // Pushes a follow message from user 10002 so the message centre has a row to open.
        push("{\"scene\":1,\"type\":1,\"sender\":10002,\"content\":\"关注了你\"}");
        home.findViewById(R.id.ib_message_center).performClick();
        MessageActivity centre = openNext(MessageActivity.class);
        settle(1000);
        RecyclerView messages = centre.findViewById(R.id.swipe_target);
        layout(messages);
        // Taps the row at adapter position 0 after layout, which opens the follow lists.
        messages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item).performClick();
        MineFollowActivity follows = openNext(MineFollowActivity.class);
        settle(1000);
        return follows;
    }

    /** From the photo popup: picks a photo, crops it, and waits for its upload; the uploaded address. */
    private static String pickAndCrop(Activity screen) throws Exception {
        // Chooses the pick-photo button of the latest popup and expects an ACTION_PICK intent.
        latestPopup().getContentView().findViewById(R.id.btn_pick_photo).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(screen.getCacheDir(), "photo.jpg");
        // Writes a real 400 by 300 JPEG into the cache directory and answers the pick with its
        // file URI, so the crop screen has an image to load.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return cropAndUpload(screen);
    }

    /** Takes a photo with the camera that the screen's photo popup starts, through the URI the camera is given, and crops it. */
    private static String shootAndCrop(Activity screen) throws Exception {
        // Chooses the take-photo button and reads the output URI the camera was handed, which must
        // use the content scheme.
        latestPopup().getContentView().findViewById(R.id.btn_take_photo).performClick();
        Intent capture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());
        // Writes the JPEG through the content resolver to that URI, where the screen will look for
        // it.
        try (OutputStream photo = screen.getContentResolver().openOutputStream(output)) {
            ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        }
        // The camera answers OK with an empty intent, since the photo already sits at the URI it
        // was given.
        shadowOf(screen).receiveResult(capture, Activity.RESULT_OK, new Intent());
        return cropAndUpload(screen);
    }

    private static String cropAndUpload(Activity screen) throws Exception {
        // Opens the crop screen the photo result started, confirms the crop, and hands the crop's
        // result back with the crop's own intent as the request.
        CropImgActivity crop = openNext(CropImgActivity.class);
        settle(300);
        click(crop, R.id.btn_crop_img_ok);
        shadowOf(screen).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        settle(1500);
        List<JsonObject> uploads = server.holds("uploads");
        // Returns the originalUrl of the latest upload record, which is the image just cropped.
        return uploads.get(uploads.size() - 1).get("originalUrl").getAsString();
    }

    /** Follows an organisation (1) or a debt (2), as its screen's follow button does. */
    private static void follow(long id, int type) throws InterruptedException {
        // Calls the app's attention API directly, passing 0 for its third argument, and waits for
        // the request to land.
        OrganizationApi.postAddAttention(id, type, 0, ignoredAnswer());
        settle(500);
    }

    /** A callback for a request whose answer the test reads from the server instead. */
    private static RespCallback<Object> ignoredAnswer() {
        // Every callback is empty; tests check the server's held records rather than the answer.
        return new RespCallback<Object>() {
            @Override
            public void onSuccess(Object response) {
            }

            @Override
            public void onServerError(int errorCode, String errorMsg, Object errorData, int id) {
            }

            @Override
            public void onError(Call call, Exception e, int id) {
            }
        };
    }

    private static JsonObject last(String kind) {
        // Returns the newest record of a kind; it throws when none is held.
        List<JsonObject> held = server.holds(kind);
        return held.get(held.size() - 1);
    }

    private static PopupWindow latestPopup() {
        // The latest popup window shown anywhere in the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The list of a pager's page. */
    private static RecyclerView list(Activity screen, int page) {
        // The follow screen's pager has a different view id from the other pagers.
        ViewPager pager = screen.findViewById(screen instanceof MineFollowActivity ? R.id.view_page : R.id.view_pager);
        // instantiateItem returns the fragment that the pager's adapter keeps for that page, from
        // whose view the list is taken.
        Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, page);
        RecyclerView list = fragment.getView().findViewById(R.id.swipe_target);
        layout(list);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        layout(list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which the
        // assertion reports by position.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, row);
        return row.itemView;
    }

    private static void layout(View list) {
        // These lists are laid out 4000 pixels tall, enough for every row these tests read.
        layout(list, 320, 4000);
    }

    @Test
    public void aPushSwitchThatFailsToReachTheServerTurnsBack() throws Exception {
        // Offline is turned on only around the click, so the failure comes from the request the
        // click makes.
        AtomicBoolean offline = offlineSwitch();
        MainActivity home = homeLoggedInAs("13800000002", "123456");
        mineTab(home).findViewById(R.id.iv_setting).performClick();
        MineSettingsActivity settings = openNext(MineSettingsActivity.class);
        settle(500);
        CompoundButton push = settings.findViewById(R.id.push_toggle);
        boolean before = push.isChecked();
        offline.set(true);
        click(settings, R.id.push_toggle);
        offline.set(false);
        // The failed request puts the toggle back to where it was and shows the failure toast.
        assertEquals(before, push.isChecked());
        assertEquals("设置失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCardThatFailsToSendFromTheUserCardSaysSo() throws Exception {
        AtomicBoolean offline = offlineSwitch();
        MineFollowActivity follows = followsOf("13800000001", "abc12345");
        row(list(follows, 0), 1).findViewById(R.id.head_img).performClick();
        settle(1000);
        latestPopup().getContentView().findViewById(R.id.btn_send_card).performClick();
        // Counts the card records before the failed send, to prove nothing new is stored.
        int cards = server.holds("cards").size();
        offline.set(true);
        latestPopup().getContentView().findViewById(R.id.btn_send).performClick();
        settle(1000);
        assertEquals(cards, server.holds("cards").size());
        // The failed send shows its toast and adds no card record.
        assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void myLivesStayInEditModeAfterTheScreenComesBack() throws Exception {
        MainActivity home = homeLoggedInAs("13800000001", "abc12345");
        mineTab(home).findViewById(R.id.rl_radio).performClick();
        MineRadioActivity lives = openNext(MineRadioActivity.class);
        settle(1000);
        // Enters edit mode, then the screen is brought back to the front.
        click(lives, R.id.btn_editor);
        backTo(lives); // the reload leaves edit mode
        assertEquals("编辑", text(lives, R.id.btn_editor));
        // Edit mode can be entered again after the reload; it shows the bottom bar, and selecting
        // the first row counts one.
        click(lives, R.id.btn_editor);
        assertEquals(View.VISIBLE, lives.findViewById(R.id.ll_mycollection_bottom_dialog).getVisibility());
        row(lives.findViewById(R.id.swipe_target), 0).findViewById(R.id.item).performClick();
        assertEquals("1", text(lives, R.id.tv_select_num));
    }

    @Test
    public void aLiveCollectedAfterTheEmptyListShowsOnRefresh() throws Exception {
        MainActivity home = homeLoggedInAs("13800000003", "fund2024");
        mineTab(home).findViewById(R.id.rl_collection).performClick();
        MineCollectionActivity collections = openNext(MineCollectionActivity.class);
        settle(1000);
        // User 10003 starts with no collections, so the empty view shows.
        assertEquals(View.VISIBLE, collections.findViewById(R.id.empty_view).getVisibility());
        // collected as the player's button does
        LiveApi.collectLive(7004, ignoredAnswer());
        settle(500);
        ((SwipeLayout) collections.findViewById(R.id.swipe_layout)).setRefreshing(true);
        settle(1000);
        // After the refresh the empty view hides, the edit button shows, and the first row carries
        // the collected live's title.
        assertEquals(View.GONE, collections.findViewById(R.id.empty_view).getVisibility());
        assertEquals(View.VISIBLE, collections.findViewById(R.id.btn_editor).getVisibility());
        assertEquals("交易所债券通业务推介会", text(row(collections.findViewById(R.id.swipe_target), 0), R.id.radio_title));
    }
}
