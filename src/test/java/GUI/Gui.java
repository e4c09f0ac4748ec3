package GUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Drives the program's own window from the test thread, as a user would: buttons, menus, mouse on
 * the drawing area, and the modal dialogs that these open.
 */
class Gui {

	static Start start;

	/** Starts the program once through its main, then clears the drawing with the Clear button. */
	static Start start() throws Exception {
		if (start == null) {
			Start.main(new String[0]);
			start = waitFor(() -> {
				for (Frame f : Frame.getFrames())
					if (f.isShowing() && f instanceof JFrame && ((JFrame) f).getContentPane().getComponent(0) instanceof Start)
						return (Start) ((JFrame) f).getContentPane().getComponent(0);
				return null;
			});
		}
		edt(() -> {
			// A failed test may leave its dialogs open
			dialogs().forEach(JDialog::dispose);
			button(start.getControl(), "clear").doClick();
		});
		return start;
	}

	static void edt(Runnable r) throws Exception {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeAndWait(r);
	}

	/** Polls on the event thread until the answer is not null. */
	static <T> T waitFor(Callable<T> c) throws Exception {
		for (int i = 0; i < 200; i++) {
			Object[] answer = new Object[1];
			SwingUtilities.invokeAndWait(() -> {
				try {
					answer[0] = c.call();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});
			if (answer[0] != null)
				return (T) answer[0];
			Thread.sleep(50);
		}
		throw new AssertionError("timed out");
	}

	static List<JDialog> dialogs() {
		List<JDialog> shown = new ArrayList<>();
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing())
				shown.add((JDialog) w);
		return shown;
	}

	/** The dialog on top, once depth dialogs are showing. */
	static JDialog dialog(int depth) throws Exception {
		return waitFor(() -> dialogs().size() == depth ? dialogs().get(depth - 1) : null);
	}

	static JDialog dialog() throws Exception {
		return dialog(1);
	}

	/** Waits until only depth dialogs are left. */
	static void closed(int depth) throws Exception {
		waitFor(() -> dialogs().size() == depth ? true : null);
	}

