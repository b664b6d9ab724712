/*
 * Keeps its own copy of length bytes from buff, starting at index, through GIS_BASE.
 */
package kr.co.gardezo.kairos.gis;

public class GEOMCOLLECTION extends GIS_BASE{

    public GEOMCOLLECTION(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
