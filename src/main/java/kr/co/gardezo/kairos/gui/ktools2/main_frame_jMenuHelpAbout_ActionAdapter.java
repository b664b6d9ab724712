/*
 * Passes each action event straight to the frame's jMenuHelpAbout_actionPerformed method; the
 * package-visible frame reference is set by the constructor.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class main_frame_jMenuHelpAbout_ActionAdapter implements ActionListener
{
  main_frame adaptee;

  main_frame_jMenuHelpAbout_ActionAdapter(main_frame adaptee)
  {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent actionEvent)
  {
    adaptee.jMenuHelpAbout_actionPerformed(actionEvent);
  }
}