	static <T extends Component> List<T> all(Container c, Class<T> type) {
		List<T> found = new ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container) child, type));
		}
		return found;
	}

	/** The button whose text or action command is name. */
	static AbstractButton button(Container c, String name) {
		for (AbstractButton b : all(c, AbstractButton.class))
			if (name.equals(b.getText()) || name.equals(b.getActionCommand()))
				return b;
		throw new AssertionError("no button " + name);
	}

	/** Clicks a button with the mouse; it may open a modal dialog. */
	static void press(Container c, String name) {
		AbstractButton b = button(c, name);
		SwingUtilities.invokeLater(() -> {
			mouse(b, MouseEvent.MOUSE_PRESSED, new Point(2, 2), MouseEvent.BUTTON1);
			mouse(b, MouseEvent.MOUSE_RELEASED, new Point(2, 2), MouseEvent.BUTTON1);
		});
	}

	/** Clicks a menu item as the mouse does, which also closes its popup. */
	static void choose(JMenuItem item) {
		SwingUtilities.invokeLater(() -> {
			MenuSelectionManager.defaultManager().clearSelectedPath();
			item.doClick();
		});
	}

	/** Clicks the label with that text in a pane of the right panel; it may open a modal dialog. */
	static void clickLabel(Container pane, String text) {
		for (JLabel label : all(pane, JLabel.class))
			if (text.equals(label.getText()))
				SwingUtilities.invokeLater(() -> label.dispatchEvent(
						new MouseEvent(label, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 1, 1, 1, false)));
	}

	/** The texts of a pane's labels. */
	static List<String> labels(Container pane) throws Exception {
		List<String> texts = new ArrayList<>();
		edt(() -> all(pane, JLabel.class).forEach(l -> texts.add(l.getText())));
		return texts;
	}

	/** Types into the dialog's text fields in order; null leaves a field as it is. */
	static void fill(JDialog d, String... texts) throws Exception {
		edt(() -> {
			List<JTextField> fields = all(d, JTextField.class);
			for (int i = 0; i < texts.length; i++)
				if (texts[i] != null)
					fields.get(i).setText(texts[i]);
		});
	}

	/** Presses Validate on the dialog on top and waits for it to close. */
	static void validate(int depth) throws Exception {
		press(dialog(depth), "validate");
		closed(depth - 1);
	}

	/** Opens a dialog with the button or item, fills it and validates it. */
	static void answer(Runnable open, String... texts) throws Exception {
		SwingUtilities.invokeLater(open);
		fill(dialog(), texts);
		validate(1);
	}

	static void mouse(Component target, int id, Point p, int button) {
		int mask = button == MouseEvent.BUTTON3 ? InputEvent.BUTTON3_DOWN_MASK : InputEvent.BUTTON1_DOWN_MASK;
		target.dispatchEvent(new MouseEvent(target, id, System.currentTimeMillis(), mask, p.x, p.y, 1, false, button));
	}

	/** Left or right click on the drawing area. */
	static void click(Point p, int button) throws Exception {
		edt(() -> {
			mouse(start.getDrawingArea(), MouseEvent.MOUSE_PRESSED, p, button);
			mouse(start.getDrawingArea(), MouseEvent.MOUSE_RELEASED, p, button);
		});
	}

	static void drag(Point from, Point to) throws Exception {
		edt(() -> {
			mouse(start.getDrawingArea(), MouseEvent.MOUSE_PRESSED, from, MouseEvent.BUTTON1);
			mouse(start.getDrawingArea(), MouseEvent.MOUSE_DRAGGED, new Point((from.x + to.x) / 2, (from.y + to.y) / 2), MouseEvent.BUTTON1);
			mouse(start.getDrawingArea(), MouseEvent.MOUSE_DRAGGED, to, MouseEvent.BUTTON1);
			mouse(start.getDrawingArea(), MouseEvent.MOUSE_RELEASED, to, MouseEvent.BUTTON1);
		});
	}

	/** Selects with a left click, then opens the node or link popup with a right click. */
	static void popup(Point p, JMenuItem item) throws Exception {
		click(p, MouseEvent.BUTTON3);
		choose(item);
	}

	/** The colour the drawing area shows at p. */
	static Color pixel(Point p) throws Exception {
		BufferedImage image = new BufferedImage(1500, 1500, BufferedImage.TYPE_INT_RGB);
		edt(() -> start.getDrawingArea().paint(image.getGraphics()));
		return new Color(image.getRGB(p.x, p.y));
	}

	/** Adds a node with a toolbar button (newAP, newServer, newSwitch or newRouter). */
	static Node addNode(String command, String... texts) throws Exception {
		int before = Node.getNodes().size();
		answer(() -> button(start.getControl(), command).doClick(), texts);
		return Node.getNodes().get(before);
	}

	/** Moves a new node, which always starts at (50, 250), to p. */
	static Node addNodeAt(String command, Point p, String... texts) throws Exception {
		Node n = addNode(command, texts);
		click(new Point(10, 10), MouseEvent.BUTTON1);
		drag(new Point(50, 250), p);
		return n;
	}

	/** Selects the two nodes with the rubber band, which must hold no other node, and links them. */
	static Link connect(Node a, Node b, String availability, Object type) throws Exception {
		Rectangle r = new Rectangle(a.getP());
		r.add(b.getP());
		r.grow(30, 30);
		drag(r.getLocation(), new Point((int) r.getMaxX(), (int) r.getMaxY()));
		popup(a.getP(), start.getControl().getConnect());
		JDialog d = dialog();
		edt(() -> all(d, javax.swing.JComboBox.class).get(0).setSelectedItem(type));
		fill(d, availability);
		validate(1);
		return Link.getLink(a, b);
	}
}
