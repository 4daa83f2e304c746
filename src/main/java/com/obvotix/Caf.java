/*
 * Builds a list screen for the matches whose area code is between 41 and 50, taken from the
 * DatiPartite singleton. onCreate first counts the qualifying indices to size its arrays, then
 * fills them in a second pass that reads all the singleton's vectors at the same index. Each row
 * also gets a flag drawable chosen from the area code. The arrays and constant colour arrays go by
 * position into MyListAdapter, and a tap on any row shows a fixed fair-odds explanation.
 */
package com.obvotix;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.Vector;

public class Caf extends Activity {

	/**
	 * Set in onCreate. It gets no adapter when the data is empty or has no area in 41 to 50.
	 */
	ListView lista;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_listview);
		
		lista = (ListView)findViewById(R.id.listaSezione);

		// =========================
// USA IL SINGLETON
// =========================
		DatiPartite dati = DatiPartite.getInstance();

		// These locals point at the singleton's vectors. Both loops index all of them with the
		// same i, so each row draws its values from one index.
		Vector vCampionato = dati.vCampionato;
		Vector vNazione = dati.vNazione;
		Vector<String> vArea = dati.vArea;

		Vector vSquadraCasa = dati.vSquadraCasa;
		Vector vSquadraOspite = dati.vSquadraOspite;

		Vector vData = dati.vData;

		Vector vRisultato1 = dati.vRisultato1;
		Vector vRisultato2 = dati.vRisultato2;

		Vector vQuota1 = dati.vQuota1;
		Vector vQuotaX = dati.vQuotaX;
		Vector vQuota2 = dati.vQuota2;

		Vector vOver15 = dati.vOver15;
		Vector vOver25 = dati.vOver25;
		Vector vOver35 = dati.vOver35;

		Vector vGol = dati.vGol;
		Vector vNoGol = dati.vNoGol;

// numero totale partite
		int nPartiteTotali = dati.getCount();

