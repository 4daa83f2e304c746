/*
 * Hosts the main screen: a side drawer of ten entries that opens the region, report, FAQ and
 * contact screens, plus a background download of the match list. On the first creation in the
 * process, and on each refresh menu tap, CaricaPartiteScheduled fetches a JSON array, fills
 * sixteen parallel lists with one entry per match, and hands those lists to the DatiPartite
 * singleton. Drawer taps for the six regions read that singleton's area codes, so they can only
 * find matches once a download has stored them; a region with no codes in its range opens Upcoming
 * instead.
 */
package com.obvotix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends Activity
{

	/**
	 * Static, so it outlives this activity and is shared by every instance in the process; it lets
	 * onCreate start the automatic download once, and it is cleared even when no network was
	 * found, so later recreations never retry on their own.
	 */
	private static boolean firstRun = true;

	/**
	 * These sixteen lists are parallel: index i of each holds one field of the i-th match in the
	 * downloaded array, so they are always cleared and filled together. 20 is only the starting
	 * capacity; they grow as needed.
	 */
	Vector<String> vArea = new Vector<String>(20); //Area in codice int numerico
	Vector<String> vNazione = new Vector<String>(20);
	Vector<String> vData = new Vector<String>(20);
	Vector<String> vCampionato = new Vector<String>(20);
	Vector<String> vSquadraCasa = new Vector<String>(20);
	Vector<String> vSquadraOspite = new Vector<String>(20);
	Vector<String> vQuota1 = new Vector<String>(20);
	Vector<String> vQuotaX = new Vector<String>(20);
	Vector<String> vQuota2 = new Vector<String>(20);
	Vector<String> vRisultato1 = new Vector<String>(20);
	Vector<String> vRisultato2 = new Vector<String>(20);
	Vector<String> vOver15 = new Vector<String>(20);
	Vector<String> vOver25 = new Vector<String>(20);
	Vector<String> vOver35 = new Vector<String>(20);
	Vector<String> vGol = new Vector<String>(20);
	Vector<String> vNoGol = new Vector<String>(20);

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;
	private ActionBarDrawerToggle mDrawerToggle;
	private List<DrawerItem> mDrawerItems;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerItems = new ArrayList<DrawerItem>();

		// The order of these entries fixes their positions 0 to 9, which selezionaItemMenu maps to
		// screens by number; inserting or moving an entry here needs the same change in its
		// switch.
		mDrawerItems.add(new DrawerItem("HOME", R.drawable.football));
		mDrawerItems.add(new DrawerItem("Europe (UEFA)", R.drawable.europe));
		mDrawerItems.add(new DrawerItem("South America (CONMEBOL)", R.drawable.south));
		mDrawerItems.add(new DrawerItem("North/Central America (CONCACAF)", R.drawable.north));
		mDrawerItems.add(new DrawerItem("Asia (AFC)", R.drawable.asia));
		mDrawerItems.add(new DrawerItem("Africa (CAF)", R.drawable.africa));
		mDrawerItems.add(new DrawerItem("Oceania (OFC)", R.drawable.australia));
		mDrawerItems.add(new DrawerItem("Report", R.drawable.report));
		mDrawerItems.add(new DrawerItem("FAQ", R.drawable.faq));
		mDrawerItems.add(new DrawerItem("Contacts", R.drawable.contact));

		DrawerAdapter adattatore = new DrawerAdapter(this, mDrawerItems);

		mDrawerList.setAdapter(adattatore);
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id)
			{
				selezionaItemMenu(position);
			}
		});

		getActionBar().setDisplayHomeAsUpEnabled(true);
		getActionBar().setHomeButtonEnabled(true);

		// The toggle drives the action-bar home icon: it swaps the title while the drawer is open
		// and, through onOptionsItemSelected, lets the home button open and close the drawer.
		mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.drawable.menu, R.string.drawer_open,
				R.string.drawer_close)
		{
			@Override
			public void onDrawerClosed(View view)
			{
				getActionBar().setTitle(R.string.app_name);
				invalidateOptionsMenu();
			}

			@Override
			public void onDrawerOpened(View drawerView)
			{
				getActionBar().setTitle("Menu MatchPredict");
				invalidateOptionsMenu();
			}
		};

		mDrawerLayout.setDrawerListener(mDrawerToggle);

		// scarica i dati la prima volta
		if (firstRun) {
			if (isNetworkAvailable()) {
				new CaricaPartiteScheduled().execute();
			} else {
				Toast.makeText(getApplicationContext(),
						"Internet connection not found, please verify your setting", Toast.LENGTH_LONG).show();
			}
			firstRun = false;
		}
	}

	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Only checks that an active network exists, not that it is connected or that the server
		// answers; a failed request shows up later as the task returning false.
		return activeNetworkInfo != null;
	}

	private void selezionaItemMenu(int posizione)
	{
		Intent p;
		switch (posizione)
		{
		case 0: //Home
			p = new Intent(this, Home.class);
			startActivity(p);
			break;
		case 1: //Uefa
			// Each region owns an inclusive band of area codes: 0-10 here, then 11-20, 21-30,
			// 31-40, 41-50 and 51-60. For example, with only the area "15" in the data, position 2
			// opens Conmebol while position 1 finds nothing in 0-10 and opens Upcoming.
			if(hasMatchesInRange(0, 10))
				p = new Intent(this, Uefa.class);
			else
				p = new Intent(this, Upcoming.class);
			startActivity(p);
			break;
		case 2: //Conmebol
			if (hasMatchesInRange(11, 20))
				p = new Intent(this, Conmebol.class);
			else
				p = new Intent(this, Upcoming.class);
			startActivity(p);
			break;
		case 3: //Concacaf
			if (hasMatchesInRange(21, 30))
				p = new Intent(this, Concacaf.class);
			else
				p = new Intent(this, Upcoming.class);
			startActivity(p);
			break;
		case 4: //Asia
			if (hasMatchesInRange(31, 40))
				p = new Intent(this, Afc.class);
			else
				p = new Intent(this, Upcoming.class);
			startActivity(p);
			break;
		case 5: //Africa
			if (hasMatchesInRange(41, 50))
				p = new Intent(this, Caf.class);
			else
				p = new Intent(this, Upcoming.class);
			startActivity(p);
			break;
		case 6: //Oceania
			if (hasMatchesInRange(51, 60))
				p = new Intent(this, Ofc.class);
			else
				p = new Intent(this, Upcoming.class);
			startActivity(p);
			break;
		case 7: //Report
			p = new Intent(this, Report.class);
			startActivity(p);
			break;
		case 8: //Faq
			p = new Intent(this, Faq.class);
			startActivity(p);
			break;
		case 9: //Contacts
			p = new Intent(this, Contacts.class);
			startActivity(p);
			break;
		}
		// Closes the drawer after any tap, including a position no case handles.
		mDrawerLayout.closeDrawer(mDrawerList);
	}

	/**
	 * Verifica se esistono partite con codice Area compreso tra minValue e maxValue.
	 * @param minValue il valore minimo (incluso)
	 * @param maxValue il valore massimo (incluso)
	 * @return true se almeno una partita rientra nel range, false altrimenti
	 */
	private boolean hasMatchesInRange(int minValue, int maxValue){
		// Reads the singleton rather than this activity's lists, so the answer reflects whatever
		// the last successful download stored there.
		for(String area : DatiPartite.getInstance().vArea){
			try{
				// Codes that are not plain integers, such as a blank or "A1", throw here and are
				// skipped, so they never match any band.
				int value = Integer.parseInt(area);
				if(value >= minValue && value <= maxValue){
					return true;
				}
			}catch(Exception e){
			}
		}
		return false;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Runs after the activity has restored its state, so the icon matches whether the drawer
		// is currently open.
		mDrawerToggle.syncState();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Refresh reuses the same network check and task as the first-run download.
		if (item.getItemId() == R.id.refresh)
		{
			if (isNetworkAvailable())
			{
				new CaricaPartiteScheduled().execute();
			}
			else
				Toast.makeText(this, "No Internet connection", Toast.LENGTH_LONG).show();
			return true;
		}
		else if (item.getItemId() == R.id.www)
		{
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse("https://www.matchpredict.example"));
			startActivity(intent);
			return true;
		}
		else if (mDrawerToggle.onOptionsItemSelected(item))
		{
			// The toggle consumes the home-button tap to open or close the drawer.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs the download off the main thread; doInBackground returns true only when the whole array
	 * was parsed and stored, and onPostExecute reports the outcome back on the main thread.
	 */
	private class CaricaPartiteScheduled extends AsyncTask<Void, Void, Boolean>
	{
		String url = "https://www.matchpredict.example/RequestMega.php";
		String jsonStr = "";

		@Override
		protected Boolean doInBackground(Void... args)
		{
			HttpHandler sh = new HttpHandler();

			// Facciamo la chiamata all'URL
			jsonStr = sh.makeServiceCall(url);

			// Se non sono stati scaricati dati oppure ci sono stati errori, va in errore
			if (jsonStr == null || jsonStr.trim().length() == 0)
				return false;
			try
			{
				// Verifica se la struttura JSON e' valida
				JSONArray partite = new JSONArray(jsonStr);

				// The array is parsed before any list is cleared, so a body that is not a JSON
				// array returns false with the lists unchanged. An object missing any of the
				// sixteen keys makes getString throw, which also ends in false.
				vArea.clear();
				vNazione.clear();
				vData.clear();
				vCampionato.clear();
				vSquadraCasa.clear();
				vSquadraOspite.clear();
				vQuota1.clear();
				vQuotaX.clear();
				vQuota2.clear();
				vRisultato1.clear();
				vRisultato2.clear();
				vOver15.clear();
				vOver25.clear();
				vOver35.clear();
				vGol.clear();
				vNoGol.clear();

				// Each iteration appends one value to every list, keeping index i aligned across
				// all sixteen; an empty array leaves every list empty and still counts as success.
				for (int i = 0; i < partite.length(); i++)
				{
					JSONObject partita = partite.getJSONObject(i);

					vArea.add(partita.getString("Area"));
					vNazione.add(partita.getString("Nazione"));
					vData.add(partita.getString("Data"));
					vCampionato.add(partita.getString("Campionato"));
					vSquadraCasa.add(partita.getString("Squadra_Casa"));
					vSquadraOspite.add(partita.getString("Squadra_Ospite"));
					vQuota1.add(partita.getString("Quota_1"));
					vQuotaX.add(partita.getString("Quota_X"));
					vQuota2.add(partita.getString("Quota_2"));
					vRisultato1.add(partita.getString("Risultato_1"));
					vRisultato2.add(partita.getString("Risultato_2"));
					vOver15.add(partita.getString("Over1_5"));
					vOver25.add(partita.getString("Over2_5"));
					vOver35.add(partita.getString("Over3_5"));
					vGol.add(partita.getString("Gol"));
					vNoGol.add(partita.getString("NoGol"));
				}

				// The singleton receives references to this activity's own list objects, not
				// copies, so later clears of these lists are seen through it as well.
				DatiPartite instanza = DatiPartite.getInstance();

				instanza.vArea = vArea;
				instanza.vNazione = vNazione;
				instanza.vData = vData;
				instanza.vCampionato = vCampionato;
				instanza.vSquadraCasa = vSquadraCasa;
				instanza.vSquadraOspite = vSquadraOspite;
				instanza.vQuota1 = vQuota1;
				instanza.vQuotaX = vQuotaX;
				instanza.vQuota2 = vQuota2;
				instanza.vRisultato1 = vRisultato1;
				instanza.vRisultato2 = vRisultato2;
				instanza.vOver15 = vOver15;
				instanza.vOver25 = vOver25;
				instanza.vOver35 = vOver35;
				instanza.vGol = vGol;
				instanza.vNoGol = vNoGol;

				// elimino gli spazi (trim) ai dati
				instanza.trimAll();
				return true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean ok)
		{
			// Runs on the main thread, which is why showing a toast here is allowed.
			if (ok)
			{
				Toast.makeText(getApplicationContext(), "Data synchronization completed successfully",
						Toast.LENGTH_LONG).show();
			}
			else
			{
				Toast.makeText(getApplicationContext(), "No data found or sync error. Try again later.",
						Toast.LENGTH_LONG).show();
			}

		}
	}
}
