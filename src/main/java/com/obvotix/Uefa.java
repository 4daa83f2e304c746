/*
 * Builds a list of matches from the parallel vectors in DatiPartite, keeping only rows whose area
 * parses to an integer from 0 to 10. For each kept row it formats the competition, teams, date,
 * predicted results, odds and goal markets into separate string arrays, picks a flag drawable and
 * assigns fixed colors. The arrays are then trimmed to the kept count and passed to MyListAdapter.
 * Tapping any row shows the same fair-odds explanation dialog. When no data exists or no row
 * passes the filter, a toast appears and the list gets no adapter.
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

import java.util.Arrays;
import java.util.Vector;

public class Uefa extends Activity{

	ListView lista;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);

		lista = (ListView) findViewById(R.id.listaSezione);

		DatiPartite dati = DatiPartite.getInstance();
		Vector<String> campionato = dati.vCampionato;
		Vector<String> nazione = dati.vNazione;
		Vector<String> area = dati.vArea;
		Vector<String> casa = dati.vSquadraCasa;
		Vector<String> ospite = dati.vSquadraOspite;
		Vector<String> data = dati.vData;
		Vector<String> risultato1 = dati.vRisultato1;
		Vector<String> risultato2 = dati.vRisultato2;
		Vector<String> quota1 = dati.vQuota1;  
		Vector<String> quotaX = dati.vQuotaX;
		Vector<String> quota2 = dati.vQuota2;
		Vector<String> over15 = dati.vOver15;
		Vector<String> over25 = dati.vOver25;
		Vector<String> over35 = dati.vOver35;
		Vector<String> gol = dati.vGol;
		Vector<String> noGol = dati.vNoGol;

		// getCount bounds every vector read below, so each vector must hold at least that many
		// entries or get(i) throws.
		int size = dati.getCount();
		// With no data the method returns early, leaving the list empty and without an adapter or
		// click listener.
		if (size == 0)
		{
			Toast.makeText(Uefa.this, "No matches available, please try again later.", Toast.LENGTH_SHORT).show();
			return;
		}

		// The arrays are sized for the worst case, where every row passes; the unused tail is cut
		// off later.
		String[] values_campionato_filtered = new String[size];
		String[] values_match_filtered = new String[size];
		String[] values_data_filtered = new String[size];
		String[] values_risultatoEsatto1_filtered = new String[size];
		String[] values_risultatoEsatto2_filtered = new String[size];
		String[] values_quota1_filtered = new String[size];
		String[] values_quotaX_filtered = new String[size];
		String[] values_quota2_filtered = new String[size];
		String[] values_over15_filtered = new String[size];
		String[] values_over25_filtered = new String[size];
		String[] values_over35_filtered = new String[size];
		String[] values_Gol_filtered = new String[size];

		Integer[] img_filtered = new Integer[size];
		int[] colore_filtered;
		int[] colore_filtered2;
		int[] colore_filtered3;
		int[] colore_filtered4;
		int[] colore_filtered5;
		int[] colore_filtered6;
		int[] colore_filtered7;
		int[] colore_filtered8;
		int[] colore_filtered9;

		colore_filtered = new int[size];
		colore_filtered2 = new int[size];
		colore_filtered3 = new int[size];
		colore_filtered4 = new int[size];
		colore_filtered5 = new int[size];
		colore_filtered6 = new int[size];
		colore_filtered7 = new int[size];
		colore_filtered8 = new int[size];
		colore_filtered9 = new int[size];


		// i reads the source rows and j is the next free slot, so kept rows are packed to the
		// front. With areas "3", "x", "12", "0": "x" fails to parse, 12 is out of range, and rows
		// 0 and 3 land in slots 0 and 1, so j ends at 2.
		int j = 0; 
		for (int i = 0; i < size; i++) {
			int area_int; 
			try { 
				// A non-numeric or null area makes parsing fail, and the row is skipped silently.
				area_int = Integer.parseInt(area.get(i)); 
			} catch (Exception e) { 
				continue;
			}

			if (area_int >= 0 && area_int <= 10) { 
				values_campionato_filtered[j] = nazione.get(i) + " - " + campionato.get(i);
				values_match_filtered[j] = casa.get(i) + " Vs " + ospite.get(i);
				values_data_filtered[j] = "Date: " + data.get(i);
				values_risultatoEsatto1_filtered[j] = "Most likely correct result: " + risultato1.get(i);
				values_risultatoEsatto2_filtered[j] = "Second most likely correct result: " + risultato2.get(i);
				values_quota1_filtered[j] = "Home team winning odds: " + quota1.get(i);
				values_quotaX_filtered[j] = "Draw odds: " + quotaX.get(i);
				values_quota2_filtered[j] = "Away team winning odds: " + quota2.get(i);
				values_over15_filtered[j] = "Over1,5 = " + over15.get(i);
				values_over25_filtered[j] = "Over2,5 = " + over25.get(i);
				values_over35_filtered[j] = "Over3,5 = " + over35.get(i);
				values_Gol_filtered[j] = "BTTS = " + gol.get(i) + "  No Goal = " + noGol.get(i);

				// Areas 0 and 1 both show the Italian flag; each other area from 2 to 10 has its
				// own flag.
				switch (area_int) {
				case 0:
					img_filtered[j] = R.drawable.flag_italy;
					break;
				case 1:
					img_filtered[j] = R.drawable.flag_italy;
					break;
				case 2:
					img_filtered[j] = R.drawable.flag_england;
					break;
				case 3:
					img_filtered[j] = R.drawable.flag_spain;
					break;
				case 4:
					img_filtered[j] = R.drawable.flag_germany;
					break;
				case 5:
					img_filtered[j] = R.drawable.flag_france;
					break;
				case 6:
					img_filtered[j] = R.drawable.flag_portugal;
					break;
				case 7:
					img_filtered[j] = R.drawable.flag_netherlands;
					break;
				case 8:
					img_filtered[j] = R.drawable.flag_belgium;
					break;
				case 9:
					img_filtered[j] = R.drawable.flag_greece;
					break;
				case 10:
					img_filtered[j] = R.drawable.flag_switzerland;
					break;
				default:
					img_filtered[j] = R.drawable.europe;
					break;
				}

				// Every kept row gets the same palette: two dark green (0,100,0), three dark red
				// (139,0,0), three dark blue (0,0,139) and one black. MyListAdapter's constructor
				// order decides which text each color applies to.
				colore_filtered[j] = Color.argb(255, 0, 100, 0);
				colore_filtered2[j] = Color.argb(255, 0, 100, 0);

				colore_filtered3[j] = Color.argb(255, 139, 0, 0);
				colore_filtered4[j] = Color.argb(255, 139, 0, 0);
				colore_filtered5[j] = Color.argb(255, 139, 0, 0);

				colore_filtered6[j] = Color.argb(255, 0, 0, 139);
				colore_filtered7[j] = Color.argb(255, 0, 0, 139);
				colore_filtered8[j] = Color.argb(255, 0, 0, 139);

				colore_filtered9[j] = Color.argb(255, 0, 0, 0);

				j++;
			}
		}

		// j is 0 when every area was non-numeric or outside 0..10.
		if (j == 0) {
			Toast.makeText(Uefa.this, "No matches in the area", Toast.LENGTH_SHORT).show();
			return;
		}

		// Each array is cut to j entries so the adapter never sees the null slots left at the end.
		values_campionato_filtered = Arrays.copyOf(values_campionato_filtered, j);
		values_match_filtered = Arrays.copyOf(values_match_filtered, j);
		values_data_filtered = Arrays.copyOf(values_data_filtered, j);
		values_risultatoEsatto1_filtered = Arrays.copyOf(values_risultatoEsatto1_filtered, j);
		values_risultatoEsatto2_filtered = Arrays.copyOf(values_risultatoEsatto2_filtered, j);
		values_quota1_filtered = Arrays.copyOf(values_quota1_filtered, j);
		values_quotaX_filtered = Arrays.copyOf(values_quotaX_filtered, j);
		values_quota2_filtered = Arrays.copyOf(values_quota2_filtered, j);
		values_over15_filtered = Arrays.copyOf(values_over15_filtered, j);
		values_over25_filtered = Arrays.copyOf(values_over25_filtered, j);
		values_over35_filtered = Arrays.copyOf(values_over35_filtered, j);
		values_Gol_filtered = Arrays.copyOf(values_Gol_filtered, j);

		img_filtered = Arrays.copyOf(img_filtered, j);

		colore_filtered = Arrays.copyOf(colore_filtered, j);
		colore_filtered2 = Arrays.copyOf(colore_filtered2, j);
		colore_filtered3 = Arrays.copyOf(colore_filtered3, j);
		colore_filtered4 = Arrays.copyOf(colore_filtered4, j);
		colore_filtered5 = Arrays.copyOf(colore_filtered5, j);
		colore_filtered6 = Arrays.copyOf(colore_filtered6, j);
		colore_filtered7 = Arrays.copyOf(colore_filtered7, j);
		colore_filtered8 = Arrays.copyOf(colore_filtered8, j);
		colore_filtered9 = Arrays.copyOf(colore_filtered9, j);

		// The arguments are positional, so their order must follow MyListAdapter's constructor;
		// note that the flag array comes third, after the match names.
		MyListAdapter adapter = new MyListAdapter(this, values_campionato_filtered, values_match_filtered, img_filtered, values_data_filtered, values_risultatoEsatto1_filtered,values_risultatoEsatto2_filtered, values_quota1_filtered, values_quotaX_filtered, values_quota2_filtered, values_over15_filtered, values_over25_filtered, values_over35_filtered, values_Gol_filtered,colore_filtered, colore_filtered2, colore_filtered3, colore_filtered4, colore_filtered5, colore_filtered6, colore_filtered7, colore_filtered8, colore_filtered9);
		lista.setAdapter(adapter);

		lista.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				AlertDialog.Builder builder = new AlertDialog.Builder(Uefa.this);
				builder.setTitle("Fair Odds Information");
				builder.setMessage("Here you can see the fair odds estimated by the ObvoTix model.\n\n" +
						"Fair odds show the real probability of each outcome, without the extra margin added by bookmakers.\n\n" +
						"When the market offers odds higher than the fair odds, it means the bet may have value.\n\n" +
						"Use this section to quickly understand when an offered odd is better than it should be.");

				builder.setPositiveButton("OK", null);
				builder.show();
			}
		});
	}
}
