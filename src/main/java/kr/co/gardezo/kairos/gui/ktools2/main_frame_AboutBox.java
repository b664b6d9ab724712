/*
 * Shows a small About dialog. A two-row grid holds the fixed tool name and a line with the product
 * name and the driver's server interface version as "major.minor". The OK button disposes the
 * dialog. All parts are built once in jbInit from the constructor. Closing the window also
 * disposes it.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import kr.co.gardezo.kairos.kjapi.kairosDefine;

/**
 * Help | About: the product name and the version that -version prints.
 */
public class main_frame_AboutBox extends JDialog implements ActionListener {
	JPanel panel1 = new JPanel();
	JPanel jPanel1 = new JPanel();
	JLabel product_label = new JLabel();
	JLabel version_label = new JLabel();
	JButton ok_button = new JButton();

	public main_frame_AboutBox(main_frame parent) {
		// Only the owner is passed, so this dialog is not modal.
		super(parent);
		try {
			setDefaultCloseOperation(DISPOSE_ON_CLOSE);
			jbInit();
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		setTitle("About");
		product_label.setText("KTOOLS2");
		// The same two numbers that getDriverVersion in kairosDatabaseMetaData joins with a dot.
		version_label.setText(kairosDefine.DatabaseProductName + " " + kairosDefine.SERVER_INTERFACE_MAJOR_VERSION
				+ "." + kairosDefine.SERVER_INTERFACE_MINOR_VERSION);
		ok_button.setText("OK");
		ok_button.addActionListener(this);
		panel1.setLayout(new GridLayout(2, 1));
		// Empty border, in top, left, bottom, right order, pads the two labels.
		panel1.setBorder(BorderFactory.createEmptyBorder(20, 40, 10, 40));
		panel1.add(product_label);
		panel1.add(version_label);
		jPanel1.add(ok_button);
		getContentPane().add(panel1, BorderLayout.CENTER);
		getContentPane().add(jPanel1, BorderLayout.SOUTH);
		// The size is fixed once laid out, so the user cannot stretch the labels.
		setResizable(false);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == ok_button) {
			dispose();
		}
	}
}
