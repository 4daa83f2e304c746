package com.obvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 4-7: sync, main menu, drawer and the six area lists, against the web-service stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MatchesTest extends AppTest {

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void refresh(MainActivity main) throws Exception {
        int toasts = ShadowToast.shownToastCount();
        shadowOf(main).clickMenuItem(R.id.refresh);
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
    }

    /** Syncs the stand-in's sample matches into DatiPartite the way a user does: menu refresh. */
    static void syncSample() throws Exception {
        service.setMatchesFile("stubs/matches.json");
        refresh(main());
        assertEquals("Data synchronization completed successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void firstStartSyncsTheMatches() throws Exception {
        Field firstRun = MainActivity.class.getDeclaredField("firstRun");
        firstRun.setAccessible(true);
        firstRun.set(null, true);
        DatiPartite.getInstance().clearAll();
        service.setMatchesFile("stubs/matches.json");

        main();
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("Data synchronization completed successfully", ShadowToast.getTextOfLatestToast());
        DatiPartite dati = DatiPartite.getInstance();
        assertEquals(10, dati.getCount());
        assertEquals("Inter", dati.vSquadraCasa.get(0));
        assertEquals("2.05", dati.vNoGol.get(0));
        assertEquals("52", dati.vArea.get(9));

        main();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void refreshReportsABadOrEmptyAnswer() throws Exception {
        syncSample();
        File bad = File.createTempFile("matches", ".json");
        try {
            MainActivity main = main();
            for (String answer : new String[] {"not json", ""}) {
                Files.write(bad.toPath(), answer.getBytes("UTF-8"));
                service.setMatchesFile(bad.getPath());
                refresh(main);
                assertEquals("No data found or sync error. Try again later.", ShadowToast.getTextOfLatestToast());
            }
            assertEquals(10, DatiPartite.getInstance().getCount());
        } finally {
            bad.delete();
        }
    }

    @Test
    public void menuOpensTheSiteAndHomeTogglesTheDrawer() throws Exception {
        MainActivity main = main();
        shadowOf(main).clickMenuItem(R.id.www);
        Intent site = nextStarted(main);
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.matchpredict.example", site.getDataString());

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        View list = main.findViewById(R.id.left_drawer);
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(list));
        assertEquals("Menu MatchPredict", main.getActionBar().getTitle());
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(!drawer.isDrawerOpen(list));
        assertEquals("ObvoTix", main.getActionBar().getTitle());
    }

    static void settle(DrawerLayout drawer) {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    @Test
    public void drawerListsTheTenEntriesAndOpensTheirScreens() throws Exception {
        syncSample();
        MainActivity main = main();
        ListView list = main.findViewById(R.id.left_drawer);
        ListAdapter adapter = list.getAdapter();
        String[] titles = {"HOME", "Europe (UEFA)", "South America (CONMEBOL)", "North/Central America (CONCACAF)",
                "Asia (AFC)", "Africa (CAF)", "Oceania (OFC)", "Report", "FAQ", "Contacts"};
        int[] icons = {R.drawable.football, R.drawable.europe, R.drawable.south, R.drawable.north, R.drawable.asia,
                R.drawable.africa, R.drawable.australia, R.drawable.report, R.drawable.faq, R.drawable.contact};
        assertEquals(10, adapter.getCount());
        for (int i = 0; i < 10; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.drawer_title)).getText().toString());
            assertEquals(icons[i], iconOf(row, R.id.drawer_icon));
        }

        Class<?>[] screens = {Home.class, Uefa.class, Conmebol.class, Concacaf.class, Afc.class, Caf.class, Ofc.class,
                Report.class, Faq.class, Contacts.class};
        for (int i = 0; i < 10; i++) {
            shadowOf(main).clearNextStartedActivities();
            list.performItemClick(list, i, i);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }

        DatiPartite.getInstance().clearAll();
        for (int i = 1; i <= 6; i++) {
            list.performItemClick(list, i, i);
            assertEquals(Upcoming.class.getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    static int iconOf(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The rows of an area screen: "league|match|flag". */
    static List<String> rows(Class<? extends Activity> area) {
        Activity screen = Robolectric.buildActivity(area).setup().get();
        ListView list = screen.findViewById(R.id.listaSezione);
        List<String> rows = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.campionato)).getText() + "|"
                    + ((TextView) row.findViewById(R.id.partita)).getText() + "|"
                    + screen.getResources().getResourceEntryName(iconOf(row, R.id.icon)));
        }
        if (!rows.isEmpty()) {
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertEquals("Fair Odds Information",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        }
        return rows;
    }

    @Test
    public void eachAreaListsOnlyItsMatchesWithTheirFlags() throws Exception {
        syncSample();
        assertEquals(List.of("Italy - Serie A|Inter Vs Milan|flag_italy",
                "England - Premier League|Arsenal Vs Chelsea|flag_england",
                "Spain - LaLiga|Sevilla Vs Valencia|flag_spain"), rows(Uefa.class));
        assertEquals(List.of("Brazil - Serie A|Flamengo Vs Palmeiras|flag_brasil",
                "Uruguay - Primera Division|Penarol Vs Nacional|south"), rows(Conmebol.class));
        assertEquals(List.of("USA - MLS|LA Galaxy Vs Seattle Sounders|flag_mls"), rows(Concacaf.class));
        assertEquals(List.of("Japan - J1 League|Kashima Antlers Vs Urawa Reds|flag_japan"), rows(Afc.class));
        assertEquals(List.of("South Africa - Premiership|Kaizer Chiefs Vs Orlando Pirates|flag_sudafrica"),
                rows(Caf.class));
        assertEquals(List.of("Australia - A-League|Sydney FC Vs Melbourne Victory|flag_australia",
                "New Zealand - National League|Auckland City Vs Wellington Olympic|australia"), rows(Ofc.class));

        View row = Robolectric.buildActivity(Uefa.class).setup().get().<ListView>findViewById(R.id.listaSezione)
                .getAdapter().getView(0, null, null);
        assertEquals("Date: 2026-12-19", ((TextView) row.findViewById(R.id.data)).getText().toString());
        assertEquals("Most likely correct result: 2-1", ((TextView) row.findViewById(R.id.re1)).getText().toString());
        assertEquals("Home team winning odds: 2.10", ((TextView) row.findViewById(R.id.esito1)).getText().toString());
        assertEquals("BTTS = 1.80  No Goal = 2.05", ((TextView) row.findViewById(R.id.ggng)).getText().toString());
        assertEquals(0xFF006400, ((TextView) row.findViewById(R.id.re1)).getCurrentTextColor());
    }

    @Test
    public void areaScreensWithoutMatchesSaySo() throws Exception {
        DatiPartite.getInstance().clearAll();
        for (Class<? extends Activity> area : List.of(Uefa.class, Conmebol.class, Concacaf.class, Afc.class, Caf.class)) {
            assertEquals(List.of(), rows(area));
            assertEquals("No matches available, please try again later.", ShadowToast.getTextOfLatestToast());
        }
        assertEquals(List.of(), rows(Ofc.class));
        assertEquals("Nessuna partita disponibile", ShadowToast.getTextOfLatestToast());
    }
}
