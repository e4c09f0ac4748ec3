package GUI;

import Models.NetworkNode;

import Util.NodeType;
import Util.Tools;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Network node with a screen centre, a square boundary and a selection flag. Every constructed
 * node adds itself to the static node list.
 */
public class Node extends NetworkNode {

	private static final long serialVersionUID = 1L;
	private Point p;
	private Rectangle b = new Rectangle();
	private int radius;
	private boolean selected = false;
	private transient BufferedImage myPicture;

	private static ArrayList<Node> memory;
	private static ArrayList<Node> nodes = new ArrayList<Node>();

	public Node(Point p, NodeType type, String name, Double availability, Double maxStorage) throws IOException {
		
		super(type, name, availability, maxStorage);
		this.p = p;
		this.radius = 25;
		setBoundary(b);
		setPicture();
		// Constructing a node is enough to register it; callers may discard the reference.
		getNodes().add(this);
	}

	/**
	 * reloads the picture matching the node type; the picture is transient
	 * and is not kept when the node is serialized.
	 */
	public void setPicture() {
		myPicture = Tools.getPicture(getType());
	}

	/**
	 * update the boundary of the node.
	 *
	 * @param b
	 *            the rectangle boundary to modify
	 */
	private void setBoundary(Rectangle b) {
		// The boundary is a square around the centre: p = (100, 100) with radius 25 gives bounds
		// (75, 75, 50, 50).
		b.setBounds(p.x - radius, p.y - radius, 2 * radius, 2 * radius);
	}

	/**
	 * draw the node from its boundaries, its name, its icon and possibly a
	 * rectangle around it if it is selected.
	 *
	 * @param g
	 *            graphic reference
	 */
	public void draw(Graphics g) throws IOException {
		g.setColor(Color.DARK_GRAY);
		g.drawString(getName(), p.x - 25, p.y + 50);
		g.drawImage(myPicture, b.x, b.y, b.width, b.height, null);
		if (selected) {
			g.setColor(Color.darkGray);
			g.drawRect(b.x, b.y, b.width, b.height);
		}
	}

	/**
	 * tells if a point overlaps the boundary of the node.
	 *
	 * @param p
	 *            point
	 *
	 * @return true if the boundary contains the point
	 */
	public boolean contains(Point p) {
		return b.contains(p);
	}

	public static void selectNone() {
		for (Node n : getNodes()) {
			n.setSelected(false);
		}
	}

	public static void selectAll() {
		for (Node n : getNodes()) {
			n.setSelected(true);
		}
	}

	public void printPathTo(Node ending) {

		System.out.println("entre dans printpathto"); //$NON-NLS-1$
		memory = new ArrayList<Node>();
		findMatch(ending);
	}

	/**
	 * Only AP to Router and Router to Server steps are allowed, so a path runs AP, Router, Server.
	 * A Server has no further step, which ends the recursion.
	 */
	private boolean canGoLeft(Node right, Node left) {

		switch (right.getType()) {
		case AP:
			if (left.getType() == NodeType.Router) {
				return true;
			}
			break;
		case Router:
			if (left.getType() == NodeType.Server) {
				return true;
			}
			break;
		default:
			break;
		}
		return false;
	}

	/**
	 * Depth-first search over allowed steps. It keeps looping after a hit, so every link on every
	 * path that reaches ending is marked red, not just the first path.
	 */
	private boolean findMatch(Node ending) {
		boolean match = false;
		if (this == ending)
			return true;
		ArrayList<Node> leftConnected = new ArrayList<Node>();
		for (Node n : getConnectedNodes()) {
			if (canGoLeft(this, n))
				leftConnected.add(n);
		}
		for (Node n : leftConnected) {
			if (n.findMatch(ending)) {
				Link.getLink(n, this).setRedSelected(true);
				match = true;
			}
		}
		return match;
	}

	/**
	 * find the first node containing a point and select it alone, unless it
	 * is already selected.
	 *
	 * @param p
	 *            tested point
	 *
	 * @return true if a node contains the point
	 */
	public static boolean selectOne(Point p) {
		for (Node n : getNodes())
			if (n.contains(p)) {

				// Clicking a node that is already selected leaves the rest of the selection as it
				// is.
				if (!(n.isSelected())) {
					selectNone();
					n.setSelected(true);
				}
				return true;
			}
		return false;
	}

	/**
	 * test if a point is overlaping any node.
	 *
	 * @param p
	 *            the tested point
	 *
	 * @return Node the node thats contains test point, or null
	 */
	public static Node getMouseOverNode(Point p) {

		for (Node n : getNodes()) {
			if (n.contains(p)) {
				return n;
			}
		}
		return null;
	}

	/**
	 * iterate all nodes and return a new arraylist containing only the
	 * selected nodes.
	 *
	 * @return the selected nodes
	 */
	public static ArrayList<Node> getSelectedNodes() {
		ArrayList<Node> liste = new ArrayList<Node>();
		for (Node n : getNodes())
			if (n.isSelected()) {
				liste.add(n);
			}
		return liste;
	}

	/**
	 * select the nodes whose position lies in the rectangle and deselect the
	 * others
	 *
	 * @param r
	 *            tested rectangle
	 */
	public static void selectRect(Rectangle r) {
		for (Node n : getNodes()) {
			// The test uses the node centre, not its boundary, so a node only partly inside r is
			// selected only if its centre is inside.
			n.setSelected(r.contains(n.p));
		}
	}

	/**
	 * update the position of the selected nodes and their boundary
	 *
	 * @param delta
	 *            how much the nodes have moved
	 */
	public static void updatePosition(Point delta) {
		for(Node n : getNodes()) {
			if (n.isSelected()) {
				// The Point given to the constructor is changed in place. getP returns that same
				// object.
				n.p.x += delta.x;
				n.p.y += delta.y;
				n.setBoundary(n.b);
			}
		}
	}

	/**
	 * update the radius and boundary of the selected nodes.
	 *
	 * @param radius
	 *            the radius to set
	 */
	public static  void updateRadius(int radius) {
		for (Node n : getNodes())
			if (n.isSelected()) {
				// The boundary is rebuilt around the unchanged centre.
				n.radius = radius;
				n.setBoundary(n.b);
			}
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public Point getP() {
		return p;
	}

	public int getRadius() {
		return radius;
	}

	public static ArrayList<Node> getNodes() {
		return nodes;
	}
}
