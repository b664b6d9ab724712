/*
 * Stores a copied byte range by passing the arguments to GIS_BASE.
 */
package kr.co.gardezo.kairos.gis;

public class MGEOMCOLLECTION extends GIS_BASE {

    public MGEOMCOLLECTION(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
