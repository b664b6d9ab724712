/*
 * Stores a copied byte range by passing the arguments to GIS_BASE.
 */
package kr.co.gardezo.kairos.gis;

public class POINT extends GIS_BASE{

    public POINT(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
