/*
 * Shows a dialog with name and availability fields, used either to create a VNF or to edit an
 * existing one. The constructor first prefills the fields and attaches the panel to the window
 * (init), then lays out a two-row grid (createGUI), and then shows the window. On validate, the
 * availability is parsed and clamped, and the VNF is added to the shared list or updated in place.
 * The right panel's VNF pane is then redrawn and the window is disposed; any other action just
 * disposes the window.
 */
package GUI;

import Models.VNF;

import Util.Tools;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

class VNFDialog implements ActionListener
{
	private DefaultDialog window=new DefaultDialog();
	private JXPanel panel=new JXPanel();
	
	private GridBagConstraints gbc=new GridBagConstraints();
	
	private JXLabel nameLabel=new JXLabel(Popup.getTable().get("name"));
	private JXLabel avaiLabel=new JXLabel(Popup.getTable().get("availability"));
	
	private JTextField nameField=new JTextField(10);
	private JTextField avaiField=new JTextField(10);
	
	private Start start;
	private VNF vnf;
	
	private double availability;
	
	public VNFDialog(VNF vnf, Start s)
	{
		start=s;
		this.vnf=vnf;
		
		init();
		createGUI();
		
		window.draw();
	}
	
	private void init()
	{
		if(vnf!=null)
		{
			nameField.setText(vnf.getName());
			avaiField.setText(vnf.getAvailability()+"");
		}
		
		else
		{
			// A new VNF's default name numbers after the current count, so with two VNFs in the
			// list the field shows "VNF 3".
			nameField.setText("VNF "+(VNF.getVNFs().size()+1));
			avaiField.setText("1.0");
		}
		
		
		window.getValidateButton().addActionListener(this);
		window.getCancelButton().addActionListener(this);
		window.add(panel,BorderLayout.CENTER);
		
		panel.setBackgroundPainter(Tools.getPainter());
	}
	
	private void createGUI()
	{
		panel.setLayout(new GridBagLayout());
		
		gbc.gridx=0;
		gbc.gridy=0;
		// The first row gets no bottom inset and the second row gets 5 on every side, so the two
		// rows sit 5 pixels apart.
		gbc.insets=new Insets(5,5,0,5);
		gbc.anchor=GridBagConstraints.LINE_START;
		panel.add(nameLabel, gbc);
		
		gbc.gridx=1;
		panel.add(nameField, gbc);
		
		gbc.gridx=0;
		gbc.gridy=1;
		gbc.insets=new Insets(5,5,5,5);
		panel.add(avaiLabel, gbc);
		
		gbc.gridx=1;
		panel.add(avaiField, gbc);
		
		panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) 
	{
		// Any other command, including the cancel button's, closes the dialog without changing
		// anything.
		if(arg0.getActionCommand()=="validate")
		{
			try
			{
				// The value is clamped to the range 0 to 1, so 1.7 becomes 1.0 and -0.2 becomes
				// 0.0; text that does not parse, such as "abc", falls back to 1.0.
				availability=Double.parseDouble(avaiField.getText());
				
				if(availability>1.0)
					availability=1.0;
				
				if(availability<0.0)
					availability=0.0;
			}
			
			catch(Exception err)
			{availability=1.0;}
			
			if(vnf==null)
			{
				VNF.getVNFs().add(new VNF(nameField.getText(),availability));
			}
			
			else
			{
				vnf.setName(nameField.getText());
				vnf.setAvailability(availability);
			}
				
			// The redraw makes the VNF pane show a newly added or renamed VNF.
			start.getRightPanel().getVNFButton().draw();
			window.dispose();
		}
		
		else
			window.dispose();
	}
}
