/*
 * Drives the editor through the Gui helpers to check how VNFs, requests and VMs are created,
 * edited and deleted. Each test starts the window, clicks labels or presses buttons in the dialogs
 * it opens, then reads the static model lists (VNF.getVNFs, Request.getReqs, Node.getNodes) and
 * each node's free space. Dialogs are addressed by their place in the stack of open dialogs, so
 * the clicks must follow the order in which dialogs open and close. The addVM and choose helpers
 * are also called from PlacementTest.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Models.Request;
import Models.VM;
import Models.VNF;

import Util.VMType;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class ModelTest {

	@Test
	void createsAndEditsAVNF() throws Exception {
		Start start = Gui.start();
		VNFButton pane = start.getRightPanel().getVNFButton();
		Gui.clickLabel(pane, "New VNF");
		// The two text fields are the name and the availability, in that order.
		Gui.fill(Gui.dialog(), "Firewall", "0.99");
		Gui.validate(1);
		VNF vnf = VNF.getVNFs().get(0);
		assertEquals(0.99, vnf.getAvailability());
		// The new entry is listed before the "New VNF" label, which stays last.
		assertEquals(List.of("Firewall", "New VNF"), Gui.labels(pane));
		Gui.clickLabel(pane, "Firewall");
		JDialog d = Gui.dialog();
		// The edit dialog opens filled with the VNF's current values.
		assertEquals(List.of("Firewall", "0.99"), Gui.all(d, javax.swing.JTextField.class).stream().map(f -> f.getText()).toList());
		Gui.fill(d, "FW", "2");
		Gui.validate(1);
		// Editing changes the same VNF object rather than adding another one.
		assertEquals(List.of(vnf), VNF.getVNFs());
		// The entered availability "2" is stored as 1.0, so values above one end up at 1.
		assertEquals(1.0, vnf.getAvailability());
		assertEquals(List.of("FW", "New VNF"), Gui.labels(pane));
	}

	@Test
	void createsAndEditsARequest() throws Exception {
		Start start = Gui.start();
		RequestButton pane = start.getRightPanel().getRequestButton();
		// No AP, then no VNF: a message instead of the dialog
		Gui.clickLabel(pane, "New request");
		assertTrue(Gui.labels(Gui.dialog()).contains("Create at least one AP"));
		Gui.press(Gui.dialog(), "OK");
		Gui.closed(0);
		// Once an AP exists, the next missing piece the message names is a VM.
		Node ap = Gui.addNodeAt("newAP", new Point(100, 100));
		Gui.clickLabel(pane, "New request");
		assertTrue(Gui.labels(Gui.dialog()).contains("Create at least one VM"));
		Gui.press(Gui.dialog(), "OK");
		Gui.closed(0);

		// Creating a VNF is enough for the request dialog to open, even though no VM exists yet.
		Gui.clickLabel(start.getRightPanel().getVNFButton(), "New VNF");
		Gui.validate(1);
		Gui.clickLabel(pane, "New request");
		JDialog d = Gui.dialog();
		// The amount "x" is not a number, and the assertion below expects an amount of 1.0 in its
		// place.
		Gui.fill(d, "Video", "5", "x");
		// Ticking the first check box puts the AP into the request, which r.contains(ap) confirms.
		Gui.edt(() -> Gui.all(d, JCheckBox.class).get(0).setSelected(true));
		Gui.validate(1);
		Request r = Request.getReqs().get(0);
		assertEquals(List.of("Video", "5.0", "1.0", "VNF 1"), List.of(r.getName(), "" + r.getPenalty(), "" + r.getAmount(), r.getVNF().getName()));
		assertTrue(r.contains(ap));
		// With no VM to pick, the request is stored without an assignment.
		assertNull(r.getAssignment());
		assertEquals(List.of("Video", "New request"), Gui.labels(pane));

		Gui.clickLabel(pane, "Video");
		JDialog e = Gui.dialog();
		assertEquals("Video", Gui.all(e, javax.swing.JTextField.class).get(0).getText());
		Gui.edt(() -> assertTrue(Gui.all(e, JCheckBox.class).get(0).isSelected()));
		// A null value leaves that field as it is, so only the amount changes, to 20.
		Gui.fill(e, null, null, "20");
		Gui.validate(1);
		assertEquals(List.of(r), Request.getReqs());
		assertEquals(20.0, r.getAmount());
	}

	/** Opens the node dialog of the node at p, then its Add VM dialog. */
	static JDialog addVM(Start start, Point p) throws Exception {
		// Once the popup has run, dialog 1 is the node dialog and dialog 2 is the Add VM dialog
		// stacked on it.
		Gui.click(new Point(5, 5), MouseEvent.BUTTON1);
		Gui.popup(p, start.getControl().getEditNode());
		Gui.press(Gui.dialog(1), "Add VM");
		return Gui.dialog(2);
	}

	static void choose(JDialog d, int combo, Object item) throws Exception {
		// Index 0 is the VM type combo and index 1 is the VNF combo, as the callers use them.
		Gui.edt(() -> Gui.all(d, JComboBox.class).get(combo).setSelectedItem(item));
	}

	@Test
	void addsAndDeletesMasterAndSlaveVMs() throws Exception {
		Start start = Gui.start();
		Node s1 = Gui.addNodeAt("newServer", new Point(100, 100));
		Node s2 = Gui.addNodeAt("newServer", new Point(300, 100));
		Gui.clickLabel(start.getRightPanel().getVNFButton(), "New VNF");
		Gui.validate(1);
		VNF vnf = VNF.getVNFs().get(0);

		JDialog d = addVM(start, new Point(100, 100));
		Gui.fill(d, "30");
		Gui.validate(2);
		VM master = s1.getVMs().get(0);
		assertEquals(List.of(master), vnf.getVMs());
		// The server starts with 100 free, and the 30 taken by the master leaves 70.
		assertEquals(70.0, s1.getAvaiRessources());
		assertTrue(Gui.labels(Gui.dialog()).contains(master.getLongFormattedName()));
		// A second master of the same VNF is not offered on this node
		Gui.press(Gui.dialog(), "Add VM");
		// The VNF combo is empty because this node already holds the only VNF's master.
		Gui.edt(() -> assertEquals(0, Gui.all(Gui.dialogs().get(1), JComboBox.class).get(1).getItemCount()));
		Gui.press(Gui.dialog(2), "validate");
		// Validating with no VNF chosen opens a third dialog with the error.
		assertTrue(Gui.labels(Gui.dialog(3)).contains("Assignment can not be empty"));
		Gui.press(Gui.dialog(3), "OK");
		Gui.press(Gui.dialog(2), "Cancel");
		Gui.press(Gui.dialog(1), "Cancel");
		Gui.closed(0);

		d = addVM(start, new Point(300, 100));
		choose(d, 0, VMType.Slave);
		Gui.fill(d, "500");
		Gui.press(Gui.dialog(2), "validate");
		// 500 is more than the 100 this server holds, so the slave is refused.
		assertTrue(Gui.labels(Gui.dialog(3)).contains("Not enough ressources"));
		Gui.press(Gui.dialog(3), "OK");
		// The same Add VM dialog is reused with a space that fits.
		Gui.fill(d, "30");
		Gui.validate(2);
		VM slave = s2.getVMs().get(0);
		assertEquals(List.of(slave), master.getSlaves());
		assertEquals(vnf, slave.getVNF());
		assertTrue(Gui.labels(Gui.dialog()).contains(slave.getLongFormattedName()));
		// "X" deletes the slave, and the node dialog then shows "Empty" once it has refreshed.
		Gui.press(Gui.dialog(), "X");
		JDialog nodeDialog = Gui.dialog();
		Gui.waitFor(() -> Gui.labels(nodeDialog).contains("Empty") ? true : null);
		assertTrue(master.getSlaves().isEmpty());
		// Deleting the slave gives its 30 back, bringing the server to its full 100.
		assertEquals(100.0, s2.getAvaiRessources());
		Gui.press(Gui.dialog(), "Cancel");
		Gui.closed(0);

		// Deleting a master takes its slaves and its place in the VNF with it
		d = addVM(start, new Point(300, 100));
		choose(d, 0, VMType.Slave);
		// The slave is validated with whatever space the dialog fills in by default.
		Gui.validate(2);
		Gui.press(Gui.dialog(), "Cancel");
		Gui.closed(0);
		Gui.click(new Point(5, 5), MouseEvent.BUTTON1);
		Gui.popup(new Point(100, 100), start.getControl().getEditNode());
		// "X" in the first node's dialog deletes its master.
		Gui.press(Gui.dialog(), "X");
		Gui.waitFor(() -> s1.getVMs().isEmpty() ? true : null);
		assertEquals(List.of(100.0, 100.0), List.of(s1.getAvaiRessources(), s2.getAvaiRessources()));
		assertTrue(s2.getVMs().isEmpty());
		assertTrue(vnf.getVMs().isEmpty());
		Gui.press(Gui.dialog(), "Cancel");
	}

	@Test
	void deletingAServerTakesItsVMsWithIt() throws Exception {
		Start start = Gui.start();
		Gui.addNodeAt("newAP", new Point(100, 100));
		// The fifth argument gives the server a capacity of 50.
		Gui.addNodeAt("newServer", new Point(250, 100), null, null, "50");
		Node b = Gui.addNodeAt("newServer", new Point(400, 100), null, null, "50");
		Gui.clickLabel(start.getRightPanel().getVNFButton(), "New VNF");
		Gui.validate(1);
		Gui.fill(addVM(start, new Point(250, 100)), "30");
		Gui.validate(2);
		Gui.press(Gui.dialog(), "Cancel");
		Gui.closed(0);
		JDialog d = addVM(start, new Point(400, 100));
		choose(d, 0, VMType.Slave);
		Gui.validate(2);
		Gui.press(Gui.dialog(), "Cancel");
		Gui.closed(0);
		// Request with penalty 5 and amount 20, assigned through combo index 1.
		PlacementTest.request(start, "5", "20", 1);
		Request q = Request.getReqs().get(0);

		Gui.click(new Point(5, 5), MouseEvent.BUTTON1);
		Gui.popup(new Point(250, 100), start.getControl().getDeleteNode());
		// Deleting the first server leaves two nodes, the AP and the second server.
		Gui.waitFor(() -> Node.getNodes().size() == 2 ? true : null);
		assertTrue(VNF.getVNFs().get(0).getVMs().isEmpty());
		assertNull(q.getAssignment());
		assertTrue(b.getVMs().isEmpty());
		// The slave on the second server is gone too, so its full 50 is free again.
		assertEquals(50.0, b.getAvaiRessources());
		JLabel label = Gui.all(start.getRightPanel().getRequestButton(), JLabel.class).get(0);
		// Hovering the request, now without an assignment, and then opening a new request must
		// still work.
		Gui.edt(() -> Gui.mouse(label, MouseEvent.MOUSE_ENTERED, new Point(1, 1), 0));
		Gui.clickLabel(start.getRightPanel().getRequestButton(), "New request");
		Gui.press(Gui.dialog(), "Cancel");
		Gui.closed(0);
	}

	@Test
	void createsAVNFFromTheVMDialog() throws Exception {
		Start start = Gui.start();
		Gui.addNodeAt("newServer", new Point(100, 100));
		JDialog d = addVM(start, new Point(100, 100));
		Gui.press(d, "Create new VNF");
		Gui.fill(Gui.dialog(3), "DPI");
		Gui.validate(3);
		// The VNF just created is selected in the VM dialog's VNF combo.
		Gui.edt(() -> assertEquals("DPI", Gui.all(d, JComboBox.class).get(1).getSelectedItem().toString()));
		Gui.validate(2);
		// The master created on the only node is the only VM of the new VNF.
		assertEquals(VNF.getVNFs().get(0).getVMs(), Node.getNodes().get(0).getVMs());
		Gui.press(Gui.dialog(), "Cancel");
	}
}
