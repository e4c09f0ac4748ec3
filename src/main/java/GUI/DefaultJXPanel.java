package GUI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import org.jdesktop.swingx.JXButton;
import org.jdesktop.swingx.JXPanel;

/**
 * JPanel transparent contenant un seul bouton.
 */

@SuppressWarnings("serial")
class DefaultJXPanel extends JXPanel{
	
	/**
	 * name - texte a l'interieur de bouton
	 * button - bouton
	 * gbc - contraintes
	 */
	
	private static final long serialVersionUID = 1L;
	private String name;
	private JXButton button;
	private GridBagConstraints gbc = new GridBagConstraints();
	
		/**
		 * Creer JPanel et y ajouter un nom
		 * @param name - valeur a donner au nom du bouton
		 */
		public DefaultJXPanel(String name){
			this.name = name;
			button = new JXButton(name);
			// Every panel of this kind uses the same command. Listeners shared across panels must
			// tell them apart by the event source.
			button.setActionCommand("defaultButton");
			setLayout(new GridBagLayout());
			// Not opaque, so the parent's background shows around the button.
			setOpaque(false);
			createGUI();
	}
	
	/**
	 * Afficher bouton sur le panel
	 */
	private void createGUI(){
		gbc.gridx = 0; gbc.gridy = 0;
		add(button, gbc);
	}
	
	/**
	 * Get sur le bouton
	 * @return le bouton du panel
	 */
	public JXButton getDefaultButton(){
		return button;
	}
	
	
}
