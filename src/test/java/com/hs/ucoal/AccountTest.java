/*
 * Robolectric tests that drive the login, register and password-reset screens by typing into their
 * fields and clicking their buttons, then check the toasts and what UserInfoManager stores. They
 * lean on ServerTest for the server, the login helpers, next() for the activity just started and
 * waitFor() for replies. The asserts expect loginAs to give the message shown, or null once login
 * succeeds.
 */
package com.hs.ucoal;

import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.hs.ucoal.activity.personal.LoginActivity;
import com.hs.ucoal.activity.personal.RegisterActivity;
import com.hs.ucoal.activity.personal.RegisterDataActivity;
import com.hs.ucoal.activity.personal.ResetPasswordMActivity;
import com.hs.ucoal.activity.personal.ResetPasswordPActivity;
import com.hs.ucoal.manager.UserInfoManager;
import com.hs.ucoal.manager.UserManager;
import com.hs.ucoal.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12–14: login, register, reset password. */
public class AccountTest extends ServerTest {

    @Test
    public void login_checksNumberAndPassword_keepsSessionAndUser() {
        // Each bad input gets its own message, checked in the order the form validates: empty
        // number, ten digits, a five-character password, then a password the server rejects. None
        // of them logs in.
        assertEquals("请输入手机号", loginAs("", "123456"));
        assertEquals("请输入正确的手机号", loginAs("1380013800", "123456"));
        assertEquals("请输入6-14位密码", loginAs("13800138000", "12345"));
        assertEquals("密码错误", loginAs("13800138000", "654321"));
        assertFalse(UserInfoManager.getUserLogin(context()));

        login();
        Context c = context();
        assertTrue(UserInfoManager.getUserLogin(c));
        // The stored session id is 32 lowercase hex characters.
        assertTrue(UserInfoManager.getSessionId(c).matches("[0-9a-f]{32}"));
        assertEquals("13800138000", UserInfoManager.getUserNumber(c));
        assertEquals("张伟", UserInfoManager.getUserInfo(c).getRealName());
        // The name is checked both in UserInfoManager's stored copy and in the UserManager
        // singleton.
        assertEquals("张伟", UserManager.getInstance().getUserInfo().getRealName());
    }

    @Test
    public void register() {
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        TextView send = (TextView) reg.findViewById(R.id.tv_hqyzm);
        ((EditText) reg.findViewById(R.id.et_sjh)).setText("13600136000");
        send.performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The resend button counts down from 59 and can't be pressed meanwhile. Advancing the main
        // looper by one second moves it to 58, so the countdown runs on the main looper's clock.
        assertEquals("59秒后重发", send.getText().toString());
        assertFalse(send.isClickable());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58秒后重发", send.getText().toString());
        ((EditText) reg.findViewById(R.id.et_yzm)).setText(server.lastCode("13600136000"));
        reg.findViewById(R.id.tv_register).performClick();

        RegisterDataActivity data = next(RegisterDataActivity.class);
        // Moving on to the data screen finishes the first registration screen.
        assertTrue(reg.isFinishing());
        ((EditText) data.findViewById(R.id.et_xm)).setText("赵六");
        ((EditText) data.findViewById(R.id.et_gs)).setText("大同煤业");
        ((EditText) data.findViewById(R.id.et_szmm)).setText("secret88");
        ((EditText) data.findViewById(R.id.et_qrmm)).setText("secret89");
        // Passwords that differ by one character are refused with a toast; the form is then
        // resubmitted with matching passwords.
        data.findViewById(R.id.tv_submit).performClick();
        assertEquals("两次输入的密码不一致，请确认密码", ShadowToast.getTextOfLatestToast());
        ((EditText) data.findViewById(R.id.et_qrmm)).setText("secret88");
        data.findViewById(R.id.tv_submit).performClick();
        waitFor(data::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        // The new account can log in, and its name and company come back from the server as
        // entered.
        assertEquals(null, loginAs("13600136000", "secret88"));
        assertEquals("赵六", UserInfoManager.getUserInfo(context()).getRealName());
        assertEquals("大同煤业", UserInfoManager.getUserInfo(context()).getEnterpriseName());
    }

    @Test
    public void resetPassword() {
        ResetPasswordPActivity phone = Robolectric.buildActivity(ResetPasswordPActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.et_sjh)).setText("13700137000");
        phone.findViewById(R.id.tv_hqyzm).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) phone.findViewById(R.id.et_yzm)).setText(server.lastCode("13700137000"));
        phone.findViewById(R.id.tv_submit).performClick();

        ResetPasswordMActivity pass = next(ResetPasswordMActivity.class);
        ((EditText) pass.findViewById(R.id.et_szmm)).setText("newpass1");
        ((EditText) pass.findViewById(R.id.et_qrmm)).setText("newpass1");
        pass.findViewById(R.id.tv_submit).performClick();
        waitFor(pass::isFinishing);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());

        // After the reset, the old password is refused and the new one is accepted.
        assertEquals("密码错误", loginAs("13700137000", "abc123"));
        assertEquals(null, loginAs("13700137000", "newpass1"));
    }

    /**
     * The running application, which Robolectric builds for each test.
     */
    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