// =========================
// VERIFICA PRESENZA PARTITE
// =========================
		if (nPartiteTotali == 0){

			// The early return leaves the list without an adapter.
			Toast.makeText(this, "No matches available, please try again later.", Toast.LENGTH_SHORT).show();

			return;
		}
		
		// Numero partite CAF
		int nPartite = 0;
		// This is the counting pass. An area like "42x" throws during parsing and is silently
		// skipped. The fill pass drops the same entries, keeping the array sizes and the write
		// cursor in step.
		for (int i = 0; i < nPartiteTotali; i++) {
			try {
				int area = Integer.parseInt(vArea.get(i).toString());
				if (area >= 41 && area <= 50) {
					nPartite++;
				}
			} catch (Exception e) {
			}
		}
		
		// Every array is sized to the count, one slot per qualifying match.
		String[] campionato = new String[nPartite];
		String[] firstResult = new String[nPartite];
		String[] secondResult = new String[nPartite];
		String[] homeWin = new String[nPartite];
		String[] draw = new String[nPartite];
		String[] awayWin = new String[nPartite];
		String[] over15 = new String[nPartite];
		String[] over25 = new String[nPartite];
		String[] over35 = new String[nPartite];
		String[] gol = new String[nPartite];
		
		
		String[] partita= new String[nPartite];
		Integer[] imgid=new Integer[nPartite];
		String[] data = new String[nPartite];
		
		int[] colore1 = new int[nPartite];
		int[] colore2 = new int[nPartite];
		int[] colore3 = new int[nPartite];
		int[] colore4 = new int[nPartite];
		int[] colore5 = new int[nPartite];
		int[] colore6 = new int[nPartite];
		int[] colore7 = new int[nPartite];
		int[] colore8 = new int[nPartite];
		int[] colore9 = new int[nPartite];
		
		// The counter restarts as the next free row. Example: areas "41", "7", "42x", "48" at i =
		// 0..3 give rows from i = 0 and i = 3, and nPartite ends at 2.
		nPartite = 0;
		for (int i = 0; i < nPartiteTotali; i++) {
			int area;
			try {
				area = Integer.parseInt(vArea.get(i).toString());
			} catch (Exception e) {
				// area non numerica: partita ignorata
				continue;
			}
				
			if (area >= 41 && area <= 50) {
				// Builds the labelled strings for the row from the values at the same source
				// index.
				campionato[nPartite]= (String) vNazione.get(i) + " - " + (String) vCampionato.get(i);
				partita[nPartite]= (String) vSquadraCasa.get(i) + " Vs " + (String) vSquadraOspite.get(i);
				data[nPartite]= "Date: " + (String) vData.get(i);
				firstResult[nPartite] = "Most likely correct result: " + (String) vRisultato1.get(i);
				secondResult[nPartite] = "Second most likely correct result: " + (String) vRisultato2.get(i);
				homeWin[nPartite] = "Home team winning odds: " + (String) vQuota1.get(i);
				draw[nPartite] = "Draw odds: " + (String) vQuotaX.get(i);
				awayWin[nPartite] = "Away team winning odds: " + (String) vQuota2.get(i);
				over15[nPartite] = "Over1,5 = " + (String) vOver15.get(i);
				over25[nPartite] = "Over2,5 = " + (String) vOver25.get(i);
				over35[nPartite] = "Over3,5 = " + (String) vOver35.get(i);
				gol[nPartite] = "BTTS = " + (String) vGol.get(i) + "  No Goal = " + (String) vNoGol.get(i);
				
				// 41 and 42 have their own flag drawable. Other in-range codes, such as 45, use
				// the generic africa drawable.
				switch (area) {
				case 41:
					imgid[nPartite] = R.drawable.flag_sudafrica; //SUDAFRICA
					break;
				case 42:
					imgid[nPartite] = R.drawable.flag_marocco; //MAROCCO
					break;
				default:
					imgid[nPartite] = R.drawable.africa;   //NO BANDIERA

				}
				
				nPartite++;
			}
		}
		
		// Reached when matches exist overall but none has a numeric area in 41 to 50.
		if(nPartite==0) {
			
			Toast.makeText(this, "Nessuna partita CAF disponibile", Toast.LENGTH_SHORT).show();
			
			return;
		}
		
		
		// The colours are constant per row: dark green (0,100,0) for the first two arguments, dark
		// red (139,0,0) for the next three, dark blue (0,0,139) for three more, and black last.
		for (int i = 0; i < nPartite; i++) {
			colore1[i] = Color.rgb(0, 100, 0);
			colore2[i] = Color.rgb(0, 100, 0);
			colore3[i] = Color.rgb(139, 0, 0);
			colore4[i] = Color.rgb(139, 0, 0);
			colore5[i] = Color.rgb(139, 0, 0);
			colore6[i] = Color.rgb(0, 0, 139);
			colore7[i] = Color.rgb(0, 0, 139);
			colore8[i] = Color.rgb(0, 0, 139);
			colore9[i] = Color.rgb(0, 0, 0);
		}
		
		// Argument order is positional against MyListAdapter's constructor. Reordering arrays of
		// the same type would not fail to compile but would mislabel rows.
		MyListAdapter adapter=new MyListAdapter(this, campionato, partita, imgid, data, firstResult, secondResult, homeWin, draw, awayWin, over15, over25, over35, gol, colore1, colore2, colore3, colore4, colore5, colore6, colore7, colore8, colore9);
		lista.setAdapter(adapter);
		
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener(){


            // The row that was tapped plays no part, so the dialog text is the same for every
            // match.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
            {
            
                AlertDialog.Builder builder = new AlertDialog.Builder(Caf.this);

                builder.setTitle("Fair Odds Information");
                builder.setMessage(
                        "Here you can see the fair odds estimated by the ObvoTix model.\n\n" +
                        "Fair odds show the real probability of each outcome, without the extra margin added by bookmakers.\n\n" +
                        "When the market offers odds higher than the fair odds, it means the bet may have value.\n\n" +
                        "Use this section to quickly understand when an offered odd is better than it should be."
                );

                // Passing null for the listener makes OK simply close the dialog.
                builder.setPositiveButton("OK", null);

                builder.show();

            }
        });
		
	}	
	
}
