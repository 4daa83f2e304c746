/*
 * Builds an HTML report of all matches from DatiPartite, grouped by area, and emails it to the
 * logged-in user's own address on request. onCreate first checks for a network, then assembles the
 * HTML once and sanitizes it into bodyMessage. It wires a send button, which builds a Mail and
 * runs Mail.SendTask asynchronously, and a back button, which finishes. The HTML is built even
 * when there are zero matches; that case is only caught when send is tapped. htmlText escapes each
 * cell and user field, and sanitizeHtml strips invisible and control characters from the whole
 * document and from the subject.
 */
package com.obvotix;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.Vector;

public class Report extends Activity {

    private Button sendMailBtn;
    private Button cancelMailBtn;

    /**
     * Supplies the user name and mail for the report footer, the mail subject and the recipient,
     * and provides checkLogin before sending.
     */
    SessionManager session;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        sendMailBtn = (Button) findViewById(R.id.send_report);
        cancelMailBtn = (Button) findViewById(R.id.back);

        session = new SessionManager(getApplicationContext());

        // Controllo rete iniziale: se non c'è Internet, chiudo la Activity
        if (!isNetworkAvailable()) {
            Toast.makeText(
                    Report.this,
                    "No Internet connection detected. This section is unavailable.",
                    Toast.LENGTH_LONG
            ).show();
            finish();
        }

        // --------------------------------------------------------------------
        // Recupero dati partite dalla classe DatiPartite (singleton)
        // --------------------------------------------------------------------
        DatiPartite dp = DatiPartite.getInstance();

        Vector vCampionato    = dp.vCampionato;
        Vector vNazione       = dp.vNazione;
        Vector<String> vArea  = dp.vArea;

        Vector vSquadraCasa   = dp.vSquadraCasa;
        Vector vSquadraOspite = dp.vSquadraOspite;

        Vector<String> vData = dp.vData;

        Vector<String> vRisultato1 = dp.vRisultato1;
        Vector<String> vRisultato2 = dp.vRisultato2;
        Vector<String> vQuota1     = dp.vQuota1;
        Vector<String> vQuotaX     = dp.vQuotaX;
        Vector<String> vQuota2     = dp.vQuota2;

        Vector<String> vOver15 = dp.vOver15;
        Vector<String> vOver25 = dp.vOver25;
        Vector<String> vOver35 = dp.vOver35;
        Vector vGol   = dp.vGol;
        Vector vNoGol = dp.vNoGol;

        // Declared final so the anonymous click listener can read it, since Java only lets inner
        // classes capture effectively final locals.
        final int totalMatches = dp.getCount();

        // --------------------------------------------------------------------
        // Costruzione report HTML (sempre generato, anche se non ci sono partite)
        // --------------------------------------------------------------------
        StringBuilder html = new StringBuilder();
        html.append("<html><body style='font-family: Arial; font-size: 13px;'>");

        // Organizzazione per area di competenza (0–60)
        for (int area = 0; area <= 60; area++) {
            // Records whether this area's heading and table are open, so an area with no matches
            // emits nothing and an area with matches emits exactly one header.
            boolean iniziata = false;

            // Each of the 61 areas scans every match, so rows come out ordered by area and then by
            // original index. Areas outside 0 to 60 never match and are left out. For example,
            // areas "3", "52", "3" give AREA 3 with rows 0 and 2, then AREA 52 with row 1.
            for (int i = 0; i < totalMatches; i++) {

                int areaPartita = Integer.parseInt(vArea.get(i));
                if (areaPartita == area) {

                    // intestazione macro area
                    if (!iniziata) {
                        html.append("<h2 style='color:#333;'>AREA ").append(area).append("</h2>");
                        // The 12 header cells must stay in the same order as the 12 data cells
                        // written for each row below.
                        html.append("<table border='1' cellpadding='4' cellspacing='0' style='border-collapse: collapse; width:100%;'>"
                                + "<tr style='background:#f2f2f2; font-weight:bold;'>"
                                + "<td>League</td>"
                                + "<td>Match</td>"
                                + "<td>Date</td>"
                                + "<td>Correct Score #1</td>"
                                + "<td>Correct Score #2</td>"
                                + "<td>Outcome 1</td>"
                                + "<td>Outcome X</td>"
                                + "<td>Outcome 2</td>"
                                + "<td>Over1.5</td>"
                                + "<td>Over2.5</td>"
                                + "<td>Over3.5</td>"
                                + "<td>BTTS/NO GOAL</td>"
                                + "</tr>");
                        iniziata = true;
                    }

                    // dati riga tabella
                    String nazioneCampionato =
                            vNazione.get(i) + " - " + vCampionato.get(i);

                    String partita =
                            vSquadraCasa.get(i) + " Vs " + vSquadraOspite.get(i);

                    String data = vData.get(i);

                    String rig1 = vRisultato1.get(i);
                    String rig2 = vRisultato2.get(i);

                    String q1 = vQuota1.get(i);
                    String qx = vQuotaX.get(i);
                    String q2 = vQuota2.get(i);

                    String ov15 = vOver15.get(i);
                    String ov25 = vOver25.get(i);
                    String ov35 = vOver35.get(i);

                    // Unlike the list screen, cells hold raw values without labels, and goal and
                    // no-goal share one cell separated by " / ".
                    String gng = vGol.get(i) + " / " + vNoGol.get(i);

                    // scrittura riga
                    html.append("<tr>")
                            .append("<td>").append(htmlText(nazioneCampionato)).append("</td>")
                            .append("<td>").append(htmlText(partita)).append("</td>")
                            .append("<td>").append(htmlText(data)).append("</td>")
                            .append("<td>").append(htmlText(rig1)).append("</td>")
                            .append("<td>").append(htmlText(rig2)).append("</td>")
                            .append("<td>").append(htmlText(q1)).append("</td>")
                            .append("<td>").append(htmlText(qx)).append("</td>")
                            .append("<td>").append(htmlText(q2)).append("</td>")
                            .append("<td>").append(htmlText(ov15)).append("</td>")
                            .append("<td>").append(htmlText(ov25)).append("</td>")
                            .append("<td>").append(htmlText(ov35)).append("</td>")
                            .append("<td>").append(htmlText(gng)).append("</td>")
                            .append("</tr>");
                }
            }

            // The table is closed only when it was opened, which keeps the tags balanced for areas
            // with no rows.
            if (iniziata) html.append("</table><br>");
        }

