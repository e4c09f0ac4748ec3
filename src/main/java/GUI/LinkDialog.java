/*
 * Opens a dialog that either edits the one selected link or creates a link between two selected
 * nodes that are not yet connected. The constructor reads the selection first. With no nodes
 * selected it needs exactly one selected link. Otherwise it needs exactly two selected,
 * unconnected nodes. In any other case it returns before drawing, so nothing appears. On validate,
 * actionPerformed clamps the typed availability into [0, 1]. It then either adds a new link to the
 * shared link list with an undo record, or changes the existing link in place.
 */
package GUI;

import Business.DoUndo;

import Util.LinkType;
import Util.Tools;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

class LinkDialog implements ActionListener {

	private DefaultDialog window = new DefaultDialog();
	private JXPanel panel = new JXPanel();
	private GridBagConstraints gbc = new GridBagConstraints();
	private JXLabel availabilityLabel = new JXLabel(Popup.getTable().get("availability"));
	private JXLabel linkTypeLabel = new JXLabel(Popup.getTable().get("linkType"));
	private JTextField availability = new JTextField(6);

	private JComboBox combo;
	private Link l = null;
	private Node n1 = null;
	private Node n2 = null;
	private Double linkAvailability;
	private LinkType type;

	/**
	 * init must run first because the edit branch selects a value in the combo it creates; every
	 * early return skips createGUI and draw.
	 */
	public LinkDialog() {
		init();
		if (Node.getSelectedNodes().size() == 0) {
			if (Link.getSelectedLinks().size() != 1) {
				return;
			}
			l = Link.getSelectedLinks().get(0);
			combo.setSelectedItem(l.getType());
			// Set after choosing the type, because that choice can fire the item listener, which
			// would put the type's default in the field; this line puts the link's own value back.
			availability.setText(l.getAvailability().toString());
		} else {
			if (Node.getSelectedNodes().size() != 2) {
				return;
			}
			n1 = Node.getSelectedNodes().get(0);
			n2 = Node.getSelectedNodes().get(1);
			if (n1.isConnectedTo(n2)) {
				return;
			}
			// Starting availability offered for a new link; the user can still change it.
			availability.setText("0.8"); //$NON-NLS-1$
		}
		createGUI();
		window.draw();
	}

	private void init() {
		Vector<LinkType> elements = new Vector<LinkType>();
		for (LinkType lt : LinkType.values()) {
			elements.add(lt);
		}
		combo = new JComboBox<LinkType>(elements);
		// Picking a type replaces whatever is in the availability field with that type's default
		// from Tools.
		combo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event) {
				if (event.getStateChange() == ItemEvent.SELECTED)
					availability.setText(Tools.getAvailability(Tools.getType(combo.getSelectedItem().toString())));
			}
		});
		window.getValidateButton().addActionListener(this);
		window.getCancelButton().addActionListener(this);
		window.add(panel, BorderLayout.CENTER);
		panel.setBackgroundPainter(Tools.getPainter());
	}

	private void createGUI() {
		panel.setLayout(new GridBagLayout());

		gbc.gridx = 0;
		gbc.gridy = 0;
		gbc.insets = new Insets(5, 5, 0, 5);
		panel.add(availabilityLabel, gbc);
		gbc.gridx = 1;
		panel.add(availability, gbc);

		// -----------> Link Type
		gbc.gridx = 0;
		gbc.gridy = 1;
		gbc.insets = new Insets(5, 5, 5, 5);
		panel.add(linkTypeLabel, gbc);
		gbc.gridx = 1;
		panel.add(combo, gbc);

		panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	}

	@Override
	public void actionPerformed(ActionEvent event) {

		if (event.getActionCommand() == "validate") { //$NON-NLS-1$
			try {
				// Clamping examples: "1.5" becomes 1.0, "-2" becomes 0.0, and text that does not
				// parse, such as "abc", becomes 1.0 in the catch.
				linkAvailability = Double.parseDouble(availability.getText());
				if (linkAvailability > 1)
					linkAvailability = 1.;
				if (linkAvailability < 0)
					linkAvailability = 0.;
			} catch (Exception err) {
				linkAvailability = 1.;
			}
			type = Tools.getType(combo.getSelectedItem().toString());
			// l is still null only in creation mode, where n1 and n2 were set by the constructor.
			if (l == null) {
				l = new Link(n1, n2, linkAvailability, type);
				Link.getLinks().add(l);
				ArrayList<Object> edit = new ArrayList<Object>();
				edit.add(l);
				DoUndo.doEdit(edit, 1);
			} else {
				l.setAvailability(linkAvailability);
				l.setType(type);
				// Reloads the link's picture so the drawing matches the new type.
				l.setPicture();
			}
			window.dispose();
		} else {
			window.dispose();
		}
	}

}
