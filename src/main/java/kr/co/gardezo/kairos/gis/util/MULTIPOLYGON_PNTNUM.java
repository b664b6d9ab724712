/*
 * Holds one pair of double coordinates, the innermost level of the nesting.
 */
package kr.co.gardezo.kairos.gis.util;

public class MULTIPOLYGON_PNTNUM {
    double x;
    double y;
}
