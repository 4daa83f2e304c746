/*
 * Registers a new account: the button handler checks the typed username, password and e-mail, then
 * RegistrazioneUtente downloads the list of existing accounts, refuses an e-mail already present,
 * and posts the new account as a form. On success it sends a welcome e-mail through Mail.SendTask
 * and returns to LoginActivity; on failure it shows an alert and stays on this screen.
 */
package com.obvotix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class NewAccount extends Activity {
	EditText txtUsername;
	EditText txtMail;
	EditText txtPsw;
	Button account;
	Button menu;
	boolean login = false;
	// string del database
	String dbUser;
	String dbMail;
	String dbPsw;
	String dbVip;
	// nuovi elementi
	String username;
	String mail;
	String password;
	String vip;
	CheckBox checkMailingList;
	SessionManager session;
	AlertDialogManager alert = new AlertDialogManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_account);

		session = new SessionManager(getApplicationContext());

		txtUsername = (EditText)findViewById(R.id.txtUsername);
		txtMail = (EditText)findViewById(R.id.txtMail);
		txtPsw = (EditText)findViewById(R.id.txtPassword);
		checkMailingList = (CheckBox)findViewById(R.id.checkMailingList);
		account = (Button)findViewById(R.id.Account);
		menu = (Button)findViewById(R.id.btnMain);

		account.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				// chiude la tastiera virtuale
				InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txtPsw.getWindowToken(), 0);

				//prende i dati dalle caselle di editing
				username = txtUsername.getText().toString().trim();
				password = txtPsw.getText().toString().trim();
				mail = txtMail.getText().toString().trim();
				// The mailing-list checkbox is sent as the vip field, "1" when ticked and "0"
				// otherwise.
				vip = (checkMailingList.isChecked() ? "1" : "0");

				if ((username.trim().length() > 8) && (password.length() > 0) && (mail.trim().length() > 8) && mail.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"))
				{

					//registra il nuovo account sul sito
					if (isNetworkAvailable())
					{
						new RegistrazioneUtente().execute();
					}
					else
					{
						Toast.makeText(getApplicationContext(),
								"Internet connection not found, please verify your setting", Toast.LENGTH_LONG).show();
						// finish, then backToMenu, which starts LoginActivity and calls finish
						// again on this same activity.
						finish();
						backToMenu();
					}
				}
				else
				{
					alert.showAlertDialog(NewAccount.this, "New Account failed...", "Please enter a correct e-mail address and Id (username min 9 chars)", false);
				}
			}
		});

		menu.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				backToMenu();
			}
		});
	}

	private void effettuaAccesso()
	{
		// Passa alla pagina per visualizzare i risultati
		Intent i = new Intent(NewAccount.this, MainActivity.class);
		startActivity(i);

		// chiude l'activity
		finish();
	}

	//torna alla LoginActivity
	private void backToMenu()
	{
		// Starts LoginActivity before finishing, so this screen is replaced rather than left on
		// the back stack.
		Intent i = new Intent(this, LoginActivity.class);
		startActivity(i);
		// chiude l'activity
		finish();
	}

	private boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	// utilizzando AsyncTask svolgo il lavoro in thread paralleli
	private class RegistrazioneUtente extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground(Void... args)
		{
			// scarica l'elenco degli account registrati
			HttpHandler sh = new HttpHandler();

			// Facciamo la chiamata all'URL
			String url = "https://www.matchpredict.example/RichiestaLogin.php";
			// First request: the full list of registered accounts, used only to check for a
			// duplicate e-mail.
			String jsonStr = sh.makeServiceCall(url);

			// Se non sono stati scaricati dati oppure ci sono stati errori, va in errore
			if (jsonStr == null || jsonStr.trim().length() == 0)
				return false;
			try
			{
				// Verifica se la struttura JSON è valida
				JSONArray richieste = new JSONArray(jsonStr);
				for (int i = 0; i < richieste.length(); i++)
				{
					JSONObject contatti = richieste.getJSONObject(i);
					// se l'account(mail) è già registrato non lo registra
					if (contatti.getString("mail").equalsIgnoreCase(mail)) return false;
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
				return false;
			}

			HttpURLConnection httpConnection = null;
			try {
				URL serverAddress = new URL("https://www.matchpredict.example/NewAccount.php");

				httpConnection = (HttpURLConnection) serverAddress.openConnection();
				httpConnection.setRequestMethod("POST");
				httpConnection.setDoOutput(true);
	            // Both timeouts are in milliseconds; a slow server throws, which the catch below
	            // turns into false.
	            httpConnection.setConnectTimeout(5000);  // timeout connessione
	            httpConnection.setReadTimeout(5000);     // timeout lettura

				// Each value is URL-encoded in UTF-8 so characters such as & or = inside a
				// password cannot split the form into extra fields.
				String postData =
						"username=" + URLEncoder.encode(username, "UTF-8") +
								"&password=" + URLEncoder.encode(password, "UTF-8") +
								"&mail=" + URLEncoder.encode(mail, "UTF-8") +
								"&vip=" + URLEncoder.encode(vip, "UTF-8");

				OutputStream out = httpConnection.getOutputStream();
                out.write(postData.getBytes("UTF-8"));
                out.flush();
                out.close();

				int responseCode = httpConnection.getResponseCode();
				// Only HTTP 200 counts as success; any other status, such as 201 or 500, is
				// treated as a failed registration.
				if ( responseCode == HttpURLConnection.HTTP_OK) {
					return true;
				}
				return false;    	            

	        }catch(Exception e) {
                e.printStackTrace();
				return false;
	        } finally {
				// Runs on every return and on exceptions, releasing the connection opened above.
				if (httpConnection != null) httpConnection.disconnect();
	        }
		}

		@Override
		protected void onPostExecute(Boolean ok)
		{
			if (ok)
			{
				Mail m = new Mail("team@matchpredict.example", "YOUR_MAIL_PASSWORD");

				String[] toArr = { mail };
				m.setTo(toArr);
				m.setFrom("team@matchpredict.example");

	            // The username is HTML-escaped because the body is built as HTML with br tags; the
	            // subject below uses it unescaped as plain text.
	            String nome= "Dear "+TextUtils.htmlEncode(username)+",<br><br>";

				m.setSubject("Welcome "+username+" in MatchPredict");
	            m.setBody(nome+ "Welcome to the MatchPredict community!<br>" + "Your registration has been successfully completed, and your account is now active.<br><br>"+
	            "You can now access all features of the app, including match insights, predictions, statistics, and personalized tools designed to enhance your football analysis experience.<br>"+
	            "<br>Please remember to keep your email and user safe.<br>These information are essential to access your account and to recover it in case you ever lose access.<br><br>"+
	            "We’re excited to have you with us — enjoy your journey with MatchPredict!<br><br>Best regards,<br>Team MatchPredict.<br>Mail: team@matchpredict.example<br>Site: www.matchpredict.example");

				// invia la mail in un thread parallelo, poi torna al menu
				new Mail.SendTask()
				{
					@Override
					protected void onPostExecute(Object esito)
					{
						// The instanceof test comes first because an Exception result would make
						// the Boolean cast below throw.
						if(esito instanceof Exception)
							Toast.makeText(NewAccount.this, "There was a problem sending the email." + esito, Toast.LENGTH_LONG).show();
						else if((Boolean) esito)
							Toast.makeText(NewAccount.this.getApplicationContext(), "Registration completed, verify your e-mail", Toast.LENGTH_LONG).show();
						else
							Toast.makeText(NewAccount.this.getApplicationContext(), "Email was not sent.", Toast.LENGTH_LONG).show();
						// Whatever the mail outcome, the account was already registered, so the
						// screen closes and returns to the login screen.
						finish();
						backToMenu();
					}
				}.execute(m);
			}
			else
				alert.showAlertDialog(NewAccount.this, "Registration failed", "Email already registered or network error", false);
		}
	}	
}
