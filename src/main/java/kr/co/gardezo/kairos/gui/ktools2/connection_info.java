/*
 * Plain record of one saved connection; toString returns register, so lists show the register
 * name.
 */
package kr.co.gardezo.kairos.gui.ktools2;

public class connection_info {
    public String           register;
    public String           driver;
    public String           url;
    public String           id;
    public String           password;
    
    @Override
    public String toString() {
        return register;
    }
}
