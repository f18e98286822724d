package com.calbedor.main.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.commonlib.tools.ClickUtil;
import com.calbedor.commonlib.view.alert.AHCustomDialog;
import com.calbedor.main.me.bean.OwnerEntity;
import com.calbedor.main.me.storage.OwnerSpHelper;
import com.calbedor.main.me.storage.greendao.manager.UserDBManager;
import com.calbedor.main.me.ui.activity.FastLoginCheckoutVerifyCodeActivity;
import com.calbedor.main.me.ui.activity.OwnerAccountMgrActivity;
import com.calbedor.main.me.ui.activity.OwnerCreateUserNameActivity;
import com.calbedor.main.me.ui.activity.OwnerMainActivity;
import com.calbedor.main.me.ui.activity.OwnerSubActivity;
import com.calbedor.main.me.ui.activity.OwnerSubDetailActivity;
import com.calbedor.main.me.ui.view.IdentifyingCodeView;
import com.calbedor.main.me.util.UserManager;
import com.calbedor.mainlib.business.db.SpHelper;
import com.calbedor.mainlib.common.helper.PluginDataHelper;
import com.calbedor.mainlib.common.user.UserHelper;
import com.calbedor.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: each starts as the app starts it and runs against the stand-in server. */
@Config(qualifiers = "w360dp-h2000dp")
public class AccountTest extends DataTestBase {
    StubServer server;

    @Before
    public void up() { server = StubServer.start(); }

