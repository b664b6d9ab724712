package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

/**
 * The text of the Log and StackTrace tabs, one line per call; error lines are red. Callable
 * from any thread: the line is added on the event thread.
 */
public class log_manager extends JTextPane {
	SimpleAttributeSet info_attr = new SimpleAttributeSet();
	SimpleAttributeSet err_attr = new SimpleAttributeSet();

	public log_manager() {
		setEditable(false);
		StyleConstants.setForeground(err_attr, Color.red);
	}

	public void log_info(String msg) {
		log(msg, info_attr);
	}

	public void log_err(String msg) {
		log(msg, err_attr);
	}

	void log(final String msg, final AttributeSet attr) {
		if (!SwingUtilities.isEventDispatchThread()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					log(msg, attr);
				}
			});
			return;
		}
		try {
			Document doc = getDocument();
			doc.insertString(doc.getLength(), msg + "\n", attr);
			setCaretPosition(doc.getLength());
		} catch (BadLocationException ex) {
			ex.printStackTrace();
		}
	}
}
