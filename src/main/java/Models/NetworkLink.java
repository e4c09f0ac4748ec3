/*
 * Holds a link's availability and type as a serializable model value. The static lookup scans
 * every GUI Link for one joining the two given nodes in either direction and returns that link's
 * availability, or 0 when no link joins them.
 */
package Models;

import GUI.Link;
import GUI.Node;

import Util.LinkType;

import java.io.Serializable;

public class NetworkLink implements Serializable
{
	private static final long serialVersionUID = 1L;

	private Double availability;
	private LinkType type;
	
	public NetworkLink(Double availability, LinkType type)
	{
		this.availability=availability;
		this.type=type;
	}
	
	
	public static double getAvailabilityBetween(Node n1, Node n2)
	{
		for(Link l : Link.getLinks())
		{
			// Nodes are compared by identity, so the same Node instances must be passed, and the
			// first matching link wins.
			if((l.getBackNode()==n1 && l.getNextNode()==n2) || (l.getNextNode()==n1 && l.getBackNode()==n2))
				return l.getAvailability();
		}
		
		return 0;
	}


	public Double getAvailability() 				{return availability;}
	public void setAvailability(Double availability){this.availability = availability;}
	public LinkType getType() 						{return type;}
	public void setType(LinkType type) 				{this.type = type;}
}
