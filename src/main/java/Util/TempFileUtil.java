/*
 * Creates an AMPL data file, an output file and a stream file in the temp directory and holds them
 * in static fields; newFiles must run before any getter, directly or through the constructor.
 */
package Util;

import java.io.File;

/**
 * This is a util class, used to create the temp files needed for AMPL
 */

public class TempFileUtil {
	
	private static File ampl;
	private static File output;
	private static File stdout;
	
	public TempFileUtil() {
		newFiles();
	}
	
	public static void newFiles() {
		// On failure the error message is printed and the fields not yet reached keep their
		// earlier value.
		try {
			ampl = File.createTempFile("ampl", ".ampl.dat");
			output = File.createTempFile("output", ".out");
			stdout = File.createTempFile("stream", "");
		} catch (Exception e) {
			System.err.println(e.getMessage());
		}
	}
	
	public static File getAmplFile() {
		return ampl;
	}
	
	public static String getAmplPath() {
		return getAmplFile().getAbsolutePath();
	}
	
	public static File getOutputFile() {
		return output;
	}
	
	public static String getOutputPath() {
		return getOutputFile().getAbsolutePath();
	}
	
	public static File getStreamFile() {
		return stdout;
	}
	
	public static String getStreamPath() {
		return getStreamFile().getAbsolutePath();
	}

}
