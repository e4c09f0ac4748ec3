package GUI;

import Business.Result;

import Models.NetworkNode;
import Models.Request;
import Models.VNF;

import Util.TempFileUtil;
import Util.Tools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JRadioButton;

import org.jdesktop.swingx.JXLabel;
import org.jdesktop.swingx.JXPanel;

/**
 * Classe représentant le conteneur du module de algorithmes d'optimisation
 * Contient les composants graphiques necessaires pour lancer l'un des
 * algorithmes predefinis avec les parametres configurables
 */

@SuppressWarnings("serial")
class ImportPanel extends JXPanel{
	
	/*
	 * gbc - contrainte
	 * resultPanel - Conteneur avec quelques resultats de 
	 * l’algorithme choisi apres l’execution (composants permettant d’afficher la function objectif calculee (disponibilite) et la penalite.
	 * param - Label des parametres
	 * algo - Label des algorithmes
	 * paramRadioTrue - Radio button true
	 * paramRadioFalse - Radio button false
	 * group - groupement logique de radio buttons
	 * calculate - bouton pour lancer l'algorithme choisi
	 * combo - liste deroulante
	 */
	
	private static final long serialVersionUID = 1L;
	private GridBagConstraints gbc = new GridBagConstraints();
	private ResultPanel resultPanel = new ResultPanel();
	private JXLabel param = new JXLabel();
	private JXLabel algo = new JXLabel();
	private JRadioButton paramRadioTrue = new JRadioButton("True");
	private JRadioButton paramRadioFalse = new JRadioButton("False");
	private ButtonGroup group = new ButtonGroup();
	private JButton calculate = new JButton();
	private JComboBox<String> combo;
	private Start start;
	
	/**
	 * Creation de Panel ImportPanel
	 */
	public  ImportPanel(Start start){
		this.start = start;

		init();
		createGUI();
	}
	
	void init(){
		// Keys must match the combo entries exactly. An unmatched entry gives null, and the
		// command becomes "algorithms/nullo".
		Map<String, String> mapAlgorithms = new HashMap<String, String>();
		mapAlgorithms.put("Best Fit", "bestfit_heuristic.py");
		mapAlgorithms.put("Best Availability", "greedy_heuristic.py");
		mapAlgorithms.put("Worst Fit", "worstfit_heuristic.py");
		mapAlgorithms.put("VNS","vns_heuristic.py");
		mapAlgorithms.put("First Fit", "random_heuristic.py");
		/**
		 * ajouter les algorithmes dans la combo box.
		 */
		combo = new JComboBox<String>(new String[]{"VNS", "Best Availability", "Best Fit", "First Fit", "Worst Fit"});
		/**
		 * mis les radio button radioParamTrue et radioParamFalse dans le groupe
		 */
		group.add(paramRadioTrue);
		group.add(paramRadioFalse);
		// True is preselected, so the protection argument defaults to "True".
		paramRadioTrue.setSelected(true);
		/**
		 * ajout d'ecouteur sur le bouton calculate.
		 */
		calculate.addActionListener(new ActionListener() {

			/**
			 * Ecouter l'action de click sur calculate.
			 */
			public void actionPerformed(ActionEvent event) {
				Result r = new Result(start);
				String filePath = mapAlgorithms.get(combo.getSelectedItem());
				// e.g. VNS gives "algorithms/vns_heuristic.pyo".
				String command = "algorithms/"+filePath + "o"; // version compilee (.pyo) du script
				System.out.println(command);
				String protection = "False";
				if(paramRadioTrue.isSelected()) protection = "True";
				try{								
					// Fresh temp files must exist before writeAmpl writes the model input into
					// them.
					TempFileUtil.newFiles();
					r.writeAmpl();
					// Positional arguments: model path, "False", the protection flag, "Penalty",
					// output path. The script reads them in this order.
					String[] cmd = {"python", "-O", command, TempFileUtil.getAmplPath(), "False", protection, "Penalty", TempFileUtil.getOutputPath()};
					
					r.exec(cmd);
					// The current VM placements, requests and VNFs are cleared only after the
					// script has run and before its output is parsed. An IOException from any
					// earlier step skips the clearing and leaves the model as it was.
					NetworkNode.removeAllVm();
					Request.reset();
					VNF.reset();
					r.parseOutput();
					r.parseOutputStream();
				}catch(IOException | RuntimeException e){
					// Errors, and output that cannot be parsed, are printed and shown as a computing
					// error.
					System.err.println(e);
					ShadowFrame sha = new ShadowFrame(Popup.getTable().get("computeError"), start);
					sha.start();
				}
			}
		});
		setBackgroundPainter(Tools.getPainter());
	}

	/**
	 * creation de l'interface.
	 */
	void createGUI(){
		setLayout(new GridBagLayout());
		gbc.gridx = 0; gbc.gridy = 0; gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(15, 5, 0,5);
		add(resultPanel, gbc);
		gbc.gridy = 1;
		gbc.insets = new Insets(25, 5, 0,5);
		add(param, gbc);
		gbc .gridy = 2;
		gbc.gridwidth = 1;
		gbc.insets = new Insets(5, 5, 0,5);
		add(paramRadioTrue, gbc);
		gbc.gridx = 1;
		add(paramRadioFalse, gbc);
		
		gbc.gridx = 0; gbc.gridy = 3;
		gbc.insets = new Insets(10, 5, 0,5);
		add(algo, gbc);
		gbc .gridy = 4;
		gbc.insets = new Insets(5, 5, 0,5);
		add(combo, gbc);
		gbc.gridx = 0; gbc.gridy = 5; gbc.gridwidth = 2;
		// The last row takes all remaining space, and the calculate button is anchored to its
		// bottom.
		gbc.weightx = 1.0; gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.insets = new Insets(0,0, 15, 0);
		add(calculate, gbc);
		
		
	}
	
	/**
	 * @return le tableau des componsantes textuelles.
	 */
	public ArrayList<JComponent> getTextComponent(){
		ArrayList<JComponent> liste = new ArrayList<JComponent>();
		liste.addAll(resultPanel.getTextComponents());
		liste.add(param);
		liste.add(algo);
		liste.add(calculate);
		return liste;
	}
	
	public void clearLabels(){
		resultPanel.clearLabels();
	}
	
	public void setAvailabilityLabel(String s){
		resultPanel.getAvailabilityLabel().setText(s);
	}
	
	public void setPenaltyLabel(String s){
		resultPanel.getPenaltyLabel().setText(s);
	}
	
}
