/*
 * Subclass whose finalize only delegates, so cleanup matches the parent's.
 */
package kr.co.gardezo.kairos.kjapi;

public class kairosProtocolHandlerImplDUMP_1 extends kairosProtocolHandlerImpl {
	
    @Override
    protected synchronized void finalize() throws Throwable { 
		super.finalize();
	} 
}
