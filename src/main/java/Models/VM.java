/*
 * Models a VM with a space, an availability, a name and a type; a Master keeps a list of its
 * slaves. A VM stores no reference to its node, its master or its VNF. getNode, getMaster and
 * getVNF find them by scanning every node's hosted VMs and every VNF's VM list, matching by id, so
 * they return null until the VM is placed. The formatted names build display text from these
 * lookups.
 */
package Models;

import GUI.Node;

import Util.VMType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VM implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private Double space;
	private int id;
	private static int idMax=0;
	private Double availability;
	private String name;
	private VMType type;
	
	//VMs esclaves rattachees a ce maitre
	private ArrayList<VM> mySlaves=new ArrayList<>();
	
	public VM(Double availability,Double space, String name, VMType type, VM myMaster)
	{
		// Ids start at 0 here because of the post-increment, unlike NetworkNode and Request, whose
		// ids start at 1.
		this.id=idMax++;
		this.space=space;
		this.name=name;
		this.availability=availability;
		this.type=type;
		
		//Les esclaves se referencent aux maitres
		if(myMaster!=null)
			myMaster.addSlave(this);
	}
	
	public void addSlave(VM v)
	{
		mySlaves.add(v);
	}
	
	
	/**
	 * Only VMs hosted on nodes are searched, so a master that is not on any node is not found, and
	 * a Master VM itself gets null.
	 */
	public VM getMaster()
	{
		for(Node n : Node.getNodes())
			for(VM target : n.getVMs())
				for(VM slave : target.getSlaves())
					if(getId()==slave.getId())
						return target;

		return null;
	}
	
	
	/**
	 * A slave takes its master's VNF, so only the master has to appear in a VNF's VM list.
	 */
	public VNF getVNF()
	{
		VM v;
		if(getMaster()!=null) 
			v=getMaster();
		else v=this;
		
		for(VNF vnf : VNF.getVNFs())
			for(VM vm : vnf.getVMs())
				if(vm.getId()==v.getId())
					return vnf;
		
		return null;
	}
	
	
	public Node getNode()
	{
		for(Node n : Node.getNodes())
			for(VM v : n.getVMs())
				if(v.getId()==this.getId())
					return n;
		
		return null;
	}
	
	
	/**
	 * For a non-Master VM, the text adds the master's name and its node's name, so both lookups
	 * must succeed.
	 */
	public String getLongFormattedName()
	{
		String s;
		if(this.type==VMType.Master) 	s="";
		else s=" of "+this.getMaster().getName()+" "+this.getMaster().getNode().getName();
		
		String html="<html>"+
				this.getName()+" "+this.getSpace()+"<br/>"+
				this.getType().toString()+s+"<br/>"+
				this.getVNF().getName()	+"</html>";
		return html;
	}
	
	
	public String getShortFormattedName()
	{
		String s;
		if(this.type==VMType.Master) 	s="";
		else s=" of "+this.getMaster().getName()+" "+this.getMaster().getNode().getName();
		
		String html=this.getName()+" "+
				this.getType().toString()+s;
		return html;
	}
	
	
	/**
	 * The text includes the name of the hosting node, which is found through getNode.
	 */
	public String toString()
	{
		return this.name+" "+this.getNode().getName();
	}
	
	
	/**
	 * Only VMs hosted on some node can be found by id.
	 */
	public static VM getVMById(int id)
	{
		for(Node n : Node.getNodes())
			for(VM v : n.getVMs())
				if(v.getId()==id)
					return v;
		
		return null;
	}
	
	public static int getIdMax() 				{return idMax;}
	public static void setIdMax(int id) 		{VM.idMax = id;}
	/**
	 * getMySlaves and getSlaves return the same list, typed as List and as ArrayList respectively.
	 */
	public List<VM> getMySlaves() 				{return mySlaves;}
	public void setMySlaves(ArrayList<VM> vm)	{mySlaves = vm;}
	public ArrayList<VM> getSlaves() 			{return mySlaves;}
	public Double getAvailability() 			{return availability;}
	public void setAvailability(Double avai) 	{this.availability = avai;}
	public double getSpace() 					{return space;}
	public void setSpace(double space) 			{this.space = space;}
	public int getId() 							{return id;}
	public void setId(int id) 					{this.id = id;}
	public String getName() 					{return name;}
	public void setName(String name) 			{this.name = name;}
	public VMType getType() 					{return type;}
	public void setType(VMType type) 			{this.type = type;}
}
