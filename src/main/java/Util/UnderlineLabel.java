package Util;

import org.jdesktop.swingx.JXLabel;

/**
 * A simple JXLabel with underline methods
 */
public class UnderlineLabel  extends JXLabel {
	
	private String name;

	public UnderlineLabel(String name) {
		super(name);
	}
	
	public UnderlineLabel() {
		super();
	}
	
	/**
	 * Adds an underline to the label
	 */
	public void setUnderlined() {
		// Call this once before setNormal; a second call saves the already wrapped HTML as the
		// text to restore.
		this.name=this.getText();
		this.setText("<html><body><u>" + name + "</u></body></html>");
	}
	
	/**
	 * Removes the underline from the label
	 */
	public void setNormal() {
		this.setText(name);
	}

}
