/*
 * Manual tab that evaluates the placement the user drew by hand. Its button writes the current
 * model and placement into temporary files, runs an external Python script on the two file paths
 * and parses what the script produces. The availability and penalty labels of the ResultPanel are
 * set from outside through the setters. Any IOException along the way stops the computation and
 * shows an error message over the window.
 */
package GUI;

import Business.Result;

import Util.TempFileUtil;
import Util.Tools;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;

import org.jdesktop.swingx.JXPanel;

/**
 * Onglet manuel : calcule la disponibilite du placement fait par l'utilisateur.
 */
@SuppressWarnings("serial")
class UserPanel extends JXPanel{
	
	private static final long serialVersionUID = 1L;
	private GridBagConstraints gbc = new GridBagConstraints();
	private ResultPanel resultPanel = new ResultPanel();
	private JButton calculate = new JButton();
	
	public UserPanel(Start start){
		calculate.addActionListener(new ActionListener() {
			
			/**
			 * Ecrire le modele et le placement courant, puis lancer le calcul de disponibilite.
			 */
			public void actionPerformed(ActionEvent event) {
				// The steps run in order: new temporary files, the model written, the output
				// written, the script run with both paths, then its output parsed. An IOException
				// at any step skips the remaining steps.
				Result r = new Result(start);
				try{
					TempFileUtil.newFiles();
					r.writeAmpl();
					r.writeOutput();
					String[] cmd = {"python", "-O", "algorithms/availability.pyo", TempFileUtil.getAmplPath(), TempFileUtil.getOutputPath()};
					r.exec(cmd);
					r.parseOutputStream();
				}catch(IOException e){
					System.err.println(e);
					// The error text comes from the translated Popup table, so it follows the
					// chosen language.
					ShadowFrame sha = new ShadowFrame(Popup.getTable().get("computeError"), start);
					sha.start();
				}
			}
		});
		setBackgroundPainter(Tools.getPainter());
		
		setLayout(new GridBagLayout());
		gbc.gridx = 0; gbc.gridy = 0;
		// Row 0 holds the result panel, stretched across the width, with a 15 px top margin.
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(15, 5, 0,5);
		add(resultPanel, gbc);
		gbc.gridy = 1;
		// Comme dans ImportPanel, le bouton est en bas de la derniere ligne.
		gbc.weightx = 1.0; gbc.weighty = 1.0;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.SOUTH;
		gbc.insets = new Insets(0,0, 15, 0);
		add(calculate, gbc);
	}
	
	/**
	 * @return les trois labels du ResultPanel puis le bouton.
	 */
	public ArrayList<JComponent> getTextComponent(){
		// The order is fixed: the result panel's own text components come first and the Calculate
		// button comes last.
		ArrayList<JComponent> liste = new ArrayList<JComponent>();
		liste.addAll(resultPanel.getTextComponents());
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
