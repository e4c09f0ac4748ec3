/*
 * Builds the right-hand column: request and VNF buttons side by side, an SLA input field, and a
 * tabbed pane with a manual tab and an automatic tab. The text field, tabbed pane and both tab
 * panels are static and assigned only in the constructor, so the static methods depend on a
 * RightPanel having been built. updateLabels sends result text to whichever tab is selected, and
 * getSLA reads the field clamped to the range 0 to 1.
 */
package GUI;

import Util.Tools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

public class RightPanel extends JXPanel {
	private static final long serialVersionUID = 1L;

	private GridBagConstraints gbc = new GridBagConstraints();
	private JXPanel slaPanel = new JXPanel();
	private RequestButton requestButton;
	private VNFButton vnfButton;
	private JXLabel slaLabel = new JXLabel("<html><body><b>SLA : </b></body></html>");
	/**
	 * Static so getSLA and setSLA can be called without a RightPanel reference.
	 */
	private static JTextField sla = new JTextField(4);
	private ImageIcon userIcon = new ImageIcon(ControlPanel.class.getResource("img/userMode.png"));
	private ImageIcon importIcon = new ImageIcon(ControlPanel.class.getResource("img/importMode.png"));
	private static JTabbedPane tabbedPane = new JTabbedPane();
	private static UserPanel userPanel;
	private static ImportPanel importPanel;
	private Start start;

	public RightPanel(Start start) {
		this.start = start;
		importPanel = new ImportPanel(start);
		userPanel = new UserPanel(start);

		requestButton = new RequestButton(start);
		vnfButton = new VNFButton(start);
		setLayout(new GridBagLayout());
		setPreferredSize(new Dimension(250, 0));
		setBackgroundPainter(Tools.getPainter());
		init();
		createGUI();
	}

	private void init() {
		// Tab order matters: updateLabels treats index 1 as the automatic tab holding importPanel.
		tabbedPane.addTab("Manual", userIcon, userPanel, null);
		tabbedPane.addTab("Automatic", importIcon, importPanel, null);
		tabbedPane.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.LIGHT_GRAY));
		tabbedPane.setPreferredSize(new Dimension(0, 550));
		sla.setBackground(Color.LIGHT_GRAY);
		sla.setText("1.0");
		slaPanel.setLayout(new GridBagLayout());
		gbc.gridx = 0;
		gbc.gridy = 0;
		slaPanel.add(slaLabel, gbc);
		gbc.gridx = 1;
		slaPanel.add(sla, gbc);
		slaPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		slaPanel.setBackgroundPainter(Tools.getPainter());

		addListeners();
	}

	private void addListeners() {
		// Pressing Enter in the SLA field moves focus to the tabbed pane, so the field loses its
		// caret.
		sla.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				tabbedPane.requestFocusInWindow();
			}
		});
	}

	private void createGUI() {
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.gridwidth = 1;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		add(requestButton, gbc);
		gbc.gridx = 1;
		gbc.gridwidth = 1;
		add(vnfButton, gbc);
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10, 5, 0, 5);
		add(slaPanel, gbc);
		gbc.gridy = 2;
		gbc.gridx = 0;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.weighty = 1.0;
		gbc.weightx = 1.0;
		gbc.insets = new Insets(0, 0, 0, 0);
		add(tabbedPane, gbc);
	}

	/**
	 * Both panels are cleared first so that only the selected tab shows the new availability and
	 * penalty text.
	 */
	public static void updateLabels(String availability, String penalty) {
		userPanel.clearLabels();
		importPanel.clearLabels();
		if (tabbedPane.getSelectedIndex() == 1) {
			importPanel.setAvailabilityLabel(availability);
			importPanel.setPenaltyLabel(penalty);
		} else {
			userPanel.setAvailabilityLabel(availability);
			userPanel.setPenaltyLabel(penalty);
		}
	}

	public RequestButton getRequestButton() {
		return requestButton;
	}

	public VNFButton getVNFButton() {
		return vnfButton;
	}

	/**
	 * Clamps to the range 0 to 1: "1.5" gives 1, "-0.2" gives 0, and unparsable text gives 0 after
	 * the error is printed.
	 */
	public static double getSLA() {
		double slaValue = 0;
		try {
			slaValue = Double.parseDouble(sla.getText());
			if (slaValue > 1) {
				slaValue = 1;
			}
			if (slaValue < 0) {
				slaValue = 0;
			}
		} catch (Exception err) {
			slaValue = 0;
			System.err.println(err);
		}
		return slaValue;
	}

	public static void setSLA(double value) {
		sla.setText(value + "");
	}

	/**
	 * @return the importPanel
	 */
	public static ImportPanel getImportPanel() {
		return importPanel;
	}

	/**
	 * Gathers the text components of both tab panels, manual first, then automatic.
	 */
	public static ArrayList<JComponent> getTextComponents() {
		ArrayList<JComponent> liste = new ArrayList<JComponent>();

		liste.addAll(userPanel.getTextComponent());
		liste.addAll(importPanel.getTextComponent());

		return liste;
	}

}
