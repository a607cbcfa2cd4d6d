/*
 * Turns a raw frame into logic values: extractLogic trims the frame according to
 * RefConfig.ledModel, passes the bytes to SDSPlusCoreREF.ExtractLogics and clears -1 markers in
 * the caller's array. setEntries, copyEntries, getSessionId and reset hold a session id and an
 * entry list between calls.
 */
package com.lge.diag.codec;

import com.lge.android.ref.us.RefConfig;
import com.lge.android.smartdiagnosis.core.SDSPlusCoreREF;

public class LogicExtractor {
	private int[] entries;
	private int entryCount;
	private int sessionId = -1;	
	private int logicCount;
	
	public final int extractLogic(byte frame[], int logics[]) 
	{
		byte stripData[] = null;
		
		// Without ledModel the frame needs at least one byte; with it, at least 75 bytes, or the
		// copy below throws.
		if(!RefConfig.ledModel)
		{
			// Skip the leading byte of the frame
			stripData = new byte[frame.length-1];
			
			for(int i=0;i<frame.length-1;i++)
			{
				stripData[i]=frame[i+1];
			}
		}
		else
		{
			// Take 9 bytes starting at offset 66
			stripData = new byte[9];
			
			for(int i=0;i<stripData.length;i++)
			{
				stripData[i]=frame[i+9*7+3];
			}
		}
		
		logicCount = SDSPlusCoreREF.ExtractLogics(stripData, stripData.length, logics);

		// Replace -1 markers by 0, remembering the index of the last one
		int firstBlank = 0;
		for(int i = 0; i < logics.length; i++)
		{
			if(logics[i] == -1)
			{
				logics[i] = 0;
				firstBlank = i;
			}
		}

		// Example: logics {4,-1,7,-1} becomes {4,0,7,0} and 3 is returned; with no -1 present the
		// result is 0, the same as for a single marker at index 0.
		return firstBlank;
	}
	
	public final int copyEntries(int dest[])
	{
		// Clamps the stored entryCount itself to 20, so dest needs room for at most 20 values.
		if (entryCount > 20) {
			entryCount = 20;
		}
		for(int i = 0; i < entryCount; i++) {
			dest[i] = entries[i];
		}
		return entryCount;
	}
	
	public final int getSessionId() {
		return sessionId;
	}
	
	public final void reset() {
		logicCount = -1;
		entryCount = 0;
		sessionId = -1;
	}
	
	/**
	 * The entries array is kept by reference, so later changes by the caller show up in
	 * copyEntries.
	 */
	public final void setEntries(int sessionId, int logicCount, int entryCount, int entries[]) {
		this.sessionId = sessionId;
		this.logicCount = logicCount;
		this.entries = entries;
		this.entryCount = entryCount;		
	}
}
