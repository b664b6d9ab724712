/*
 * Passes buff, index and length to GIS_BASE, which copies that range.
 */
package kr.co.gardezo.kairos.gis;

public class MULTIPOLYGON extends GIS_BASE{

    public MULTIPOLYGON(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
