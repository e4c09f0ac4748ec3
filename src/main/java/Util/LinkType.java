package Util;

/**
 * Enum to indicate the type of the link
 */

public enum LinkType {
	/**
	 * These names match the strings Tools.getType accepts; renaming one breaks that lookup.
	 */
	Ethernet, Optique, Radio;
}
