package GUI;

import Business.DoUndo;
import Business.FileTransaction;

import Models.NetworkNode;
import Models.Request;
import Models.VNF;

import Util.NodeType;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.JToolBar;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Classe representant le panel de controle.
 *
 */

@SuppressWarnings("serial")
public class ControlPanel extends JToolBar{
	
	/**
	 * start - pour appeler sur Start en simgulier methodes qui affectent tous les panels
	 * newAccessPoint, newServer, newRouter, newSwitch - boutons pour 
	 * ajouter de noveaux noues
	 * generiqueAction - action qui s'execute lors de la pression de n'importe quel des boutons
	 * popupNode - popup qui s'affiche lors de la pression du clic droit sur le point 
	 * popupLink - popup qui s'affiche lors de la pression du clic droit sur le point 
	 * editNodeItme - bouton popup pour afficher une popup d'edition des index d'un noeud
	 * deleteNodeItem - bouton popup pour effacer un noue
	 * editLinkItem - bouton popup pour afficher une popup d'edition des index d'un link
	 * deleteLinkItem - bouton popup pour effacer un link
	 * connectionItem - bouton popup pour afficher une popup pour connecter les points marques
	 * sizeLabel - texte accompagnant un spinner
	 * gbc - reference sur la contrainte
	 * js - spinner pour ajuster la dimension des noueds
	 * radius - dimention des noeuds
	 */
	
	private static final long serialVersionUID = 1L;
	private Start start;
	/**
	 * One shared action serves every button and menu item. actionPerformed picks the work by
	 * action command, so each component that should do something needs its own command set in
	 * init.
	 */
	private Action generiqueAction = new ButtonAction("");
	private JButton newAccessPointButton = new JButton(generiqueAction);
	private JButton newServerButton = new JButton(generiqueAction);
	private JButton newSwitchButton = new JButton(generiqueAction);
	private JButton newRouterButton = new JButton(generiqueAction);
	private JButton speedSaveButton = new JButton(generiqueAction);
	private JButton centerButton = new JButton(generiqueAction);
	private JButton undoButton = new JButton(generiqueAction);
	private JButton redoButton = new JButton(generiqueAction);
	private JButton clearButton = new JButton(generiqueAction);
	private JPopupMenu popupNode = new JPopupMenu();
	private JPopupMenu popupLink = new JPopupMenu();
	private JMenuItem connectionItem = new JMenuItem(generiqueAction);
	private JMenuItem editNodeItem = new JMenuItem(generiqueAction);
	private JMenuItem deleteNodeItem = new JMenuItem(generiqueAction);
	private JMenuItem editLinkItem = new JMenuItem(generiqueAction);
	private JMenuItem deleteLinkItem = new JMenuItem(generiqueAction);
	private JLabel sizeLabel = new JLabel();
	private GridBagConstraints gbc = new GridBagConstraints();
	private JSpinner js = new JSpinner();
	/**
	 * Starts at 25, the same as the spinner's initial value, so the size is consistent before the
	 * spinner is first touched.
	 */
	private int radius = 25;
	
	/** 
	 * Init
	 */
	public ControlPanel(Start start){
		this.start = start;	//appeler methodes de start.
		setLayout(new GridBagLayout());
		
		setBackground(Color.lightGray);
		init();
		createGUI();
	}
	/**
	 * creer des actions sur des composants
	 */
	private void init(){
		// definir les icons
		newAccessPointButton.setIcon(new ImageIcon(ControlPanel.class.getResource("img/APIcon.png")));
		newAccessPointButton.setActionCommand("newAP");
		newServerButton.setIcon(new ImageIcon(ControlPanel.class.getResource("img/serverIcon.png")));
		newServerButton.setActionCommand("newServer");
		newSwitchButton.setIcon(new ImageIcon(ControlPanel.class.getResource("img/switchIcon.png")));
		newSwitchButton.setActionCommand("newSwitch");
		newRouterButton.setIcon(new ImageIcon(ControlPanel.class.getResource("img/routerIcon.png")));
		newRouterButton.setActionCommand("newRouter");
		speedSaveButton.setIcon(new ImageIcon(ControlPanel.class.getResource("img/save.png")));
		speedSaveButton.setActionCommand("speedSave");
		speedSaveButton.setToolTipText("Speed save");
		centerButton.setActionCommand("center");
		centerButton.setToolTipText("Center all");
		centerButton.setIcon(new ImageIcon(ControlPanel.class.getResource("img/center.png")));
		undoButton.setIcon(new ImageIcon(ControlPanel.class.getResource("img/undo.png")));
		undoButton.setActionCommand("undo");
		redoButton.setIcon(new ImageIcon(ControlPanel.class.getResource("img/redo.png")));
		redoButton.setActionCommand("redo");
		clearButton.setActionCommand("clear");
		
		editNodeItem.setActionCommand("nodeEdit");
		deleteNodeItem.setActionCommand("nodeDelete");
		editLinkItem.setActionCommand("linkEdit");
		deleteLinkItem.setActionCommand("linkDelete");
		connectionItem.setActionCommand("connection");

		
		// Initial value 25, range 5 to 100, step 5. The radius therefore stays a multiple of 5 in
		// that range, e.g. 25 -> 30 -> 35.
		js.setModel(new SpinnerNumberModel(25,5,100,5));
		popupNode.add(editNodeItem);
		popupNode.add(deleteNodeItem);
		popupLink.add(editLinkItem);
		popupLink.add(deleteLinkItem);
		// Added after edit and delete, so connect is the third entry of the node popup.
		popupNode.add(connectionItem);
		addListeners();
	}
	
