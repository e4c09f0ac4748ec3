package Business;

import GUI.Link;
import GUI.Node;

import java.util.ArrayList;

public class DoUndo {
	
	private static ArrayList<Object> objectList = new ArrayList<Object>();
	private static ArrayList<Integer> rangeList = new ArrayList<Integer>();
	private static ArrayList<Object> redoObjectList = new ArrayList<Object>();
	private static ArrayList<Integer> redoRangeList = new ArrayList<Integer>();
	
	public static void doEdit(ArrayList<Object> liste, int range) {
		objectList.addAll(liste);
		rangeList.add(range);
		// A new edit drops what could be redone.
		redoObjectList.clear();
		redoRangeList.clear();
	}
	
	public static void undoEdit() {
		move(objectList, rangeList, redoObjectList, redoRangeList);
	}
	
	public static void redoEdit() {
		move(redoObjectList, redoRangeList, objectList, rangeList);
	}
	
	/**
	 * Takes the last edit off one list, toggles its objects and puts it on the other list.
	 */
	private static void move(ArrayList<Object> objects, ArrayList<Integer> ranges, ArrayList<Object> toObjects, ArrayList<Integer> toRanges) {
		if(ranges.size() == 0) return;
		int range = ranges.get(ranges.size() - 1);
		ranges.remove(ranges.size() - 1);
		ArrayList<Object> temp = new ArrayList<Object>();
		for (int i = 0; i < range; i++) {
			temp.add(0, objects.remove(objects.size() - 1));
		}
		for (Object o : temp) {
			// A node or link that is drawn is taken out, one that is not is put back.
			if (o instanceof Node && !Node.getNodes().remove(o)) Node.getNodes().add((Node) o);
			if (o instanceof Link && !Link.getLinks().remove(o)) Link.getLinks().add((Link) o);
		}
		toObjects.addAll(temp);
		toRanges.add(range);
	}

}
