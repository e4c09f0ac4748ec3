/*
 * Builds and shows a dialog that creates a new Request or edits an existing one. The constructor
 * stops with a message when there are no access points or no VNFs; otherwise init fills the fields
 * and combos, createGUI lays them out, and the window is drawn. The VNF combo drives the
 * assignment combo: choosing a VNF reloads it with a placeholder entry followed by that VNF's VMs.
 * Pressing validate reads the fields, ticked access points and assignment, then builds a new
 * Request or calls set on the existing one; either button closes the window.
 */
package GUI;

import Models.NetworkNode;
import Models.Request;
import Models.VM;
import Models.VNF;

import Util.Tools;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

/**
 * Listens for mouse presses on the dialog's validate and cancel buttons; mousePressed handles
 * both.
 */
class RequestDialog extends MouseAdapter {
	private DefaultDialog window = new DefaultDialog();
	private JXPanel panel = new JXPanel();
	private JXPanel apsPanel = new JXPanel();
	private GridBagConstraints gbc = new GridBagConstraints();
	private JXLabel nameLabel = new JXLabel(Popup.getTable().get("name"));
	private JXLabel penaltyLabel = new JXLabel(Popup.getTable().get("penalty"));
	private JXLabel ressourcesLabel = new JXLabel(Popup.getTable().get("neededRessources"));
	private JXLabel targetLabel = new JXLabel(Popup.getTable().get("VNFTarget"));
	private JXLabel assignment = new JXLabel(Popup.getTable().get("assignment"));
	private JXLabel apLabel = new JXLabel(Popup.getTable().get("apSelection"));
	private JTextField nameField = new JTextField(8);
	private JTextField penaltyField = new JTextField();
	private JTextField amountField = new JTextField();
	private ArrayList<JCheckBox> jcbs = new ArrayList<JCheckBox>();
	private JComboBox vnfCombo;
	private JComboBox mastersCombo = new JComboBox();
	/**
	 * The request being edited, or null when the dialog creates a new one.
	 */
	private Request r;


	public RequestDialog(Request r) {
		this.r = r;

		// Both checks return before init, so the window is never built or drawn when a list is
		// empty.
		if (NetworkNode.getAPs().size() == 0) {
			JOptionPane.showMessageDialog(null, Popup.getTable().get("APError"));
			return;
		}

		if (VNF.getVNFs().size() == 0) {
			JOptionPane.showMessageDialog(null, Popup.getTable().get("VMError"));
			return;
		}

		init();
		createGUI();
		window.draw();

	}

