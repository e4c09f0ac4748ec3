/*
 * Shows a dialog that creates a node of a given type or, when the type is null, edits the first
 * selected node. init fills the fields with defaults or the node's values. createGUI lays out
 * label and field rows, leaving out storage for access points. For an existing non-AP node it adds
 * available resources, a VM panel and an add-VM button. actionPerformed tells apart the add-VM
 * button, validate and cancel. Validate parses the fields with fallbacks, then either builds a
 * node with an undo record or writes the values into the selected node.
 */
package GUI;

import Business.DoUndo;

import Models.NetworkNode;

import Util.NodeType;
import Util.Tools;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

class NodeDialog implements ActionListener {
	private DefaultDialog window = new DefaultDialog();
	private JXPanel panel = new JXPanel();
	private GridBagConstraints gbc = new GridBagConstraints();
	private DefaultJXPanel addVM = new DefaultJXPanel(Popup.getTable().get("addVM")); //$NON-NLS-1$
	private VMPanel vmPanel = null;
	private JXLabel iconLabel = new JXLabel(""); //$NON-NLS-1$
	private JXLabel nameLabel = new JXLabel(Popup.getTable().get("name")); //$NON-NLS-1$
	private JXLabel avaiLabel = new JXLabel(Popup.getTable().get("availability")); //$NON-NLS-1$
	private JXLabel maxRessourcesLabel = new JXLabel(Popup.getTable().get("maxRessources")); //$NON-NLS-1$
	private JXLabel avaiRessourcesLabel = new JXLabel(Popup.getTable().get("availableRessources")); //$NON-NLS-1$

	private JTextField nameField = new JTextField(10);
	private JTextField availabilityField = new JTextField(10);
	private JTextField maxStorageField = new JTextField(10);

	private ImageIcon icon;
	private Start start;
	private Node node = null;
	private NodeType type;
	private String name = null;
	private Double availability = null;
	private Double maxStorage = null;

	/**
	 * A null type means edit mode, which needs at least one selected node because init takes
	 * element 0 of the selection.
	 */
	public NodeDialog(NodeType type, Start start) {
		this.start = start;
		this.type = type;
		init();
		createGUI();
		window.draw();
	}

	private void init() {

		if (type == null) {
			node = Node.getSelectedNodes().get(0);
			type = node.getType();
			vmPanel = new VMPanel(node, this);
			nameField.setText(node.getName());
			availabilityField.setText(node.getAvailability() + ""); //$NON-NLS-1$
			maxStorageField.setText(node.getMaxStorage() + ""); //$NON-NLS-1$
		} else {
			// Default name is the type followed by one more than NetworkNode.getSize(type); for
			// example, if getSize returns 2 for Server, the field shows "Server 3".
			nameField.setText(type.toString() + " " + (NetworkNode.getSize(type) + 1)); //$NON-NLS-1$
			availabilityField.setText("1.0"); //$NON-NLS-1$
			maxStorageField.setText("100"); //$NON-NLS-1$
		}
		// Runs after both branches, so in edit mode the icon comes from the node's own type.
		icon = Tools.getIcon(type);
		iconLabel.setIcon(icon);
		window.getValidateButton().addActionListener(this);
		window.getCancelButton().addActionListener(this);
		addVM.getDefaultButton().addActionListener(this);
		window.add(panel, BorderLayout.CENTER);
		panel.setBackgroundPainter(Tools.getPainter());
	}

