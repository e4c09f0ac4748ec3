/*
 * Checks the window's texts in English at start-up and the switch to French and back through the
 * menu. Texts are read on the event thread and compared as a whole list. menuItem finds a menu bar
 * item by its action command, so it works in either language, and PlacementTest and UndoTest use
 * it too.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;

class StartTest {

	@Test
	void startsWithEveryPartInEnglish() throws Exception {
		Start start = Gui.start();
		List<String> texts = new ArrayList<>();
		Gui.edt(() -> {
			JTabbedPane tabs = Gui.all(start.getRightPanel(), JTabbedPane.class).get(0);
			texts.add(tabs.getTitleAt(0) + "/" + tabs.getTitleAt(1));
			// The titles of the request and VNF panes, joined by a slash.
			texts.add(start.getRightPanel().getRequestButton().getTitle() + "/" + start.getRightPanel().getVNFButton().getTitle());
			// The first text field of the right panel starts at "1.0".
			texts.add(Gui.all(start.getRightPanel(), JTextField.class).get(0).getText());
			texts.add(Gui.button(start.getControl(), "clear").getText());
			texts.add(start.getMenuBar().getMenu(0).getText());
			texts.add(Gui.button(RightPanel.getImportPanel(), "Compute placement").getText());
			texts.add(Gui.button(start.getRightPanel(), "Compute availability").getText());
			// Both the drawing area and the control bar must be showing.
			texts.add(start.getDrawingArea().isShowing() + "/" + start.getControl().isShowing());
		});
		assertEquals(List.of("Manual/Automatic", "Requests/VNFs", "1.0", "Clear", "File", "Compute placement",
				"Compute availability", "true/true"), texts);
	}

	@Test
	void switchesToFrenchAndBack() throws Exception {
		Start start = Gui.start();
		// The language item is found by its command "Francais", so the lookup does not depend on
		// the current labels.
		Gui.choose(menuItem(start, "Francais"));
		Gui.waitFor(() -> "Fichier".equals(start.getMenuBar().getMenu(0).getText()) ? true : null);
		assertEquals("Effacer", Gui.button(start.getControl(), "clear").getText());
		assertEquals("Annuler edition", menuItem(start, "Undo").getText());
		// The Popup translation table now maps "validate" to the French word.
		assertEquals("Valider", Popup.getTable().get("validate"));
		// The French Edit menu still undoes
		Gui.addNode("newAP");
		Gui.choose(menuItem(start, "Undo"));
		Gui.waitFor(() -> Node.getNodes().isEmpty() ? true : null);
		Gui.choose(menuItem(start, "English"));
		Gui.waitFor(() -> "File".equals(start.getMenuBar().getMenu(0).getText()) ? true : null);
		assertEquals("Clear", Gui.button(start.getControl(), "clear").getText());
		assertTrue(Gui.button(start.getRightPanel(), "Compute availability").isShowing());
	}

	/** The menu bar's item with that action command. */
	static JMenuItem menuItem(Start start, String command) {
		// Looks only at each menu's direct components, comparing action commands rather than
		// visible text.
		for (int i = 0; i < start.getMenuBar().getMenuCount(); i++)
			for (Component c : start.getMenuBar().getMenu(i).getMenuComponents())
				if (c instanceof JMenuItem && command.equals(((JMenuItem) c).getActionCommand()))
					return (JMenuItem) c;
		// Fails the test, with the command as message, when no item carries it.
		throw new AssertionError(command);
	}
}
