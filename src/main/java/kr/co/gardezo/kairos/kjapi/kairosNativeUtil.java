/*
 * Loads the kairosNativeforJDBC library when the class loads and declares two native calls that
 * take bytes, a type code and a column.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosNativeUtil
{
	static
	{
		System.loadLibrary("kairosNativeforJDBC");
	}
	public static native int get_gis_int(byte gisBytes[], int wkbType, int col);
	public static native double get_gis_double(byte gisBytes[], int wkbType, int col);
}
