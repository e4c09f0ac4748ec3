/*
 * Builds a small network through the GUI and checks the placement and availability that the
 * solvers produce. draw sets up an AP, a router and two servers linked in a star with one VNF and
 * an SLA of 0.95, and stores the nodes in the fields for later checks. request adds requests from
 * the AP. After a compute, placement and results read the model and the result tab back, so that
 * each run can be compared with a table of expected values. The last test runs the solver process
 * directly, on missing input and on large output.
 */
package GUI;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import Business.Result;

import Models.Request;
import Models.VM;

import Util.LinkType;
import Util.TempFileUtil;
import Util.VMType;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

class PlacementTest {

	/**
	 * Set by draw and read by placement after each compute.
	 */
	Node router, s1, s2;

	/** AP - Router (20) - Server 1 (30) and Server 2 (20); one VNF, SLA 0.95. */
	void draw(Start start) throws Exception {
		Node ap = Gui.addNodeAt("newAP", new Point(100, 100));
		// The router is given availability 0.9 and capacity 20.
		router = Gui.addNodeAt("newRouter", new Point(250, 100), null, "0.9", "20");
		s1 = Gui.addNodeAt("newServer", new Point(400, 50), null, null, "30");
		s2 = Gui.addNodeAt("newServer", new Point(400, 200), null, null, "20");
		// Only the AP–router link gets an availability, 0.9, and the two server links keep their
		// defaults.
		Gui.connect(ap, router, "0.9", LinkType.Radio);
		Gui.connect(router, s1, null, LinkType.Optique);
		Gui.connect(router, s2, null, LinkType.Ethernet);
		Gui.clickLabel(start.getRightPanel().getVNFButton(), "New VNF");
		Gui.validate(1);
		FileTest.sla("0.95");
	}

	/** A request from the AP, with a penalty and an amount, assigned to the VNF's VM at that index. */
	static void request(Start start, String penalty, String amount, int assignment) throws Exception {
		Gui.clickLabel(start.getRightPanel().getRequestButton(), "New request");
		JDialog d = Gui.dialog();
		Gui.fill(d, null, penalty, amount);
		Gui.edt(() -> {
			Gui.all(d, JCheckBox.class).get(0).setSelected(true);
			// The first check box selects the AP, and the second combo picks the VM by index.
			Gui.all(d, JComboBox.class).get(1).setSelectedIndex(assignment);
		});
		Gui.validate(1);
	}

	/** The availability and penalty that the tab shows. */
	static List<Double> results(Start start, int tab) throws Exception {
		List<String> shown = Gui.labels((java.awt.Container) Gui.all(start.getRightPanel(), JTabbedPane.class).get(0).getComponentAt(tab));
		// In the tab's labels, index 2 holds the availability and index 4 the penalty.
		return List.of(Double.parseDouble(shown.get(2)), Double.parseDouble(shown.get(4)));
	}

	static void assertResults(List<Double> expected, List<Double> shown) {
		assertEquals(expected.get(0), shown.get(0), 1e-9);
		assertEquals(expected.get(1), shown.get(1), 1e-9);
	}

	static String placement(Node... servers) {
		StringBuilder s = new StringBuilder();
		for (Node n : servers)
			for (VM vm : n.getVMs())
				s.append(n.getName()).append(':').append(vm.getType()).append(vm.getSpace()).append(vm.getSlaves().size()).append(' ');
		return s.toString().trim();
	}

