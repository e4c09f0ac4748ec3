package Util;

/**
 * Enum to indicate the type of the VM
 */
public enum VMType {
	Master, Slave;
}
