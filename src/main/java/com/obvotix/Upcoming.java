/*
 * Shows the activity_upcoming layout and does nothing else.
 */
package com.obvotix;

import android.app.Activity;
import android.os.Bundle;

public class Upcoming extends Activity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upcoming);

	}
}
