/*
 * Stand-in for a billing SDK's launch-counted trial; the SDK is not rebuilt and there is no
 * purchase, so it always answers unpaid. Each checked launch is counted in a record store; once
 * the count has reached LAUNCH_LIMIT, expirationOnLaunches shows a plain expired screen and
 * answers true, so the game is not played. No key, setting or date passes it.
 */
package com.fourthpass.billing.midp;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class TrialOnLaunches {

	static final int LAUNCH_LIMIT = 10;
	static final String STORE_NAME = "TrialLaunches";

	public static boolean expirationOnLaunches(MIDlet midlet) {
		if (launches() < LAUNCH_LIMIT)
			return false;
		Form expired = new Form("Trial expired");
		expired.append("The trial of " + LAUNCH_LIMIT + " launches has ended.");
		Display.getDisplay(midlet).setCurrent(expired);
		return true;
	}

	public static void setIsCheckedExpiration() {
		byte[] count = { (byte) (launches() + 1) };
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			if (store.getNumRecords() == 0)
				store.addRecord(count, 0, 1);
			else
				store.setRecord(1, count, 0, 1);
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/** An unreadable store counts as used up, so an error never passes the trial. */
	static int launches() {
		try {
			RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
			int count = store.getNumRecords() == 0 ? 0 : store.getRecord(1)[0];
			store.closeRecordStore();
			return count;
		} catch (Exception e) {
			return LAUNCH_LIMIT;
		}
	}
}
