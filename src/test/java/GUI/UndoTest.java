package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Util.LinkType;

import java.awt.Color;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import org.junit.jupiter.api.Test;

/** In a JVM of its own, so that the edits start with this test. */
class UndoTest {

	@Test
	void undoesAndRedoesEdits() throws Exception {
		Start start = Gui.start();
		Node a = Gui.addNodeAt("newAP", new Point(100, 100));
		Node b = Gui.addNodeAt("newServer", new Point(300, 100));
		Link l = Gui.connect(a, b, "0.9", LinkType.Ethernet);
		for (int i = 0; i < 3; i++)
			Gui.press(start.getControl(), "undo");
		Gui.waitFor(() -> Node.getNodes().isEmpty() ? true : null);
		assertTrue(Link.getLinks().isEmpty());
		assertEquals(Color.WHITE, Gui.pixel(new Point(100, 100)));
		for (int i = 0; i < 3; i++)
			Gui.choose(StartTest.menuItem(start, "Redo"));
		Gui.waitFor(() -> Link.getLinks().size() == 1 ? true : null);
		assertEquals(List.of(a, b), Node.getNodes());
		assertEquals(List.of(l), Link.getLinks());

		// Deleting a node with its link, then undoing it, brings both back
		Gui.click(new Point(5, 5), MouseEvent.BUTTON1);
		Gui.popup(new Point(300, 100), start.getControl().getDeleteNode());
		Gui.waitFor(() -> Node.getNodes().size() == 1 ? true : null);
		assertTrue(Link.getLinks().isEmpty());
		Gui.choose(StartTest.menuItem(start, "Undo"));
		Gui.waitFor(() -> Node.getNodes().size() == 2 ? true : null);
		assertEquals(List.of(l), Link.getLinks());

		// A new edit drops what could be redone, and undo past the first edit does nothing
		Gui.press(start.getControl(), "undo");
		Gui.addNode("newSwitch");
		Gui.press(start.getControl(), "redo");
		Gui.edt(() -> {});
		assertEquals(3, Node.getNodes().size());
		assertTrue(Link.getLinks().isEmpty());
		for (int i = 0; i < 12; i++)
			Gui.press(start.getControl(), "undo");
		Gui.edt(() -> {});
		assertTrue(Node.getNodes().isEmpty());
	}
}
