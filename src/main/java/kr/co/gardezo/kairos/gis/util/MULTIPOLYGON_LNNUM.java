/*
 * Holds an array of MULTIPOLYGON_PNTNUM points, the middle level of a nesting.
 */
package kr.co.gardezo.kairos.gis.util;

public class MULTIPOLYGON_LNNUM {
    MULTIPOLYGON_PNTNUM[]   pntnum;
}
