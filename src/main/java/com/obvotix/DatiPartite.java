/*
 * Holds loaded match data for the whole process as sixteen parallel String vectors, one per field.
 * Index i in every vector describes the same match. getInstance creates the single instance on
 * first use and returns it afterwards, so every screen shares the same vectors. clearAll empties
 * all of them and trimAll shrinks their capacity. getCount reports the size of vArea alone, so
 * readers assume the other vectors were filled in step with it.
 */
package com.obvotix;

import java.util.Vector;

public class DatiPartite {
    private static DatiPartite instance;

    // Un vector per ciascun dato caricato (area, nazione, data, campionato, ecc)
    public Vector<String> vArea = new Vector<String>();
    public Vector<String> vNazione = new Vector<String>();
    public Vector<String> vData = new Vector<String>();
    public Vector<String> vCampionato = new Vector<String>();
    public Vector<String> vSquadraCasa = new Vector<String>();
    public Vector<String> vSquadraOspite = new Vector<String>();
    public Vector<String> vQuota1 = new Vector<String>();
    public Vector<String> vQuotaX = new Vector<String>();
    public Vector<String> vQuota2 = new Vector<String>();
    public Vector<String> vRisultato1 = new Vector<String>();
    public Vector<String> vRisultato2 = new Vector<String>();
    public Vector<String> vOver15 = new Vector<String>();
    public Vector<String> vOver25 = new Vector<String>();
    public Vector<String> vOver35 = new Vector<String>();
    public Vector<String> vGol = new Vector<String>();
    public Vector<String> vNoGol = new Vector<String>();

    private DatiPartite() {
    }

    /**
     * The first call creates the object and later calls return that same object, so data written
     * by a loader is visible to every reader without being passed around.
     */
    public static DatiPartite getInstance() {
        if (instance == null) {
            instance = new DatiPartite();
        }
        return instance;
    }

    public void clearAll() {
        vArea.clear();
        vNazione.clear();
        vData.clear();
        vCampionato.clear();
        vSquadraCasa.clear();
        vSquadraOspite.clear();
        vQuota1.clear();
        vQuotaX.clear();
        vQuota2.clear();
        vRisultato1.clear();
        vRisultato2.clear();
        vOver15.clear();
        vOver25.clear();
        vOver35.clear();
        vGol.clear();
        vNoGol.clear();
    }

    /**
     * trimToSize lowers each vector's capacity to its current size. Contents and order stay the
     * same.
     */
    public void trimAll() {
        vArea.trimToSize();
        vNazione.trimToSize();
        vData.trimToSize();
        vCampionato.trimToSize();
        vSquadraCasa.trimToSize();
        vSquadraOspite.trimToSize();
        vQuota1.trimToSize();
        vQuotaX.trimToSize();
        vQuota2.trimToSize();
        vRisultato1.trimToSize();
        vRisultato2.trimToSize();
        vOver15.trimToSize();
        vOver25.trimToSize();
        vOver35.trimToSize();
        vGol.trimToSize();
        vNoGol.trimToSize();
    }

    // Il numero di partite caricate
    public int getCount() {
        // Only vArea is measured. A shorter sibling vector would make index reads at this count
        // fail.
        return vArea.size();
    }
}
