/*
 * Tests of saving and opening a topology file through the menus and the toolbar, driven in the
 * real window with the Gui helpers. topology flattens nodes, links, VNFs and requests into one
 * list of strings, so the state before saving can be compared with the state after reopening. The
 * tests also check the SLA field, the fading message windows and the refusal of files that do not
 * hold a topology.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Models.Request;
import Models.VNF;

import Util.LinkType;

import java.awt.Frame;
import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.net.URI;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileTest {

	@TempDir
	File dir;

	/** Types the path in the file chooser and approves it. */
	static void chooseFile(File file, String approve) throws Exception {
		// The chooser's first text field takes the path. The helper waits until every dialog has
		// closed, so the save or open is done when it returns.
		JDialog chooser = Gui.dialog();
		Gui.fill(chooser, file.getPath());
		Gui.press(chooser, approve);
		Gui.closed(0);
	}

	static void sla(String text) throws Exception {
		// The SLA is the first text field of the right panel.
		Gui.edt(() -> Gui.all(Gui.start.getRightPanel(), JTextField.class).get(0).setText(text));
	}

	/** Waits for the message that fades out beside the right panel. */
	static Frame message(String text) throws Exception {
		// The fading message is its own frame, found by one of its label texts.
		return Gui.waitFor(() -> {
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && Gui.labels(f).contains(text))
					return f;
			return null;
		});
	}

	static List<String> topology() {
		List<String> all = new ArrayList<>();
		// For each node the name, type, position, available resources and VM count are recorded,
		// so a difference in any of them changes the list.
		Node.getNodes().forEach(n -> all.add(n.getName() + " " + n.getType() + " " + n.getP() + " " + n.getAvaiRessources() + " " + n.getVMs().size()));
		Link.getLinks().forEach(l -> all.add(l.getBackNode().getName() + "-" + l.getNextNode().getName() + " " + l.getType() + " " + l.getAvailability()));
		VNF.getVNFs().forEach(v -> all.add(v.getName() + " " + v.getAvailability() + " " + v.getVMs().size()));
		Request.getReqs().forEach(r -> all.add(r.getName() + " " + r.getAmount() + " " + r.getVNF().getName() + " " + r.getAssignment()));
		return all;
	}

	@Test
	void savesAndOpensATopologyWithItsSLA() throws Exception {
		Start start = Gui.start();
		Node ap = Gui.addNodeAt("newAP", new Point(100, 100));
		Node server = Gui.addNodeAt("newServer", new Point(300, 100));
		Gui.connect(ap, server, "0.9", LinkType.Radio);
		Gui.clickLabel(start.getRightPanel().getVNFButton(), "New VNF");
		Gui.validate(1);
		// The VM dialog opens above the node dialog, so it is the second dialog. The node dialog
		// is then cancelled.
		JDialog d = ModelTest.addVM(start, new Point(300, 100));
		Gui.validate(2);
		Gui.press(Gui.dialog(), "Cancel");
		Gui.closed(0);
		Gui.clickLabel(start.getRightPanel().getRequestButton(), "New request");
		JDialog r = Gui.dialog();
		Gui.edt(() -> {
			// Ticks the request's first check box and picks the second entry of its second combo
			// box.
			Gui.all(r, JCheckBox.class).get(0).setSelected(true);
			Gui.all(r, JComboBox.class).get(1).setSelectedIndex(1);
		});
		Gui.validate(1);
		sla("0.95");
		File file = new File(dir, "topology.nfv");
		Gui.choose(StartTest.menuItem(start, "save"));
		chooseFile(file, "Save");
		Frame shown = message("Save done");
		// The message stands just left of the right panel, wherever the window is
		Point panel = Gui.waitFor(() -> start.getRightPanel().getLocationOnScreen());
		// The test expects the message 203 px left of the right panel and 50 px lower.
		assertEquals(new Point(panel.x - 203, panel.y + 50), shown.getLocation());

		// The speed save writes to the same file without asking
		Gui.edt(() -> Node.getNodes().get(0).setName("AP renamed"));
		Gui.press(start.getControl(), "speedSave");
		Gui.edt(() -> {});
		// No dialog is left open, which shows that the speed save did not open a file chooser.
		assertEquals(0, Gui.dialogs().size());
		List<String> saved = topology();
		// Cancelling Open keeps the drawing
		Gui.choose(StartTest.menuItem(start, "open"));
		Gui.press(Gui.dialog(), "Cancel");
		Gui.closed(0);
		assertEquals(saved, topology());

		Gui.start();
		// Setting the SLA back to 1.0 before opening shows that 0.95 is read back from the file.
		sla("1.0");
		assertTrue(topology().isEmpty());
		Gui.choose(StartTest.menuItem(start, "open"));
		chooseFile(file, "Open");
		assertEquals(saved, topology());
		assertEquals(0.95, RightPanel.getSLA());
		assertEquals(List.of("VNF 1", "New VNF"), Gui.labels(start.getRightPanel().getVNFButton()));
		assertEquals(List.of("Requete 1", "New request"), Gui.labels(start.getRightPanel().getRequestButton()));
		// The reopened server is painted at its saved position.
		assertEquals(DrawingTest.NODE, Gui.pixel(new Point(300, 100)));
	}

	@Test
	void refusesAFileThatIsNoTopology() throws Exception {
		Start start = Gui.start();
		File text = new File(dir, "notes.txt");
		Files.writeString(text.toPath(), "not a topology");
		Gui.choose(StartTest.menuItem(start, "open"));
		chooseFile(text, "Open");
		// Plain text is refused with the Open error message.
		message("Open error");

		// A class from outside the topology's packages is not loaded
		File foreign = new File(dir, "foreign.nfv");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(foreign))) {
			out.writeObject(new ArrayList<Object>(List.of(new URI("http://example.invalid/"))));
		}
		Gui.choose(StartTest.menuItem(start, "open"));
		chooseFile(foreign, "Open");
		message("Open error");
		// Neither refused file loads anything.
		assertTrue(topology().isEmpty());
	}
}
