package com.obvotix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetupTest;
import com.obvotix.stubs.WebService;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.conscrypt.Conscrypt;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Starts the web-service stand-in and GreenMail around each test class; helpers to drive the screens. */
public abstract class AppTest {

    static WebService service;
    static GreenMail mail;

    @BeforeClass
    public static void startStandIns() throws Exception {
        service = new WebService("stubs/matches.json");
        service.start(443, System.getProperty("test.tls.keystore"), System.getProperty("test.tls.password"),
                Conscrypt.newProvider());
        mail = new GreenMail(ServerSetupTest.SMTP)
                .withConfiguration(GreenMailConfiguration.aConfig().withDisabledAuthentication());
        mail.start();
    }

    @AfterClass
    public static void stopStandIns() {
        service.stop();
        mail.stop();
    }

    /** Runs the main looper until the condition holds (AsyncTasks work on their own threads). */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Clicks the view; what it starts is then the next started activity. */
    static void tap(Activity activity, int id) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        View view = activity.findViewById(id);
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the button with the mail server stalled (it takes the connection and never answers, as on a slow network):
     * while the app waits for it the screen must stay open and show nothing. The connection is then dropped, and this
     * returns once the screen has shown the failure.
     */
    static void tapWithMailStalled(Activity screen, int button) throws Exception {
        String port = System.getProperty("mail.smtp.port");
        try (ServerSocket stalled = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("mail.smtp.port", String.valueOf(stalled.getLocalPort()));
            System.setProperty("mail.smtp.timeout", "3000");
            stalled.setSoTimeout(1);
            int toasts = ShadowToast.shownToastCount();
            tap(screen, button);
            Socket[] connection = new Socket[1];
            waitFor(() -> {
                try {
                    connection[0] = stalled.accept();
                } catch (IOException e) {
                    // not connected yet
                }
                return connection[0] != null;
            });
            assertFalse("the screen waits for the mail", screen.isFinishing() || ShadowToast.shownToastCount() > toasts);
            connection[0].close();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
        } finally {
            System.setProperty("mail.smtp.port", port);
            System.clearProperty("mail.smtp.timeout");
        }
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
