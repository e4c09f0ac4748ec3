/*
 * End-to-end tests of the drawing area that work through the real window. Each test starts from a
 * window cleared with the Clear button and uses the Gui helpers to press toolbar buttons, fill
 * dialogs and send mouse events. The results are checked both in the model lists (nodes, links,
 * selection) and in the colours painted at chosen pixels. Since the window is shared between
 * tests, a test that changes a shared control sets it back before it ends.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Util.LinkType;
import Util.NodeType;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.Test;

class DrawingTest {

	/**
	 * Expected colour at a pixel inside a drawn node.
	 */
	static final Color NODE = new Color(220, 220, 220);

	@Test
	void addsANodeWithEachToolbarButton() throws Exception {
		Start start = Gui.start();
		// The texts fill the dialog's fields in order; null keeps a field's default, which is why
		// the first three names are the default ones.
		Node ap = Gui.addNodeAt("newAP", new Point(100, 100), null, "not a number");
		Gui.addNodeAt("newServer", new Point(200, 100));
		Gui.addNodeAt("newSwitch", new Point(300, 100));
		Gui.addNodeAt("newRouter", new Point(400, 100), "Core", "0.5", "bad");
		assertEquals(List.of(NodeType.AP, NodeType.Server, NodeType.Switch, NodeType.Router),
				Node.getNodes().stream().map(Node::getType).toList());
		assertEquals(List.of("AP 1", "Server 1", "Switch 1", "Core"), Node.getNodes().stream().map(Node::getName).toList());
		// An unparsable availability is 1.0 and an unparsable capacity 100 for a new node
		assertEquals(1.0, ap.getAvailability());
		assertEquals(0.5, Node.getNodes().get(3).getAvailability());
		assertEquals(100.0, Node.getNodes().get(3).getMaxStorage());
		// The router, moved to (400, 100), is painted there.
		assertEquals(NODE, Gui.pixel(new Point(400, 100)));
	}

	@Test
	void cancelAddsNothing() throws Exception {
		Start start = Gui.start();
		Gui.press(start.getControl(), "newServer");
		// Waiting for zero open dialogs makes sure the Cancel has finished before the node list is
		// checked.
		Gui.press(Gui.dialog(), "Cancel");
		Gui.closed(0);
		assertTrue(Node.getNodes().isEmpty());
	}

	@Test
	void selectsByClickRubberBandAndMovesByDrag() throws Exception {
		Gui.start();
		Node a = Gui.addNodeAt("newServer", new Point(100, 100));
		Node b = Gui.addNodeAt("newServer", new Point(300, 100));
		Node c = Gui.addNodeAt("newServer", new Point(300, 300));
		// The point (310, 110) lies inside b, whose centre is at (300, 100), so only b is
		// selected.
		Gui.click(new Point(310, 110), MouseEvent.BUTTON1);
		assertEquals(List.of(b), Node.getSelectedNodes());
		// A band from (50, 50) to (350, 150) holds the centres of a and b but not that of c at
		// (300, 300).
		Gui.drag(new Point(50, 50), new Point(350, 150));
		assertEquals(List.of(a, b), Node.getSelectedNodes());
		// Dragging one of the selection moves both
		Gui.drag(new Point(100, 100), new Point(120, 140));
		// The drag offset is (20, 40), so a goes from (100, 100) to (120, 140) and b from (300,
		// 100) to (320, 140), while c stays where it was.
		assertEquals(List.of(new Point(120, 140), new Point(320, 140), new Point(300, 300)),
				List.of(a.getP(), b.getP(), c.getP()));
		// A left click on empty space clears the selection.
		Gui.click(new Point(600, 600), MouseEvent.BUTTON1);
		assertTrue(Node.getSelectedNodes().isEmpty());
		assertEquals(NODE, Gui.pixel(new Point(320, 140)));
		// b's old place is white again after the move.
		assertEquals(Color.WHITE, Gui.pixel(new Point(300, 100)));
	}

	@Test
	void editsANode() throws Exception {
		Start start = Gui.start();
		Node n = Gui.addNodeAt("newServer", new Point(200, 200));
		Gui.popup(new Point(200, 200), start.getControl().getEditNode());
		JDialog d = Gui.dialog();
		// The fields are name, availability and capacity. The test expects an availability of 1.7
		// to end up as 1.0, and the capacity to become the node's available resources.
		Gui.fill(d, "Edge", "1.7", "250");
		Gui.validate(1);
		assertEquals("Edge", n.getName());
		assertEquals(1.0, n.getAvailability());
		assertEquals(250.0, n.getAvaiRessources());
		// Unparsable text keeps the node's own values
		Gui.popup(new Point(200, 200), start.getControl().getEditNode());
		Gui.fill(Gui.dialog(), null, "x", "y");
		Gui.validate(1);
		assertEquals(1.0, n.getAvailability());
		assertEquals(250.0, n.getMaxStorage());
	}

	@Test
	void deletesANodeWithItsLinks() throws Exception {
		Start start = Gui.start();
		Node a = Gui.addNodeAt("newAP", new Point(100, 100));
		Node b = Gui.addNodeAt("newRouter", new Point(300, 100));
		Node c = Gui.addNodeAt("newServer", new Point(300, 300));
		Gui.connect(a, b, "0.9", LinkType.Radio);
		Link kept = Gui.connect(b, c, "0.9", LinkType.Optique);
		// Clearing the selection first makes the right click select only a, so only a is deleted.
		Gui.click(new Point(5, 5), MouseEvent.BUTTON1);
		Gui.popup(new Point(100, 100), start.getControl().getDeleteNode());
		// The menu item runs later on the event thread, so the test polls until the deletion has
		// happened.
		Gui.waitFor(() -> Node.getNodes().size() == 2 ? true : null);
		assertEquals(List.of(b, c), Node.getNodes());
		assertEquals(List.of(kept), Link.getLinks());
	}

	@Test
	void connectsEditsAndDeletesALink() throws Exception {
		Start start = Gui.start();
		Node a = Gui.addNodeAt("newAP", new Point(100, 100));
		Node b = Gui.addNodeAt("newServer", new Point(300, 100));
		Link l = Gui.connect(a, b, null, LinkType.Optique);
		assertEquals(LinkType.Optique, l.getType());
		// Choosing the type puts its availability
		assertEquals(1.0, l.getAvailability());
		// (150, 100) lies on the link from (100, 100) to (300, 100), outside both nodes.
		assertEquals(Color.DARK_GRAY, Gui.pixel(new Point(150, 100)));
		// Connecting two nodes that are already linked opens nothing
		Gui.drag(new Point(60, 60), new Point(340, 140));
		Gui.choose(start.getControl().getConnect());
		// Running an empty task on the event thread lets the queued Connect run before the link
		// count is checked.
		Gui.edt(() -> {});
		assertEquals(1, Link.getLinks().size());

		// In the link popup, item 0 edits the link and item 1 deletes it.
		JMenuItem edit = (JMenuItem) start.getControl().getPopupLink().getComponent(0);
		Gui.click(new Point(5, 5), MouseEvent.BUTTON1);
		Gui.popup(new Point(200, 100), edit);
		JDialog d = Gui.dialog();
		// The dialog shows the link's own type and availability
		Gui.edt(() -> assertEquals(LinkType.Optique, Gui.all(d, javax.swing.JComboBox.class).get(0).getSelectedItem()));
		assertEquals("1.0", Gui.all(d, javax.swing.JTextField.class).get(0).getText());
		Gui.fill(d, "0.7");
		Gui.validate(1);
		assertEquals(0.7, l.getAvailability());
		assertEquals(LinkType.Optique, l.getType());

		Gui.popup(new Point(200, 100), (JMenuItem) start.getControl().getPopupLink().getComponent(1));
		Gui.waitFor(() -> Link.getLinks().isEmpty() ? true : null);
		assertEquals(2, Node.getNodes().size());
	}

	@Test
	void changesTheSizeOfTheSelectedNodes() throws Exception {
		Start start = Gui.start();
		Node a = Gui.addNodeAt("newServer", new Point(100, 100));
		Node b = Gui.addNodeAt("newServer", new Point(300, 100));
		Gui.click(new Point(100, 100), MouseEvent.BUTTON1);
		Gui.edt(() -> start.getControl().getJS().setValue(40));
		assertEquals(40, a.getRadius());
		// Only the selected node a takes the new size; b keeps the default 25.
		assertEquals(25, b.getRadius());
		assertEquals(NODE, Gui.pixel(new Point(135, 135)));
		// Resets the shared spinner to 25 so that later tests in the same window start with the
		// default size.
		Gui.edt(() -> start.getControl().getJS().setValue(25));
	}

	@Test
	void centersTheDrawing() throws Exception {
		Start start = Gui.start();
		Node a = Gui.addNodeAt("newAP", new Point(30, 40));
		Node b = Gui.addNodeAt("newServer", new Point(130, 40));
		Gui.press(start.getControl(), "center");
		Gui.edt(() -> {});
		Rectangle visible = start.getDrawingArea().getVisibleRect();
		// After centring, the middle of the visible area matches the middle of the two nodes,
		// within 1 px. The 100 px gap between them is kept.
		assertEquals(visible.getCenterX(), (a.getP().x + b.getP().x) / 2.0, 1);
		assertEquals(visible.getCenterY(), a.getP().y, 1);
		assertEquals(100, b.getP().x - a.getP().x);
		assertTrue(Node.getSelectedNodes().isEmpty());
	}

	@Test
	void clearEmptiesTheDrawingAndBothPanes() throws Exception {
		Start start = Gui.start();
		Gui.addNodeAt("newAP", new Point(100, 100));
		Gui.clickLabel(start.getRightPanel().getVNFButton(), "New VNF");
		Gui.validate(1);
		Gui.clickLabel(start.getRightPanel().getRequestButton(), "New request");
		Gui.validate(1);
		// The VNF pane lists the new VNF above its create label.
		assertEquals(List.of("VNF 1", "New VNF"), Gui.labels(start.getRightPanel().getVNFButton()));
		Gui.press(start.getControl(), "clear");
		Gui.edt(() -> {});
		assertTrue(Node.getNodes().isEmpty());
		assertEquals(Color.WHITE, Gui.pixel(new Point(100, 100)));
		// Clear empties the drawing and both panes, each of which shows "Empty" above its create
		// label.
		assertEquals(List.of("Empty", "New VNF"), Gui.labels(start.getRightPanel().getVNFButton()));
		assertEquals(List.of("Empty", "New request"), Gui.labels(start.getRightPanel().getRequestButton()));
	}
}
