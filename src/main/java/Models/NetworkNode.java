/*
 * Models a network node with an id, storage capacity, availability, type and the VMs it hosts.
 * Connectivity queries walk the global GUI Link list, and the static helpers walk Node.getNodes.
 * Adding a VM subtracts its space from avaiStorage and deleting a VM gives the space back, so
 * available storage equals maximum storage minus hosted space only when VMs pass through these
 * methods. deleteVM also detaches the VM from its VNF or master and from any request assigned to
 * it.
 */
package Models;

import GUI.Link;
import GUI.Node;

import Util.NodeType;
import Util.VMType;

import java.io.Serializable;
import java.util.ArrayList;

public class NetworkNode implements Serializable 
{
	
	private static final long serialVersionUID = 1L;
	private int id;
	private static int idMax=0;
	private String name;
	private Double maxStorage;
	private Double avaiStorage;
	private Double availability;
	private NodeType type;
	private ArrayList<VM> vm=new ArrayList<>();
	
	public NetworkNode(NodeType type,String name,Double availability, Double maxStor)
	{
		// Ids start at 1 and grow with each construction; setIdMax lets the counter be restored,
		// for example after loading.
		this.id=++idMax;
		this.name=name;
		this.maxStorage=maxStor;
		this.availability=availability;
		this.avaiStorage=maxStor;
		this.type=type;
	}
		
	/**
	 * Neighbours are matched by id, so a node joined to the same neighbour by two links lists that
	 * neighbour twice.
	 */
	public ArrayList<Node> getConnectedNodes()
	{
		ArrayList<Node> nodes=new ArrayList<>();
		
		for(Link l : Link.getLinks())
		{
			if(this.getId()==l.getBackNode().getId())
				nodes.add(l.getNextNode());
			
			else if(this.getId()==l.getNextNode().getId())
				nodes.add(l.getBackNode());
		}
		
		return nodes;
	}
	
	public boolean isConnectedTo(Node n)
	{
		for(Link l : Link.getLinks())
		{
			if((l.getBackNode()==this && l.getNextNode()==n) || (l.getBackNode()==n && l.getNextNode()==this))
				return true;
		}
		
		return false;
	}
	
	
	public boolean contains(VM v)
	{
		for(VM m : vm)
			if(m==v)
				return true;
		
		return false;
	}
	
	/**
	 * Returns true as soon as any VM in the VNF's own list is hosted on this node.
	 */
	public boolean containsMasterOf(VNF vnf)
	{
		for(VM v : vnf.getVMs())
			if(contains(v))
				return true;
		
		return false;
	}
	
	public VM getMasterOf(VNF vnf)
	{
		for(VM v : vnf.getVMs())
			if(contains(v))
				return v;
		
		return null;
	}
	
	public ArrayList<VM> getVMsFromVnf(VNF vnf)
	{
		ArrayList<VM> liste=new ArrayList<>();
		
		for(VM v : getVMs())
			if(vnf.contains(v))
				liste.add(v);
		
		return liste;
	}
	
	
	/**
	 * Returns an int flag: 1 when some Master on this node has a slave that is hosted on n and
	 * belongs to vnf, and 0 otherwise.
	 */
	public int hasSlaveOn(Node n, VNF vnf)
	{
		for(VM v : this.getVMs())
		{
			if(v.getType()==VMType.Master)
			{
				for(VM k : v.getSlaves())
				{
					if(n.contains(k) && vnf.contains(k))
						return 1;
				}
			}
		}
		
		return 0;
	}
	
	
	
	
	
	public static int getSize(NodeType type)
	{
		int i=0;
		for(Node n : Node.getNodes())
			if(n.getType()==type)
				i++;
		
		return i;
	}
	
	public static ArrayList<Node> getAPs()
	{
		ArrayList<Node> aps=new ArrayList<>();
		for(Node n : Node.getNodes())
			if(n.getType()==NodeType.AP)
				aps.add(n);
		
		return aps;
	}
	
	public static ArrayList<Node> getServers()
	{
		ArrayList<Node> srvs=new ArrayList<>();
		for(Node n : Node.getNodes())
			if(n.getType()!=NodeType.AP)
				srvs.add(n);
		
		return srvs;
	}
	
