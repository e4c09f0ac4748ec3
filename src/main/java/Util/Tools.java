/*
 * Maps link and node types to their images, icons and default availability strings, parses link
 * type names, and builds the gradient painters and label font used for the interface's look.
 * Images and icons are loaded as resources relative to the ControlPanel class, so they must sit
 * under its img folder.
 */
package Util;

import GUI.ControlPanel;

import java.awt.Color;
import java.awt.Font;
import java.awt.LinearGradientPaint;
import java.awt.image.BufferedImage;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.painter.CompoundPainter;
import org.jdesktop.swingx.painter.GlossPainter;
import org.jdesktop.swingx.painter.MattePainter;
import org.jdesktop.swingx.painter.Painter;

/**
 * Simple util class
 */
public class Tools {
	
	/**
	 * Returns the LinkType based on a String
	 * @param s
	 * @return
	 */
	public static LinkType getType(String s) {
		LinkType type = null;
		// Matching is exact and case-sensitive; any other text returns null, and a null s throws
		// NullPointerException from the switch.
		switch(s) {
		case("Optique"):
			type = LinkType.Optique;
			break;
		case("Radio"):
			type = LinkType.Radio;
			break;
		// The last case needs no break since the switch ends here.
		case("Ethernet"):
			type = LinkType.Ethernet;
		}
		return type;
	}

	/**
	 * Returns the buffered image for the link type
	 * @param type
	 * @return
	 */
	public static BufferedImage getPicture(LinkType type) {
		BufferedImage picture = null;
		try {
		   // A null type throws NullPointerException here; a failed read is swallowed below and
		   // yields null.
		   switch(type) {
			case Ethernet:
				picture=ImageIO.read(ControlPanel.class.getResource("img/ethernet.png"));
				break;
			case Optique:
				picture=ImageIO.read(ControlPanel.class.getResource("img/optical.png"));
				break;
			case Radio:
				picture=ImageIO.read(ControlPanel.class.getResource("img/wireless.png"));
				break;
		   }
		}
		catch(IOException ex){}
		return picture;
	}
	
	/**
	 * Returns the buffered image for the node type
	 * @param type
	 * @return
	 */
	public static BufferedImage getPicture(NodeType type) {
		BufferedImage picture = null;
		try {
		   // Same loading pattern as the link overload; only the file name changes per node type.
		   switch(type) {
			case Router:
				picture=ImageIO.read(ControlPanel.class.getResource("img/router.png"));
				break;
			case Server:
				picture=ImageIO.read(ControlPanel.class.getResource("img/server.png"));
				break;
			case Switch:
				picture=ImageIO.read(ControlPanel.class.getResource("img/switch.png"));
				break;
			case AP:
				picture=ImageIO.read(ControlPanel.class.getResource("img/AP.png"));
				break;
		   }
		}
		catch(IOException ex){}
		return picture;
	}
	
	/**
	 * Returns the image icon for the node type
	 * @param type
	 * @return
	 */
	public static ImageIcon getIcon(NodeType type) {
		ImageIcon icon = null;
		   // Unlike getPicture, the ImageIcon is built from the resource URL directly, so no
		   // IOException is caught here.
		   switch(type) {
			case Router:
				icon = new ImageIcon(ControlPanel.class.getResource("img/routerIcon.png"));
				break;
			case Server:
				icon = new ImageIcon(ControlPanel.class.getResource("img/serverIcon.png"));
				break;
			case Switch:
				icon = new ImageIcon(ControlPanel.class.getResource("img/switchIcon.png"));
				break;
			case AP:
				icon = new ImageIcon(ControlPanel.class.getResource("img/APIcon.png"));
				break;
			// Any type beyond the four listed falls back to the AP icon.
			default:
				icon = new ImageIcon(ControlPanel.class.getResource("img/APIcon.png"));
				break;
		   }
		return icon;
	}
	
	/**
	 * Returns the basic availability for the link type
	 * @param type
	 * @return
	 */
	public static String getAvailability(LinkType type) {
		   // The value is returned as text rather than a number, e.g. Radio gives "0.6", so a
		   // caller parsing it gets 0.6.
		   switch(type) {
			case Ethernet:
				return "0.8";
			case Optique:
				return "1.0";
			case Radio:
				return "0.6";
			default:
				return "0.0";
		   }
	}
	
	/**
	 * Returns a standard design painter
	 * @return
	 */
	public static Painter getPainter() {
		// The gradient runs diagonally from (0,0) to (100,100), blending color1 at fraction 0 into
		// color2 at fraction 1.
		int width=100;
		int height=100;
		Color color1 = Colors.White.color(.5f);
		Color color2 = Colors.LightBlue.color(.5f);
		LinearGradientPaint gradientPaint = new LinearGradientPaint(
			      0.0f, 
			      0.0f, 
			      width, 
			      height, 
			      new float[]{0.0f, 1.0f}, 
			      new Color[]{color1,color2});
		// MattePainter fills the painted area with this gradient.
		MattePainter mattePainter = new MattePainter(gradientPaint);
		return mattePainter;
	}
	
	/**
	 * Returns a standard mac design painter
	 * @return
	 */
	public static Painter getGlossPainter() {
		int width=100;
		int height=100;
		Color color1 = Colors.White.color(.5f);
		Color color2 = Colors.LightBlue.color(.5f);
		LinearGradientPaint gradientPaint = new LinearGradientPaint(
			      0.0f, 
			      0.0f, 
			      width, 
			      height, 
			      new float[]{0.0f, 1.0f}, 
			      new Color[]{color1,color2});
		MattePainter mattePainter = new MattePainter(gradientPaint);
		// The gloss is layered over the matte gradient; CompoundPainter paints them in the given
		// order, matte first.
		GlossPainter gp = new GlossPainter(Colors.White.alpha(.3f), GlossPainter.GlossPosition.TOP);
		CompoundPainter cp = new CompoundPainter(mattePainter, gp);
		return cp;
	}
	
	/**
	 * This method customize the JXLabel
	 * @param j
	 */
	public static void setFont(JXLabel j) {
		// Plain 12-point Segoe UI in a blue of RGB (0,102,204); if the font is absent, AWT
		// substitutes a default.
		j.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		j.setForeground(new Color(0, 102, 204));
	}
	
}
