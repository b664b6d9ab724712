/*
 * Copies length bytes of buff, starting at index, through GIS_BASE.
 */
package kr.co.gardezo.kairos.gis;

public class MGEOMETRY extends GIS_BASE{

    public MGEOMETRY(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
