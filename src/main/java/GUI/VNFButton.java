/*
 * Builds a collapsible task pane that lists every VNF as a label, followed by a separator and a
 * link for creating a new VNF. Hovering a VNF label underlines it and has that VNF print itself on
 * screen, and leaving it erases the drawing. Clicking a VNF label opens a VNFDialog for that VNF,
 * while clicking the new-VNF link opens the dialog with no VNF. draw rebuilds the whole content
 * from VNF.getVNFs, so it must be called again whenever that shared list changes.
 */
package GUI;

import Models.VNF;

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

public class VNFButton extends JXTaskPane implements MouseListener
{
	private static final long serialVersionUID = 1L;
	
	private Start start;
	private JXLabel emptyLabel=new JXLabel();
	private UnderlineLabel newVNF =new UnderlineLabel();
	
	
	/**
	 * The pane listens to itself as well as to the new-VNF link, so that mouseExited can collapse
	 * the pane when the pointer leaves it.
	 */
	public VNFButton(Start s)
	{
		start=s;
		
		emptyLabel.setFont(new Font("Segoe UI",Font.PLAIN, 12));
		setCollapsed(true);
		draw();
		newVNF.addMouseListener(this);
		addMouseListener(this);
	}
	
	
	public void draw()
	{
		// Clearing first lets draw be called again and again without stacking duplicate labels.
		this.removeAll();
		if(VNF.getVNFs().size()!=0)
		{
			for(final VNF vnf : VNF.getVNFs())
			{
				UnderlineLabel label=new UnderlineLabel(vnf.getName());
				label.addMouseListener(this);
				// This second listener captures vnf, so each label acts on its own VNF, while the
				// shared listener added above only handles underlining.
				label.addMouseListener(new MouseListener() 
				{
					@Override public void mouseReleased(MouseEvent arg0) {}
					@Override public void mousePressed(MouseEvent arg0) {}
					
					@Override
					public void mouseExited(MouseEvent arg0) {vnf.eraseOnScreen();}
					
					@Override
					public void mouseEntered(MouseEvent arg0) 
					{
						vnf.printOnScreen();
					}
					
					@Override
					public void mouseClicked(MouseEvent arg0) 
					{
						new VNFDialog(vnf, start);
						draw();
					}
				});
				
				this.add(label);
			}
		}
		
		else
			this.add(emptyLabel);
		
		this.add(Box.createVerticalStrut(3));
		this.add(new JSeparator());
		this.add(Box.createVerticalStrut(5));
		this.add(newVNF);
	}	


	/**
	 * Returns only the pane and its two fixed labels; the per-VNF labels are left out because each
	 * call to draw recreates them.
	 */
	public ArrayList<JComponent> getTextComponent()
	{
		ArrayList<JComponent> liste=new ArrayList<>();
		liste.add(this);
		liste.add(emptyLabel);
		liste.add(newVNF);
		return liste;
	}
	
	@Override public void mouseReleased(MouseEvent e) {}
	@Override public void mousePressed(MouseEvent e) {}
	@Override public void mouseClicked(MouseEvent e) 
	{
		if(e.getSource()==newVNF)
			new VNFDialog(null,start);
	}

	@Override public void mouseEntered(MouseEvent e) 
	{
		if(e.getSource() instanceof UnderlineLabel)
			((UnderlineLabel)e.getSource()).setUnderlined();
	}

	@Override
	public void mouseExited(MouseEvent e) 
	{
		if(e.getSource() instanceof UnderlineLabel)
			((UnderlineLabel)e.getSource()).setNormal();
		
		else if(e.getSource() instanceof JXTaskPane && !this.contains(e.getX(), e.getY()))
			setCollapsed(true);
	}
}