	/**
	 * Same id gives 1.0, and a direct neighbour gives Link's availability for that pair. Otherwise
	 * every two-hop route is treated as a parallel path and the result is 1 minus the product of
	 * each path's failure. For example, paths of 0.9*0.9=0.81 and 0.8*0.5=0.4 give
	 * 1-(0.19*0.6)=0.886. When no route of two hops or fewer exists, the result is 0.0.
	 */
	public static double getAvailabilityBetween(Node n1, Node n2)
	{
		double product=1.0;
		boolean found=false;
		
		if(n1.getId()==n2.getId())
			return 1.0;
		
		for(Node n : n1.getConnectedNodes())
			if(n2.getId()==n.getId())
				return Link.getAvailabilityBetween(n1,n2);
		
		//Node n1 ===> Node2 ===> Node n2
		for(Node intermediate : n1.getConnectedNodes())
		{
			for(Node next : intermediate.getConnectedNodes())
			{
				if(next.getId()==n2.getId())
				{
					product*=1 -	(	Link.getAvailabilityBetween(n1, intermediate) *
									Link.getAvailabilityBetween(intermediate, next)
								);
					found=true;
				}
					
				
			}
		}
		
		if(found)
			return 1-product;
		else
			return 0.0;
	}
		
	
	/**
	 * True when some request for this VNF is assigned to a VM that this node hosts.
	 */
	public boolean isAssigned(VNF vnf)
	{
		for(Request req : Request.getReqs())
		{
			if(req.getVNF()==vnf && contains(req.getAssignment()))
				return true;
		}
		
		return false;
	}
	
	/**
	 * Each VM's space is returned before the list is cleared, so every node ends with its hosted
	 * space freed.
	 */
	public static void removeAllVm()
	{
		for(Node n : Node.getNodes())
		{
			for(VM v : n.getVMs())
				n.addStorage(v.getSpace());
			n.getVMs().clear();
		}
	}
	
	/**
	 * The VM constructor registers the new VM with myMaster as a slave, and its space is charged
	 * to this node.
	 */
	public VM addVM(Double availability, Double space, String name, VMType type, VM myMaster)
	{
		VM v=new VM(availability,space,name,type,myMaster);
		vm.add(v);

		avaiStorage-=space;
		return v;
	}
	
	
	public void addVM(VM v)
	{
		vm.add(v);	
		avaiStorage-=v.getSpace();
	}
	
	
	/**
	 * Removes vo and its direct slaves, returning each VM's space to the node it lives on. Victims
	 * are gathered first because removing while iterating getVMs would throw
	 * ConcurrentModificationException. A master also leaves its VNF, a slave its master, and a
	 * request assigned to vo is left with no assignment.
	 */
	public void deleteVM(VM vo)
	{
		ArrayList<VM> trash = new ArrayList<>();
		// The unlinking runs before any node list changes, because getMaster finds a slave's
		// master by scanning the VMs hosted on nodes.
		if(vo.getType()==VMType.Master)
			vo.getVNF().getVMs().remove(vo);
		else
			vo.getMaster().getSlaves().remove(vo);
		for(Request r : Request.getReqs())
			if(r.getAssignment()==vo)
				r.setAssignment(null);
		
		//On retrouve tout les slaves
		for(VM v : getVMs())
		{
			// Only vo matches here, so a vo that this node does not host is still detached from
			// its VNF or master and from requests, but nothing is removed and no space is
			// returned.
			if(v==vo)
			{
				trash.add(v);
				
				avaiStorage+=v.getSpace();
				
				if(v.getMySlaves().size()>0)
					for(VM slave : v.getMySlaves())
					{
						trash.add(slave);
						slave.getNode().addStorage(slave.getSpace());
					}
			}
		}
		
		//Puis supprimer la VM
		for(VM v : trash)
			v.getNode().getVMs().remove(v);
	}
	
	
	/**
	 * Also removes this node's slaves from the nodes hosting them, each VM as deleteVM does.
	 */
	public void deleteAllVM()
	{
		//Une VM deja partie avec son maitre est sautee
		for(VM v : new ArrayList<>(vm))
			if(contains(v))
				deleteVM(v);
	}
	
	public void addStorage(Double sum)
	{
		this.avaiStorage+=sum;
	}
	
	
	/**
	 * Returns null when no node has that id.
	 */
	public static Node getNodeById(int id)
	{
		for(Node n : Node.getNodes())
			if(n.getId()==id)
				return n;
		
		return null;
	}
	
	public double getAvaiRessources() 		{return avaiStorage;}
	public void setAvaiStorage(Double avaiStorage) 	{}
	public Double getMaxStorage() 					{return maxStorage;}
	/**
	 * Available storage is recomputed as the new maximum minus the hosted space; for example, a
	 * maximum of 100 with VMs of 30 and 20 leaves 50.
	 */
	public void setMaxStorage(Double maxStorage) 	
	{
		this.maxStorage = maxStorage;
		this.avaiStorage=maxStorage;
		for(VM v : vm)
			avaiStorage-=v.getSpace();
	}
	public Double getAvailability() 					{return availability;}
	public void setAvailability(Double avai) 		{this.availability = avai;}
	public ArrayList<VM> getVMs() 					{return vm;}
	public void setType(NodeType type) 				{this.type = type;}
	public NodeType getType() 						{return type;}
	public String getName() 						{return name;}
	public void setName(String name) 				{this.name = name;}
	public void setId(int id) 						{this.id = id;}
	public int getId() 								{return id;}
	public static void setIdMax(int id){NetworkNode.idMax = id;}
	public static int getIdMax(){return idMax;}
}
