/*
 * Holds an XA transaction id as a format id, a global transaction id and a branch qualifier. The
 * constructor stores the given arrays, and the Xid getters return those same arrays.
 */
package kr.co.gardezo.kairos.kjapi;

import javax.transaction.xa.Xid;

public class kairosXid implements Xid
{
	public int    formatid;
	public byte[] GTId;
	public byte[] BQ;

	public kairosXid(int formatid, byte[] GTId, byte[] BQ)
	{
		this.formatid = formatid;
		this.GTId     = GTId;
		this.BQ       = BQ;
	}

	public byte[] getBranchQualifier()
	{
		return this.BQ;
	}

	public int getFormatId()
	{
		return this.formatid;
	}

	public byte[] getGlobalTransactionId()
	{
		return this.GTId;
	}

}
