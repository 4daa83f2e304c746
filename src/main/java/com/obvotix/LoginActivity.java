/*
 * Handles the login screen. The login button hides the keyboard, trims both fields, requires each
 * to be non-empty and checks for a network before running ControlloLogin. That task downloads a
 * JSON array of user records, looks for a record whose user equals the typed name, and checks the
 * typed password against its bcrypt hash. On a match it stores user, mail, hash and vip in
 * SessionManager. onPostExecute then opens MainActivity or shows a failure toast. The register and
 * forgot buttons open NewAccount and RequestData.
 */
package com.obvotix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONObject;
import org.mindrot.jbcrypt.BCrypt;

public class LoginActivity extends Activity {

    SessionManager session;
    AlertDialogManager alert = new AlertDialogManager();
    EditText txtUsername;
    EditText txtPassword;
    String username;
    String password;

    String dbUser;
    String dbPsw;
    String dbMail;
    String dbVip;

    /**
     * Nothing in the shown code reads or writes this flag. The login outcome travels through the
     * task's Boolean result instead.
     */
    boolean login = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        session = new SessionManager(getApplicationContext());

        Button btnLogin = findViewById(R.id.btnLogin);
        Button btnRegister = findViewById(R.id.btnRegister);
        Button btnForgot = findViewById(R.id.btnForgot);

        txtUsername = findViewById(R.id.editUsername);
        txtPassword = findViewById(R.id.editPassword);

        // ---------------------- LOGIN -------------------------
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(txtPassword.getWindowToken(), 0);

                username = txtUsername.getText().toString().trim();
                password = txtPassword.getText().toString().trim();

                // Both values were already trimmed, so a field of only spaces counts as empty and
                // shows the failure alert instead of calling the service.
                if (username.trim().length() > 0 && password.trim().length() > 0) {
                    if(isNetworkAvailable()){
                        // A new task object is created on each tap, because a single AsyncTask
                        // instance can only be executed once.
                        new ControlloLogin().execute();
                    } else {
                        AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
                        builder.setTitle("No Internet Connection");
                        builder.setMessage("An active Internet connection was not detected.\nPlease check your network settings and try again.");
                        builder.setCancelable(false);
                        builder.setPositiveButton("OK", null);
                        AlertDialog dialog = builder.create();
                        dialog.show();
                    }
                } else {
                    alert.showAlertDialog(LoginActivity.this, "Login failed..", "Check username and password", false);
                }

            }
        });

        // --------------------- REGISTRAZIONE -------------------
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effettuaRegistrazione();
            }
        });

        // --------------------- RICHIESTA DATI -------------------
        btnForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                effettuaRecupero();
            }
        });
    }


    // =====================================================================================
    //                                 ASYNC TASK
    // =====================================================================================

    private class ControlloLogin extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... arg0) {

            HttpHandler sh = new HttpHandler();  // Chiamata al servizio user
            String url = "https://www.login-service.example/RichiestaLogin.php";

            // A null response skips parsing and ends in false, which shows the wrong user or
            // password toast.
            String jsonStr = sh.makeServiceCall(url);

            if (jsonStr != null) {
                try {
                    JSONArray jsonArray = new JSONArray(jsonStr);

                    // Records are scanned in order and the first one matching both name and
                    // password wins. A name match with a wrong password keeps scanning, so each
                    // record sharing that name is tried.
                    for (int i = 0; i < jsonArray.length(); i++) {

                        JSONObject jsonObj = jsonArray.getJSONObject(i);

                        // getString throws when a key is missing. The outer catch then ends the
                        // whole scan and the task returns false.
                        dbUser = jsonObj.getString("user");
                        dbPsw = jsonObj.getString("psw");
                        dbMail = jsonObj.getString("mail");
                        dbVip = jsonObj.getString("vip");

                        if (dbUser.equals(username)) {

                            // prefisso PHP $2y$ → $2a$ accettato da jBCrypt
                            String hashFix = dbPsw.replaceFirst("^\\$2y\\$", "\\$2a\\$");

                            try {
                                // checkpw can throw on a malformed hash. That is caught here per
                                // record, so the scan moves on to the next record.
                                if (BCrypt.checkpw(password, hashFix)) {
                                    // The session gets the stored hash dbPsw, not the typed
                                    // password.
                                    session.createLoginSession(
                                            jsonObj.getString("user"),
                                            dbMail,
                                            dbPsw,
                                            dbVip
                                    );
                                    return true;
                                }
                            } catch (Exception e) {
                                Log.e("BCRYPT", "Errore checkpw", e);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // doInBackground returns only true or false, never null, so unboxing here cannot fail.
            if(result) {
                Toast.makeText(getApplicationContext(), "Welcome to ObvoTix !", Toast.LENGTH_LONG).show();
                effettuaAccesso();
            } else {
                Toast.makeText(getApplicationContext(), "Login failed...Wrong user or password", Toast.LENGTH_LONG).show();
            }
        }
    }


    // =====================================================================================
    //                                 FUNZIONI INTENT
    // =====================================================================================
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Any active network counts, whether or not it is actually connected.
        return activeNetworkInfo != null;
    }

    /**
     * LoginActivity is not finished here, so pressing back from MainActivity returns to this
     * screen.
     */
    private void effettuaAccesso() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

    private void effettuaRegistrazione() {
        Intent i = new Intent(this, NewAccount.class);
        startActivity(i);
    }

    private void effettuaRecupero() {
        Intent i = new Intent(this, RequestData.class);
        startActivity(i);
    }
}
