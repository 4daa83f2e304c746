/*
 * Runs three Robolectric tests that drive the app's activities through their lifecycle and check
 * the views they show, including how the section screen reads its intent and handles the up
 * button.
 */
package com.obvotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void launcherShowsItsFieldsAndButtons() {
        // setup() takes the activity through create, start and resume, so its layout is inflated
        // before findViewById is called.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        for (int id : new int[] {R.id.editUsername, R.id.editPassword, R.id.btnLogin, R.id.btnRegister, R.id.btnForgot})
            assertNotNull(login.findViewById(id));
    }

    @Test
    public void staticScreensShowTheirLayout() {
        for (Class<? extends Activity> screen : List.of(Faq.class, Upcoming.class, Home.class)) {
            ViewGroup content = Robolectric.buildActivity(screen).setup().get().findViewById(android.R.id.content);
            // The content frame holds one child once a layout has been set, and the class name as
            // the message shows which screen failed.
            assertEquals(screen.getSimpleName(), 1, content.getChildCount());
        }
    }

    @Test
    public void sectionShowsTheTitleAndIconOfItsIntent() {
        Intent intent = new Intent().putExtra("SECTION_TITLE", "Europe").putExtra("SECTION_ICON", R.drawable.europe);
        // The intent is given to buildActivity, so getIntent() returns these extras while the
        // activity is created.
        SectionActivity section = Robolectric.buildActivity(SectionActivity.class, intent).setup().get();
        assertEquals("Europe", ((TextView) section.findViewById(R.id.section_title)).getText().toString());
        assertEquals("Europe", section.getTitle().toString());
        // The shadow keeps the resource id the drawable was made from, so the icon is compared by
        // that id rather than by pixels.
        assertEquals(R.drawable.europe, shadowOf(((ImageView) section.findViewById(R.id.section_icon)).getDrawable()).getCreatedFromResId());
        // android.R.id.home is the up button's id, and the test expects the activity to handle it
        // and then be finishing.
        assertTrue(section.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(section.isFinishing());
    }
}