	@Test
	void placesWithEachAlgorithm() throws Exception {
		Start start = Gui.start();
		draw(start);
		request(start, "5", "10", 0);
		request(start, "7", "20", 0);
		ImportPanel panel = RightPanel.getImportPanel();
		// Tab 1 is the Automatic tab, which holds the import panel's placement controls.
		Gui.edt(() -> Gui.all(start.getRightPanel(), JTabbedPane.class).get(0).setSelectedIndex(1));
		// Algorithm, protection, the VMs on the router and the two servers, availability, penalty
		String[][] expected = {
				{ "VNS", "False", "Server 1:Master30.00", "0.9", "12" },
				{ "VNS", "True", "Server 1:Master30.00", "0.9", "12" },
				{ "Best Availability", "False", "Server 1:Master30.00", "0.9", "12" },
				{ "Best Availability", "True", "Server 1:Master30.00", "0.9", "12" },
				{ "Best Fit", "False", "Router 1:Master10.00 Server 2:Master20.00", "0.765", "12" },
				{ "Best Fit", "True", "Router 1:Master10.01 Server 1:Slave10.00 Server 1:Slave20.00 Server 2:Master20.01", "0.9765", "0" },
				{ "First Fit", "False", "Router 1:Master10.00 Server 1:Master20.00", "0.855", "12" },
				{ "First Fit", "True", "Router 1:Master10.01 Server 1:Master20.01 Server 1:Slave10.00 Server 2:Slave20.00", "0.9765", "0" },
				{ "Worst Fit", "False", "Router 1:Master20.00 Server 1:Master10.00", "0.855", "12" },
				{ "Worst Fit", "True", "Router 1:Master20.01 Server 1:Master10.01 Server 1:Slave20.00 Server 2:Slave10.00", "0.9765", "0" } };
		// The penalty is 12, that is 5 + 7, whenever the availability is below the SLA of 0.95,
		// and 0 when 0.9765 meets it.
		for (String[] row : expected) {
			Gui.edt(() -> {
				Gui.all(panel, JComboBox.class).get(0).setSelectedItem(row[0]);
				Gui.button(panel, row[1]).setSelected(true);
			});
			Gui.press(panel, "Compute placement");
			// Waits for an empty task on the event thread before the model is read.
			Gui.edt(() -> {});
			assertEquals(row[0] + " " + row[1] + " " + row[2], row[0] + " " + row[1] + " " + placement(router, s1, s2));
			// Every request ends up assigned to a master, never to a slave.
			for (Request r : Request.getReqs())
				assertEquals(VMType.Master, r.getAssignment().getType());
			// Each run gives back the space of the VMs it replaces
			for (Node n : List.of(router, s1, s2))
				assertEquals(n.getMaxStorage() - n.getVMs().stream().mapToDouble(VM::getSpace).sum(), n.getAvaiRessources(), 1e-9);
			assertResults(List.of(Double.parseDouble(row[3]), Double.parseDouble(row[4])), results(start, 1));
		}

		// Hovering a request draws its path in red and shows its VMs
		JLabel label = Gui.all(start.getRightPanel().getRequestButton(), JLabel.class).get(0);
		Gui.edt(() -> Gui.mouse(label, MouseEvent.MOUSE_ENTERED, new Point(1, 1), 0));
		// Points on the AP–router link and near the router, which the hover colours red.
		assertEquals(Color.RED, Gui.pixel(new Point(140, 100)));
		assertEquals(Color.RED, Gui.pixel(new Point(280, 90)));
		Gui.waitFor(() -> {
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && Gui.labels(f).contains("VM 1 Master"))
					return true;
			return null;
		});
		Gui.edt(() -> Gui.mouse(label, MouseEvent.MOUSE_EXITED, new Point(1, 1), 0));
		// When the mouse leaves, the link goes back to dark gray.
		assertEquals(Color.DARK_GRAY, Gui.pixel(new Point(140, 100)));

		// File > ampl.dat opens the data of the last compute
		String data = TempFileUtil.getAmplPath();
		Gui.choose(StartTest.menuItem(start, "ampl.dat"));
		// The OPENED_LOG environment variable names the file in which opened paths are expected to
		// show up.
		Path opened = Path.of(System.getenv("OPENED_LOG"));
		Gui.waitFor(() -> Files.exists(opened) && Files.readString(opened).contains(data) ? true : null);
		assertTrue(Files.readString(Path.of(data)).contains("param SLA := 0.95;"));
	}

	@Test
	void computesTheAvailabilityOfAManualPlacement() throws Exception {
		Start start = Gui.start();
		draw(start);
		// Puts a master of space 20 on Server 1.
		JDialog d = ModelTest.addVM(start, new Point(400, 50));
		Gui.fill(d, "20");
		Gui.validate(2);
		Gui.press(Gui.dialog(), "Cancel");
		Gui.closed(0);
		request(start, "5", "10", 1);
		request(start, "7", "10", 1);
		Gui.edt(() -> Gui.all(start.getRightPanel(), JTabbedPane.class).get(0).setSelectedIndex(0));
		Gui.press(start.getRightPanel(), "Compute availability");
		Gui.edt(() -> {});
		// Availability 0.9 is below the SLA of 0.95, so both penalties are due, 5 + 7 = 12.
		assertResults(List.of(0.9, 12.0), results(start, 0));
		// An SLA that can't be parsed counts as 0
		FileTest.sla("high");
		Gui.press(start.getRightPanel(), "Compute availability");
		Gui.edt(() -> {});
		// With the SLA read as 0, an availability of 0.9 meets it and no penalty is due.
		assertResults(List.of(0.9, 0.0), results(start, 0));

		FileTest.sla("0.95");
		d = ModelTest.addVM(start, new Point(400, 200));
		ModelTest.choose(d, 0, VMType.Slave);
		Gui.validate(2);
		Gui.press(Gui.dialog(), "Cancel");
		Gui.closed(0);
		Gui.press(start.getRightPanel(), "Compute availability");
		Gui.edt(() -> {});
		// Adding a slave on Server 2 raises availability to 1 − 0.1 × 0.28 = 0.972, which meets
		// 0.95, so the penalty is 0.
		assertResults(List.of(1 - (1 - 0.9) * (1 - 0.72), 0.0), results(start, 0));
	}

	@Test
	void showsAComputingErrorOnInputThatCannotBeRead() throws Exception {
		Start start = Gui.start();
		Gui.edt(() -> {
			Result r = new Result(start);
			// Runs the availability script on data files that don't exist, so parsing its output
			// fails.
			r.exec(new String[] { "python", "-O", "algorithms/availability.pyo", "missing.dat", "missing.out" });
			try {
				r.parseOutputStream();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		FileTest.message("Computing error");
		// A solver that prints more than a pipe holds is read to its end
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> new Result(start).exec(new String[] { "python", "-c", "print('x' * 100000)" }));
		// 100000 'x' characters plus the newline from print give 100001 bytes.
		assertEquals(100001, Files.size(TempFileUtil.getStreamFile().toPath()));
	}
}
