/*
 * Holds SQL text in a blue 17-point JTextArea, finds the statement the user is working on, and
 * loads and saves that text to a file. getActiveSQL returns the selection if there is one;
 * otherwise it passes the whole text and the caret position to __getActiveSQL. The field f is the
 * current file shared by load and save: load sets it, and save reuses it, asks the user for one,
 * or takes the one passed in. Window titles and log lines are sent through main.mf.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.awt.Color;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class sql_manager extends JTextArea implements DocumentListener {
    /**
     * All three DocumentListener callbacks are empty, so document changes do nothing here.
     */
    public void insertUpdate(DocumentEvent e) {
    }

    public void removeUpdate(DocumentEvent e) {
    }

    public void changedUpdate(DocumentEvent e) {
    }

    public sql_manager() {
        Font font = new Font("default", Font.PLAIN, 17);
        this.setFont(font);

        this.setForeground(Color.blue);

        // A failure in jbInit is printed and swallowed, so construction still completes.
        try {
            jbInit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public String getActiveSQL() {
        String selected = this.getSelectedText();

        // getSelectedText gives null when nothing is selected; that case and an empty selection
        // both fall back to the caret lookup.
        if (selected != null && selected.length() != 0)
            return selected;

        return __getActiveSQL(this.getText(), this.getCaretPosition());
    }

    public void load(File f) {
        FileReader fr = null;

        try {
            // An existing f is set only once it has been read, so a failed load leaves later saves
            // on the file the editor's text came from. A file that does not exist yet is set before
            // reading, so saves create it.
            if (f == null) {
                // A null file clears f, so the next save without an argument prompts for a
                // location.
                this.f = f;
                main.mf.do_set_title("untitled sql");

                return;
            }

            main.mf.do_set_title(f.getAbsolutePath());
            if (!f.exists())
                this.f = f;

            fr = new FileReader(f);
            BufferedReader br = new BufferedReader(fr);
            StringBuffer sb = new StringBuffer();

            // Non-empty lines are joined without a separator; only empty lines yield a newline
            while (true) {
                String line = br.readLine();

                if (line == null)
                    break;
                if (line.length() == 0) {
                    sb.append("\n");
                } else {
                    // For example, the lines "select a" and "from t" load as "select afrom t".
                    sb.append(line);
                }
            }

            String text = sb.toString();

            this.setText(text);
            this.f = f;
            this.setCaretPosition(0);
            br.close();
            fr.close();

            main.mf.do_log(f.getAbsolutePath() + " loaded");
        } catch (Exception ex) {
            main.mf.do_log(ex);
        } finally {
            try { if (fr != null) fr.close(); } catch (Exception ex) { }
        }
    }

    public JFileChooser createFileChooser() {
        return new JFileChooser();
    }

    public void save(File other_f) {
        FileWriter fw = null;

        try {
            // Empty text is never written, and it never causes a title change or a prompt.
            if (this.getText().length() == 0)
                return;

            // Declining the prompt or cancelling the chooser leaves f null, which ends the save
            // below.
            if (f == null) {
                if (JOptionPane.showConfirmDialog(this,
                        "Do you want to save the sqls?", "sql save",
                        JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    JFileChooser fc = new JFileChooser();
                    fc.setCurrentDirectory(main.mf.open_path);

                    int result = fc.showSaveDialog(this);

                    if (result == JFileChooser.APPROVE_OPTION) {
                        f = new File(fc.getSelectedFile().getPath());
                        main.mf.open_path = fc.getCurrentDirectory();
                    }
                }
            }

            // A non-null other_f becomes f for this save and for later ones.
            if (other_f != null)
                f = other_f;

            if (f == null) {
                main.mf.do_set_title("untitled sql");

                return;
            }

            main.mf.do_set_title(f.getAbsolutePath());

            fw = new FileWriter(f);
            BufferedWriter bw = new BufferedWriter(fw);
            // Each newline is written as "\n\r"; load reads "a\n\rb" as the lines "a", "" and "b",
            // which gives back "a\nb".
            bw.write(this.getText().replaceAll("\n", "\n\r"));
            bw.close();
            fw.close();

            main.mf.do_log(f.getAbsolutePath() + " saved");
        } catch (Exception ex) {
            main.mf.do_log(ex);
        } finally {
            try { if (fw != null) fw.close(); } catch (Exception ex) { }
        }
    }

    /**
     * Returns the statement around the given position: statements are separated
     * by a blank line or by a line ending in ';'.
     */
    public String __getActiveSQL(String sql, int position) {
        StringBuffer result = new StringBuffer();

        char c;
        char old_c = '\0';
        // cursor_it becomes true once the scan reaches position; after that a separator ends the
        // scan instead of clearing result.
        boolean cursor_it = false;

        for (int i = 0; i < sql.length(); i++) {
            // A caret at the very end never equals i, but result then still holds the last
            // statement when the loop ends.
            if (i == position) {
                cursor_it = true;
            }

            c = sql.charAt(i);

            // Carriage returns are skipped and never become old_c, so "x;\r\n" still ends a
            // statement.
            if (c == '\r') {
                continue;
            }

            if (c == '\t') {
                result.append(' ');
            } else if (c == '\n') {
                // Example: "select 1;\nselect 2" with position 3 returns "select 1;", and with
                // position 12 the first statement is cleared at the newline and "select 2" is
                // returned.
                if (old_c == '\n' || old_c == ';') {
                    if (cursor_it) {
                        break;
                    } else {
                        result.delete(0, result.length());
                        // Resetting old_c means a newline straight after a separator appends a
                        // space instead of clearing again.
                        old_c = '\0';

                        continue;
                    }
                } else {
                    result.append(' ');
                }
            } else {
                result.append(c);
            }

            old_c = c;
        }

        return result.toString().trim();
    }

    /**
     * null means untitled; save then asks the user for a file.
     */
    File f = null;
    JPopupMenu jPopupMenu1 = new JPopupMenu();

    private void jbInit() throws Exception {
    }
}
