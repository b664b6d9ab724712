/*
 * Copies the given slice of buff into an inherited array through GIS_BASE.
 */
package kr.co.gardezo.kairos.gis;

public class LINESTRING extends GIS_BASE{

    public LINESTRING(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
