/*
 * Relays each action event from the component it is added to, unchanged, to the frame's
 * refresh_menu_actionPerformed method.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.event.ActionEvent;

class main_frame_refresh_menu_actionAdapter implements java.awt.event.ActionListener
{
  private main_frame adaptee;
  main_frame_refresh_menu_actionAdapter(main_frame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.refresh_menu_actionPerformed(e);
  }
}
