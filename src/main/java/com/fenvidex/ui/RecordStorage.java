package com.fenvidex.ui;

import java.io.UnsupportedEncodingException;

import javax.microedition.rms.RecordStore;

/**
 * Numbered records in the application's one record store (AppConfig.appName). Record ids start at
 * 1 and grow by one, so writing record n first adds empty records up to n.
 */
public final class RecordStorage {

	/**
	 * Returns the record's bytes, or null when it is missing or cannot be read.
	 */
	public static byte[] readBytes(int id) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(AppConfig.appName, true);
			// An id that has not been added yet reads as missing.
			if (id >= rs.getNextRecordID()) {
				return null;
			}
			return rs.getRecord(id);
		} catch (Exception e) {
			return null;
		} finally {
			// The store is closed on every path, including the early null return.
			close(rs);
		}
	}

	/**
	 * Returns 0 once written, or -1 when the store refused the record.
	 */
	public static int writeBytes(int id, byte[] data) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore(AppConfig.appName, true);
			// Pads with empty records until the id exists: writing id 3 to a fresh store adds
			// records 1, 2 and 3, then sets 3.
			while (rs.getNextRecordID() <= id) {
				rs.addRecord(null, 0, 0);
			}
			// Null data throws here and is caught, so the write returns -1.
			rs.setRecord(id, data, 0, data.length);
			return 0;
		} catch (Exception e) {
			return -1;
		} finally {
			close(rs);
		}
	}

	/**
	 * Returns the record as text, or "" when it is missing or empty.
	 */
	public static String readString(int id) {
		byte[] data = readBytes(id);
		// An empty record, such as padding leaves, reads the same as a missing one.
		if (data == null || data.length == 0) {
			return "";
		}
		try {
			return new String(data, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}

	public static int writeString(int id, String text) {
		try {
			return writeBytes(id, text.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			return -1;
		}
	}

	private static void close(RecordStore rs) {
		if (rs != null) {
			try {
				rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}
}