	private void addListeners(){
		/**
		 * sauvegarder les infos entrees dans redsize - radius des noeuds 
		 */
		js.addChangeListener(new ChangeListener(){
			public void stateChanged(ChangeEvent e) {
				JSpinner s = (JSpinner)e.getSource();
				// Node.updateRadius gets the new size first; the revalidate and repaint on start
				// then redraw every node with it.
				radius = ((Integer)s.getValue()).intValue();
				Node.updateRadius(radius);
				start.validate();
				start.revalidate();
				start.repaint();
			}
		});
	}
	
	/**
	 * Creer GUI en placant les boutons et spinner sur le conteneur
	 */
	private void createGUI(){
		gbc.gridx = 0; gbc.gridy = 0; 
		// Only the first column has a 13 px left margin. gbc is reused, so each inset and weight
		// set here carries over to every later column until it is changed.
		gbc.insets = new Insets(0,13,0,0);
		add(newAccessPointButton, gbc);
		gbc.gridx = 1; gbc.insets = new Insets(0,5,0,0);
		add(newServerButton, gbc);
		gbc.gridx = 2;
		add(newSwitchButton, gbc);
		gbc.gridx = 3;
		add(newRouterButton, gbc);
		gbc.gridx = 4;
		add(sizeLabel, gbc);
		gbc.gridx = 5;
		add(js, gbc);
		gbc.gridx = 6;
		add(speedSaveButton, gbc);	
		gbc.gridx = 7;
		add(centerButton, gbc);	
		gbc.gridx = 8;
		add(undoButton, gbc);	
		gbc.gridx = 9;
		add(redoButton, gbc);
		// The last column takes all extra width. This keeps the earlier buttons packed on the
		// left, and clear sits at the start of its wide cell.
		gbc.gridx = 10; gbc.weightx = 1.0; gbc.anchor = GridBagConstraints.LINE_START;
		add(clearButton, gbc);
		
	}
	
	/**
	 * Gets sur les champs
	 * @return
	 */
	public JSpinner getJS(){
		return js;
	}
	
	public JPopupMenu getPopupNode(){
		return popupNode;
	}
	
	public JPopupMenu getPopupLink(){
		return popupLink;
	}
	
	public JMenuItem getConnect(){
		return connectionItem;
	}
	
	public JMenuItem getEditNode(){
		return editNodeItem;
	}
	
	public JMenuItem getDeleteNode(){
		return deleteNodeItem;
	}
	
	/**
	 * Icon-only buttons, handed out so tooltips can be set elsewhere. A new list is built on each
	 * call.
	 */
	public ArrayList<JButton> getTooltipComponents(){
		ArrayList<JButton> liste = new ArrayList<JButton>();
		liste.add(newAccessPointButton);
		liste.add(newServerButton);
		liste.add(newSwitchButton);
		liste.add(newRouterButton);
		return liste;
	}
	
	/**
	 * Components created without text. Their text is set from outside through this list.
	 */
	public ArrayList<JComponent> getTextComponents(){
		ArrayList<JComponent> liste = new ArrayList<JComponent>();

		liste.add(clearButton);
		liste.add(sizeLabel);
		liste.add(editNodeItem);
		liste.add(deleteNodeItem);
		liste.add(editLinkItem);
		liste.add(deleteLinkItem);
		liste.add(connectionItem);
		return liste;
	}
	
	/**
	 * Ecoute les actions de l'utilisateur sur les controles.
	 * Actions possibles - ajouter des noeuds, sauvegarder les donnees 
	 * au changement, afficher popus d'edition des donnees d'un composant.
	 *
	 */
	class ButtonAction extends AbstractAction{

		private static final long serialVersionUID = 1L;

		public ButtonAction(String name) {
			super(name);
		}

