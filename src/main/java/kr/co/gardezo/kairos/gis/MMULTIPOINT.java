/*
 * Keeps its own copy of a byte range of buff through GIS_BASE.
 */
package kr.co.gardezo.kairos.gis;

public class MMULTIPOINT extends GIS_BASE{

    public MMULTIPOINT(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
