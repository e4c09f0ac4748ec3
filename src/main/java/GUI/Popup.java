/*
 * Holds one shared table of label texts by key, which dialogs read when building their labels.
 */
package GUI;

import java.util.Hashtable;

public class Popup  {

	static Hashtable<String,String> labelsTable = new Hashtable<String,String>();

	public static void setTable(Hashtable<String,String> table) {
	    labelsTable = table;
	}

	public static Hashtable<String,String> getTable() {
	    return labelsTable;
	}
}
