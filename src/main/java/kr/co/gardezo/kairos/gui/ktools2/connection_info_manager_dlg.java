/*
 * Dialog that edits one connection_info through five text fields. init copies a record into the
 * fields. OK sets is_ok and closes the dialog, while Cancel or the close box only close it. save
 * builds a new record from the current field text, and is_ok tells the caller whether the user
 * confirmed.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class connection_info_manager_dlg extends JDialog {
  JPanel panel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  JButton jButton2 = new JButton();
  JPanel jPanel2 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JScrollPane jScrollPane1 = new JScrollPane();
  JLabel jLabel1 = new JLabel();
  JTextField register_txt = new JTextField();
  JLabel jLabel2 = new JLabel();
  JTextField url_txt = new JTextField();
  JLabel jLabel3 = new JLabel();
  JTextField id_txt = new JTextField();
  JLabel jLabel4 = new JLabel();
  JTextField password_txt = new JTextField();
  JButton jButton5 = new JButton();
  /**
   * False until OK is pressed; nothing resets it, so a reused dialog keeps true.
   */
  public boolean is_ok = false;
  JTextField driver_txt = new JTextField();
  JLabel jLabel5 = new JLabel();

  /**
   * Field values are shown as given, and a null value clears its text field.
   */
  public void init(connection_info ci) {
    register_txt.setText(ci.register);
    driver_txt.setText(ci.driver);
    url_txt.setText(ci.url);
    id_txt.setText(ci.id);
    password_txt.setText(ci.password);
  }

  /**
   * Returns a new record on each call and leaves any object passed to init untouched.
   */
  public connection_info save() {
    connection_info ci = new connection_info();
    ci.register = register_txt.getText();
    ci.driver = driver_txt.getText();
    ci.url = url_txt.getText();
    ci.id = id_txt.getText();
    ci.password = password_txt.getText();
    return ci;
  }

  public connection_info_manager_dlg(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    try {
      // Closing from the title bar disposes the dialog without touching is_ok, so it acts like
      // Cancel.
      setDefaultCloseOperation(DISPOSE_ON_CLOSE);
      jbInit();
      pack();
      // The fixed size replaces the packed size before the window is centered.
      setSize(338, 340);

      //Center the window
      Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension frameSize = this.getSize();
      // The size is clamped to the screen and then centered: 338x340 on a 1920x1080 screen lands
      // at (791, 370).
      if (frameSize.height > screenSize.height) {
        frameSize.height = screenSize.height;
      }
      if (frameSize.width > screenSize.width) {
        frameSize.width = screenSize.width;
      }
      this.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

    }
    catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  public connection_info_manager_dlg() {
    // Uses a new Frame as owner and is modeless, so setVisible returns before the user answers.
    this(new Frame(), "connection info", false);
  }

  private void jbInit() throws Exception {
    panel1.setLayout(borderLayout1);
    jButton2.setText("OK");
    jButton2.addActionListener(new connection_info_manager_dlg_jButton2_actionAdapter(this));
    jPanel2.setLayout(gridBagLayout1);
    jLabel1.setText("Register Name");
    jLabel2.setText("URL");
    jLabel3.setText("ID");
    jLabel4.setText("Password");
    jButton5.setText("Cancel");
    jButton5.addActionListener(new connection_info_manager_dlg_jButton5_actionAdapter(this));
    jLabel5.setText("DRIVER");
    getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.SOUTH);
    jPanel1.add(jButton2);
    jPanel1.add(jButton5);
    panel1.add(jPanel2, BorderLayout.CENTER);
    // Column 0 holds the scroll pane across rows 0 to 8. Column 1 stacks a label and then a field
    // for register, driver, URL, ID and password in rows 0 to 9.
    jPanel2.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 9, 0.0, 0.0
                                                 ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), -72, 72));
    jPanel2.add(jLabel1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 29, 2, 0), 0, 0));
    jPanel2.add(password_txt, new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(0, 29, 10, 0), 140, 0));
    jPanel2.add(jLabel4, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 29, 2, 0), 0, 0));
    jPanel2.add(id_txt, new GridBagConstraints(1, 7, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 29, 10, 0), 140, 0));
    jPanel2.add(jLabel3, new GridBagConstraints(1, 6, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 29, 2, 0), 0, 0));
    // Driver and URL span three columns and are padded wider (251) than the other fields (140).
    // Fields get a 10-pixel bottom inset to separate the groups, and labels get 2.
    jPanel2.add(url_txt, new GridBagConstraints(1, 5, 3, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 29, 10, 0), 251, 0));
    jPanel2.add(jLabel2, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 29, 2, 0), 0, 0));
    jPanel2.add(driver_txt, new GridBagConstraints(1, 3, 3, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 29, 10, 0), 251, 0));
    jPanel2.add(jLabel5, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 29, 2, 0), 0, 0));
    jPanel2.add(register_txt, new GridBagConstraints(1, 1, 2, 1, 0.0, 0.0
                                                 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 29, 10, 0), 140, 0));
  }

  public void jButton2_actionPerformed(ActionEvent e) {
    // Set before dispose, so the flag is ready when a modal setVisible returns.
    is_ok = true;
    dispose();
  }

  public void jButton5_actionPerformed(ActionEvent e) {
    dispose();
  }
}
