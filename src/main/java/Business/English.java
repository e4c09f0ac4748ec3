/*
 * Builds the English wording of the interface in three collections, all filled once by the
 * constructor: four button tooltips, thirty labels grouped by panel and menu, and popup texts
 * under twenty-eight keys. Francais fills the same sections with the same counts and the same
 * keys, so the two classes line up entry by entry.
 */
package Business;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Tuple containing differents fields.
 *
 */
class English {
	/**
	 * Four button tooltips, in the order access point, server, switch, router; Francais keeps the
	 * same order.
	 */
	ArrayList<String> tooltipString = new ArrayList<>();
	/**
	 * Labels have no key, so only their index tells them apart; adding or removing one shifts
	 * every later entry, and Francais must change at the same place to stay aligned.
	 */
	ArrayList<String> textString = new ArrayList<>();
	/**
	 * Popup texts by key, among them saveDone, saveError, openDone and openError, which
	 * FileTransaction passes to Popup.getTable().get; a Hashtable takes no null key or value.
	 */
	Hashtable<String, String> table = new Hashtable<>();
	
	/**
	 * Dictionnary initialized with english terms for translating the software.
	 * One arraylist containing tooltips to be translated. One arraylist containing 
	 * text to be translated. One Hashtable containing popup texts to be translated.
	 */
	public English() {
		/* Tooltips for buttons */
		tooltipString.add("Add AP");
		tooltipString.add("Add server");
		tooltipString.add("Add switch");
		tooltipString.add("Add router");
		
		/* Maintop panel */
		textString.add("Clear");
		textString.add("Size : ");

		/* Left panel */
		textString.add("Edit Node");
		textString.add("Delete node");
		textString.add("Edit link");
		textString.add("Delete link");
		textString.add("Connect"); 
		textString.add("Requests");
		textString.add("Empty");
		textString.add("New request");
		textString.add("VNFs");
		// A second Empty label; the list keeps duplicates, so this is a separate entry with its
		// own index.
		textString.add("Empty");
		textString.add("New VNF");
		
		/* Top menu */
		textString.add("File");
		textString.add("Edit");
		textString.add("Undo");
		textString.add("Redo");
		textString.add("Langage");
		textString.add("Save");
		textString.add("Open");
		
		/* Right panel UC */
		textString.add("<html><b><u>Final results :</u></b></html>");
		textString.add("Availability :");
		textString.add("Penalty :");
		textString.add("Compute availability");
		
		/* Right panel UP */
		textString.add("<html><b><u>Final results :</u></b></html>");
		textString.add("Availability :");
		textString.add("Penalty :");
		textString.add("Protection enabled :");
		textString.add("Placement algorithm :");
		textString.add("Compute placement");
		
		/* Popups */
		table.put("validate", "Validate");
		table.put("cancel", "Cancel");
		table.put("name", "Name : ");
		table.put("availability", "Availability : ");
		table.put("maxRessources", "Maximum capacity : ");
		table.put("availableRessources", "Available ressources : ");
		table.put("addVM", "Add VM");
		table.put("VMRessources", "VM Ressources : ");
		table.put("VMKind", "Kind of VM : ");
		table.put("createVNF", "Create new VNF");
		table.put("APError", "Create at least one AP");
		table.put("VMError", "Create at least one VM");
		table.put("linkType", "Kind of link : ");
		table.put("penalty", "Penality : ");
		table.put("neededRessources", "Amount of ressources needed : ");
		table.put("VNFTarget", "VNF target : ");
		table.put("ressourceError", "Not enough ressources");
		table.put("apSelection", "APs selection :");
		table.put("assignment", "Assignment :");
		table.put("empty", "Empty");
		table.put("assignmentError", "Assignment can not be empty");
		table.put("saveDone", "Save done");
		table.put("openDone", "Open done");
		table.put("computeMsg", "Result computed");
		table.put("computeError", "Computing error");
		table.put("openError", "Open error");
		table.put("saveError", "Save error");
		
		// Still one of the twenty-eight keys; putting an existing key again would replace its
		// text.
		table.put("noAssignment", "No assignment");
	}
}
