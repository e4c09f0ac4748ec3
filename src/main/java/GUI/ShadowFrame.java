/*
 * Runs on its own thread a small borderless, always-on-top window showing a name, placed just left
 * of the right panel. It stays opaque for one second, then fades out and disposes itself. The
 * constructor reads the right panel's screen position, so that panel must already be showing.
 */
package GUI;

import Util.Tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;

import org.jdesktop.swingx.JXFrame;
import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

public class ShadowFrame extends Thread {

	private JXFrame window = new JXFrame();
	private JXPanel panel = new JXPanel();
	private Color color;
	private GridBagConstraints gbc = new GridBagConstraints();
	private String name;
	private Start start;

	public ShadowFrame(String name, Start start) {
		this.name = name;
		Point p = new Point(start.getRightPanel().getLocationOnScreen());
		// The window is 200 wide, so moving 203 pixels left leaves a 3 pixel gap before the right
		// panel; it sits 50 pixels below its top.
		p.setLocation(p.getX() - 203, p.getY() + 50);
		panel.setBackgroundPainter(Tools.getGlossPainter());
		color = panel.getBackground();
		panel.setLayout(new GridBagLayout());
		window.setSize(new Dimension(200, 50));
		window.setUndecorated(true);
		window.setLocation(p);
		window.setAlwaysOnTop(true);
		gbc.gridx = 0;
		gbc.gridy = 0;
		panel.add(new JXLabel(name), gbc);
		window.add(panel);
	}

	@Override
	public void run() {
		window.setVisible(true);
			try { sleep(1000);
				} catch (InterruptedException ex) { ex.printStackTrace(); }

		// Opacity drops by 0.01 every 5 milliseconds, so about 100 steps, roughly half a second,
		// pass before it goes below 0 and the window is disposed.
		float j = 1.0f;
		// Lissage effet de disparition
		while(true) {
			try {
				sleep(5);
				window.setOpacity(j);
				j -= 0.01f;
				if (j<0) {
					window.dispose();
					break;
				}
			} catch (InterruptedException ex) { interrupt();}
		}

	}

}
