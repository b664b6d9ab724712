/*
 * Hands buff, index and length to GIS_BASE, which keeps a separate copy.
 */
package kr.co.gardezo.kairos.gis;

public class TEMPORALCOLLECTION extends GIS_BASE{

    public TEMPORALCOLLECTION(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