		/**
		 * Lancer une action associee avec une commande
		 */
		public void actionPerformed(ActionEvent e) {
			// Commands not listed here are ignored.
			switch(e.getActionCommand()){
				case "nodeEdit":
					modify();
					break;
				case "nodeDelete":
					deleteNode();
					break;
				case "linkEdit":
					editLink();
					break;
				case "linkDelete":
					deleteLink();
					break;
				case "connection":
					connect();
					break;
				case "newAP":
					addNode(NodeType.AP);
					break;
				case "newServer":
					addNode(NodeType.Server);
					break;
				case "newRouter":
					addNode(NodeType.Router);
					break;
				case "newSwitch":
					addNode(NodeType.Switch);
					break;
				case "speedSave":
					speedSave();
					break;
				case "clear":
					clear();
					break;
				case "center":
					center();
					break;
				case "undo":
					DoUndo.undoEdit();
					start.repaint();
					break;
				case "redo":
					DoUndo.redoEdit();
					start.repaint();
					break;
			}
		}
		
		/**
		 * Effacer le premier noeud selectionne ainsi que ses liens
		 */
		private void deleteNode(){
			// Matching links are gathered first and removed afterwards. Removing from
			// Link.getLinks() while iterating over it would throw ConcurrentModificationException.
			ArrayList<Link> liste = new ArrayList<Link>();
			// Only the first selected node is removed. At least one node must be selected, or
			// get(0) throws IndexOutOfBoundsException.
			Node n = Node.getSelectedNodes().get(0);
			// effacer tous les liens qui sortent du noue
			for(Link l:Link.getLinks())
				if(l.getBackNode() == n || l.getNextNode() == n)
					liste.add(l);
			for(Link l:liste)
				Link.getLinks().remove(l);
			// Links touching the node are removed before the node itself, so no link is left
			// pointing at a removed node.
			n.deleteAllVM();
			Node.getNodes().remove(n);
			ArrayList<Object> edit = new ArrayList<Object>(liste);
			edit.add(0, n);
			DoUndo.doEdit(edit, edit.size());
			start.validate();
			start.revalidate();
			start.repaint();
		}
		
		/**
		 * Effacer Link selectionne
		 */
		private void deleteLink(){
			// Removes only the first selected link. At least one link must be selected, or get(0)
			// throws.
			Link l = Link.getSelectedLinks().get(0);
			Link.getLinks().remove(l);
			ArrayList<Object> edit = new ArrayList<Object>();
			edit.add(l);
			DoUndo.doEdit(edit, 1);
			start.validate();
			start.revalidate();
			start.repaint();
		}
		
		/**
		 * Connecter deux noeuds selectionnes
		 */
		private void connect(){
			// Connect and edit link both open the same LinkDialog with no arguments.
			new LinkDialog();
			start.validate();
			start.revalidate();
			start.repaint();
		}
		
		/**
		 * Creer un nouveau noeud
		 * @param type - type de noue 
		 */
		private void addNode(NodeType type){
			Node.selectNone();
			new NodeDialog(type, start);
			start.resizeScrollPane();
			start.validate();
			start.revalidate();
			start.repaint();
		}
		
		/**
		 * Editer un noeud
		 */
		private void modify(){
			// Passes a null type, whereas addNode always passes one.
			new NodeDialog(null, start);
		}
		
		/**
		 * Editer un lien
		 */
		private void editLink(){
			new LinkDialog();
			start.validate();
			start.revalidate();
			start.repaint();
		}
		
		/**
		 * Deplacer tous les noeuds pour centrer le dessin dans la zone visible
		 */
		private void center(){
			if(Node.getNodes().isEmpty()) return;
			Rectangle box = null;
			for(Node n:Node.getNodes()){
				Rectangle b = new Rectangle(n.getP().x - n.getRadius(), n.getP().y - n.getRadius(), 2 * n.getRadius(), 2 * n.getRadius());
				box = (box == null) ? b : box.union(b);
			}
			Rectangle visible = start.getDrawingArea().getVisibleRect();
			Node.selectAll();
			Node.updatePosition(new Point((int) (visible.getCenterX() - box.getCenterX()), (int) (visible.getCenterY() - box.getCenterY())));
			Node.selectNone();
			start.repaint();
		}
		
		/**
		 * Sauvegarde rapide
		 */
		private void speedSave(){
			FileTransaction.speedSave(start);
		}
		
		/**
		 * Effacer tous les donnes enregistrees
		 */
		private void clear(){
			Node.getNodes().clear();
			// The id counter goes back to 0 together with the emptied node list.
			NetworkNode.setIdMax(0);
			Link.getLinks().clear();
			VNF.getVNFs().clear();
			Request.getReqs().clear();
			start.getRightPanel().getRequestButton().draw();
			start.getRightPanel().getVNFButton().draw();

			start.validate();
			start.revalidate();
			start.repaint();
		}
	}
}