	public void init() {
		window.getValidateButton().addMouseListener(this);
		window.getCancelButton().addMouseListener(this);
		window.add(panel, BorderLayout.CENTER);
		setVnfCombo();
		// Matches the VNF combo's initial selection, its first element; the constructor has
		// already ensured that list is non-empty.
		setMastersCombo(VNF.getVNFs().get(0));

		if (r != null) {
			nameField.setText(r.getName());
			penaltyField.setText(r.getPenalty() + "");
			amountField.setText(r.getAmount() + "");
			vnfCombo.setSelectedItem(r.getVNF());
			// The item listener is only attached further down, so selecting the VNF above does not
			// reload the assignment combo by itself; this call does it before the stored VM is
			// selected.
			setMastersCombo(r.getVNF());
			if (r.getAssignment() != null) {
				mastersCombo.setSelectedItem(r.getAssignment());
			}
		} else {
			// A new request gets a default name numbered one past the current count, so with 3
			// requests it ends in 4.
			nameField.setText("Requete " + (Request.getReqs().size() + 1));
			penaltyField.setText("1.0");
			amountField.setText("10.0");
		}

		// Four checkboxes per row, rounding up: 5 access points give ceil(1.25) = 2 rows.
		int nbLignes = (int) Math.ceil(NetworkNode.getAPs().size() / 4.0);
		apsPanel.setLayout(new GridLayout(nbLignes, 4));

		for (Node n : NetworkNode.getAPs()) {
			JPanel subPanel = new JPanel();
			subPanel.setOpaque(false);
			subPanel.setLayout(new BoxLayout(subPanel, BoxLayout.PAGE_AXIS));
			subPanel.add(new JLabel(n.getName()));
			JCheckBox jcb = new JCheckBox();
			// The node id is kept as the action command so mousePressed can turn a ticked box back
			// into its node.
			jcb.setActionCommand(n.getId() + "");
			if (r != null) {
				if (r.contains(n)) {
					jcb.setSelected(true);
				}
			}
			subPanel.add(jcb);
			jcbs.add(jcb);
			apsPanel.add(subPanel);
		}

		vnfCombo.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == ItemEvent.SELECTED) {
					setMastersCombo((VNF) vnfCombo.getSelectedItem());
				}
			}
		});

		panel.setBackgroundPainter(Tools.getPainter());
		apsPanel.setOpaque(false);
	}

	private void setVnfCombo() {
		Vector<VNF> elements = new Vector<VNF>();

		for (VNF vnf : VNF.getVNFs()) {
			elements.add(vnf);
		}
		vnfCombo = new JComboBox(elements);
	}

	/**
	 * Replaces the whole model, so the previous selection is lost; the placeholder is always at
	 * index 0 and stands for no VM.
	 */
	private void setMastersCombo(VNF vnf) {
		ArrayList<VM> vms = vnf.getVMs();
		Vector<Object> elementsMasters = new Vector<Object>();
		elementsMasters.add(Popup.getTable().get("noAssignment"));
		if (!vms.isEmpty()) {
			for (VM vm : vms) {
				elementsMasters.add(vm);
			}
		}
		DefaultComboBoxModel model = new DefaultComboBoxModel(elementsMasters);
		mastersCombo.setModel(model);
	}

	/**
	 * The one GridBagConstraints is reused row by row, so any field not reset carries over: fill
	 * stays HORIZONTAL for rows 0 to 4, and the gridwidth of 2 set for the label row also applies
	 * to the access point panel below it.
	 */
	public void createGUI() {
		panel.setLayout(new GridBagLayout());

		// Nom
		gbc.gridy = gbc.gridx = 0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(10, 10, 0, 0);
		panel.add(nameLabel, gbc);
		gbc.gridx = 1;
		gbc.insets = new Insets(10, 0, 0, 10);
		panel.add(nameField, gbc);

		// Pénalité
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 10, 0, 0);
		panel.add(penaltyLabel, gbc);
		gbc.gridx = 1;
		gbc.insets = new Insets(5, 0, 0, 10);
		panel.add(penaltyField, gbc);

		// Ressources
		gbc.gridy = 2;
		gbc.gridx = 0;
		gbc.insets = new Insets(5, 10, 0, 0);
		panel.add(ressourcesLabel, gbc);
		gbc.gridx = 1;
		gbc.insets = new Insets(5, 0, 0, 10);
		panel.add(amountField, gbc);

		// Cible
		gbc.gridy = 3;
		gbc.gridx = 0;
		gbc.insets = new Insets(5, 10, 0, 0);
		panel.add(targetLabel, gbc);
		gbc.gridx = 1;
		gbc.insets = new Insets(5, 0, 0, 10);
		panel.add(vnfCombo, gbc);

		// Attribution
		gbc.gridx = 0;
		gbc.gridy = 4;
		gbc.insets = new Insets(5, 10, 0, 0);
		panel.add(assignment, gbc);
		gbc.gridx = 1;
		gbc.insets = new Insets(5, 0, 0, 10);
		panel.add(mastersCombo, gbc);

		// Label
		gbc.gridy = 5;
		gbc.gridx = 0;
		gbc.gridwidth = 2;
		gbc.anchor = GridBagConstraints.CENTER;
		gbc.fill = GridBagConstraints.NONE;
		gbc.insets = new Insets(15, 0, 0, 0);
		panel.add(apLabel, gbc);

		// Panel
		gbc.gridy = 6;
		gbc.gridx = 0;
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(10, 20, 20, 0);
		panel.add(apsPanel, gbc);

		// Bordure
		panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));

	}

	@Override
	public void mousePressed(MouseEvent e) {
		// The listener is attached only to the validate and cancel buttons, so the source can be
		// cast to JButton.
		JButton button = (JButton) e.getSource();

		if (button.getActionCommand() == "validate") {
			Double penalty, amount;

			// Text that cannot be parsed falls back to 1.0, so validation never fails on these
			// fields; "abc" becomes 1.0.
			try {
				penalty = Double.parseDouble(penaltyField.getText());
			} catch (Exception exc) {
				penalty = 1.0;
			}

			try {
				amount = Double.parseDouble(amountField.getText());
			} catch (Exception exc) {
				amount = 1.0;
			}

			VNF vnf = (VNF) vnfCombo.getSelectedItem();
			ArrayList<Node> nodes = new ArrayList<Node>();

			for (JCheckBox jcb : jcbs) {
				if (jcb.isSelected()) {
					// The checkbox order follows NetworkNode.getAPs(), so the nodes list keeps
					// that order.
					nodes.add(NetworkNode.getNodeById(Integer.parseInt(jcb.getActionCommand())));
				}
			}

			VM assignment;
			// The placeholder entry maps to a null assignment; any other item is a VM from the
			// selected VNF.
			if (mastersCombo.getSelectedItem().toString() == Popup.getTable().get("noAssignment")) {
				assignment = null;
			} else {
				assignment = (VM) mastersCombo.getSelectedItem();
			}

			if (r == null) {
				new Request(nameField.getText(), penalty, amount, vnf, nodes, assignment);
			} else {
				r.set(nameField.getText(), penalty, amount, vnf, nodes, assignment);
			}

			window.dispose();
		} else { // Annuler
			window.dispose();
		}
	}
}
