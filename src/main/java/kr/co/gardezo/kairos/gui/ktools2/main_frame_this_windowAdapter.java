/*
 * Forwards only the window-closing event to the frame's this_windowClosing handler; other window
 * events do nothing.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.event.WindowEvent;

class main_frame_this_windowAdapter extends java.awt.event.WindowAdapter
{
  private main_frame adaptee;
  main_frame_this_windowAdapter(main_frame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e)
  {
    adaptee.this_windowClosing(e);
  }
}
