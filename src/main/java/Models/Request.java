/*
 * Represents a request with a name, a penalty, an amount, a target VNF, the access-point nodes it
 * comes from and the VM it is assigned to. Each constructed request is appended to a static list,
 * which getReqById, reset and NetworkNode's isAssigned and deleteVM scan. set replaces the fields
 * but leaves the id and the list untouched. printOnScreen highlights the assigned VM and the path
 * from each access point to that VM's node.
 */
package Models;

import GUI.Link;
import GUI.Node;

import java.io.Serializable;
import java.util.ArrayList;

public class Request implements Serializable
{
	private static final long serialVersionUID = 1L;
	
	private static ArrayList<Request> reqs = new ArrayList<Request>();
	private static int idMax=0;
	
	private int id;
	private String name;
	private Double penalty;
	private Double amount;
	
	private ArrayList<Node> APs=new ArrayList<>();
	private VNF vnf;
	private VM assignment;
	
	public Request(String name, Double penalty, Double amount, VNF vnf, ArrayList<Node> APs, VM assignment)
	{
		// Ids start at 1; setIdMax lets the counter be restored, for example after loading.
		this.id=++idMax;
		this.name=name;
		this.penalty=penalty;
		this.amount=amount;
		this.vnf=vnf;
		// The caller's list object is kept as it is, so later changes the caller makes to that
		// list show up in this request.
		this.APs=APs;
		this.assignment=assignment;
		
		reqs.add(this);
	}
	
	public void set(String name, Double penalty, Double amount, VNF vnf, ArrayList<Node> APs, VM assignment)
	{
		this.name=name;
		this.penalty=penalty;
		this.amount=amount;
		this.vnf=vnf;
		this.APs=APs;
		this.assignment=assignment;
	}
	
	
	/**
	 * Nodes are compared by id, so a different Node instance with the same id still counts as
	 * contained.
	 */
	public boolean contains(Node node)
	{
		for(Node n : APs)
			if(n.getId()==node.getId())
				return true;
		
		return false;
	}
	
	public String toString()
	{return name;}
	
	public static Request getReqById(int id)
	{
		for(Request r : reqs)
			if(r.getId()==id)
				return r;
		
		return null;
	}
	
	/**
	 * Only the assignments are cleared; the requests stay in the list.
	 */
	public static void reset()
	{
		for(Request r : getReqs())
			r.setAssignment(null);
	}
	
	
	
	public void printOnScreen()
	{	
		// An unassigned request draws nothing.
		if(assignment!=null)
		{
			getVNF().printSingleOnScreen(assignment);
			for(Node n : APs)
				n.printPathTo(assignment.getNode());
		}
	}
	
	
	/**
	 * Clears the red selection on every link, not only on this request's paths, so any other
	 * highlighted request is erased as well.
	 */
	public void eraseOnScreen()
	{
		for(Link l : Link.getLinks())
			l.setRedSelected(false);
	}

	
	
	//------------------------------------ G&S --------------------------------------------
	//------------------------------------ G&S --------------------------------------------
	//------------------------------------ G&S --------------------------------------------
	public int getId() 							{return id;}
	public void setId(int id) 					{this.id = id;}
	public String getName() 					{return name;}
	public void setName(String name) 			{this.name = name;}
	public Double getPenalty() 					{return penalty;}
	public void setPenalty(Double penalty) 		{this.penalty = penalty;}
	public Double getAmount() 					{return amount;}
	public void setAmount(Double amount) 		{this.amount = amount;}
	public static ArrayList<Request> getReqs() 	{return reqs;}
	public static int getIdMax() 				{return idMax;}
	public static void setIdMax(int id) 		{idMax = id;}
	public VNF getVNF() 						{return vnf;}
	public void setVNF(VNF vnf) 				{this.vnf = vnf;}
	public void setAPs(ArrayList<Node> aps) 	{this.APs = aps;}
	public void setAssignment(VM vm) 			{assignment = vm;}
	public VM getAssignment()					{return assignment;}
}
