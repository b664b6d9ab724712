/*
 * Records where one value sits in a byte buffer: its start offset and byte length.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosDataPoint {
	int index;
	int length;
	public kairosDataPoint(int index,int length) {
		this.index = index;
		this.length = length;
	}
	public kairosDataPoint(){}
}
