/*
 * Keeps the window geometry and a list of connection_info entries in static fields, and persists
 * them to ktools.cfg in the working directory. save overwrites the file with a position section, a
 * blank line, and then one bracketed section per connection. load reads that same layout back, so
 * the position section must come first and must end at a blank line. load appends to
 * connection_info_vector without clearing it.
 */
package kr.co.gardezo.kairos.gui.ktools2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.StringTokenizer;
import java.util.Vector;

public class config_manager {
    public static File          f                        = new File("ktools.cfg");
    /**
     * Stays -1 until load reads a value for it.
     */
    public static int           x                        = -1;
    public static int           y                        = -1;
    public static int           width                    = -1;
    public static int           height                   = -1;
    
    public static Vector        connection_info_vector   = new Vector();
    
    public static void save() throws Exception {
        FileWriter f_out                = new FileWriter(f);
        BufferedWriter bw               = new BufferedWriter(f_out);
        connection_info    ci           = null;
        bw.write("[ktools_window_position]");
        bw.newLine();
        bw.write("x = " + x);
        bw.newLine();
        bw.write("y = " + y);
        bw.newLine();
        bw.write("width = " + width);
        bw.newLine();
        bw.write("height = " + height);
        bw.newLine();
        bw.newLine();
        // Each entry ends with its PASSWORD line, which load needs before it adds the entry to the
        // list.
        for(int i=0;i<connection_info_vector.size();i++) {
            ci = (connection_info)connection_info_vector.get(i);
            bw.write("[");
            bw.write(ci.register);
            bw.write("]");
            bw.newLine();
            bw.write("DRIVER=" + ci.driver);
            bw.newLine();
            bw.write("URL=" + ci.url);
            bw.newLine();
            bw.write("ID=" + ci.id);
            bw.newLine();
            bw.write("PASSWORD=" + ci.password);
            bw.newLine();
            bw.newLine();
        }
        bw.close();
        f_out.close();
    }

    public static void load() throws Exception {
        FileReader f_in                 = null;
        BufferedReader br               = null;
        String line                     = null;
        StringTokenizer st              = null;
        String title                    = null;
        String value                    = null;
        connection_info ci              = null;
        int index1                      = 0;
        int index2                      = 0;
        
        // When there is no file, the defaults stay and the list is left unchanged.
        if ( !f.exists() ) return;
        
        f_in = new FileReader(f);
        br = new BufferedReader(f_in);
        
        // window position section ends at the first blank line
        while( (line = br.readLine()) != null && line.trim().length() != 0)
        {
            // Skips the section header, along with any other line in this section that holds '['.
            if ( line.indexOf("[") != -1 ) continue;
            st = new StringTokenizer(line, "=");
            
            // A missing token becomes an empty title or value, which then fails either as an
            // unknown title or in Integer.parseInt.
            try {    title = st.nextToken().trim(); } catch ( Exception e ) { title = ""; }
            try {    value = st.nextToken().trim(); } catch ( Exception e ) { value = ""; }
            
            if ( title.compareToIgnoreCase("x") == 0 ) {
                x = Integer.parseInt(value);
            } else if ( title.compareToIgnoreCase("y") == 0 ) {
                y = Integer.parseInt(value);
            } else if ( title.compareToIgnoreCase("width") == 0 ) {
                width = Integer.parseInt(value);
            } else if ( title.compareToIgnoreCase("height") == 0 ) {
                height = Integer.parseInt(value);
            } else {
                // Any key other than the four position keys aborts the load, and values read
                // before it stay assigned.
                throw new Exception("unkonw title : " + title);
            }
        }
        
        while ( (line = br.readLine()) != null) {
            if ( line.trim().length() == 0 ) continue;
            
            index1 = line.indexOf("[");
            index2 = line.indexOf("]");
            
            // only a line that starts with '[' opens an entry; a value such as a password may hold brackets
            if ( index1 == 0 && index2 != -1 ) {
                ci = new connection_info();
                // The name runs only to the first ']', so the line [a]b] gives the name a.
                ci.register = line.substring(index1+1,index2);
                continue;
            }
            
            st = new StringTokenizer(line, "=");
            
            try {    title = st.nextToken().trim(); } catch ( Exception e ) { title = ""; }
            // Takes everything after the first '=', so values may contain '=': URL=jdbc:a?b=c
            // yields jdbc:a?b=c.
            try {    value = line.substring(line.indexOf('=') + 1).trim(); } catch ( Exception e ) { value = ""; }
            
            if ( title.compareToIgnoreCase("DRIVER") == 0 ) {
                ci.driver = value;
            } else if ( title.compareToIgnoreCase("URL") == 0 ) {
                ci.url = value;
            } else if ( title.compareToIgnoreCase("ID") == 0 ) {
                ci.id = value;
            } else if ( title.compareToIgnoreCase("PASSWORD") == 0 ) {
                ci.password = value;
                // Only PASSWORD adds the entry, so a section without it is dropped. Key lines also
                // need a header before them, because ci starts null.
                connection_info_vector.add(ci);
            } else {
                throw new Exception("unkonw title : " + title);
            }
        }
        
        br.close();
        f_in.close();
    }
}
