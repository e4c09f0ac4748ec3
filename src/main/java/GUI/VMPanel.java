/*
 * Panel inside a node's dialog that lists the node's VMs, one row per VM with an X button beside
 * it. Pressing X removes that VM from the node and asks the owning NodeDialog to redraw, so the
 * list is rebuilt from the node's current state.
 */
package GUI;

import Models.VM;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.border.EtchedBorder;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

/**
 * Liste des VMs d'un noeud dans la popup du noeud, chacune avec un bouton pour l'effacer.
 */
@SuppressWarnings("serial")
class VMPanel extends JXPanel {

	private static final long serialVersionUID = 1L;
	private GridBagConstraints gbc = new GridBagConstraints();
	private Node node;
	private NodeDialog dialog;

	public VMPanel(Node node, NodeDialog dialog) {
		this.node = node;
		this.dialog = dialog;
		setLayout(new GridBagLayout());
		setOpaque(false);
		setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		redraw();
	}

	/**
	 * Reconstruit la liste a partir des VMs du noeud
	 */
	public void redraw() {
		// The list is cleared and rebuilt from scratch, and the shared constraints restart at row
		// 0, so calling this again does not duplicate rows.
		removeAll();
		gbc.gridy = 0;
		gbc.insets = new Insets(2, 5, 2, 5);
		gbc.anchor = GridBagConstraints.LINE_START;
		if (node.getVMs().isEmpty()) {
			gbc.gridx = 0;
			add(new JXLabel(Popup.getTable().get("empty")), gbc);
		}
		// The name takes the spare width (weight 1) and the button keeps its own width (weight 0).
		// Each VM moves to the next row.
		for (final VM vm : node.getVMs()) {
			gbc.gridx = 0;
			gbc.weightx = 1;
			add(new JXLabel(vm.getLongFormattedName()), gbc);
			JButton delete = new JButton("X");
			delete.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					delete(vm);
				}
			});
			gbc.gridx = 1;
			gbc.weightx = 0;
			add(delete, gbc);
			gbc.gridy++;
		}
	}

	private void delete(VM vm) {
		node.deleteVM(vm);
		// The node changes first, then the whole dialog redraws.
		dialog.redraw();
	}
}
