/*
 * Builds each row of a match list from parallel arrays: for row position p it reads element p of
 * every text array, of the icon array and of each colour array, and puts them into one inflated
 * row of the mylist layout. The row count comes from the array passed to the superclass, so every
 * other array must be at least that long.
 */
package com.obvotix;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class MyListAdapter extends ArrayAdapter<String>
{
	private final Activity context;
	private final String[] campionati;
	private final String[] partite;
	private final String[] date;
	private final String[] res1;
	private final String[] res2;
	private final String[] esiti1;
	private final String[] esitix;
	private final String[] esiti2;
	private final String[] overs15;
	private final String[] overs25;
	private final String[] overs35;
	private final String[] ggngs;
	/**
	 * Drawable resource ids, one per row, passed to setImageResource.
	 */
	private final Integer[] icons;
	/**
	 * Colour values, not resource ids: setTextColor takes them as packed ARGB ints, one per row
	 * for each coloured cell.
	 */
	private final int[] coloriRes1;
	private final int[] coloriRes2;
	private final int[] coloriEsito1;
	private final int[] coloriEsitoX;
	private final int[] coloriEsito2;
	private final int[] coloriOver15;
	private final int[] coloriOver25;
	private final int[] coloriOver35;
	private final int[] coloriGGNG;

	public MyListAdapter(Activity context, String[] campionato, String[] partita, Integer[] immagini, String[] data,
			String[] risultato1, String[] risultato2, String[] esito1, String[] esitox, String[] esito2,
			String[] over1_5, String[] over2_5, String[] over3_5, String[] gol, int[] colore_risultato1,
			int[] colore_risultato2, int[] colore_esito1, int[] colore_esitox, int[] colore_esito2,
			int[] colore_over1_5, int[] colore_over2_5, int[] colore_over3_5, int[] colore_gol)
	{
		// Passing campionato makes its length the row count; if any other array is shorter,
		// getView throws ArrayIndexOutOfBoundsException for the rows it lacks.
		super(context, R.layout.mylist, campionato);
		this.context = context;
		this.campionati = campionato;
		this.partite = partita;
		this.date = data;
		this.res1 = risultato1;
		this.res2 = risultato2;
		this.esiti1 = esito1;
		this.esitix = esitox;
		this.esiti2 = esito2;
		this.overs15 = over1_5;
		this.overs25 = over2_5;
		this.overs35 = over3_5;
		this.ggngs = gol;
		this.icons = immagini;
		this.coloriRes1 = colore_risultato1;
		this.coloriRes2 = colore_risultato2;
		this.coloriEsito1 = colore_esito1;
		this.coloriEsitoX = colore_esitox;
		this.coloriEsito2 = colore_esito2;
		this.coloriOver15 = colore_over1_5;
		this.coloriOver25 = colore_over2_5;
		this.coloriOver35 = colore_over3_5;
		this.coloriGGNG = colore_gol;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		LayoutInflater inflater = context.getLayoutInflater();
		// A new row is inflated on every call and the passed-in view is not reused; with a null
		// parent the attach flag has no effect and the row is returned on its own.
		View rowView = inflater.inflate(R.layout.mylist, null, true);
		TextView txtCampionato = (TextView) rowView.findViewById(R.id.campionato);
		TextView txtPartite = (TextView) rowView.findViewById(R.id.partita);
		TextView txtData = (TextView) rowView.findViewById(R.id.data);
		TextView txtRis1 = (TextView) rowView.findViewById(R.id.re1);
		TextView txtRis2 = (TextView) rowView.findViewById(R.id.re2);
		TextView txtEsi1 = (TextView) rowView.findViewById(R.id.esito1);
		TextView txtEsiX = (TextView) rowView.findViewById(R.id.esitox);
		TextView txtEsi2 = (TextView) rowView.findViewById(R.id.esito2);
		TextView txtOv15 = (TextView) rowView.findViewById(R.id.over15);
		TextView txtOv25 = (TextView) rowView.findViewById(R.id.over25);
		TextView txtOv35 = (TextView) rowView.findViewById(R.id.over35);
		TextView txtGoNg = (TextView) rowView.findViewById(R.id.ggng);
		ImageView imgIcon = (ImageView) rowView.findViewById(R.id.icon);
		// Everything below indexes by position; for example, row 2 shows campionati[2], icons[2]
		// and res1[2] tinted with coloriRes1[2].
		txtCampionato.setText(campionati[position]);
		txtPartite.setText(partite[position]);
		txtData.setText(date[position]);
		txtRis1.setText(res1[position]);
		txtRis2.setText(res2[position]);
		txtEsi1.setText(esiti1[position]);
		txtEsiX.setText(esitix[position]);
		txtEsi2.setText(esiti2[position]);
		txtOv15.setText(overs15[position]);
		txtOv25.setText(overs25[position]);
		txtOv35.setText(overs35[position]);
		txtGoNg.setText(ggngs[position]);
		imgIcon.setImageResource(icons[position]);
		// Each colour array tints only its matching cell, so coloriRes1 affects res1 alone,
		// coloriGGNG affects ggngs alone, and so on.
		txtRis1.setTextColor(coloriRes1[position]);
		txtRis2.setTextColor(coloriRes2[position]);
		txtEsi1.setTextColor(coloriEsito1[position]);
		txtEsiX.setTextColor(coloriEsitoX[position]);
		txtEsi2.setTextColor(coloriEsito2[position]);
		txtOv15.setTextColor(coloriOver15[position]);
		txtOv25.setTextColor(coloriOver25[position]);
		txtOv35.setTextColor(coloriOver35[position]);
		txtGoNg.setTextColor(coloriGGNG[position]);

		return rowView;
	}
}
