/*
 * Holds the French wording of the interface in the same layout as English: four tooltips, thirty
 * labels added in the same sections and counts, and popup texts under the same twenty-eight keys.
 * Labels are matched only by position and popups only by key, so a change in one class needs the
 * same change in the other.
 */
package Business;

import java.util.ArrayList;
import java.util.Hashtable;

class Francais {
	/**
	 * French tooltips, in the English order: AP, server, switch, router.
	 */
	ArrayList<String> tooltipString = new ArrayList<>();
	/**
	 * Thirty labels whose indexes match English.textString; one added here without a counterpart
	 * there shifts every label after it.
	 */
	ArrayList<String> textString = new ArrayList<>();
	/**
	 * Same keys as English.table; a key left out here makes Hashtable.get return null for it.
	 */
	Hashtable<String, String> table = new Hashtable<>();
	
	/**
	 * Tuple contenant differentes dictionnaires.
	 */
	public Francais() {
		/* Tooltips for buttons */
		tooltipString.add("Ajouter Ap");
		tooltipString.add("Ajouter serveur");
		tooltipString.add("Ajouter commutateur");
		tooltipString.add("Ajouter routeur");
		
		/* Maintop panel */
		textString.add("Effacer");
		textString.add("Taille : ");

		/* Left panel */
		textString.add("Editer noeud");
		textString.add("Effacer noeud");
		textString.add("Editer lien");
		textString.add("Effacer lien");
		textString.add("Connection");
		textString.add("Requêtes");
		// First of two Vide entries; duplicates stay as separate indexes, as the two Empty entries
		// do in English.
		textString.add("Vide");
		textString.add("Nouvelle Requête");
		textString.add("VNFs");
		textString.add("Vide");
		textString.add("Nouvelle VNF");
		
		/* Top menu */
		textString.add("Fichier");
		textString.add("Editer");
		textString.add("Annuler edition");
		textString.add("refaire edition");
		textString.add("Language");
		textString.add("Sauvegarder");
		textString.add("Ouvrir");
		
		/* Right panel UC */
		textString.add("<html><b><u>Résultats finals :</u></b></html>");
		textString.add("Disponibilité :");
		textString.add("Penalité :");
		textString.add("Calculer disponibilité");
		
		/* Right panel UP */
		textString.add("<html><b><u>Résultats finals :</u></b></html>");
		textString.add("Disponibilité :");
		textString.add("Penalité :");
		textString.add("Parametre :");
		textString.add("Algorythme :");
		textString.add("Calculer disponibilité");
		
		/* Popups */
		table.put("validate", "Valider");
		table.put("cancel", "Annuler");
		table.put("name", "Nom : ");
		table.put("availability", "Disponibilité : ");
		table.put("maxRessources", "Capacité maximale : ");
		table.put("availableRessources", "Ressources disponibles : ");
		table.put("addVM", "Ajouter VM");
		table.put("VMRessources", "Ressources demandées : ");
		table.put("VMKind", "Mode : ");
		table.put("createVNF", "Creer nouvelle VNF");
		table.put("APError", "Veuillez creer au minimum un AP");
		table.put("VMError", "Veuillez creer au minimum une VM");
		table.put("linkType", "Type de lien : ");
		table.put("penalty", "Penalité : ");
		table.put("neededRessources", "Ressources requises :");
		table.put("VNFTarget", "VNF cible : ");
		table.put("ressourceError", "Espace insuffisant sur Server");
		table.put("apSelection", "Selection APs :");
		table.put("assignment", "Assignement :");
		table.put("empty", "Vide");
		table.put("assignmentError", "Assignement ne peut pas être vide");
		table.put("saveDone", "Sauvegarde réussie");
		table.put("openDone", "Ouverture réussie");
		table.put("computeMsg", "Calcul effectué");
		table.put("computeError", "Erreur calcul");
		table.put("openError", "Erreur ouverture");
		table.put("saveError", "Erreur sauvegarde");
		
		// Set apart from the block above, yet still one of the twenty-eight keys; putting a key
		// again replaces its text.
		table.put("noAssignment", "Sans assignement");
	}
}
