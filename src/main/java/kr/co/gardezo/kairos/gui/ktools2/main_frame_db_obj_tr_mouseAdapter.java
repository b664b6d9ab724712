/*
 * Forwards every mouse click on the component it listens to, unchanged, to the frame's
 * db_obj_tr_mouseClicked handler.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.event.MouseEvent;

class main_frame_db_obj_tr_mouseAdapter extends java.awt.event.MouseAdapter
{
  private main_frame adaptee;
  main_frame_db_obj_tr_mouseAdapter(main_frame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void mouseClicked(MouseEvent e)
  {
    adaptee.db_obj_tr_mouseClicked(e);
  }
}
