/*
 * Builds the window's menu bar with File, Edit and language menus. Every item wraps a
 * ButtonAction, and its actionPerformed routes each command to FileTransaction, DoUndo or
 * Translation. It keeps the Start window so undo, redo and open can repaint it and redraw its
 * right-hand panels. getTextComponents hands out a subset of the menus and items.
 */
package GUI;

import Business.DoUndo;
import Business.FileTransaction;
import Business.Translation;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class MenuBar extends JMenuBar {
	
	private Start st;

	private JMenu file = new JMenu();
	private JMenu edit = new JMenu();
	private JMenu langage = new JMenu();
	private Action save = new ButtonAction("Save");
	private Action open = new ButtonAction("Open");
	private Action ampl = new ButtonAction("ampl.dat");

	private Action undo = new ButtonAction("Undo");
	private Action redo = new ButtonAction("Redo");

	private Action francais = new ButtonAction("Francais");
	private Action english = new ButtonAction("English");
	private Action italian = new ButtonAction("Italian");

	private JMenuItem saveItem = new JMenuItem(save);
	private JMenuItem openItem = new JMenuItem(open);
	private JMenuItem amplItem = new JMenuItem(ampl);

	private JMenuItem undoItem = new JMenuItem(undo);
	private JMenuItem redoItem = new JMenuItem(redo);

	private JMenuItem francaisItem = new JMenuItem(francais);
	private JMenuItem englishItem = new JMenuItem(english);
	private JMenuItem italianItem = new JMenuItem(italian);

	public MenuBar(Start st) {

		super();
		this.st = st;
		// Only the language menu gets a text here; file and edit are added with no text set in
		// this class.
		langage.setText("Langage");
		add(file);
		add(edit);
		add(langage);

		// Items without an explicit command report their label text as the command, which is the
		// action name, so "ampl.dat", "Francais", "English" and "Italian" reach their switch cases
		// under those names.
		saveItem.setActionCommand("save");
		openItem.setActionCommand("open"); 
		undoItem.setActionCommand("Undo");
		redoItem.setActionCommand("Redo");
		
		file.add(saveItem);
		file.add(openItem);
		file.add(new JSeparator());
		file.add(amplItem);
		edit.add(undoItem);
		edit.add(redoItem);

		// Icon paths are resolved relative to the ControlPanel class's package.
		undoItem.setIcon(new ImageIcon(ControlPanel.class.getResource("img/undo.png")));
		redoItem.setIcon(new ImageIcon(ControlPanel.class.getResource("img/redo.png")));

		langage.add(francaisItem);
		langage.add(englishItem);
		langage.add(italianItem);
	}

	/**
	 * Returns the menus and the save, open, undo and redo items; the ampl item and the three
	 * language items are not in the list.
	 */
	public ArrayList<JComponent> getTextComponents() {

		ArrayList<JComponent> liste = new ArrayList<JComponent>();
		liste.add(file);
		liste.add(edit);
		liste.add(undoItem);
		liste.add(redoItem);
		liste.add(langage);
		liste.add(saveItem);
		liste.add(openItem);

		return liste;
	}

	class ButtonAction extends AbstractAction {
		
		public ButtonAction(String name) {
			super(name);
		}

		public void actionPerformed(ActionEvent e) {
			
			// Undo and redo repaint Start right after changing the model so the canvas shows the
			// restored state.
			switch(e.getActionCommand()) {
				case "save" : FileTransaction.save(st); break;
				case "open" : open(); break;
				case "ampl.dat" : FileTransaction.openAmpl(); break;
				case "Undo" : DoUndo.undoEdit(); st.repaint(); break;
				case "Redo" : DoUndo.redoEdit(); st.repaint(); break;
				case "Francais" : new Translation(st).translateFR(); break;
				case "English" : new Translation(st).translateEN(); break;
				case "Italian" : ; break;
			}
		}
		
		private void open() {

			// deserialize empties the four global lists once a file is chosen, so a loaded file
			// replaces the model instead of adding to it. On IOException the trace is printed and
			// the redraw still runs, which can leave the model empty or partly loaded.
			try {
				FileTransaction.deserialize(st);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			// Rebuilds the request and VNF lists so they show what was just loaded before the
			// canvas repaints.
			st.getRightPanel().getRequestButton().draw();
			st.getRightPanel().getVNFButton().draw();
			st.repaint();
			}
	}
}
