/*
 * Builds the main window's content: a toolbar panel on top, a scrollable drawing area in the
 * centre and a right panel, with a menu bar the frame picks up from it. The drawing area paints
 * the shared link and node lists and turns mouse presses, drags and releases into selection,
 * rubber-band selection and moving of the selected nodes. After every release, and whenever the
 * viewport is resized, resizeScrollPane grows the drawing area so each node stays reachable by
 * scrolling. The three panels receive this Start, so they can reach each other through its
 * getters.
 */
package GUI;

import Business.Translation;

import Util.TempFileUtil;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Fenetre principale : la barre d'outils en haut, la zone de dessin au centre et le panel de droite.
 * It is a panel held by the frame, whose menu bar is the MenuBar.
 */
@SuppressWarnings("serial")
public class Start extends JPanel {

	private ControlPanel control;
	private RightPanel rightPanel;
	private MenuBar menuBar;
	/**
	 * The scroll pane only scrolls as far as the drawing area's preferred size, and
	 * resizeScrollPane is what sets that size.
	 */
	private DrawingArea drawingArea = new DrawingArea();
	private JScrollPane scrollPane = new JScrollPane(drawingArea);

	public Start() {
		control = new ControlPanel(this);
		rightPanel = new RightPanel(this);
		menuBar = new MenuBar(this);
		setLayout(new BorderLayout());
		add(control, BorderLayout.NORTH);
		add(scrollPane, BorderLayout.CENTER);
		add(rightPanel, BorderLayout.EAST);
		// Resizing the viewport re-runs the size computation, so the drawing area never becomes
		// smaller than the visible region.
		scrollPane.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				resizeScrollPane();
			}
		});
	}

	public static void main(String[] args) {
		// The frame is built on the event thread; the menu bar is attached and the English texts
		// applied before the window is shown.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				JFrame frame = new JFrame();
				Start start = new Start();
				new TempFileUtil();
				frame.setJMenuBar(start.getMenuBar());
				frame.add(start);
				new Translation(start).translateEN();
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.setSize(1200, 750);
				frame.setLocationRelativeTo(null);
				frame.setVisible(true);
			}
		});
	}

	/**
	 * Agrandir la zone de dessin pour que chaque noeud y soit, et au moins a la taille visible
	 */
	public void resizeScrollPane() {
		// Starts from the visible size, then widens to the farthest node. With an 800 by 600 view
		// and one node at (900, 100) of radius 25, the width becomes 900 + 25 + 50 = 975 and the
		// height stays 600.
		Dimension d = new Dimension(scrollPane.getViewport().getExtentSize());
		for (Node n : Node.getNodes()) {
			// 50 px below the centre leaves room for the name
			d.width = Math.max(d.width, n.getP().x + n.getRadius() + 50);
			d.height = Math.max(d.height, n.getP().y + n.getRadius() + 50);
		}
		// Revalidating makes the scroll pane read the new preferred size and update its scroll
		// bars.
		drawingArea.setPreferredSize(d);
		drawingArea.revalidate();
	}

	public ControlPanel getControl() {
		return control;
	}

	public RightPanel getRightPanel() {
		return rightPanel;
	}

	public MenuBar getMenuBar() {
		return menuBar;
	}

	public JPanel getDrawingArea() {
		return drawingArea;
	}

	/**
	 * Zone de dessin des liens et des noeuds, avec la selection a la souris
	 */
	private class DrawingArea extends JPanel {

		/**
		 * This is the press point. While nodes are being moved it advances on each drag step, so
		 * each move applies only the offset since the previous event. During a rubber-band drag it
		 * stays at the press point.
		 */
		private Point last;
		private boolean movingNodes = false;
		private Rectangle rubberBand = null;

		DrawingArea() {
			setBackground(Color.WHITE);
			MouseAdapter mouse = new MouseAdapter() {
				public void mousePressed(MouseEvent e) {
					Point p = e.getPoint();
					last = p;
					// A right click opens the node menu when a node is hit, otherwise the link
					// menu when a link is hit. Nodes are tried first, so a node lying over a link
					// takes priority.
					if (SwingUtilities.isRightMouseButton(e)) {
						if (Node.selectOne(p)) {
							control.getPopupNode().show(DrawingArea.this, p.x, p.y);
						} else if (Link.selectOne(p)) {
							control.getPopupLink().show(DrawingArea.this, p.x, p.y);
						}
					} else {
						// A left press on a node moves the selection on the following drags. A
						// press on a link selects without moving. A press on empty space clears
						// both selections and starts a zero-size rubber band at the press point.
						movingNodes = Node.selectOne(p);
						if (!movingNodes && !Link.selectOne(p)) {
							Node.selectNone();
							Link.selectNone();
							rubberBand = new Rectangle(p);
						}
					}
					repaint();
				}

				public void mouseDragged(MouseEvent e) {
					Point p = e.getPoint();
					if (movingNodes) {
						// Moves the selection by the offset since the previous event: from (100,
						// 100) to (120, 140) moves every selected node by (20, 40).
						Node.updatePosition(new Point(p.x - last.x, p.y - last.y));
						last = p;
					} else if (rubberBand != null) {
						// The band is rebuilt from the fixed press point to the current point, so
						// dragging up or left also works. Pressing at (50, 50) and dragging to
						// (350, 150) gives x 50, y 50, width 300, height 100.
						rubberBand = new Rectangle(last);
						rubberBand.add(p);
						Node.selectRect(rubberBand);
						Link.selectRect(rubberBand);
					}
					repaint();
				}

				public void mouseReleased(MouseEvent e) {
					movingNodes = false;
					rubberBand = null;
					// Once the drag ends, the drawing area grows to cover any nodes moved past its
					// edge.
					resizeScrollPane();
					repaint();
				}
			};
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
		}

		@Override
		protected void paintComponent(Graphics g) {
			super.paintComponent(g);
			try {
				// Links are painted before nodes, so nodes cover the link ends. An IOException
				// from either draw call is printed and stops the rest of that pass, but the rubber
				// band is still drawn on top.
				for (Link l : Link.getLinks())
					l.draw(g);
				for (Node n : Node.getNodes())
					n.draw(g);
			} catch (IOException e) {
				System.err.println(e);
			}
			if (rubberBand != null) {
				g.setColor(Color.GRAY);
				g.drawRect(rubberBand.x, rubberBand.y, rubberBand.width, rubberBand.height);
			}
		}
	}
}