    @After
    public void down() { server.stop(); }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Opens what the screen started last, as the system would. */
    static Activity follow(Activity from) throws Exception {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent i = shadowOf(from).getNextStartedActivity();
        return open(Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class), i);
    }

    static Activity link(String uri) throws Exception {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(Class.forName(i.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName()).asSubclass(Activity.class), i);
    }

    static Intent mgr(int to) { return new Intent().putExtra(OwnerAccountMgrActivity.TRANSIT_TO, to); }

    /** Taps the field and types, as a person does. */
    static void type(Activity a, int id, String text) {
        EditText e = a.findViewById(id);
        e.requestFocus();
        e.setText(text);
    }

    static String text(Activity a, int id) { return ((TextView) a.findViewById(id)).getText().toString(); }

    static boolean shown(Activity a, int id) { return a.findViewById(id).getVisibility() == View.VISIBLE; }

    static void tick(Activity a, int id) { ((CheckBox) a.findViewById(id)).setChecked(true); }

    /** A tap, past the screens' double-tap guard. */
    static void click(View v) throws Exception {
        Field f = ClickUtil.class.getDeclaredField("lastClick");
        f.setAccessible(true);
        f.set(null, 0L);
        assertTrue(v.performClick());
        idle();
    }

    static void click(Activity a, int id) throws Exception { click(a.findViewById(id)); }

    static void finished(Activity a) throws Exception {
        await(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    static String toast() { return ShadowToast.getTextOfLatestToast(); }

    static void elapse(int seconds) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds)); }

    static String wrong(String code) { return code.replaceAll(".", code.startsWith("0") ? "1" : "0"); }

    static String user() { return UserHelper.isLogin() ? UserHelper.getUser().getUserName() : null; }

    static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && Start.visibleText(d.getWindow().getDecorView()).contains(text);
    }

    static boolean meShows(Activity me, String text) { return Start.visibleText(me.getWindow().getDecorView()).contains(text); }

    /** Answers the image-code dialog with the code the server printed. */
    void imageCode() throws Exception {
        await(() -> ShadowDialog.getLatestDialog() instanceof AHCustomDialog && ShadowDialog.getLatestDialog().isShowing());
        AHCustomDialog d = (AHCustomDialog) ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.input_code_et)).setText(server.lastImageCode());
        click(d.getRightBtn());
    }

    String sms(String phone) throws Exception {
        await(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    StubServer.Acct loggedIn(String name, String phone) {
        StubServer.Acct a = server.addUser(name, phone, "abc123");
        UserDBManager.getInstance().setAllowPost(login(a.name, a.id, a.token));
        return a;
    }

    /** Register screen, step 1: phone and agreement. */
    static Activity registerPhone(String phone) throws Exception {
        Activity a = open(OwnerAccountMgrActivity.class, mgr(2096));
        type(a, R.id.owner_register_input_cellphone, phone);
        tick(a, R.id.owner_register_agreement_check);
        click(a, R.id.owner_register_commit_step1);
        return a;
    }

    /** Register screen up to step 3: phone, agreement, image code, SMS code. */
    Activity registerStep3(String phone, boolean wrongCodeFirst) throws Exception {
        Activity a = registerPhone(phone);
        imageCode();
        await(() -> shown(a, R.id.register_layout_step2));
        if (wrongCodeFirst) {
            type(a, R.id.owner_register_input_verifycode, wrong(sms(phone)));
            click(a, R.id.owner_register_commit_step2);
            await(() -> "短信验证码错误".equals(toast()));
            assertFalse(shown(a, R.id.register_layout_step3));
        }
        type(a, R.id.owner_register_input_verifycode, sms(phone));
        click(a, R.id.owner_register_commit_step2);
        await(() -> shown(a, R.id.register_layout_step3));
        return a;
    }

    static Activity nameAndPassword(Activity a, String name, String pwd) throws Exception {
        type(a, R.id.owner_register_input_username, name);
        type(a, R.id.owner_register_input_pwd, pwd);
        click(a, R.id.owner_register_commit);
        return a;
    }

    static Activity passwordLogin(String name, String pwd) throws Exception {
        Activity a = link("autohome://login/login");
        type(a, R.id.owner_login_input_usr, name);
        type(a, R.id.owner_login_input_pwd, pwd);
        click(a, R.id.owner_login_commit);
        return a;
    }

    /** The check-mobile page through its image and SMS codes, then the new-password page. */
    Activity newPassword(Activity check, String phone, String pwd) throws Exception {
        click(check, R.id.owner_mobile_obtain_verify_code);
        imageCode();
        await(() -> !check.findViewById(R.id.owner_mobile_obtain_verify_code).isEnabled()); // the countdown runs
        type(check, R.id.owner_mobile_verify_code_input, sms(phone));
        click(check, R.id.owner_mobile_finish);
        Activity reset = follow(check);
        type(reset, R.id.owner_reset_pwd_new_pwd, pwd);
        type(reset, R.id.owner_reset_pwd_confirm_pwd, pwd);
        click(reset, R.id.owner_reset_pwd_finish);
        return reset;
    }

    /** Name and password log in, the login is stored and the caller gets RESULT_OK. */
    @Test
    public void passwordLogin() throws Exception {
        finished(passwordLogin("车友小王", "123456"));
        assertEquals("车友小王", user());
        assertEquals("车友小王", OwnerSpHelper.getString("loginAccount", ""));
    }

    /** Phone, agreement, SMS code (no image code on a first request) log in. */
    @Test
    public void smsLogin() throws Exception {
        Activity a = link("autohome://login/fastlogin?source=3&title=T&fposition=1&sposition=2");
        type(a, R.id.et_userPhone, "13800000002");
        click(a, R.id.tv_get_verification_code);
        tick(a, R.id.owner_register_agreement_check);
        type(a, R.id.ed_code, sms("13800000002"));
        click(a, R.id.bu_login);
        finished(a);
        assertEquals("小李爱车", user());
    }

    /** The code screen resends, logs in with isLogin, and else checks the code and goes on to register. */
    @Test
    public void codeEntryScreen() throws Exception {
        Activity a = open(FastLoginCheckoutVerifyCodeActivity.class, new Intent().putExtra("phone", "13800000003").putExtra("isLogin", true));
        elapse(61);
        click(a, R.id.again_count_down);
        ((IdentifyingCodeView) a.findViewById(R.id.verify_code_layout)).getEt().setText(sms("13800000003"));
        finished(a);
        assertEquals("老张", user());

        Intent in = new Intent().putExtra("phone", "13900000009").putExtra("countryCode", 86).putExtra("phoneLength", 11);
        Activity b = open(FastLoginCheckoutVerifyCodeActivity.class, in);
        elapse(61);
        click(b, R.id.again_count_down);
        ((IdentifyingCodeView) b.findViewById(R.id.verify_code_layout)).getEt().setText(sms("13900000009"));
        Activity reg = follow(b);
        assertTrue(shown(reg, R.id.register_layout_step3));
        finished(nameAndPassword(reg, "新车主", "abc12345"));
        assertEquals("新车主", user());
    }

    /** Register with image and SMS codes, then the login is stored; the eye shows the password. */
    @Test
    public void register() throws Exception {
        Activity a = registerStep3("13900000001", false);
        click(a, R.id.owner_register_input_pwd_visible);
        assertEquals(android.text.InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) a.findViewById(R.id.owner_register_input_pwd)).getInputType());
        finished(nameAndPassword(a, "新用户一号", "abc12345"));
        assertEquals("新用户一号", user());
        assertEquals("13900000001", server.userByName("新用户一号").phone);
    }

    /** The register screen's country picker returns code, name and phone length. */
    @Test
    public void countryPicker() throws Exception {
        Activity a = open(OwnerAccountMgrActivity.class, mgr(2096));
        click(a, R.id.owner_register_choose_countrycode);
        Intent asked = shadowOf(a).peekNextStartedActivity();
        Activity picker = follow(a);
        ListView list = picker.findViewById(R.id.list_drawer_list);
        await(() -> list.getAdapter().getCount() > 1);
        list.performItemClick(null, 1, 1);
        Intent got = shadowOf(picker).getResultIntent();
        assertEquals("中国香港", got.getStringExtra("COUNTRY_NAME"));
        assertEquals(8, got.getIntExtra("COUNTRY_PHONELENGTH", 0));
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, got);
        assertEquals("+852", text(a, R.id.owner_register_choose_countrycode));
    }

    /** Bind phone (link loginactivate) sets phone auth, allow-post and the phone; backing out logs out. */
    @Test
    public void bindPhone() throws Exception {
        StubServer.Acct me = server.addUser("无手机", "", "abc123");
        login(me.name, me.id, me.token);
        Activity a = link("autohome://login/loginactivate");
        type(a, R.id.owner_mobile_number, "13900000002");
        click(a, R.id.owner_mobile_obtain_verify_code);
        await(() -> !a.findViewById(R.id.owner_mobile_obtain_verify_code).isEnabled());
        type(a, R.id.owner_mobile_verify_code_input, sms("13900000002"));
        click(a, R.id.owner_mobile_finish);
        await(a::isFinishing);
        assertEquals("13900000002", me.phone);
        assertTrue(SpHelper.getPhoneAuth() && UserHelper.getUser().getAllowpost() == 1);
        assertEquals("13900000002", SpHelper.getString("loginUserPhone"));

        open(OwnerAccountMgrActivity.class, mgr(2144)).onBackPressed();
        assertFalse(UserHelper.isLogin());
    }

    /** Forgot password from the login screen, then the new password logs in. */
    @Test
    public void forgotPassword() throws Exception {
        Activity login = link("autohome://login/login");
        type(login, R.id.owner_login_input_usr, "13800000003");
        click(login, R.id.owner_login_forget_pwd);
        Activity check = follow(login);
        assertEquals("13800000003", text(check, R.id.owner_mobile_number));
        finished(newPassword(check, "13800000003", "new123abc"));
        assertEquals("老张", user());
        finished(passwordLogin("老张", "new123abc"));
    }

    /** For an account the login flagged with error 140: phone and auth come from the error message. */
    @Test
    public void forgotPasswordFor140Account() throws Exception {
        StubServer.Acct acct = server.userByName("小李爱车");
        String msg = "{\"MobilePhone\":\"" + acct.phone + "\",\"dubiouslogin\":\"" + acct.token + "\"}";
        Activity check = open(OwnerAccountMgrActivity.class, mgr(2145).putExtra("140Error", true).putExtra("140ErrMsgObj", msg));
        assertFalse(check.findViewById(R.id.owner_mobile_number).isEnabled());
        finished(newPassword(check, acct.phone, "new456abc"));
        assertEquals("小李爱车", user());
        assertEquals(server.lastParams("dubious/newpwd").get("pwd"), acct.pwd);
    }

    /** The initial nickname is saved to the server and the user row; backing out with isInitName logs out. */
    @Test
    public void initialNickname() throws Exception {
        StubServer.Acct me = loggedIn("用户100", "13900000003");
        Intent in = new Intent().putExtra("isInitName", true).putExtra("popClub", me.token);
        Activity a = open(OwnerCreateUserNameActivity.class, in);
        type(a, R.id.owner_register_input_username, "改好的名字");
        click(a, R.id.owner_register_commit);
        finished(a);
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("modification", false));
        assertEquals("改好的名字", me.name);
        assertEquals("改好的名字", user());

        open(OwnerCreateUserNameActivity.class, in).onBackPressed();
        assertFalse(UserHelper.isLogin());
    }

    /** The remote-login check gives back the account; wrong codes show the attempts left, then the lock. */
    @Test
    public void remoteLoginCheck() throws Exception {
        Intent in = new Intent().putExtra(OwnerSubActivity.ARG_PAGETO, 31).putExtra("phoneNum", "13800000001");
        Activity a = open(OwnerSubActivity.class, in);
        type(a, R.id.owner_security_input_verifycode, wrong(sms("13800000001")));
        click(a, R.id.owner_security_commit);
        await(() -> dialogShows("您还有4次机会"));
        type(a, R.id.owner_security_input_verifycode, sms("13800000001"));
        click(a, R.id.owner_security_commit);
        finished(a);
        assertEquals(server.userByName("车友小王").id, ((OwnerEntity) shadowOf(a).getResultIntent().getSerializableExtra("ownerEntity")).getUserid());

        Activity b = open(OwnerSubActivity.class, in.putExtra("phoneNum", "13800000002"));
        for (int left = 4; left >= 0; left--) {
            type(b, R.id.owner_security_input_verifycode, wrong(sms("13800000002")));
            ShadowDialog.reset();
            click(b, R.id.owner_security_commit);
            String tip = left > 0 ? "您还有" + left + "次机会" : "账号已被锁定";
            await(() -> dialogShows(tip));
        }
    }

    /** A new third-party account supplies name, phone and codes and is logged in; next time it logs straight in. */
    @Test
    public void thirdPartySupplement() throws Exception {
        Activity login = link("autohome://login/login");
        click(login, R.id.fl_owner_login_other_weixin);
        Activity a = follow(login);
        assertEquals("test-weixin", text(a, R.id.owner_input_info_input_usr));
        type(a, R.id.owner_input_info_input_cellphone, "13900000004");
        click(a, R.id.owner_input_info_obtain_verification_code);
        imageCode();
        await(() -> text(a, R.id.owner_input_info_obtain_verification_code).startsWith("重新获取"));
        type(a, R.id.owner_input_info_input_verification_code, sms("13900000004"));
        click(a, R.id.owner_input_info_commit);
        await(a::isFinishing);
        assertEquals("test-weixin", user());

        UserManager.getInstance().logout(ctx);
        Activity again = link("autohome://login/login");
        click(again, R.id.fl_owner_login_other_weixin);
        finished(again);
        assertEquals("test-weixin", user());
    }

    /** The bindings list shows each platform; binding goes through the sign-in stand-in; the settings link shows it. */
    @Test
    public void thirdPartyBindings() throws Exception {
        loggedIn("绑定者", "13900000005");
        Activity a = open(OwnerSubDetailActivity.class, new Intent().putExtra(OwnerSubDetailActivity.ARG_PAGETO, 2));
        await(() -> "立即绑定".equals(text(a, R.id.owner_setup_bind_account_qq_state)));
        click(a, R.id.owner_setup_bind_account_qq);
        await(() -> "已绑定".equals(text(a, R.id.owner_setup_bind_account_qq_state)));
        assertEquals("test-qq", text(a, R.id.owner_setup_bind_account_qq_name));

        Activity b = link("autohome://ownercenter/set?target=1");
        await(() -> "已绑定".equals(text(b, R.id.owner_setup_bind_account_qq_state)));
        assertEquals("立即绑定", text(b, R.id.owner_setup_bind_account_weibo_state));
    }

    /** The logout link other plug-ins use clears the login and tells the Me screen. */
    @Test
    public void logout() throws Exception {
        loggedIn("要退出", "13900000006");
        Activity me = open(OwnerMainActivity.class, new Intent());
        await(() -> meShows(me, "要退出"));
        assertTrue(PluginDataHelper.getData(Uri.parse("autohome://ownercenter/userlogout")).contains("\"returncode\":0"));
        assertFalse(UserHelper.isLogin());
        elapse(1);
        await(() -> meShows(me, "登录 / 注册"));
    }

    /** Register refuses a 10-digit phone, a wrong SMS code and weak passwords; a registered phone gets the 10010 dialog. */
    @Test
    public void registerRefusesMistakes() throws Exception {
        Activity p = registerPhone("1390000000");
        assertEquals(p.getString(R.string.regist_phone_notexist_tip), toast());
        assertFalse(shown(p, R.id.register_layout_step2));

        Activity a = registerStep3("13900000007", true);
        String[][] refused = {{"ab1", "密码应为6-25个字符"}, {"12345678", "密码不能为纯数字"}, {"abcdefgh", "密码不能为纯字母"}, {"密码abc123", "密码不能使用中文"}};
        for (String[] pwd : refused) {
            nameAndPassword(a, "短密码", pwd[0]);
            assertEquals(pwd[1], toast());
        }
        assertFalse(UserHelper.isLogin());

        Activity b = registerPhone("13800000001");
        imageCode();
        await(() -> dialogShows("手机号已被注册"));
        click(((AHCustomDialog) ShadowDialog.getLatestDialog()).getRightBtn());
        assertTrue(b.isFinishing());
    }

    /** Login refuses an unknown phone, a wrong password (then asks for the image code) and a wrong image code; SMS login a wrong code. */
    @Test
    public void loginRefusesMistakes() throws Exception {
        Activity a = passwordLogin("13900000099", "abc123");
        await(() -> a.getString(R.string.regist_phone_notexist_tip).equals(toast()));
        type(a, R.id.owner_login_input_usr, "车友小王");
        type(a, R.id.owner_login_input_pwd, "wrong1");
        click(a, R.id.owner_login_commit);
        await(() -> "用户名或密码错误".equals(toast()) && !server.lastImageCode().isEmpty());
        assertTrue(shown(a, R.id.owner_login_input_verify_container));
        type(a, R.id.owner_login_input_pwd, "123456");
        String img = server.lastImageCode();
        type(a, R.id.owner_login_input_verify, wrong(img));
        click(a, R.id.owner_login_commit);
        await(() -> "图形验证码错误".equals(toast()) && !img.equals(server.lastImageCode()));
        assertFalse(UserHelper.isLogin());
        type(a, R.id.owner_login_input_verify, server.lastImageCode());
        click(a, R.id.owner_login_commit);
        finished(a);

        UserManager.getInstance().logout(ctx);
        Activity b = link("autohome://login/fastlogin");
        type(b, R.id.et_userPhone, "13800000002");
        click(b, R.id.tv_get_verification_code);
        await(() -> shown(b, R.id.tv_verification_code)); // the countdown runs
        elapse(61);
        click(b, R.id.tv_get_verification_code); // a second code needs the image code
        imageCode();
        tick(b, R.id.owner_register_agreement_check);
        type(b, R.id.ed_code, wrong(sms("13800000002")));
        click(b, R.id.bu_login);
        await(() -> "验证码错误".equals(toast()));
        assertEquals("", text(b, R.id.ed_code));
        assertFalse(UserHelper.isLogin() || b.isFinishing());
    }

    /** A new user signs up, logs out, logs in again and the Me screen shows the name. */
    @Test
    public void signUpLogoutLoginAgain() throws Exception {
        finished(nameAndPassword(registerStep3("13900000008", false), "全程用户", "abc12345"));
        PluginDataHelper.getData(Uri.parse("autohome://ownercenter/userlogout"));
        assertFalse(UserHelper.isLogin());
        finished(passwordLogin("13900000008", "abc12345"));
        Activity me = open(OwnerMainActivity.class, new Intent());
        await(() -> meShows(me, "全程用户"));
    }
}
