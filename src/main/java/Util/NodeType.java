package Util;

/**
 * Enum to indicate the type of the node
 */

public enum NodeType {
	/**
	 * Each constant needs matching image and icon cases in Tools.
	 */
	Router, Server, Switch, AP;
}
