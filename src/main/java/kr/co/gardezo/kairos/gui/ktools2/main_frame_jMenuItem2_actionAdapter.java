/*
 * Relays each action event it receives, unchanged, to the frame's jMenuItem2_actionPerformed
 * handler, using the frame given at construction.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.event.ActionEvent;

class main_frame_jMenuItem2_actionAdapter implements java.awt.event.ActionListener
{
  private main_frame adaptee;
  main_frame_jMenuItem2_actionAdapter(main_frame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e)
  {
    adaptee.jMenuItem2_actionPerformed(e);
  }
}
