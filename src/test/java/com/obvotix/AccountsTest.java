package com.obvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 1-3: register, log in and recover a password against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends AppTest {

    static NewAccount register(String user, String mailAddress, String password) throws Exception {
        return submit(NewAccount.class, R.id.Account, user, mailAddress, password);
    }

    static RequestData recover(String user, String mailAddress, String password) throws Exception {
        return submit(RequestData.class, R.id.btnRequest, user, mailAddress, password);
    }

    /** Fills user, mail and password, taps the button and waits for the screen to close or show an alert. */
    static <T extends Activity> T submit(Class<T> type, int button, String user, String mailAddress, String password)
            throws Exception {
        T screen = fill(type, user, mailAddress, password);
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        tap(screen, button);
        waitFor(() -> screen.isFinishing() || ShadowAlertDialog.getLatestAlertDialog() != before);
        return screen;
    }

    static <T extends Activity> T fill(Class<T> type, String user, String mailAddress, String password) {
        T screen = Robolectric.buildActivity(type).setup().get();
        type(screen, type == NewAccount.class ? R.id.txtUsername : R.id.txtUser, user);
        type(screen, R.id.txtMail, mailAddress);
        type(screen, R.id.txtPassword, password);
        return screen;
    }

    static LoginActivity login(String user, String password) throws Exception {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(screen, R.id.editUsername, user);
        type(screen, R.id.editPassword, password);
        int toasts = ShadowToast.shownToastCount();
        tap(screen, R.id.btnLogin);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return screen;
    }

    static String alertTitle() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    static MimeMessage lastMailTo(String address) throws Exception {
        MimeMessage found = null;
        for (MimeMessage m : mail.getReceivedMessages())
            if (m.getAllRecipients()[0].toString().equals(address))
                found = m;
        return found;
    }

    @Test
    public void registeredAccountLogsIn() throws Exception {
        NewAccount screen = register("registered1", "registered1@mail.example", "first-secret");
        assertTrue(screen.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertEquals("Registration completed, verify your e-mail", ShadowToast.getTextOfLatestToast());
        MimeMessage welcome = lastMailTo("registered1@mail.example");
        assertEquals("Welcome registered1 in MatchPredict", welcome.getSubject());
        assertTrue(GreenMailUtil.getBody(welcome).contains("Dear registered1"));

        LoginActivity login = login("registered1", "first-secret");
        assertEquals("Welcome to ObvoTix !", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        assertTrue(session.isLoggedIn());
        assertEquals("registered1", session.getUser());
        assertEquals("registered1@mail.example", session.getMail());
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("ObvoTix", Context.MODE_PRIVATE).getAll()
                .containsValue("first-secret"));

        register("<b>marked</b>1", "marked1@mail.example", "some-secret");
        assertTrue(GreenMailUtil.getBody(lastMailTo("marked1@mail.example")).contains("Dear &lt;b&gt;marked&lt;/b&gt;1,"));
    }

    @Test
    public void stalledMailLeavesTheScreensFreeAndThenGoesBackToLogin() throws Exception {
        NewAccount account = fill(NewAccount.class, "stalled01", "stalled01@mail.example", "slow-secret1");
        tapWithMailStalled(account, R.id.Account);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There was a problem sending the email."));
        assertTrue(account.isFinishing());

        RequestData recovery = fill(RequestData.class, "stalled01", "stalled01@mail.example", "new-secret1");
        tapWithMailStalled(recovery, R.id.btnRequest);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There was a problem sending the email."));
        assertTrue(recovery.isFinishing());
    }

    @Test
    public void wrongPasswordOrEmptyFieldOrNoNetworkDoNotLogIn() throws Exception {
        register("wrongpass1", "wrongpass1@mail.example", "right-secret");
        LoginActivity login = login("wrongpass1", "wrong-secret");
        assertEquals("Login failed...Wrong user or password", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(login));

        LoginActivity empty = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(empty, R.id.editUsername, "wrongpass1");
        tap(empty, R.id.btnLogin);
        assertEquals("Login failed..", alertTitle());

        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        type(empty, R.id.editPassword, "right-secret");
        tap(empty, R.id.btnLogin);
        assertEquals("No Internet Connection", alertTitle());
        assertNull(nextStarted(empty));
    }

    @Test
    public void registrationRefusesATakenMailAndAShortUsername() throws Exception {
        register("firstowner", "taken@mail.example", "some-secret");
        NewAccount again = register("secondowner", "TAKEN@mail.example", "other-secret");
        assertFalse(again.isFinishing());
        assertEquals("Registration failed", alertTitle());

        NewAccount shortName = Robolectric.buildActivity(NewAccount.class).setup().get();
        type(shortName, R.id.txtUsername, "shorty");
        type(shortName, R.id.txtMail, "shorty@mail.example");
        tap(shortName, R.id.Account);
        assertEquals("New Account failed...", alertTitle());
        assertNull(lastMailTo("shorty@mail.example"));
    }

    @Test
    public void recoveredPasswordReplacesTheOldOne() throws Exception {
        register("forget<i>ful</i>", "forgetful1@mail.example", "old-secret1");
        RequestData screen = recover("forget<i>ful</i>", "forgetful1@mail.example", "new-secret1");
        assertTrue(screen.isFinishing());
        assertEquals("Password recovery completed, verify your e-mail", ShadowToast.getTextOfLatestToast());
        MimeMessage confirmation = lastMailTo("forgetful1@mail.example");
        assertEquals("Password Reset Confirmation for forget<i>ful</i>", confirmation.getSubject());
        assertTrue(GreenMailUtil.getBody(confirmation).contains("Dear forget&lt;i&gt;ful&lt;/i&gt;,"));

        login("forget<i>ful</i>", "old-secret1");
        assertEquals("Login failed...Wrong user or password", ShadowToast.getTextOfLatestToast());
        login("forget<i>ful</i>", "new-secret1");
        assertEquals("Welcome to ObvoTix !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recoveryRefusesAnUnknownUser() throws Exception {
        RequestData screen = recover("nobodyhere", "nobodyhere@mail.example", "new-secret1");
        assertFalse(screen.isFinishing());
        assertEquals("Password recovery failed", alertTitle());
    }
}
