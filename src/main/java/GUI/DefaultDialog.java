package GUI;

import Util.Tools;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXPanel;

/**
 * Classe representant une popup et son comportemment
 */
@SuppressWarnings("serial")
class DefaultDialog extends JDialog{
	/*
	 * defaultPanel - JXPanel inseree dans dialog; comporte les boutons
	 * validateButton - bouton de validation d'operation et de la fermeture de dialog
	 * cancelButton - bouton d'annulation d'operations et de fermeture de dialog
	 * gbc - contraintes appliquees au disposition des composants graphiques
	 */
	
	private static final long serialVersionUID = 1L;
	private JXPanel defaultPanel = new JXPanel();
	private JXButton validateButton = new JXButton(Popup.getTable().get("validate"));
	private JXButton cancelButton = new JXButton(Popup.getTable().get("cancel"));
	private GridBagConstraints gbc = new GridBagConstraints();
	
	/**
	 * Creer dialog
	 */
	public DefaultDialog(){
		
		// Pressing Enter in the dialog triggers the validate button.
		getRootPane().setDefaultButton(validateButton);
		
		createGUI();
	}
	
	/**
	 * Utiliser le layout et les dimensions pour afficher ainsi que le positionement et le comportement
	 */
	public void draw(){
		// Modal must be set before setVisible, so that setVisible blocks until the dialog closes.
		setModal(true);
		setSize(new Dimension(200, 200));
		// pack recomputes the size from the preferred sizes, so the final size comes from pack
		// rather than the 200x200 above.
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		
	}
	
	private void createGUI(){
		// Only validate gets a command. Cancel keeps the default, which is its text.
		validateButton.setActionCommand("validate");
		
		setLayout(new BorderLayout());
		defaultPanel.setLayout(new GridBagLayout());
		
		gbc.gridx = 0; gbc.gridy = 0;
		gbc.insets = new Insets(10, 5, 10, 0);
		defaultPanel.add(validateButton, gbc);
		gbc.gridx = 1;
		gbc.insets = new Insets(10, 0, 10, 5);
		defaultPanel.add(cancelButton, gbc);
		
		add(defaultPanel, BorderLayout.SOUTH);
		defaultPanel.setBackgroundPainter(Tools.getPainter());
	}
	
	public JButton getValidateButton(){
		return validateButton;
	}
	
	public JButton getCancelButton(){
		return cancelButton;
		
	}
}
