/*
 * Copies length bytes of buff from index into its own public buff array.
 */
package kr.co.gardezo.kairos.gis;

public class GIS_BASE{
    
    public byte[]    buff;
    
    public GIS_BASE(
            byte[]  buff,
            int     index,
            int     length) {
        this.buff = new byte[length];
        System.arraycopy(buff, index, this.buff, 0, length);
    }

}
