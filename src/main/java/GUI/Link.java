package GUI;

import Models.NetworkLink;

import Util.LinkType;
import Util.Tools;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Classe representant les liens et leur comportement
 */
@SuppressWarnings("serial")
public class Link extends NetworkLink {
	
	/**
	 * backNode - noeud d'origine
	 * nextNode - noeud d'arrivee
	 * links - tableau global contenant tous les liens crees
	 * myPicture - image de lien, definie par le type
	 * selected - caracteristique disant si un lien est selectionne ou pas
	 * redSelected - si le lien est dessine en rouge
	 * p - position de lien
	 * b - rectangle constitue des bords qui envelopent l'image de lien
	 */
	
	private static final long serialVersionUID = 1L;
	protected Node backNode;
	protected Node nextNode;
	/**
	 * Transient, so it is not serialized. A deserialized link has no image until setPicture runs.
	 */
	private transient BufferedImage myPicture;
	private boolean selected = false;
	private boolean redSelected = false;
	protected Point p = new Point();
	private Rectangle b = new Rectangle();
	
	public static ArrayList<Link> getLinks() {
		return links;
	}

	/**
	 * One list shared by all links. Every static selection and lookup method works on it.
	 */
	private static ArrayList<Link> links = new ArrayList<Link>();
	
	/**
	 * Creer un lie entre deux noeuds.
	 * @param n1 - noeud d'origine
	 * @param n2 - noeud d'arrivee
	 * @param a - disponibilite
	 * @param type - type pour definir l'image
	 */
	public Link(Node n1, Node n2, Double a, LinkType type) {		
		super(a, type);
		backNode = n1;
		nextNode = n2;
		// mettre la position au milieu des deux noeuds
		p.setLocation((n1.getP().getX() + n2.getP().getX())/2.0, (n1.getP().getY() + n2.getP().getY())/2.0);
		
		// calculer le rectangle des bords
		setBoundary(b);
		
		// definir l'image
		setPicture();
	}
	
	/**
	 * Dessiner le lien
	 * @param g - conteneur pour le lien 
	 */
	public void draw(Graphics g) throws IOException{
		// Recomputed on every draw, so the link follows its nodes when they move.
		Point p1 = backNode.getP();
		Point p2 = nextNode.getP();
		// recalculer la position au cas ou les noeuds ont change
		p.setLocation((p1.getX() + p2.getX())/2.0, (p1.getY() + p2.getY())/2.0);
		//recalculer l'enveloppe au cas ou le link a ete deplace
		setBoundary(b);

		if(redSelected) {
			// cree une clone de type Graphics2D
			Graphics2D g2d = (Graphics2D) g.create();
			// change la couleur et la epaisseur
			g2d.setColor(Color.red);
			g2d.setStroke(new BasicStroke(2, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));
			// dessiner une ligne
			g2d.drawLine((int)p1.getX(), (int)p1.getY(), (int)p2.getX(), (int)p2.getY());
			g2d.dispose();
		} else {
			// dessiner une ligne
			g.setColor(Color.DARK_GRAY);
			g.drawLine((int)p1.getX(), (int)p1.getY(), (int)p2.getX(), (int)p2.getY());
		}
		// Dessiner une image
		g.setColor(Color.white);
		g.fillRect(b.x, b.y, b.width, b.height);
		g.drawImage(myPicture, b.x, b.y, b.width, b.height, null);
		
		if(selected){
			// si il est selectionne, dessiner le rectangle d'enveloppe
			g.setColor(Color.darkGray);
			g.drawRect(b.x, b.y, b.width, b.height);
		}
	}
	
	/**
	 * Definir le picture
	 */
	public void setPicture(){
		myPicture = Tools.getPicture(getType());
	}
	
	/**
	 * Definir l'enveloppe de lien
	 * @param b - rectangle - enveloppe
	 */
	private void setBoundary(Rectangle b){
		// A 24x24 box centred on p. For p = (50,25) it covers x 38..62 and y 13..37.
		b.setBounds(p.x-12, p.y-12, 24, 24);
	}

	/**
	 *	obtenir le list des links selectionnes 
	 *	@return ArrayList des links selectionnes
	 */
	public static ArrayList<Link> getSelectedLinks(){
		ArrayList<Link> liste = new ArrayList<Link>();
		for(Link l:getLinks())
			if(l.isSelected())
				liste.add(l);
		return liste;
	}
	
	/**
	 * obtenir un link trouvant deux noeuds constituant ses extremites
	 * @param n1, n2 - noeuds integrants du lien
	 * @return Link trouve ou null
	 */
	public static Link getLink(Node n1, Node n2){
		for(Link l:getLinks())
			if((l.getBackNode() == n1 && l.getNextNode() == n2) || (l.getNextNode() == n1 && l.getBackNode() ==n2))
				return l;
		return null;
	}
	
	/**
	 * Selectionne tous les links qui sont dans le rectangle de selection
	 * @param r - rectangle de selection
	 */
	public static void selectRect(Rectangle r){
		for(Link l:getLinks())
			l.setSelected(r.contains(l.p));
	}
	
	/**
	 * deselectionner tous les links
	 */
	public static void selectNone(){
		for(Link l:getLinks()){
			l.setSelected(false);
		}
	}
	
	/**
	 * selectionner un seul link
	 * @param p - pointe ou clique par l'utilisateur
	 */
	public static boolean selectOne(Point p){
		for(Link l:getLinks()){
			if(l.contains(p)){
				// si le link est le premier selectionner, deselectionner tous les autres liens
				// et les noeuds
				if(!l.isSelected()){
					Node.selectNone();
					Link.selectNone();
					l.setSelected(true);
				}
				return true;
			}
		}
		return false;
	}
	/**
	 * Verifier si le rectangle d'enveloppe contient un certain point
	 * @param p
	 * @return
	 */
	public boolean contains(Point p){
		return b.contains(p);
	}

	public boolean isSelected() {
		return selected;
	}
	
	public void setSelected(boolean b){
		selected = b;
	}
	
	/**
	 * selectionner tous les liens initialises 
	 */
	public static void selectAll(){
		for(Link l:getLinks()){
			l.setSelected(true);
		}
	}
	
	public Node getBackNode() {
		return backNode;
	}

	public Node getNextNode() {
		return nextNode;
	}
	
	public void setRedSelected(boolean b) {
		redSelected = b;
		System.out.println("redselected mis a " +b);
	}
}
