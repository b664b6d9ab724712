/*
 * Passes buff, index and length to GIS_BASE, which copies that range into buff.
 */
package kr.co.gardezo.kairos.gis;

public class MMULTILINESTRING extends GIS_BASE{
    
    public MMULTILINESTRING(
        byte[]  buff,
        int     index,
        int     length) {
        super(buff, index, length);
    }

}
