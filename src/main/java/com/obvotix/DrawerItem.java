/*
 * Pairs a title with an icon resource id in public fields.
 */
package com.obvotix;

public class DrawerItem {
	public String title;
	public int iconResId;
	
	public DrawerItem(String title, int iconResId) {
		this.title = title;
		this.iconResId = iconResId;
	}
}
