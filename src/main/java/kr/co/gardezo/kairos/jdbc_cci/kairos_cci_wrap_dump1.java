/*
 * Subclass of kairos_cci_wrap declaring no members, inheriting its native bindings unchanged.
 */
package kr.co.gardezo.kairos.jdbc_cci;

public class kairos_cci_wrap_dump1 extends kairos_cci_wrap{
}
