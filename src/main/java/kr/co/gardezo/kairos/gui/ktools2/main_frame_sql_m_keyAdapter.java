/*
 * Forwards key presses, but not releases or typed keys, to the frame's sql_m_keyPressed handler.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.event.KeyEvent;

class main_frame_sql_m_keyAdapter extends java.awt.event.KeyAdapter
{
  private main_frame adaptee;
  main_frame_sql_m_keyAdapter(main_frame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void keyPressed(KeyEvent e)
  {
    adaptee.sql_m_keyPressed(e);
  }
}
