package com.obvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.icegreen.greenmail.util.GreenMailUtil;
import com.obvotix.stubs.WebService;

import jakarta.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 8-9: Report and Contacts mail through Mail to the SMTP stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MailScreensTest extends AppTest {

    /** The stand-in whose accounts already hold reporter01: it keeps them for the whole class. */
    static WebService registeredWith;

    @Before
    public void logIn() throws Exception {
        mail.purgeEmailFromAllMailboxes();
        if (registeredWith != service) {
            AccountsTest.register("reporter01", "reporter01@mail.example", "report-secret");
            registeredWith = service;
        }
        AccountsTest.login("reporter01", "report-secret");
    }

    @Test
    public void reportMailsOneTablePerAreaToTheUser() throws Exception {
        MatchesTest.syncSample();
        mail.purgeEmailFromAllMailboxes();
        Report report = Robolectric.buildActivity(Report.class).setup().get();
        tap(report, R.id.send_report);
        waitFor(report::isFinishing);

        assertEquals("Report sent. Please check your email.", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        MimeMessage sent = mail.getReceivedMessages()[0];
        assertEquals(1, mail.getReceivedMessages().length);
        assertEquals("reporter01@mail.example", sent.getAllRecipients()[0].toString());
        assertEquals("[Report ObvoTix] From: reporter01", sent.getSubject());
        String body = GreenMailUtil.getBody(sent).replaceAll("=\r?\n", "").replace("=3D", "=");
        int last = -1;
        for (String area : new String[] {"1", "2", "3", "11", "14", "21", "32", "41", "51", "52"}) {
            int at = body.indexOf("<h2 style='color:#333;'>AREA " + area + "</h2>");
            assertTrue("area " + area + " in order", at > last);
            last = at;
        }
        assertEquals(10, body.split("<table").length - 1);
        assertTrue(body.contains("<td>Italy - Serie A</td><td>Inter Vs Milan</td><td>2026-12-19</td>"));
        assertTrue(body.contains("<td>1.80 / 2.05</td>"));
        assertTrue(body.contains("Mail: reporter01@mail.example"));
    }

    @Test
    public void reportWithoutMatchesSendsNothingAndBackCloses() throws Exception {
        DatiPartite.getInstance().clearAll();
        Report report = Robolectric.buildActivity(Report.class).setup().get();
        tap(report, R.id.send_report);
        assertEquals("No matches available", ShadowToast.getTextOfLatestToast());
        assertTrue(report.isFinishing());
        assertEquals(0, mail.getReceivedMessages().length);

        Report other = Robolectric.buildActivity(Report.class).setup().get();
        tap(other, R.id.back);
        assertTrue(other.isFinishing());
    }

    @Test
    public void reportWaitsForAStalledMailServerAndStaysOpenWhenItFails() throws Exception {
        MatchesTest.syncSample();
        Report report = Robolectric.buildActivity(Report.class).setup().get();
        tapWithMailStalled(report, R.id.send_report);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("EOF"));
        assertFalse(report.isFinishing());
    }

    @Test
    public void reportSendsALoggedOutUserToLogin() throws Exception {
        MatchesTest.syncSample();
        new SessionManager(RuntimeEnvironment.getApplication()).logoutUser();
        Intent loggedOut = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, loggedOut.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Report report = Robolectric.buildActivity(Report.class).setup().get();
        int toasts = ShadowToast.shownToastCount();
        tap(report, R.id.send_report);
        assertEquals(LoginActivity.class.getName(), nextStarted(report).getComponent().getClassName());
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    @Test
    public void contactsMailsSupportAndReturnsToMain() throws Exception {
        Contacts contacts = Robolectric.buildActivity(Contacts.class).setup().get();
        type(contacts, R.id.subject, "Odds question");
        type(contacts, R.id.description, "How are the fair odds computed?");
        tap(contacts, R.id.send_mail);
        waitFor(contacts::isFinishing);

        assertEquals("Your data has been successfully submitted. ", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), nextStarted(contacts).getComponent().getClassName());
        assertTrue(contacts.isFinishing());
        MimeMessage sent = mail.getReceivedMessages()[mail.getReceivedMessages().length - 1];
        assertEquals("support@contact.example", sent.getAllRecipients()[0].toString());
        assertEquals("[Contacts Section] From_User: reporter01 Object: Odds question", sent.getSubject());
        String body = GreenMailUtil.getBody(sent);
        assertTrue(body.contains("How are the fair odds computed?"));
        assertTrue(body.contains("Mail: reporter01@mail.example"));

        Contacts stalled = Robolectric.buildActivity(Contacts.class).setup().get();
        tapWithMailStalled(stalled, R.id.send_mail);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("There was a problem sending the email."));
        assertFalse(stalled.isFinishing());

        Contacts back = Robolectric.buildActivity(Contacts.class).setup().get();
        tap(back, R.id.back_home);
        assertEquals(MainActivity.class.getName(), nextStarted(back).getComponent().getClassName());
        assertTrue(back.isFinishing());
    }
}
