/*
 * Shows a list of matches taken from the shared DatiPartite singleton, keeping only those whose
 * area parses to an integer from 51 to 60. onCreate reads the parallel vectors and fills one slot
 * per kept match in many parallel arrays. It then trims those arrays to the kept count and hands
 * them to MyListAdapter on the listaSezione ListView. Every vector is read at the same index i, so
 * each must hold at least getCount() entries. Tapping any row opens the same explanatory dialog.
 * Two toasts cover the empty cases: no matches at all, or none inside the area range.
 */
package com.obvotix;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Vector;

public class Ofc extends Activity {

    /**
     * Bound in onCreate after setContentView; it stays without an adapter when either early return
     * is taken.
     */
    ListView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        lista = (ListView)findViewById(R.id.listaSezione);

        // --- Recupero dati da DatiPartite (singleton) ---
        DatiPartite dp = DatiPartite.getInstance();

        Vector vCampionato = dp.vCampionato;
        Vector vNazione = dp.vNazione;
        Vector<String> vArea = dp.vArea;

        Vector vSquadraCasa = dp.vSquadraCasa;
        Vector vSquadraOspite = dp.vSquadraOspite;

        Vector vData = dp.vData;
        Vector vRisultato1 = dp.vRisultato1;
        Vector vRisultato2 = dp.vRisultato2;
        Vector vQuota1 = dp.vQuota1;
        Vector vQuotax = dp.vQuotaX;
        Vector vQuota2 = dp.vQuota2;
        Vector vOver15 = dp.vOver15;
        Vector vOver25 = dp.vOver25;
        Vector vOver35 = dp.vOver35;
        Vector vGol = dp.vGol;
        Vector vNoGol = dp.vNoGol;

        // This count bounds the loop and sizes the temporary arrays, because at most every match
        // can pass the area filter.
        int matches = dp.getCount();

        // Returning here skips both setAdapter and setOnItemClickListener, so the list stays empty
        // and tapping does nothing.
        if (matches == 0) {
            Toast.makeText(this, "Nessuna partita disponibile", Toast.LENGTH_SHORT).show();
            return;
        }

        // -----------------------------------------------------------
        //  Prepariamo array temporanei con lunghezza max "matches"
        // -----------------------------------------------------------
        String[] nazioneCampionato = new String[matches];
        // The arrays are sized to matches because the number passing the filter is only known
        // after the loop. Slot k holds the k-th kept match, not match k.
        String[] partita = new String[matches];
        String[] data = new String[matches];
        String[] rig1 = new String[matches];
        String[] rig2 = new String[matches];
        String[] q1 = new String[matches];
        String[] q2 = new String[matches];
        String[] qx = new String[matches];
        String[] ov15 = new String[matches];
        String[] ov25 = new String[matches];
        String[] ov35 = new String[matches];
        String[] gng = new String[matches];
        Integer[] imgid = new Integer[matches];

        // Each int array is paired by position with one text array, giving one value per text
        // field per row.
        int[] cRig1 = new int[matches];
        int[] cRig2 = new int[matches];
        int[] cQ1 = new int[matches];
        int[] cQx = new int[matches];
        int[] cQ2 = new int[matches];
        int[] cOv15 = new int[matches];
        int[] cOv25 = new int[matches];
        int[] cOv35 = new int[matches];
        int[] cGng = new int[matches];

        // count is both the next free slot and, once the loop ends, the number of kept matches.
        // For areas "12", "55", "x", "58", indices 1 and 3 land in slots 0 and 1, and count ends
        // at 2.
        int count = 0; // indice reale delle partite mostrate

