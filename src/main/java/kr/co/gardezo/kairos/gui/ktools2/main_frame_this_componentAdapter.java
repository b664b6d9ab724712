/*
 * Sends move and resize events of the component it watches to the frame's this_componentMoved and
 * this_componentResized handlers; shown and hidden events use ComponentAdapter's empty defaults.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.event.ComponentEvent;

class main_frame_this_componentAdapter extends java.awt.event.ComponentAdapter
{
  private main_frame adaptee;
  main_frame_this_componentAdapter(main_frame adaptee)
  {
    this.adaptee = adaptee;
  }
  public void componentMoved(ComponentEvent componentEvent)
  {
    adaptee.this_componentMoved(componentEvent);
  }

  public void componentResized(ComponentEvent componentEvent)
  {
    adaptee.this_componentResized(componentEvent);
  }
}
