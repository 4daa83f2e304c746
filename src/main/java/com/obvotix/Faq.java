/*
 * Shows the activity_faq layout and has no other behaviour.
 */
package com.obvotix;

import android.app.Activity;
import android.os.Bundle;

public class Faq extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_faq);
	}
}
