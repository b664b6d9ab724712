/*
 * Keeps its own copy of a byte range of buff through GIS_BASE.
 */
package kr.co.gardezo.kairos.gis;

public class MULTIMGEOMETRY extends GIS_BASE{

    public MULTIMGEOMETRY(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
