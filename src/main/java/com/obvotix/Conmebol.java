/*
 * Lists the loaded matches whose area code is a number from 11 to 20, reading them from the shared
 * DatiPartite singleton. onCreate walks the parallel match vectors, skips rows whose area does not
 * parse or falls outside that range, and builds label text, a flag icon and fixed text colours for
 * each kept row. The filled arrays are cut to the kept count and passed to MyListAdapter. Tapping
 * any row opens the same explanatory dialog about fair odds. When no match is loaded, or none
 * passes the filter, a toast appears and onCreate returns early, leaving the list without an
 * adapter.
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

public class Conmebol extends Activity {
	
	ListView lista;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listview);
		
		lista = (ListView)findViewById(R.id.listaSezione);
		
		// IMPLEMENTAZIONE DATI SINGLETON
		DatiPartite dati = DatiPartite.getInstance();
		// Every vector is read at the same index i, so they must be filled in step. count is the
		// size of vArea only, and any other vector shorter than that makes get(i) throw.
		Vector<String> vCampionato = dati.vCampionato;
		Vector<String> vNazione = dati.vNazione;
		Vector<String> vArea = dati.vArea;
		Vector<String> vSquadraCasa = dati.vSquadraCasa;
		Vector<String> vSquadraOspite = dati.vSquadraOspite;
		Vector<String> vData = dati.vData;
		Vector<String> vRisultato1 = dati.vRisultato1;
		Vector<String> vRisultato2 = dati.vRisultato2;
		Vector<String> vQuota1	= dati.vQuota1;
		Vector<String> vQuotaX= dati.vQuotaX;
		Vector<String> vQuota2 = dati.vQuota2;
		Vector<String> vOver15 = dati.vOver15;
		Vector<String> vOver25 = dati.vOver25;
		Vector<String> vOver35 = dati.vOver35;
		Vector<String> vGol = dati.vGol;
		Vector<String> vNoGol = dati.vNoGol;
		int count = dati.getCount();
		
		//Gestione caso di mancate partite
				if (count == 0) {
					Toast.makeText(this, 
							"No matches available, please try again later.",
							Toast.LENGTH_SHORT).show();
					return;
				}
		
		// Arrays are sized to the full count as an upper bound, because how many rows survive the
		// area filter is only known after the loop.
		String testiRisultato1[] = new String[count];		
		String testiRisultato2[] = new String[count];
		String testiQuota1[] = new String[count];
		String testiQuotaX[] = new String[count];
		String testiQuota2[] = new String[count];
		String testiOver15[] = new String[count];
		String testiOver25[] = new String[count];
		String testiOver35[] = new String[count];
		String testiGol[] = new String[count];
		String descrizione[] = new String[count];
		String partita[] = new String[count];
		String data[] = new String[count];
		Integer icona[] = new Integer[count];
		//INIZIALIZZO LE DICHIARAZIONI DI TESTO A COLORI
		int colorRisultato1[] = new int[count];  //DICHIARO GLI ARRAY DELLE VARIABILI INT PER I COLORI
		int colorRisultato2[] = new int[count];
		int colorQuota1[] = new int[count];
		int colorQuotaX[] = new int[count];
		int colorQuota2[] = new int[count];
		int colorOver15[] = new int[count];
		int colorOver25[] = new int[count];
		int colorOver35[] = new int[count];
		int colorGol[] = new int[count];

		
		// i reads from the source vectors and j writes into the output arrays, so kept rows are
		// packed with no gaps. For example, with count 5 and areas "11", "x", "25", "13", "20",
		// rows 0, 3 and 4 land at j = 0, 1, 2 and j ends at 3.
		int j = 0;
		for (int i = 0; i < count; i++) {
		    String areaStr = vArea.get(i);
		    int area;
		    
		    try {
		        // An area that is not a whole number, or is null, makes parseInt throw, and the
		        // row is dropped instead of failing the screen.
		        area = Integer.parseInt(areaStr);
		    } catch (Exception e) {
		        continue;
		    }

		    // FILTRO PER AREA
		    if (area < 11 || area > 20) {
		        continue;
		    }

		    descrizione[j] =
		        vNazione.get(i) + " - " +
		        vCampionato.get(i);

		    partita[j] =
		        vSquadraCasa.get(i) + " Vs " +
		        vSquadraOspite.get(i);
		    
		    data[j] = "Date: " + vData.get(i);
		    testiRisultato1[j] = "Most likely correct result: " + vRisultato1.get(i);
		    testiRisultato2[j] = "Second most likely correct result: " + vRisultato2.get(i);
		    testiQuota1[j] = "Home team winning odds: " + vQuota1.get(i);
		    testiQuotaX[j] = "Draw odds: " + vQuotaX.get(i);
		    testiQuota2[j] = "Away team winning odds: " + vQuota2.get(i);
		    testiOver15[j] = "Over1,5 = " + vOver15.get(i);
		    testiOver25[j] = "Over2,5 = " + vOver25.get(i);
		    testiOver35[j] = "Over3,5 = " + vOver35.get(i);
		    // This label merges two source vectors, vGol and vNoGol, into one line.
		    testiGol[j] = "BTTS = " + vGol.get(i) + "  No Goal = " + vNoGol.get(i);

			 //I CASE SONO I VALORI DELLE AREE CORRISPONDENTI (11-20), LE ALTRE USANO L'ICONA GENERICA
			switch (area) {
				
		        // Only areas 11, 12 and 13 get their own flag drawable. Areas 14 to 20 fall to the
		        // default icon.
		        case 11:
		        	icona[j] = R.drawable.flag_brasil;
		        	break;
		        case 12:
		        	icona[j] = R.drawable.flag_argentina;
		        	break;
		        case 13:
		        	icona[j] = R.drawable.flag_chile;
		        	break;
		    	default:
			    	icona[j] = R.drawable.south;
	        }
			
			// The colours are the same for every row. The two result lines share one value, the
			// three odds lines share another, the three over lines a third, and the BTTS line has
			// its own.
			colorRisultato1[j] = 0xFF006400;
			colorRisultato2[j] = 0xFF006400;
			colorQuota1[j] = 0xFF8B0000;
			colorQuotaX[j] = 0xFF8B0000;
			colorQuota2[j] = 0xFF8B0000;
			colorOver15[j] = 0xFF00008B;
			colorOver25[j] = 0xFF00008B;
			colorOver35[j] = 0xFF00008B;
			colorGol[j] = 0xFF000000;
			// j advances only after a row has been fully written, so rows skipped by the parse or
			// range checks leave no slot behind.
			j++;
		}
		// se per quell’area non esiste nulla, esci senza avviare l'activity
		if (j == 0) {
		    Toast.makeText(this, 
		        "No matches available, please try again later.",
		        Toast.LENGTH_SHORT).show();
		    return;
		}

		// tronco gli array ai veri dati
		String[] descrizioneFinal = Arrays.copyOf(descrizione, j);
		String[] partitaFinal = Arrays.copyOf(partita, j);
		String[] dataFinal = Arrays.copyOf(data, j);
		String[] risultato1Final = Arrays.copyOf(testiRisultato1, j);
		String[] risultato2Final = Arrays.copyOf(testiRisultato2, j);
		String[] quota1Final = Arrays.copyOf(testiQuota1, j);
		String[] quotaXFinal = Arrays.copyOf(testiQuotaX, j);
		String[] quota2Final = Arrays.copyOf(testiQuota2, j);
		String[] over15Final = Arrays.copyOf(testiOver15, j);
		String[] over25Final = Arrays.copyOf(testiOver25, j);
		String[] over35Final = Arrays.copyOf(testiOver35, j);
		String[] golFinal = Arrays.copyOf(testiGol, j);
		Integer[] iconeFinal = Arrays.copyOf(icona, j);

		int[] color1Final = Arrays.copyOf(colorRisultato1, j);
		int[] color2Final = Arrays.copyOf(colorRisultato2, j);
		int[] color3Final = Arrays.copyOf(colorQuota1, j);
		int[] color4Final = Arrays.copyOf(colorQuotaX, j);
		int[] color5Final = Arrays.copyOf(colorQuota2, j);
		int[] color6Final = Arrays.copyOf(colorOver15, j);
		int[] color7Final = Arrays.copyOf(colorOver25, j);
		int[] color8Final = Arrays.copyOf(colorOver35, j);
		int[] color9Final = Arrays.copyOf(colorGol, j);

		// The adapter takes its arguments by position. color1Final to color9Final pair in order
		// with result 1, result 2, home odds, draw odds, away odds, over 1.5, over 2.5, over 3.5
		// and BTTS.
		MyListAdapter adapter = new MyListAdapter(this, descrizioneFinal, partitaFinal, iconeFinal, dataFinal, risultato1Final, risultato2Final, quota1Final, quotaXFinal, quota2Final,
				over15Final, over25Final, over35Final, golFinal, color1Final, color2Final, color3Final, color4Final, color5Final, color6Final, color7Final, color8Final, color9Final);
		lista.setAdapter(adapter);
		//ACTION AL CLICK SU OGNI PARTITA
		lista.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			    // position and id are not used, so every row shows identical text.
			    AlertDialog.Builder builder = new AlertDialog.Builder(Conmebol.this);
			    builder.setTitle("Fair Odds Information");
			    builder.setMessage(
			    	"Here you can see the fair odds estimated by the ObvoTix model.\n\n" +
			        "Fair odds show the real probability of each outcome, without the extra margin added by bookmakers.\n\n" +
			        "When the market offers odds higher than the fair odds, it means the bet may have value.\n\n" +
			        "Use this section to quickly understand when an offered odd is better than it should be.");
			    // A null listener means OK only dismisses the dialog.
			    builder.setPositiveButton("OK", null);
			    builder.show();
			}
					
		});
	}

}
