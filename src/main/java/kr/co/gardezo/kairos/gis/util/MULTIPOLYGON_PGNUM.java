/*
 * Holds an array of MULTIPOLYGON_LNNUM, the outer level above the point arrays.
 */
package kr.co.gardezo.kairos.gis.util;

public class MULTIPOLYGON_PGNUM {
    
    MULTIPOLYGON_LNNUM[]    lnnum;
    
}