	private void createGUI() {
		panel.setLayout(new GridBagLayout());

		// Starts at -1 so the first ++row gives row 0, the same row as the icon.
		int row = -1;
		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(10, 10, 0, 15);
		panel.add(iconLabel, gbc);

		gbc.gridx = 1;
		gbc.gridy = ++row;
		gbc.insets = new Insets(2, 0, 0, 0);
		gbc.anchor = GridBagConstraints.LINE_START;
		panel.add(nameLabel, gbc);
		gbc.gridx = 2;
		panel.add(nameField, gbc);

		gbc.gridx = 1;
		gbc.gridy = ++row;
		panel.add(avaiLabel, gbc);
		gbc.gridx = 2;
		panel.add(availabilityField, gbc);

		// Access points get no max-resources row, and validate stores 0 as their storage.
		if (type != NodeType.AP) {

			gbc.gridx = 1;
			gbc.gridy = ++row;
			panel.add(maxRessourcesLabel, gbc);
			gbc.gridx = 2;
			panel.add(maxStorageField, gbc);
		}
		// vmPanel exists only in edit mode, so this branch is the only place it and the add-VM
		// button are added.
		if ((node != null) && (type != NodeType.AP)) {

			JLabel avaiRessources = new JLabel(node.getAvaiRessources() + ""); //$NON-NLS-1$
			gbc.gridx = 1;
			gbc.gridy = ++row;
			panel.add(avaiRessourcesLabel, gbc);
			gbc.gridx = 2;
			panel.add(avaiRessources, gbc);

			gbc.insets = new Insets(5, 5, 5, 20);
			gbc.gridx = 1;
			gbc.gridy = ++row;
			// The VM panel spans the label and field columns; the add-VM button below spans all
			// three, the icon column included.
			gbc.gridwidth = 2;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.weightx = 1;
			panel.add(vmPanel, gbc);
			gbc.gridy = ++row;
			gbc.gridx = 0;
			gbc.gridwidth = 3;
			gbc.fill = GridBagConstraints.HORIZONTAL;
			gbc.insets = new Insets(10, 0, 10, 0);
			panel.add(addVM, gbc);
		}

		panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	}

	/**
	 * Needs vmPanel, which only edit mode creates; pack resizes the window to fit added VM rows.
	 */
	public void redraw() {
		vmPanel.redraw();
		window.revalidate();
		window.pack();
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getActionCommand() == "defaultButton") { //$NON-NLS-1$
			// Opens the VM dialog, then redraws this dialog's VM list and resizes its window.
			new VMDialog(start);
			redraw();
		} else if (event.getActionCommand() == "validate") { //$NON-NLS-1$
			name = nameField.getText();
				try {
					// Clamping examples: "1.2" becomes 1.0 and "-0.5" becomes 0.0; unparsable text
					// keeps the node's current value when editing, or 1.0 for a new node.
					availability = Double.parseDouble(availabilityField.getText());
					if (availability > 1) {
						availability = 1.;
					} else if (availability < 0) {
						availability = 0.;
					}
				} catch (NumberFormatException err) {
					if (node != null) {
						availability = Node.getSelectedNodes().get(0).getAvailability();
					} else {
						availability = 1.;
					}
				}
				try {
					// Unparsable storage keeps the edited node's value, or 100 for a new node.
					if (type != NodeType.AP) {
						maxStorage = Double.parseDouble(maxStorageField.getText());
					} else {
						maxStorage = 0.;
					}
				} catch (NumberFormatException err) {
					if (node != null) {
						maxStorage = Node.getSelectedNodes().get(0).getMaxStorage();
					} else {
						maxStorage = 100.;
					}
				}
				if (node == null) {
					// New nodes always start at (50, 250); the Node constructor adds itself to the
					// node list, so here only the undo record is made.
					Point p = new Point(50, 250);
					try {
						ArrayList<Object> edit = new ArrayList<Object>();
						edit.add(new Node(p, type, name, availability, maxStorage));
						DoUndo.doEdit(edit, 1);
					} catch (IOException e) {
					}
				} else {

					// Edits are applied straight to the first selected node, and no undo record is
					// made for them.
					Node.getSelectedNodes().get(0).setAvailability(availability);
					Node.getSelectedNodes().get(0).setName(name);
					Node.getSelectedNodes().get(0).setMaxStorage(maxStorage);
				}
			window.dispose();
		} else {
			window.dispose();
		}
	}

	/**
	 * Returns the caption label, not the label showing the number.
	 */
	public JXLabel getAvaiRessources() {
		return avaiRessourcesLabel;
	}
}
