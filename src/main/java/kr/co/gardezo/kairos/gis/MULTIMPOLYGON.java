/*
 * Hands the byte range to GIS_BASE, which holds a separate copy.
 */
package kr.co.gardezo.kairos.gis;

public class MULTIMPOLYGON extends GIS_BASE{

    public MULTIMPOLYGON(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
