/*
 * Entry point: main constructs one query_runner and then discards it.
 */
package kr.co.gardezo.kairos.gui.ktools2;

public class query_runner {

  public static void main(String args[])
  {
    new query_runner();
  }
}
