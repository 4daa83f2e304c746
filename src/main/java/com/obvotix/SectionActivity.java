/*
 * Shows a title and an icon taken from the launching Intent's SECTION_TITLE and SECTION_ICON
 * extras, with an up arrow that simply closes the screen.
 */
package com.obvotix;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Classe che gestisce la visualizzazione contenuti in modo indipendente.
 */

public class SectionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_section);

		// getActionBar returns null under themes without an action bar, so the up arrow is enabled
		// only when one exists.
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}

		String sectionTitle = getIntent().getStringExtra("SECTION_TITLE");
		// Without a SECTION_ICON extra, the platform's info icon is shown.
		int sectionIcon = getIntent().getIntExtra("SECTION_ICON", android.R.drawable.ic_menu_info_details);

		// A missing title leaves both the window title and section_title unchanged.
		if (sectionTitle != null) {
			setTitle(sectionTitle);
		}

		TextView titleView = (TextView) findViewById(R.id.section_title);
		ImageView iconView = (ImageView) findViewById(R.id.section_icon);

		if (sectionTitle != null) {
			titleView.setText(sectionTitle);
		}
		iconView.setImageResource(sectionIcon);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The up arrow finishes this activity instead of navigating to a parent, so the caller's
		// screen reappears.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
