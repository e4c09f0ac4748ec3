/*
 * Shows a result summary: a centered heading on top, then two rows of a caption on the left and a
 * value on the right. Callers write the values through the two label getters and empty them with
 * clearLabels, while getTextComponents hands out only the caption labels.
 */
package GUI;

import Util.Tools;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.border.EtchedBorder;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

class ResultPanel extends JXPanel {
	private static final long serialVersionUID = 1L;

	private GridBagConstraints gbc = new GridBagConstraints();
	private JXLabel finalResult = new JXLabel();
	private JXLabel availability = new JXLabel();
	private JXLabel availabilityValue = new JXLabel();
	private JXLabel penalty = new JXLabel();
	private JXLabel penaltyValue = new JXLabel();

	public ResultPanel() {
		// Height is fixed at 100; the width of 0 leaves it to the enclosing layout.
		setPreferredSize(new Dimension(0, 100));
		setBackgroundPainter(Tools.getPainter());
		setLayout(new GridBagLayout());

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 2;
		gbc.insets = new Insets(0, 0, 0, 0);
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.CENTER;
		// Only the heading row has weight, so it takes all spare space and the caption rows stay
		// compact below it.
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		add(finalResult, gbc);

		gbc.weightx = 0;
		gbc.weighty = 0;
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.insets = new Insets(5, 5, 0, 0);
		add(availability, gbc);
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.LINE_END;
		add(availabilityValue, gbc);

		gbc.gridx = 0;
		gbc.gridy = 2;
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.insets = new Insets(5, 5, 10, 0);
		add(penalty, gbc);
		gbc.gridx = 1;
		gbc.anchor = GridBagConstraints.LINE_END;
		add(penaltyValue, gbc);

		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	}

	/**
	 * Empties the value labels only; captions and heading keep their text.
	 */
	public void clearLabels() {
		availabilityValue.setText("");
		penaltyValue.setText("");
	}

	/**
	 * Returns the heading and the two captions, not the value labels.
	 */
	public ArrayList<JComponent> getTextComponents() {
		ArrayList<JComponent> liste = new ArrayList<JComponent>();
		liste.add(finalResult);
		liste.add(availability);
		liste.add(penalty);

		return liste;
	}

	public JXLabel getAvailabilityLabel() {
		return availabilityValue;
	}

	public JXLabel getPenaltyLabel() {
		return penaltyValue;
	}
}
