/*
 * Passes each action event straight to the frame's jMenuFileExit_actionPerformed; the
 * package-visible frame reference is set by the constructor.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class main_frame_jMenuFileExit_ActionAdapter implements ActionListener
{
  main_frame adaptee;

  main_frame_jMenuFileExit_ActionAdapter(main_frame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent actionEvent)
  {
    adaptee.jMenuFileExit_actionPerformed(actionEvent);
  }
}
