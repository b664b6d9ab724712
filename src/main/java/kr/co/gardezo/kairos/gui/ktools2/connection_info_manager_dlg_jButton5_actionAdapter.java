/*
 * Forwards the Cancel button's action event to the dialog's jButton5_actionPerformed, which only
 * disposes it and leaves is_ok unchanged.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class connection_info_manager_dlg_jButton5_actionAdapter implements ActionListener {
  private connection_info_manager_dlg adaptee;
  connection_info_manager_dlg_jButton5_actionAdapter(connection_info_manager_dlg adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.jButton5_actionPerformed(e);
  }
}
