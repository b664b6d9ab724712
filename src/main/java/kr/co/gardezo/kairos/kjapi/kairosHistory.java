/*
 * Declares an empty class with no fields or methods.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosHistory {
}
