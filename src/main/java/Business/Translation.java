/*
 * Switches the GUI's visible texts and tooltips between English and French. The constructor
 * gathers the buttons, labels, menus and task panes from the main window in a fixed order.
 * translateEN and translateFR load string lists and a popup message table from English or
 * Francais, then apply them by position. The i-th string goes to the i-th component, so the order
 * of the language lists must match the order in which components are added here.
 */
package Business;

import GUI.Popup;
import GUI.RightPanel;
import GUI.Start;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.jdesktop.swingx.JXTaskPane;

public class Translation
{
	private ArrayList<JButton> tooltipComponents;
	private ArrayList<JComponent> textComponents;

	private ArrayList<String> tooltipString;
	private ArrayList<String> textString;

	public Translation(Start s)
	{
		tooltipComponents = new ArrayList<JButton>();
		textComponents = new ArrayList<JComponent>();

		// The order of these addAll calls sets each component's index in the string lists.
		tooltipComponents.addAll(s.getControl().getTooltipComponents());
		textComponents.addAll(s.getControl().getTextComponents());
		textComponents.addAll(s.getRightPanel().getRequestButton().getTextComponent());
		textComponents.addAll(s.getRightPanel().getVNFButton().getTextComponent());
		// Menu
		textComponents.addAll(s.getMenuBar().getTextComponents());
		// Text pane
		textComponents.addAll(RightPanel.getTextComponents());
	}

	public void translateEN()
	{
		English en = new English();
		this.tooltipString = en.tooltipString;
		this.textString = en.textString;
		// Replaces the message table that Result reads popup texts such as "computeMsg" from.
		Popup.setTable(en.table);

		translate();
	}

	public void translateFR()
	{
		Francais fr = new Francais();
		this.tooltipString = fr.tooltipString;
		this.textString = fr.textString;
		Popup.setTable(fr.table);

		translate();
	}

	private void translate()
	{

		for (int i = 0; i < tooltipComponents.size(); i++)
		{
			tooltipComponents.get(i).setToolTipText(tooltipString.get(i));
		}

		for (int i = 0; i < textComponents.size(); i++)
		{
			// Component types not listed here are skipped but still use up their index, so the
			// string at that position goes unused.
			if (textComponents.get(i) instanceof JButton)
				((JButton) textComponents.get(i)).setText(textString.get(i));
			else if (textComponents.get(i) instanceof JLabel)
				((JLabel) textComponents.get(i)).setText(textString.get(i));
			else if (textComponents.get(i) instanceof JMenuItem)
				((JMenuItem) textComponents.get(i)).setText(textString.get(i));
			else if (textComponents.get(i) instanceof JMenu)
				((JMenu) textComponents.get(i)).setText(textString.get(i));
			else if (textComponents.get(i) instanceof JXTaskPane)
				((JXTaskPane) textComponents.get(i)).setTitle(textString.get(i));
		}
	}
}
