/*
 * Provides a collapsible task pane listing every request by name, followed by a "new request"
 * link. draw rebuilds its contents from Request.getReqs(). Each name underlines on hover and shows
 * its request on the canvas. Clicking a name or the link opens RequestDialog, then redraws the
 * pane.
 */
package GUI;

import Models.Request;

import Util.UnderlineLabel;

import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JComponent;
import javax.swing.JSeparator;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXTaskPane;

public class RequestButton extends JXTaskPane implements MouseListener {

	private static final long serialVersionUID = 1L;
	private JXLabel emptyLabel = new JXLabel();
	private UnderlineLabel newRequest = new UnderlineLabel();

	private Start start;
	
	
	public RequestButton(Start start) {
		super();
		this.start = start; 
		emptyLabel.setFont(new Font("Segoe UI", Font.PLAIN, 12));
		setCollapsed(true);
		draw();
		newRequest.addMouseListener(this);
		addMouseListener(this);
	}

	public void draw() {
		// Clears the old entries first so each redraw does not append duplicates.
		removeAll();
		if (Request.getReqs().size() != 0) {
			for (Request r : Request.getReqs()) {
				UnderlineLabel label = new UnderlineLabel(r.getName());
				label.addMouseListener(this);
				// A second listener per label handles this request; the shared listener added just
				// above only underlines.
				label.addMouseListener(new MouseListener() {

					@Override
					public void mouseClicked(MouseEvent event) {
						// The dialog gets the existing request, then the list is rebuilt to show
						// any changes.
						new RequestDialog(r);
						draw();
						
					}
					
					@Override
					public void mouseEntered(MouseEvent event) {
						r.eraseOnScreen();
						r.printOnScreen();
						start.repaint();
					}
					
					@Override
					public void mouseExited(MouseEvent event) {
						// Leaving clears both the request's VNF marks and its own marks before
						// repainting.
						r.getVNF().eraseOnScreen();
						r.eraseOnScreen();
						start.repaint();
					}

					@Override
					public void mousePressed(MouseEvent e) {}
					
					@Override
					public void mouseReleased(MouseEvent e) {}
				});
				add(label);
			}
		} else
			add(emptyLabel);

		add(Box.createVerticalStrut(3));
		add(new JSeparator());
		add(Box.createVerticalStrut(5));
		add(newRequest);
	}
	
	public ArrayList<JComponent> getTextComponent() {
		ArrayList<JComponent> liste = new ArrayList<>();
		liste.add(this);
		liste.add(emptyLabel);
		liste.add(newRequest);
		return liste;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		if (event.getSource() == newRequest){
			// A null request tells RequestDialog to create a new one.
			new RequestDialog(null);
			draw();	
		}
	}


	@Override
	public void mouseEntered(MouseEvent event) {
		if (event.getSource() instanceof UnderlineLabel) {
			((UnderlineLabel) event.getSource()).setUnderlined();
		}
	}

	@Override
	public void mouseExited(MouseEvent event) {
		if (event.getSource() instanceof UnderlineLabel) {
			((UnderlineLabel) event.getSource()).setNormal();
		} else if (event.getSource() instanceof JXTaskPane) {
			// Collapses only when the exit point lies outside the pane, using coordinates in the
			// pane's own space.
			if (!this.contains(event.getX(), event.getY())) {
				setCollapsed(true);
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent arg0) {}
	
	@Override
	public void mouseReleased(MouseEvent arg0) {}

}
