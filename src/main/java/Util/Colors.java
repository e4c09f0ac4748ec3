package Util;

import java.awt.Color;

/**
 * Colours of the painters, each given with an alpha from 0 to 1.
 */
public enum Colors {
	White(255, 255, 255), LightBlue(173, 216, 230);

	private int r, g, b;

	Colors(int r, int g, int b) {
		this.r = r;
		this.g = g;
		this.b = b;
	}

	public Color color(float alpha) {
		return new Color(r, g, b, Math.round(alpha * 255));
	}

	public Color alpha(float alpha) {
		return color(alpha);
	}
}
