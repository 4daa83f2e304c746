/*
 * Password-recovery screen: the user types a username, e-mail and password, and a click checks
 * them locally, checks for a network, then starts RecoveryPsw off the UI thread. That task
 * downloads a JSON list of accounts and looks for an entry whose mail and user both match,
 * ignoring case. On a match it posts the three values to a second endpoint, and only HTTP 200
 * counts as success. Success sends an HTML confirmation mail to the typed address and returns to
 * LoginActivity; failure shows an alert and keeps the form open.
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
import android.widget.EditText;
import android.widget.Toast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Richiede un nuovo accoppiamento dati per continuare l'uso dell'applicazione.
 */

public class RequestData extends Activity{

	/**
	 * username, password and mail are shared state. The click handler sets them on the UI thread
	 * before RecoveryPsw starts, and both the background step and onPostExecute read them.
	 */
	String username,password,mail;
	EditText txtUsername;
	EditText txtMail;
	EditText txtPsw;
	boolean login = false;
	String dbUser,dbMail,dbPsw;
	Button request,menu;
	SessionManager session;
	AlertDialogManager alert = new AlertDialogManager();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.request_data);

		session = new SessionManager(getApplicationContext());

		txtUsername = (EditText)findViewById(R.id.txtUser);
		txtMail = (EditText)findViewById(R.id.txtMail);
		txtPsw = (EditText)findViewById(R.id.txtPassword);
		request = (Button)findViewById(R.id.btnRequest);
		menu = (Button)findViewById(R.id.btnMain);

		request.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Hides the soft keyboard, using the password field's window token, before the
				// input is checked.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(txtPsw.getWindowToken(), 0);
				username = txtUsername.getText().toString().trim();
				password = txtPsw.getText().toString().trim();
				mail = txtMail.getText().toString().trim();


				// All three values must be at least 9 characters long after trimming, because ">
				// 8" rejects an 8-character "user1234". The mail must also match the pattern: a
				// local part of letters, digits, _, -, + in dot-separated pieces, then @, a
				// domain, and a final label of at least two letters.
				if((username.trim().length() > 8)  && (mail.trim().length() > 8)  && (password.length() > 8) && (mail.matches("^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$")))
				{
					// This only checks that some active network exists; it does not check the
					// entered data. Even so, the toast leaves the screen for LoginActivity.
					if(!isNetworkAvailable())
					{
						Toast.makeText(getApplicationContext(), "Internet connection not found or wrong data, please verify your setting", Toast.LENGTH_LONG).show();	
						RequestData.this.finish();
						backToMenu();
					}
					else
					{
						new RecoveryPsw().execute();
					}
				}
				else
				{
					alert.showAlertDialog(RequestData.this, "Password recovery failed...", "Please enter a correct e-mail address and Id (username min 9 chars)", false);
				}
			}
		});



		menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				backToMenu();
			}
		});

	}




	/**
	 * RecoveryPsw reads this endpoint and parses its body as a JSON array of objects that carry
	 * "mail" and "user" strings.
	 */
	private static String WEB_URL = "https://www.service.example/RichiestaLogin.php";

	/**
	 * Returns true whenever the system reports an active default network. It does not test whether
	 * that network is connected or can reach the server.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	private void requestData() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();

	}

	/**
	 * Opens LoginActivity and finishes this activity, so pressing back does not return to the
	 * form.
	 */
	private void backToMenu() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Async recovery password
	 */

	private class RecoveryPsw extends AsyncTask<Void, Void, Boolean> {


		/**
		 * Returns true only when the lookup finds a matching entry and the POST answers 200. A
		 * null response, no match, a missing "mail" or "user" key (a JSONException) or any I/O
		 * error all yield false. Only the first matching entry is ever posted, because the method
		 * returns inside the loop.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			HttpHandler sh1 = new HttpHandler(); 
			HttpURLConnection conn = null;
			try {
				String url = WEB_URL;
				String jsonStr = sh1.makeServiceCall(url);

				if (jsonStr != null) {

					try {
						JSONArray arr = new JSONArray(jsonStr);

						for (int i = 0; i < arr.length(); i++) {



							JSONObject c = arr.getJSONObject(i);
							String dbMail = c.getString("mail");
							String dbUser = c.getString("user");

							// Both fields must match at once, ignoring case: a right mail with a
							// wrong user is skipped.
							if( (dbMail.equalsIgnoreCase(mail))  && (dbUser.equalsIgnoreCase(username)))
							{



								URL url1 = new URL("https://www.service.example/RequestData.php");

								conn = (HttpURLConnection) url1.openConnection();
								conn.setRequestMethod("POST");
								conn.setDoOutput(true);
								conn.setConnectTimeout(5000);
								conn.setReadTimeout(5000);

								OutputStream os = null;

								// The values are URL-encoded as UTF-8 form fields, so characters
								// such as & or + in the password cannot split the body.
								String urlParameters = "user=" + URLEncoder.encode(username,"UTF-8") + "&pass=" + URLEncoder.encode(password, "UTF-8")+ "&mail=" + URLEncoder.encode(mail, "UTF-8"); 
								os = conn.getOutputStream();
								os.write(urlParameters.getBytes("UTF-8"));
								os.flush();
								os.close();

								// getResponseCode sends the request and waits, subject to the 5000
								// ms connect and read timeouts set above.
								int status = conn.getResponseCode();

								if (status == HttpURLConnection.HTTP_OK)
								{
									return true;
								}
								else
								{
									return false;
								}
							}
						}
					} catch (final JSONException e) {
						e.printStackTrace();
						return false;
					}
				}
			}catch(Exception e){
				e.printStackTrace();
				return false;
			} finally {
				// Runs on every return path, so a connection opened for the POST is always
				// released.
				if (conn != null) conn.disconnect();
			}
			// Reached when the response is null or the loop ends without a match.
			return false;
		}


		/**
		 * Runs on the UI thread, so it may build dialogs and toasts directly.
		 */
		@Override
		protected void onPostExecute(Boolean result) {


			if (result)
			{
				Mail m = new Mail("team@mail.example", "YOUR_APP_PASSWORD"); 

				// The only recipient is the address typed in the form, which already passed the
				// pattern check and the server lookup.
				String[] toArr = {mail}; 
				m.setTo(toArr); 
				m.setFrom("team@mail.example"); 

				// The username is HTML-escaped here because the body uses <br> markup. The subject
				// is plain text, so it takes the raw username.
				String text = "Dear " + TextUtils.htmlEncode(username) + ",<br><br>";

				String subject = "Password Reset Confirmation for " + username;

				text = text + "This message confirms that your password has been successfully reset.<br><br>" +
						"You can now log in to ObvoTix using your updated credentials and continue enjoying all features of the app.<br><br>" +
						"For your security, please keep your email and user stored safely.<br>" +
						"These credentials are required to access your account and to recover it in the future if needed.<br><br>" +
						"If you did not request this password change, please contact us immediately.<br><br>" +
						"Best regards,<br>" +
						"Team ObvoTix.<br>" +
						"Mail: team@mail.example<br>" +
						"Site: www.service.example";


				m.setSubject(subject);	 

				m.setBody(text);


				// invia la mail in un thread parallelo, poi torna al menu
				new Mail.SendTask() {

					@Override
					protected void onPostExecute(Object esito) {
						// The send result arrives as an Object. The Exception case is tested first
						// so that the cast to Boolean below only sees non-exception values.
						if(esito instanceof Exception) {
							Toast.makeText(RequestData.this, "There was a problem sending the email." + esito, Toast.LENGTH_LONG).show();
						} else if((Boolean) esito) {
							Toast.makeText(getApplicationContext(), "Password recovery completed, verify your e-mail", Toast.LENGTH_LONG).show();	
						} else {
							Toast.makeText(getApplicationContext(), "Email was not sent.", Toast.LENGTH_LONG).show();
						}

						// Whatever the send outcome, the form closes and LoginActivity opens.
						RequestData.this.finish();
						backToMenu();
					}
				}.execute(m);
			}
			else
			{
				// The activity stays open here, so the user can correct the fields and try again.
				alert.showAlertDialog(RequestData.this, "Password recovery failed", "The email or username you entered could not be found, or a network error occurred.\r\n" +
						"Please verify your information and try again.", false);
			}
		}
	}
}
