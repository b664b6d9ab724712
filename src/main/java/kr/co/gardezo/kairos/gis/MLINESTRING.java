/*
 * Copies the given slice of buff into an inherited array through GIS_BASE.
 */
package kr.co.gardezo.kairos.gis;

public class MLINESTRING extends GIS_BASE{

    public MLINESTRING(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
