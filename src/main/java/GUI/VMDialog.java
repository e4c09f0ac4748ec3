/*
 * Dialog that adds one VM to the node that was first in the selection when the dialog was built,
 * so that list must not be empty at that moment. The kind combo drives the others: a master can
 * only target a VNF that has no master on this node yet, and a slave must pick as its master a VM
 * of the same VNF placed on a different node. On Validate the resource amount is checked against
 * the node's available resources before the VM is created. A master is also registered with its
 * VNF; a slave is linked only through its master.
 */
package GUI;

import Models.VM;
import Models.VNF;

import Util.Tools;
import Util.VMType;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

/**
 * Ajoute une VM au premier noeud selectionne, celui que NodeDialog edite.
 */
class VMDialog implements ActionListener {
	private DefaultDialog window = new DefaultDialog();
	private JXPanel panel = new JXPanel();
	private GridBagConstraints gbc = new GridBagConstraints();
	private DefaultJXPanel createVNF = new DefaultJXPanel(Popup.getTable().get("createVNF"));
	private JXLabel ressourcesLabel = new JXLabel(Popup.getTable().get("VMRessources"));
	private JXLabel kindLabel = new JXLabel(Popup.getTable().get("VMKind"));
	private JXLabel vnfLabel = new JXLabel(Popup.getTable().get("VNFTarget"));
	private JXLabel masterLabel = new JXLabel(Popup.getTable().get("assignment"));
	private JTextField ressourcesField = new JTextField("10.0", 10);
	private JComboBox<VMType> kindCombo = new JComboBox<VMType>(VMType.values());
	private JComboBox<VNF> vnfCombo = new JComboBox<VNF>();
	private JComboBox<VM> masterCombo = new JComboBox<VM>();
	private Start start;
	/**
	 * The target node is captured once, when the dialog is created, and later changes to the
	 * selection do not affect this dialog.
	 */
	private Node node = Node.getSelectedNodes().get(0);

	public VMDialog(Start start) {
		this.start = start;
		init();
		createGUI();
		window.draw();
	}

	private void init() {
		setVnfCombo();
		kindCombo.addActionListener(this);
		vnfCombo.addActionListener(this);
		createVNF.getDefaultButton().addActionListener(this);
		window.getValidateButton().addActionListener(this);
		window.getCancelButton().addActionListener(this);
		window.add(panel, BorderLayout.CENTER);
		panel.setBackgroundPainter(Tools.getPainter());
	}

	/**
	 * Un maitre n'est propose que pour les VNFs sans maitre sur ce noeud
	 */
	private void setVnfCombo() {
		Vector<VNF> elements = new Vector<VNF>();
		for (VNF vnf : VNF.getVNFs())
			if (kindCombo.getSelectedItem() == VMType.Slave || !node.containsMasterOf(vnf))
				elements.add(vnf);
		vnfCombo.setModel(new DefaultComboBoxModel<VNF>(elements));
		setMasterCombo();
	}

	/**
	 * Un esclave sauvegarde un maitre de sa VNF place sur un autre noeud
	 */
	private void setMasterCombo() {
		// The master list stays empty, and the combo disabled, unless the kind is Slave and a VNF
		// is selected. Masters on this same node are left out.
		Vector<VM> elements = new Vector<VM>();
		VNF vnf = (VNF) vnfCombo.getSelectedItem();
		if (vnf != null && kindCombo.getSelectedItem() == VMType.Slave)
			for (VM vm : vnf.getVMs())
				if (vm.getNode() != node)
					elements.add(vm);
		masterCombo.setModel(new DefaultComboBoxModel<VM>(elements));
		masterCombo.setEnabled(kindCombo.getSelectedItem() == VMType.Slave);
	}

	private void createGUI() {
		panel.setLayout(new GridBagLayout());
		gbc.insets = new Insets(5, 5, 0, 5);
		gbc.anchor = GridBagConstraints.LINE_START;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		JXLabel[] labels = { ressourcesLabel, kindLabel, vnfLabel, masterLabel };
		JComponent[] fields = { ressourcesField, kindCombo, vnfCombo, masterCombo };
		// Each row i puts label i in column 0 and field i in column 1, so both arrays must be the
		// same length and in the same order.
		for (int i = 0; i < labels.length; i++) {
			gbc.gridy = i;
			gbc.gridx = 0;
			panel.add(labels[i], gbc);
			gbc.gridx = 1;
			panel.add(fields[i], gbc);
		}
		gbc.gridx = 0;
		gbc.gridy = labels.length;
		// The create-VNF panel goes under the four rows and spans both columns.
		gbc.gridwidth = 2;
		gbc.insets = new Insets(10, 0, 5, 0);
		panel.add(createVNF, gbc);
		panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == kindCombo) {
			setVnfCombo();
		} else if (event.getSource() == vnfCombo) {
			setMasterCombo();
		} else if (event.getActionCommand() == "defaultButton") {
			// After the VNF dialog, the VNF list is read again from VNF.getVNFs(), so a VNF
			// created there can be chosen.
			new VNFDialog(null, start);
			setVnfCombo();
		} else if (event.getActionCommand() == "validate") {
			Double space;
			try {
				space = Double.parseDouble(ressourcesField.getText());
			} catch (NumberFormatException err) {
				// Text that cannot be parsed counts as 1.0 resource units: "abc" gives 1.0.
				space = 1.0;
			}
			VMType kind = (VMType) kindCombo.getSelectedItem();
			VNF vnf = (VNF) vnfCombo.getSelectedItem();
			VM master = (VM) masterCombo.getSelectedItem();
			// Every VM needs a VNF, and a slave also needs a master. On an error only a message is
			// shown and the dialog stays open for correction.
			if (vnf == null || (kind == VMType.Slave && master == null)) {
				JOptionPane.showMessageDialog(null, Popup.getTable().get("assignmentError"));
			} else if (space > node.getAvaiRessources()) {
				JOptionPane.showMessageDialog(null, Popup.getTable().get("ressourceError"));
			} else {
				// The VM is named after the node's VM count: a node that already holds two VMs
				// gets "VM 3".
				VM vm = node.addVM(1.0, space, "VM " + (node.getVMs().size() + 1), kind, master);
				if (kind == VMType.Master)
					vnf.addVM(vm);
				window.dispose();
			}
		} else {
			// Any other source, such as the Cancel button, closes the dialog without adding
			// anything.
			window.dispose();
		}
	}
}