        // -----------------------------------------------------------
        //  Popolazione lista FILTRATA
        // -----------------------------------------------------------
        for (int i = 0; i < matches; i++) {

            // Leggi l’area
            int area;
            // Any exception from get or parseInt, such as a null or a non-numeric string like
            // "abc", skips only that match instead of aborting the screen.
            try {
                String a = vArea.get(i);
                area = Integer.parseInt(a);
            } catch (Exception e) {
                continue; // salta se area non valida
            }

            // filtra aree 51–60
            if (area < 51 || area > 60)
                continue;

            // -----------------------------------------------------------------
            //  Inseriamo dati nelle liste
            // -----------------------------------------------------------------
            nazioneCampionato[count] = vNazione.get(i) + " - " + vCampionato.get(i);
            // Each text is a fixed English label joined to the element's string form, so a null
            // element appears as "null".
            partita[count] = vSquadraCasa.get(i) + " Vs " + vSquadraOspite.get(i);
            data[count] = "Date: " + vData.get(i);

            rig1[count] = "Most likely correct result: " + vRisultato1.get(i);
            rig2[count] = "Second most likely correct result: " + vRisultato2.get(i);

            q1[count] = "Home team winning odds: " + vQuota1.get(i);
            qx[count] = "Draw odds: " + vQuotax.get(i);
            q2[count] = "Away team winning odds: " + vQuota2.get(i);

            ov15[count] = "Over1,5 = " + vOver15.get(i);
            ov25[count] = "Over2,5 = " + vOver25.get(i);
            ov35[count] = "Over3,5 = " + vOver35.get(i);

            gng[count] = "BTTS = " + vGol.get(i) + "  No Goal = " + vNoGol.get(i);

            // -----------------------------------------------------------------
            //  Immagine per area
            // -----------------------------------------------------------------
            if (area != 51)
                imgid[count] = R.drawable.australia;
            else
                imgid[count] = R.drawable.flag_australia;

            // default colori
            cRig1[count] = 0xFF006400;
            // Every kept row gets the same fixed values. Both score lines share one value, the
            // three odds a second, the three over lines a third, and the goal line its own.
            cRig2[count] = 0xFF006400;
            cQ1[count] = 0xFF8B0000;
            cQx[count] = 0xFF8B0000;
            cQ2[count] = 0xFF8B0000;
            cOv15[count] = 0xFF00008B;
            cOv25[count] = 0xFF00008B;
            cOv35[count] = 0xFF00008B;
            cGng[count] = 0xFF000000;

            // count advances only after every array has been written at slot count, so matches
            // skipped by continue leave no gaps.
            count++;
        }

        // Reached when matches exist but none has a parsable area in 51 to 60; as above, no
        // adapter is set.
        if (count == 0) {
            Toast.makeText(this, "No matches available, please try again later.", Toast.LENGTH_SHORT).show();
            return;
        }

        // -----------------------------------------------------------
        //   Troncamento array finali alla lunghezza reale (count)
        // -----------------------------------------------------------
        String[] nazioneCampionatoF = Arrays.copyOf(nazioneCampionato, count);
        // copyOf trims each array to count, so the adapter sees exactly count rows with no null
        // tail. For example, with matches 10 and count 3, every array ends with length 3.
        String[] partitaF = Arrays.copyOf(partita, count);
        String[] dataF = Arrays.copyOf(data, count);
        String[] rig1F = Arrays.copyOf(rig1, count);
        String[] rig2F = Arrays.copyOf(rig2, count);
        String[] q1F = Arrays.copyOf(q1, count);
        String[] q2F = Arrays.copyOf(q2, count);
        String[] qxF = Arrays.copyOf(qx, count);
        String[] ov15F = Arrays.copyOf(ov15, count);
        String[] ov25F = Arrays.copyOf(ov25, count);
        String[] ov35F = Arrays.copyOf(ov35, count);
        String[] gngF = Arrays.copyOf(gng, count);
        Integer[] imgF = Arrays.copyOf(imgid, count);

        int[] cRig1F = Arrays.copyOf(cRig1, count);
        int[] cRig2F = Arrays.copyOf(cRig2, count);
        int[] cQ1F = Arrays.copyOf(cQ1, count);
        int[] cQxF = Arrays.copyOf(cQx, count);
        int[] cQ2F = Arrays.copyOf(cQ2, count);
        int[] cOv15F = Arrays.copyOf(cOv15, count);
        int[] cOv25F = Arrays.copyOf(cOv25, count);
        int[] cOv35F = Arrays.copyOf(cOv35, count);
        int[] cGngF = Arrays.copyOf(cGng, count);

        // -----------------------------------------------------------
        // Adapter finale
        // -----------------------------------------------------------
        MyListAdapter adapter = new MyListAdapter(this,
                nazioneCampionatoF, partitaF, imgF, dataF,
                rig1F, rig2F, q1F, qxF, q2F,
                ov15F, ov25F, ov35F, gngF,
                cRig1F, cRig2F, cQ1F,
                cQxF, cQ2F, cOv15F,
                cOv25F, cOv35F, cGngF
        );

        // The adapter receives the arrays by position. Index k of every array describes the same
        // match, and all of them have length count.
        lista.setAdapter(adapter);

        // -----------------------------------------------------------------
        // Popup informativo quando l’utente clicca su una partita
        // -----------------------------------------------------------------
        lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // position and id are ignored, so every row opens the same fixed dialog.
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                AlertDialog.Builder builder = new AlertDialog.Builder(Ofc.this);

                builder.setTitle("Fair Odds Information");
                builder.setMessage(
                        "Here you can see the fair odds estimated by the ObvoTix model.\n\n" +
                                "Fair odds show the real probability of each outcome, without the extra margin added by bookmakers.\n\n" +
                                "When the market offers odds higher than the fair odds, it means the bet may have value.\n\n" +
                                "Use this section to quickly understand when an offered odd is better than it should be."
                );

                // A null listener means OK simply dismisses the dialog.
                builder.setPositiveButton("OK", null);
                builder.show();
            }
        });


    }
}
