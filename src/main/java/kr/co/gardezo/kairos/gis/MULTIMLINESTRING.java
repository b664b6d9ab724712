/*
 * Stores a copied byte range by passing buff, index and length to GIS_BASE.
 */
package kr.co.gardezo.kairos.gis;

public class MULTIMLINESTRING extends GIS_BASE{
    
    public MULTIMLINESTRING(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
