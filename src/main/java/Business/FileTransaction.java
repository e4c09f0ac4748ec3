package Business;

import GUI.Link;
import GUI.Node;
import GUI.Popup;
import GUI.RightPanel;
import GUI.ShadowFrame;
import GUI.Start;

import Models.NetworkNode;
import Models.Request;
import Models.VM;
import Models.VNF;

import Util.TempFileUtil;

import java.awt.Desktop;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.ArrayList;

import javax.swing.JFileChooser;

public class FileTransaction {
	
	/* Current file object */
	private static File current = null;
	
	/* Package prefixes of the classes a topology file may contain */
	private static final String[] LOADABLE_PACKAGES = {
		"java.lang.", "java.util.", "java.awt.", "java.beans.", "javax.swing.",
		"GUI.", "Models.", "Business.", "Util."
	};
	
	/**
	 * Tells whether a class named in a topology file belongs to the
	 * packages that make up a saved topology.
	 * 
	 * @param String -> Class name as written in the stream
	 * @return boolean -> true if the class may be loaded
	 */
	private static boolean isLoadableClass(String name) {
		String base = name;
		while (base.startsWith("[")) base = base.substring(1);
		if (base.length() == 1) return true;
		if (base.startsWith("L") && base.endsWith(";")) base = base.substring(1, base.length() - 1);
		for (String prefix : LOADABLE_PACKAGES) {
			if (base.startsWith(prefix)) return true;
		}
		return false;
	}
	
	/**
	 * Save method.
	 * Opens a file explorer to select the file.
	 * Serializes objects of each component of the topology and an arraylist of counters and the SLA.
	 * 
	 * @param -> Start : Main window frame
	 */
	public static void save(Start start) {
		JFileChooser chooser = new JFileChooser();
		int returnVal = chooser.showSaveDialog(null);
		File selected = chooser.getSelectedFile();
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			current = selected;
			serialize(selected, start);
		}
	}

	/**
	 * Calls save if no file was selected or serializes if selected.
	 * 
	 * @param Start -> Main window frame
	 */
	public static void speedSave(Start start) {
		if(current == null) save(start);
		else serialize(current, start);
	}
	
	/**
	 * Serializes to the file object passed in argument.
	 * 
	 * @param File -> File object to serialize to
	 * @param Start -> Main window frame
	 */
	private static void serialize(File file, Start start) {
		ArrayList<Object> nodes = new ArrayList<Object>();
		ArrayList<Object> links = new ArrayList<Object>();
		ArrayList<Object> vnfs = new ArrayList<Object>();
		ArrayList<Object> requests = new ArrayList<Object>();
		ArrayList<Object> misc = new ArrayList<Object>();
		// getting elements from list to save to objects
		for (Node n : Node.getNodes()) nodes.add(n);
		for(Link p : Link.getLinks()) links.add(p);
		for(VNF v : VNF.getVNFs()) vnfs.add(v);
		for(Request r : Request.getReqs()) requests.add(r);
		// getting static values to save to object
		misc.add(NetworkNode.getIdMax());
		misc.add(VNF.getIdMax());
		misc.add(Request.getIdMax());
		misc.add(VM.getIdMax());
		misc.add(RightPanel.getSLA());
		try (FileOutputStream f = new FileOutputStream(file.getPath())) {
			ObjectOutputStream oss = new ObjectOutputStream(f);
			oss.writeObject(nodes);
			oss.writeObject(links);
			oss.writeObject(vnfs);
			oss.writeObject(requests);
			oss.writeObject(misc);
			oss.close();
			ShadowFrame sha = new ShadowFrame(Popup.getTable().get("saveDone"), start);
			sha.start();
		} catch(IOException e) { 
			ShadowFrame sha = new ShadowFrame(Popup.getTable().get("saveError"), start);
			sha.start();
		} 
	}
	
	/**
	 * Opens a file explorer to select the file to load from.
	 * Deserializes objects from file and rebuilds the topology based on those objects.
	 * 
	 * @param Start -> Main window frame
	 * @throws IOException
	 */
	public static void deserialize(Start start) throws IOException {
		JFileChooser chooser = new JFileChooser();
		int returnVal = chooser.showOpenDialog(null);
		File selected = chooser.getSelectedFile();
		if(returnVal == JFileChooser.APPROVE_OPTION) {
			current = selected;
			Node.getNodes().clear();
			Link.getLinks().clear();
			Request.getReqs().clear();
			VNF.getVNFs().clear();
			try (FileInputStream fin = new FileInputStream(selected.getPath())) {
				ObjectInputStream ois = new ObjectInputStream(fin) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if (!isLoadableClass(desc.getName())) {
							throw new InvalidClassException(desc.getName(), "Unexpected class in topology file");
						}
						return super.resolveClass(desc);
					}
				};
				try {
					ArrayList<Object> liste = (ArrayList<Object>) ois.readObject();
					for(Object o : liste) {
						Node.getNodes().add((Node)o);
						((Node)o).setPicture();
					}
					liste = (ArrayList<Object>) ois.readObject();
					for(Object o : liste) {
						Link.getLinks().add((Link)o);
						((Link)o).setPicture();
					}
					liste = (ArrayList<Object>) ois.readObject();
					for(Object o : liste) VNF.getVNFs().add((VNF)o);
					liste = (ArrayList<Object>) ois.readObject();
					for(Object o : liste) Request.getReqs().add((Request)o);
					liste = (ArrayList<Object>) ois.readObject();
					NetworkNode.setIdMax(((Integer)liste.get(0)).intValue());
					VNF.setIdMax(((Integer)liste.get(1)).intValue());
					Request.setIdMax(((Integer)liste.get(2)).intValue());
					VM.setIdMax(((Integer)liste.get(3)).intValue());
					RightPanel.setSLA(((Double)liste.get(4)).doubleValue());
					ois.close();
					ShadowFrame sha = new ShadowFrame(Popup.getTable().get("openDone"), start);
					sha.start();
				} catch (ClassNotFoundException e) {
					ShadowFrame sha = new ShadowFrame(Popup.getTable().get("openError"), start);
					sha.start();
				}
			} catch(Exception e) {
				ShadowFrame sha = new ShadowFrame(Popup.getTable().get("openError"), start);
				sha.start();
			}
		}
	}
	
	/** 
	 * Opens the AMPL model file.
	 */
	public static void openAmpl() {
		File file = TempFileUtil.getAmplFile();
		if (!Desktop.isDesktopSupported()) {
			System.out.println("Desktop is not supported");
			return;
		}
		Desktop desktop = Desktop.getDesktop();
		if (file.exists()) 	{
			try {
				desktop.open(file);
			}
			catch (IOException e) { e.printStackTrace(); }
		}
	}
}
