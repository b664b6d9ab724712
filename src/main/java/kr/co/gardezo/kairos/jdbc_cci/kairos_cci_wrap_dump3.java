/*
 * Subclass of kairos_cci_wrap_dump2 that declares no fields or methods of its own.
 */
package kr.co.gardezo.kairos.jdbc_cci;

public class kairos_cci_wrap_dump3 extends kairos_cci_wrap_dump2 {
}
