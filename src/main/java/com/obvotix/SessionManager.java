/*
 * Keeps the login state in one private SharedPreferences file: a login flag, name, email, pass,
 * vip and a saved timestamp. A single Editor is created in the constructor and reused, and each
 * writer commits synchronously. checkLogin and logoutUser start LoginActivity through the stored
 * context.
 */
package com.obvotix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Date;
import java.util.HashMap;

/**
* Classe per gestione delle sessioni di login
*/

public class SessionManager {

    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Context _context;

    int PRIVATE_MODE = Context.MODE_PRIVATE;


    private static final String PREF_NAME = "ObvoTix";
    private static final String IS_LOGIN = "IsLoggedIn";
    /**
     * 1000*10 = 10,000 ms, ten seconds; exposed through getTime.
     */
    private static final long time = 1000*10; //timeout in milliseconds

    public static final String KEY_EMAIL = "email";
    public static final String KEY_NAME = "name";
    public static final String KEY_PASS = "pass";
    public static final String KEY_VIP = "vip";

    public SessionManager(Context context){
        this._context = context;
        // MODE_PRIVATE limits the file to this app.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }



    public void createLoginSession(String name, String email, String pass, String vip){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        editor.putString(KEY_NAME, name);
        editor.putString(KEY_EMAIL, email);
        editor.putString(KEY_PASS, pass);
        editor.putString(KEY_VIP, vip);

        editor.commit();
    }

    public void setTimestamp() {
        editor.putLong("TIME", new Date().getTime());

        editor.commit();
    }

    public long getTimestamp() {
        // With no saved value it returns the current time, so the time elapsed since an unset
        // timestamp reads as about zero.
        return pref.getLong("TIME", new Date().getTime());
    }

    public void checkLogin(){

        if(!this.isLoggedIn()){
            Intent i = new Intent(_context, LoginActivity.class);

            // CLEAR_TOP drops the activities above an existing LoginActivity. NEW_TASK is required
            // because _context may not be an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }

    }
    
    /**
     * Only the name and email are included; a missing key maps to null.
     */
    public HashMap<String, String> getUserDetails(){

        HashMap<String, String> user = new HashMap<>();

        user.put(KEY_NAME, pref.getString(KEY_NAME, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));

        return user;
    }


    public String getUser(){

        return pref.getString(KEY_NAME, null);
    }

    public String getMail(){

        return pref.getString(KEY_EMAIL, null);
    }

    public String getPass(){

        return pref.getString(KEY_PASS, null);
    }

    public String getVip(){

        return pref.getString(KEY_VIP, null);
    }


    public long getTime(){

        return time;
    }

    /**
     *Clear session details
     * */
    public void timeout(){

    	// Clears every key, including the login flag and TIME, but unlike logoutUser it opens no
    	// screen.
    	editor.clear();
    	editor.commit();

    }


    public void logoutUser(){

        editor.clear();
        editor.commit();

        Intent i = new Intent(_context, LoginActivity.class);

        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        _context.startActivity(i);
    }


    public boolean isLoggedIn(){

        // Returns false when the flag is absent, for example after timeout or logoutUser cleared
        // the file.
        return pref.getBoolean(IS_LOGIN, false);

    }
}
