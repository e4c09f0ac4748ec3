package Models;

import GUI.Node;

import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * This class models a VNF
 */

public class VNF implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	private static int idMax = 0;
	private String name;
	private double availability;
	private ArrayList<VM> vm = new ArrayList<VM>();
	/**
	 * Shared registry of all VNFs. The constructor does not add to it, so a VNF must be added here
	 * before getVNFById or reset can see it.
	 */
	private static ArrayList<VNF> VNFs = new ArrayList<VNF>();
	
	/**
	 * Holds the frames opened by the last print call, so eraseOnScreen can close them.
	 */
	private ArrayList<JFrame> liste;
	
	/**
	 * Simple constructor
	 * @param name
	 * @param availability
	 */
	public VNF(String name, Double availability) {
		// Pre-increment, so the first VNF gets id 1. After ids are set by other means, setIdMax
		// must be raised to keep new ids unique.
		this.id=++idMax;
		this.name=name;
		// The Double is unboxed here, so a null availability throws NullPointerException.
		this.availability=availability;
	}
	
	/**
	 * Add a VM to the VNF
	 * @param vm
	 */
	public void addVM(VM vm) {
		this.vm.add(vm);
	}
	
	@Override
	public String toString() {
		return this.name;
	}
	
	/**
	 * Check if the vnf contains a vm
	 * @param i the vm
	 * @return true if the VNF contains i
	 */
	public boolean contains(VM i) {
		// Matches by id, not identity. It checks each listed VM and its slaves, one level deep.
		for(VM j : vm) {
			if(j.getId()==i.getId()) {
				return true;
			}
			for(VM k : j.getSlaves()) {
				if(k.getId()==i.getId())
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns the cpu used for the VNF on a node
	 * @param n
	 * @return
	 */
	public double getRessourcesOn(Node n) {
		for(VM v : this.getVMs()) {
			// Only the first VM of this VNF found on the node counts. Returns 0 when none is
			// there.
			if(n.contains(v)) return v.getSpace();
		}
		return 0;
	}
	
	/**
	 * Reset the vnf (clear vm allocation)
	 */
	public static void reset() {
		// Empties every VNF's VM list but keeps the VNFs registered.
		for(VNF v : getVNFs()) v.getVMs().clear();
	}

	/**
	 * Prints a single VM on the map
	 * @param v
	 */
	public void printSingleOnScreen(VM v) {
		// Replaces the list, so frames from an earlier print are no longer tracked. Call
		// eraseOnScreen first.
		this.liste=new ArrayList<JFrame>();
		Node n = v.getNode();	
		JFrame j = new JFrame();
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
		// Offsets the frame from the node's point, e.g. a node at (100, 200) gives a frame at
		// (125, 250).
		j.setLocation((int) n.getP().getX()+25, (int)n.getP().getY()+50);
		panel.add(new JLabel(n.getName()));
		panel.add(new JLabel(v.getShortFormattedName()));
		j.add(panel);
		j.setUndecorated(true);
		j.pack();
		j.setVisible(true);
		liste.add(j);
		for(VM s : v.getSlaves()) {
			Node n2 = s.getNode();
			JFrame j2 = new JFrame();
			JPanel panel2 = new JPanel();
			panel2.setLayout(new BoxLayout(panel2, BoxLayout.PAGE_AXIS));
			j2.setLocation((int) n2.getP().getX()+25, (int)n2.getP().getY()+50);
			panel2.add(new JLabel(n2.getName()));
			panel2.add(new JLabel(s.getShortFormattedName()));
			j2.add(panel2);
			j2.setUndecorated(true);
			j2.pack();
			j2.setVisible(true);
			liste.add(j2);
		}
	}
	
	/**
	 * This methods prints the allocation on the map
	 */
	public void printOnScreen() {
		liste = new ArrayList<JFrame>(); 
		for(Node n : Node.getNodes()) {
			// Nodes holding no VM of this VNF get no frame.
			if(n.getVMsFromVnf(this).size()!=0) {
				JFrame j = new JFrame();
				JPanel panel = new JPanel();
				panel.setLayout(new BoxLayout(panel, BoxLayout.PAGE_AXIS));
				j.setLocation((int) n.getP().getX()+25, (int)n.getP().getY()+50);
				panel.add(new JLabel(n.getName()));
				for(VM v : n.getVMsFromVnf(this)) {
					panel.add(new JLabel(v.getShortFormattedName()));
				}
				j.add(panel);
				j.setUndecorated(true);
				j.pack();
				j.setVisible(true);
				liste.add(j);
			}
		}
	}
	
	

	
	/**
	 * This methods removes any previous allocation on the map
	 */
	public void eraseOnScreen() {
		// Null until a print method has run.
		if(liste!=null) {
			for(JFrame j : liste) {
				if(j!=null) {
					j.setVisible(false);
					try {j.dispose();}
					catch (Exception e) {};
				}
			}
			// Cleared so a second erase does not dispose the same frames again.
			liste.clear();
		}
	}
	
	/**
	 * This method checks if the vnf has an allocation
	 * @return
	 */
	public boolean hasAssignment() {
		for(Request r : Request.getReqs()) {
			// Compares by reference, so only this exact VNF object matches.
			if(r.getVNF()==this && r.getAssignment()!=null) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Returns a VNF by its id
	 * @param i the id
	 * @return the VNF
	 */
	public static VNF getVNFById(int i) {
		for(VNF v : getVNFs()) {
			if(v.getId()==i) {
				return v;
			}
		}
		// Returns null when no VNF has that id.
		return null;
	}

	/**
	 * Returns the VMs of the vnf
	 * @return
	 */
	public ArrayList<VM> getVMs() {
		return vm;
	}

	/**
	 * Returns all the vnfs
	 * @return
	 */
	public static ArrayList<VNF> getVNFs() {
		return VNFs;
	}

	/**
	 * Returns the highest id assigned
	 * @return
	 */
	public static int getIdMax() {
		return idMax;
	}

	/**
	 * Sets the highest max id
	 * @param idMax the new id
	 */
	public static void setIdMax(int idMax) {
		VNF.idMax = idMax;
	}

	/**
	 * Returns the id of the VNF
	 * @return
	 */
	public int getId() {
		return id;
	}

	/**
	 * Sets the id of the VNF
	 * @param id
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Returns the name of the VNF
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the name of the VNF
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Returns the wanted availability
	 * @return
	 */
	public double getAvailability() {
		return availability;
	}

	/**
	 * Sets the availability
	 * @param availability the new availability
	 */
	public void setAvailability(double availability) {
		this.availability = availability;
	}

}
