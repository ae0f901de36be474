/*
 * Tests the personal center and the screens it opens, running against the server inherited from
 * ServerTest. center builds the center and waits for the user's name, which only arrives with the
 * server's reply. opens clicks entries in pairs and checks which activity each one starts. user
 * returns the live first user record, so a test can change it before a screen asks the server, or
 * read back what the app wrote. Logging out is expected to clear the local session and send
 * account-only entries to the login screen, while help and about still open directly.
 */
package com.hs.ucoal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hs.ucoal.activity.personal.AboutUsActivity;
import com.hs.ucoal.activity.personal.ApplicationCertificationActivity;
import com.hs.ucoal.activity.personal.FeedbackActivity;
import com.hs.ucoal.activity.personal.HelpCenterActivty;
import com.hs.ucoal.activity.personal.LoginActivity;
import com.hs.ucoal.activity.personal.MyDemandListActivity;
import com.hs.ucoal.activity.personal.MyOrderActivity;
import com.hs.ucoal.activity.personal.PersonalCenterActivity;
import com.hs.ucoal.activity.personal.UserActivity;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.manager.UserManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15-20: the personal center and the screens it opens; the center's login gates. */
public class PersonalTest extends ServerTest {

    private JSONObject user() {
        // The record is the server's live state, so a put here changes what the next request
        // returns.
        return server.getState().getJSONArray("users").getJSONObject(0);
    }

    private static ActivityController<PersonalCenterActivity> center() {
        ActivityController<PersonalCenterActivity> c = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        // The username text is filled from the user request, so once it shows the fixture user's
        // name the center has loaded.
        waitFor(() -> "张伟".equals(text(c.get(), R.id.tv_username)));
        return c;
    }