        // --------------------------------------------------------------------
        // Informazioni sull'utente + info di contatto finali
        // --------------------------------------------------------------------
        html.append("<br><br>");
        // User and mail pass through htmlText, so markup characters in them show as text instead
        // of becoming tags.
        html.append("<p>Email sent from the Report section of the ObvoTix app.<br>")
                .append("User: ").append(htmlText(session.getUser()))
                .append("<br>Mail: ").append(htmlText(session.getMail()))
                .append("</p>");

        html.append("<p style='margin-top:18px; font-size:15px; color:#333;'>")
                .append("<strong>For further information:</strong><br>")
                .append("Site: <a href='https://www.sportsapp.example' target='_blank'>www.sportsapp.example</a><br>")
                .append("Mail: <a href='mailto:support@sportsapp.example'>support@sportsapp.example</a><br>")
                .append("Instagram: @sportsapp_official")
                .append("</p>");

        // The closing tags are appended last, so sanitizeHtml then works on the complete document.
        html.append("</body></html>");

        // Sanitizing runs over the whole document after escaping: it removes invisible spaces and
        // control characters and keeps letters such as "à". Removing line breaks also leaves the
        // body on a single line.
        final String bodyMessage = sanitizeHtml(html.toString());

        // --------------------------------------------------------------------
        // SEND REPORT → invio mail con report
        // --------------------------------------------------------------------
        sendMailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Controllo: se NON ci sono partite, avvisa e chiudi
                if (totalMatches == 0) {
                    // The check runs at click time, not in onCreate, so the screen opens even with
                    // no matches and closes when send is tapped.
                    Toast.makeText(
                            Report.this,
                            "No matches available",
                            Toast.LENGTH_SHORT
                    ).show();
                    finish();
                    // Needed because finish() does not end this method; without the return, a mail
                    // would still be built and sent.
                    return;
                }

                session.checkLogin();

                // Credenziali SMTP
                Mail m = new Mail("support@sportsapp.example", "YOUR_SMTP_APP_PASSWORD");

                // The only recipient is the session's own mail address.
                String[] toArr = {session.getMail()};
                m.setTo(toArr);
                m.setFrom("support@sportsapp.example");

                // The user name is reduced to printable text with no line breaks, so the subject
                // stays a single header line.
                m.setSubject("[Report ObvoTix] From: " + sanitizeHtml(session.getUser()));
                // bodyMessage was fixed in onCreate, so data changed after the screen opened is
                // not in the mail.
                m.setBody(bodyMessage);

                // Evita il blocco della UI: la mail parte in un thread parallelo, l'esito torna sul
                // main thread
                new Mail.SendTask() {
                    @Override
                    protected void onPostExecute(Object esito) {
                        // esito is either an Exception, shown through its string form, or a
                        // Boolean. true closes the screen, and false keeps it open so the user can
                        // try again.
                        if (esito instanceof Exception) {
                            Toast.makeText(Report.this, " " + esito, Toast.LENGTH_LONG).show();
                        } else if ((Boolean) esito) {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Report sent. Please check your email.",
                                    Toast.LENGTH_LONG
                            ).show();
                            // finish() runs only on success, so after a failure the screen stays
                            // open for another attempt.
                            finish();
                        } else {
                            Toast.makeText(
                                    getApplicationContext(),
                                    "Email not sent.",
                                    Toast.LENGTH_LONG
                            ).show();
                        }
                    }
                }.execute(m);
            }
        });

        // --------------------------------------------------------------------
        // BACK → chiudi activity
        // --------------------------------------------------------------------
        cancelMailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Pulisce testi HTML da caratteri sporchi e spazi invisibili
     */
    private String sanitizeHtml(String s) {
        // A null input gives "", so session values can be passed in directly; a null user leaves
        // the subject ending in "From: ".
        if (s == null) return "";
        return s
                .replaceAll("[\\uFEFF\\u200B\\u00A0]", "")
                .replaceAll("[\\r\\n]", "")
                .replaceAll("[\\p{Cc}]", "")
                .trim();
    }

    /**
     * Codifica un valore come testo all'interno dell'HTML
     */
    private static String htmlText(Object o) {
        // Only markup characters are escaped here. Non-ASCII letters pass through unchanged.
        return TextUtils.htmlEncode(String.valueOf(o));
    }

    /**
     * Controlla se c'è una connessione attiva
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network. Any non-null result
        // counts as available, and its connection state is not read.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null; // true se esiste una rete (anche se non validata)
    }
}
