/*
 * Sends a support email built from the subject and description fields, adding the user name and
 * mail held by SessionManager. onCreate first checks for an active network and calls finish() when
 * there is none. The send button composes a Mail and runs Mail.SendTask off the main thread.
 * onPostExecute reads the result as an Exception, true or false, and shows a matching toast; on
 * success it opens MainActivity. The back button also returns to MainActivity.
 */
package com.obvotix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class Contacts extends Activity {

	SessionManager session;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		
		EditText oggetto = (EditText) findViewById(R.id.subject);
		EditText descrizione = (EditText) findViewById(R.id.description);
		Button inviaMail = (Button) findViewById(R.id.send_mail);
		Button indietro = (Button) findViewById(R.id.back_home);
		
		session = new SessionManager(getApplicationContext());
		
		//
				// Controllo connessione rete
				//
				if (!isNetworkAvailable()) {
					Toast.makeText(this, 
							"No Internet connection detected. " + "This section is unavailable.",
							Toast.LENGTH_LONG).show();
					// finish() only asks for the activity to close. onCreate carries on and still
					// wires both buttons.
					finish();
				}
		
		// Invio della mail di contatto
		inviaMail.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String strOggetto = oggetto.getText().toString();
				String strDescrizione = descrizione.getText().toString();
				// This runs before session.getUser() and session.getMail() are copied into the
				// subject and body below.
				session.checkLogin();
				
		        Mail m = new Mail("support@contact.example", "YOUR_MAIL_PASSWORD"); 
		        
		        String[] toArr = {"support@contact.example"};
		        m.setTo(toArr);
		        m.setFrom("support@contact.example");
		        // The parts are joined with <br> because the body text is built with HTML line
		        // breaks.
		        String user = "Email sent from the Contacts section of the ObvoTix app by:<br>User: " + session.getUser()+"<br>"+"Mail: "+session.getMail()+"<br>";
		        m.setSubject("[Contacts Section] From_User: "+ session.getUser() + " Object: " + strOggetto);
		        m.setBody(strDescrizione+"<br><br>"+user);
		
		        // la mail parte in un thread parallelo, l'esito torna sul main thread
		        new Mail.SendTask() {
		        	
		        	@Override
		        	protected void onPostExecute(Object esito) {
		        		// The result can be either an Exception or a Boolean. The instanceof test
		        		// must come first, because casting an Exception to Boolean would throw
		        		// ClassCastException.
		        		if(esito instanceof Exception) {
		        			Toast.makeText(Contacts.this, 
								"There was a problem sending the email." + esito, 
								Toast.LENGTH_LONG).show();
		        		} else if((Boolean) esito) { 
		        			Toast.makeText(getApplicationContext(), 
								"Your data has been successfully submitted. ",
								Toast.LENGTH_LONG).show();
		        			requestData();
		        			finish();
		        		} else { 
		        			Toast.makeText(getApplicationContext(),
								"Email was not sent.",
								Toast.LENGTH_LONG).show();
		        		}
		        	}
		        }.execute(m);
			}
		});
		
		indietro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				backToMenu();
			}
		});
	}
	
/**
 * Same steps as backToMenu: open MainActivity, then close this screen.
 */
private void requestData() {
        
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
	
	private void backToMenu() {
        
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
        finish();
    }
	
	//
	// Controllo connessione rete
	//
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// Any active network counts, whether or not it is actually connected.
		return activeNetworkInfo != null;
	}

}