    /** Clicks each view in turn, checking the activity it starts. */
    private static void opens(Activity a, Object... idAndClass) throws InterruptedException {
        // Arguments alternate between an Integer view id and the expected Class, and an odd count
        // fails at i + 1. Six pairs cost five pauses, about 5.5 seconds.
        for (int i = 0; i < idAndClass.length; i += 2) {
            Thread.sleep(i == 0 ? 0 : 1100); // the app drops a second start within 1 s
            a.findViewById((Integer) idAndClass[i]).performClick();
            // Only the started component's class name is compared, and the activity itself is
            // never created.
            assertEquals(((Class<?>) idAndClass[i + 1]).getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void personalCenterShowsTheUserAndOpensEachEntry() throws Exception {
        login();
        user().put("authenticate", 1); // the center asks the server again
        PersonalCenterActivity c = center().get();
        // The phone is masked to its first three and last two digits, so 13800138000 becomes
        // 138******00.
        assertEquals("138******00", text(c, R.id.tv_sjh));
        assertEquals("认证成功", text(c, R.id.tv_sqrz));
        opens(c, R.id.tv_username, UserActivity.class, R.id.llayout_wdxqd, MyDemandListActivity.class,
                R.id.llayout_wddd, MyOrderActivity.class, R.id.llayout_fkyj, FeedbackActivity.class,
                R.id.llayout_bzzx, HelpCenterActivty.class, R.id.llayout_gywm, AboutUsActivity.class);
    }

    @Test
    public void logoutClearsTheSessionAndGatesTheEntries() throws Exception {
        login();
        PersonalCenterActivity c = center().get();
        // Logout works without the server, and the checks below read local state right after the
        // click.
        c.findViewById(R.id.tv_logout).performClick();
        assertEquals("退出登录", ShadowToast.getTextOfLatestToast());
        assertEquals("立即登录", text(c, R.id.tv_username));
        assertEquals(View.GONE, c.findViewById(R.id.llayout_sqrz).getVisibility());
        assertFalse(c.findViewById(R.id.tv_sjh).isShown());
        assertFalse(UserInfoManager.getUserLogin(c));
        // The session id is expected to be an empty string, not null.
        assertEquals("", UserInfoManager.getSessionId(c));
        assertNull(UserManager.getInstance().getUserInfo());
        // Account entries now lead to LoginActivity, while help and about open as before.
        opens(c, R.id.tv_username, LoginActivity.class, R.id.llayout_wdxqd, LoginActivity.class,
                R.id.llayout_wddd, LoginActivity.class, R.id.llayout_fkyj, LoginActivity.class,
                R.id.llayout_bzzx, HelpCenterActivty.class, R.id.llayout_gywm, AboutUsActivity.class);
    }

    @Test
    public void userCenterShowsTheDetailsInWords() {
        login();
        UserActivity u = Robolectric.buildActivity(UserActivity.class).setup().get();
        // The details arrive asynchronously, so the name field is the signal that they are filled.
        waitFor(() -> "张伟".equals(text(u, R.id.tv_xm)));
        assertEquals("未审核", text(u, R.id.tv_yhzt));
        assertEquals("采购商", text(u, R.id.tv_qylx));
        assertEquals("13800138000", text(u, R.id.tv_yddh));
        assertEquals("北京华商能源有限公司", text(u, R.id.tv_gs));
        assertEquals("北京市朝阳区建国路1号", text(u, R.id.tv_gsdz));
        assertEquals("zhangwei@example.com", text(u, R.id.tv_yx));
    }

    @Test
    public void applyForCertificationThenTheCenterShowsWaiting() {
        login();
        ActivityController<PersonalCenterActivity> ctl = center();
        PersonalCenterActivity c = ctl.get();
        assertEquals("申请认证", text(c, R.id.tv_sqrz));
        // The started intent is kept, and the center is paused as it would be when covered by the
        // next screen.
        c.findViewById(R.id.tv_sqrz).performClick();
        Intent started = nextStarted();
        ctl.pause();
        ApplicationCertificationActivity a =
                Robolectric.buildActivity(ApplicationCertificationActivity.class, started).setup().get();
        // The certification form shows the logged-in user's phone with a label.
        assertEquals("移动电话：13800138000", text(a, R.id.phone_text));

        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        // A rejected submit must not touch the server, so the user's audit flag is still 0.
        assertEquals(0, user().getIntValue("audit"));

        ((EditText) a.findViewById(R.id.et_gsmc)).setText("北京新华商贸易有限公司");
        a.findViewById(R.id.tv_submit).performClick();
        waitFor(a::isFinishing);
        assertEquals(1, user().getIntValue("audit"));
        assertEquals("北京新华商贸易有限公司", user().getString("enterpriseName"));

        // The result is delivered before resume, as it would be with startActivityForResult, so
        // the refreshed center can show the pending state.
        shadowOf(c).receiveResult(started, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
        ctl.resume();
        assertEquals("等待审核", text(c, R.id.tv_sqrz));
    }

    @Test
    public void feedbackIsSentThenThanksAndCloses() {
        login();
        FeedbackActivity f = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        f.findViewById(R.id.tv_titletext_right).performClick();
        assertEquals("请输入反馈意见", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getState().getJSONArray("feedbacks").isEmpty());

        ((EditText) f.findViewById(R.id.et_feedback)).setText("希望增加曹妃甸港的货源");
        f.findViewById(R.id.tv_titletext_right).performClick();
        // The send is asynchronous, so the thanks dialog is recognised by having a tv_msg view.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_msg) != null);
        Dialog thanks = ShadowDialog.getLatestDialog();
        assertTrue(thanks.isShowing());
        assertEquals("感谢您对示例平台的支持", ((TextView) thanks.findViewById(R.id.tv_msg)).getText().toString());
        JSONObject sent = server.getState().getJSONArray("feedbacks").getJSONObject(0);
        assertEquals("希望增加曹妃甸港的货源", sent.getString("feedback"));
        assertEquals("13800138000", sent.getString("contactWay"));
        assertEquals("U1", sent.getString("userId"));
        // The activity closes itself after a delay shorter than two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(f.isFinishing());
        // A zero next-task time means nothing is still queued on the main looper.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime()); // closed once
    }

    @Test
    public void helpCenterCounterFollowsThePage() {
        HelpCenterActivty h = Robolectric.buildActivity(HelpCenterActivty.class).setup().get();
        ViewPager pages = (ViewPager) h.findViewById(R.id.vp_bzzx);
        // The counter shows the page number counted from one over the page count. Item 1 gives
        // "2/3", item 2 gives "3/3", and item 0 wraps back to "1/3".
        assertEquals(3, pages.getAdapter().getCount());
        String[] counts = {"2/3", "3/3", "1/3"};
        for (int i = 0; i < 3; i++) {
            pages.setCurrentItem((i + 1) % 3);
            assertEquals(counts[i], text(h, R.id.tv_num));
        }
    }

    @Test
    public void aboutUsShowsItsText() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        String shown = text(a, R.id.tv_wz);
        // Only the start and end of the long text are compared, and the shown text is the failure
        // message.
        assertTrue(shown, shown.startsWith("示例平台将打造以自营联营交易为基础") && shown.endsWith("煤炭电商入口。"));
    }
}
