package Business;

import java.util.ArrayList;

public class DoUndo {
	
	private static ArrayList<Object> objectList = new ArrayList<Object>();
	private static ArrayList<Integer> rangeList = new ArrayList<Integer>();
	
	public static void doEdit(ArrayList<Object> liste, int range) {
		objectList.addAll(liste);
		rangeList.add(range);
	}
	
	public static void undoEdit() {
		if(rangeList.size() == 0) return;
		int range = rangeList.get(rangeList.size() - 1);
		rangeList.remove(rangeList.size() - 1);
		ArrayList<Object> temp = new ArrayList<Object>();
		for (int i = 0; i < range; i++) {
		}
	}

}
