/*
 * Hands the byte range to GIS_BASE, which holds a separate copy.
 */
package kr.co.gardezo.kairos.gis;

public class MINTEGER extends GIS_BASE{

    public MINTEGER(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
