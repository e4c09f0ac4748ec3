/*
 * Converts the application's in-memory network model into text files for an external optimiser and
 * reads its results back into the model. writeAmpl takes requests, servers, access points and VNFs
 * from their static lists and writes AMPL data tables. writeOutput writes the current placements
 * in the same format, and parseOutput reads that format back to rebuild VMs and assignments. exec
 * runs a command and saves its combined output to the stream file, which parseOutputStream then
 * scans for an error, the penalty and the availability. All methods share files through
 * TempFileUtil, so exec must finish before parseOutputStream reads the stream file.
 */
package Business;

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
import Util.VMType;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Result
{
	/**
	 * Parent window passed to the ShadowFrame popups that report compute results.
	 */
	private Start start;

	public Result(Start s)
	{
		this.start = s;
	}

	/**
	 * Write the ampl input file
	 * 
	 * @throws IOException
	 */
	public void writeAmpl() throws IOException
	{
		BufferedWriter bw = null;
		try
		{
			// If the file cannot be opened the method returns silently and writes nothing, so
			// callers get no exception for this case.
			bw = new BufferedWriter(new FileWriter(TempFileUtil.getAmplFile()));
		} catch (IOException e1)
		{
			return;
		}

		// Input Files
		bw.write("param REQUESTS := " + Request.getReqs().size() + ";\n");
		bw.write("param SERVERS := " + NetworkNode.getServers().size() + ";\n");
		// Clusters are counted as servers because each server forms its own cluster;
		// server_cluster below maps server i to cluster i.
		bw.write("param CLUSTERS := " + NetworkNode.getServers().size() + ";\n");
		// Only one resource dimension is modelled, which is why the d and q tables have a single
		// column labelled 1.
		bw.write("param RESOURCES := " + "1" + ";\n");
		bw.write("param FUNCTIONS := " + VNF.getVNFs().size() + ";\n");
		bw.write("param ACCESS_POINTS := " + NetworkNode.getAPs().size() + ";\n\n");

		bw.write("param SLA := " + RightPanel.getSLA() + ";\n\n");

		bw.write("param availability_f{F};\n");
		bw.write("param availability_f := \n");
		for (VNF vnf : VNF.getVNFs())
		{
			bw.write(vnf.getId() + " " + vnf.getAvailability() + "\n");
		}
		bw.write(";\n\n");

		bw.write("param availability_s{S};\n");
		bw.write("param availability_s := \n");
		// Servers are numbered 1..n by their position in the list rather than by any id, so model
		// indices follow list order; VNFs and requests use getId instead.
		for (int i = 0; i < NetworkNode.getServers().size(); i++)
		{
			bw.write((i + 1) + " " + NetworkNode.getServers().get(i).getAvailability() + "\n");
		}
		bw.write(";\n\n");

		bw.write("param availability_c{C};\n");
		bw.write("param availability_c := \n");
		// Cluster availability repeats server availability because the cluster mapping is
		// one-to-one.
		for (int i = 0; i < NetworkNode.getServers().size(); i++)
		{
			bw.write((i + 1) + " " + NetworkNode.getServers().get(i).getAvailability() + "\n");
		}
		bw.write(";\n\n");

		bw.write("param availability_link_cc{C,C};\n");
		// AMPL two-dimensional table form: a header of column indices, then each row label
		// followed by its values; with 2 servers this gives ": 1 2 :=" then rows like "1 a11 a12".
		bw.write("param availability_link_cc : ");
		for (int i = 0; i < NetworkNode.getServers().size(); i++)
			bw.write(" " + (i + 1));
		bw.write(" :=\n");
		for (int i = 0; i < NetworkNode.getServers().size(); i++)
		{
			bw.write((i + 1) + "");
			for (Node n : NetworkNode.getServers())
			{
				bw.write(" " + NetworkNode.getAvailabilityBetween(NetworkNode.getServers().get(i), n));
			}
			bw.write("\n");
		}
		bw.write(";\n\n");

		bw.write("param availability_link_ac{A,C};\n");
		bw.write("param availability_link_ac :");
		// Columns are clusters, which are servers here; rows are access points numbered by list
		// position.
		for (int i = 0; i < NetworkNode.getServers().size(); i++)
			bw.write(" " + (i + 1));
		bw.write(" :=\n");
		for (int i = 0; i < NetworkNode.getAPs().size(); i++)
		{
			bw.write((i + 1) + "");
			for (Node n : NetworkNode.getServers())
			{
				bw.write(" " + NetworkNode.getAvailabilityBetween(NetworkNode.getAPs().get(i), n));
			}
			bw.write("\n");
		}
		bw.write(";\n\n");

		bw.write("param penalty_r{R};\n");
		bw.write("param function_r{R};\n");
		bw.write("param : penalty_r function_r :=\n");
		for (Request r : Request.getReqs())
		{
			// function_r holds the id of the VNF the request asks for.
			bw.write(r.getId() + " " + r.getPenalty() + " " + r.getVNF().getId() + "\n");
		}
		bw.write(";\n\n");

		bw.write("param apoints{R,A};\n");
		bw.write("param apoints :");
		for (int i = 0; i < NetworkNode.getAPs().size(); i++)
			bw.write(" " + (i + 1));
		bw.write(" :=\n");
		for (Request r : Request.getReqs())
		{
			bw.write(r.getId() + "");
			for (Node n : NetworkNode.getAPs())
			{
				// A request gets 1 under each access point it contains and 0 under the others.
				bw.write(" " + (r.contains(n) ? 1 : 0));
			}
			bw.write("\n");
		}
		bw.write(";\n\n");

		bw.write("param d{R,K};\n");
		bw.write("param d : 1 :=\n");
		for (Request r : Request.getReqs())
		{
			bw.write(r.getId() + " " + r.getAmount() + "\n");
		}
		bw.write(";\n\n");

		bw.write("param q{S,K};\n");
		bw.write("param q : 1 :=\n");
		for (int i = 0; i < NetworkNode.getServers().size(); i++)
		{
			bw.write((i + 1) + " " + NetworkNode.getServers().get(i).getMaxStorage() + "\n");
		}
		bw.write(";\n\n");

		bw.write("param server_cluster{S};\n");
		bw.write("param server_cluster :=\n");
		for (int i = 0; i < NetworkNode.getServers().size(); i++)
		{
			// Identity mapping: server 3 belongs to cluster 3.
			bw.write((i + 1) + " " + (i + 1) + "\n");
		}
		bw.write(";\n\n");
		bw.flush();
		bw.close();
	}

	/**
	 * Write the output file that can be modify in the GUI
	 * 
	 * @throws IOException
	 */
	public void writeOutput() throws IOException
	{
		BufferedWriter bw = null;
		ArrayList<Node> servers = NetworkNode.getServers();
		ArrayList<VNF> vnfs = VNF.getVNFs();

		try
		{
			bw = new BufferedWriter(new FileWriter(TempFileUtil.getOutputFile()));
		} catch (IOException e1)
		{
			return;
		}

		// Rows are servers and columns are VNFs, both numbered by list position; parseOutput reads
		// this table back through getRessources.
		bw.write("param vnfs{S,F};\n");
		bw.write("param vnfs :");
		for (int i = 0; i < vnfs.size(); i++)
			bw.write(" " + (i + 1));
		bw.write(" :=\n");
		for (int i = 0; i < servers.size(); i++)
		{
			bw.write((i + 1) + "");
			for (int j = 0; j < vnfs.size(); j++)
			{
				String toWrite = null;
				// A cell holds the resources the VNF uses on that server, or 0.0 when the VNF has
				// no assignment or the server is not assigned to it.
				if (vnfs.get(j).hasAssignment())
					if (servers.get(i).isAssigned(vnfs.get(j)))
						toWrite = " " + vnfs.get(j).getRessourcesOn(servers.get(i));
					else
						toWrite = " 0.0";
				else
					toWrite = " 0.0";
				bw.write(toWrite);
			}
			bw.write("\n");
		}
		bw.write(";\n");

		bw.write("param slaves{S,S,F};\n");
		bw.write("param slaves := \n");
		for (int i = 0; i < vnfs.size(); i++)
		{
			// One slice per VNF in AMPL [*,*,f] notation; each slice header ends with ":=", which
			// getSlaves uses to split the slices apart.
			bw.write("[*,*," + (i + 1) + "]:");
			for (int j = 0; j < servers.size(); j++)
				bw.write(" " + (j + 1));
			bw.write(" :=\n");
			for (int j = 0; j < servers.size(); j++)
			{
				bw.write((j + 1) + "");
				for (int k = 0; k < servers.size(); k++)
				{
					// Cell (j,k) holds the hasSlaveOn value for the master on server j and server
					// k; it is 0 when server j does not host the VNF.
					if (!vnfs.get(i).hasAssignment())
						bw.write(" " + 0);
					else if (servers.get(j).isAssigned(vnfs.get(i)))
						bw.write(" " + servers.get(j).hasSlaveOn(servers.get(k), vnfs.get(i)));
					else
						bw.write(" " + 0);
				}
				bw.write("\n");
			}
		}
		bw.write(";\n");

		bw.write("param assignments{S,R};\n");
		bw.write("param assignments :");
		for (int i = 0; i < Request.getReqs().size(); i++)
			bw.write(" " + (i + 1));
		bw.write(" :=\n");
		for (int i = 0; i < NetworkNode.getServers().size(); i++)
		{
			bw.write((i + 1) + "");
			for (int j = 0; j < Request.getReqs().size(); j++)
				if (NetworkNode.getServers().get(i).contains(Request.getReqs().get(j).getAssignment()))
					bw.write(" " + Request.getReqs().get(j).getAmount());
				else
					bw.write(" " + 0.0);
			bw.write("\n");
		}
		// The closing ";" ends the last table, and getAssignments stops reading there.
		bw.write(";");

		bw.flush();
		bw.close();
	}

	/**
	 * Execute the ampl command
	 * 
	 * @param cmd
	 *            command to execute
	 */
	public void exec(String[] cmd)
	{
		try
		{
			BufferedWriter bw = null;
			ProcessBuilder builder = new ProcessBuilder(cmd);
			// Merging stderr into stdout lets one reader capture everything, so error text such as
			// a "Traceback" reaches the stream file that isError scans.
			builder.redirectErrorStream(true);

			Process process = builder.start();
			InputStream stdout = process.getInputStream();
			BufferedReader outputReader = new BufferedReader(new InputStreamReader(stdout));

			String line;
			try
			{
				bw = new BufferedWriter(new FileWriter(TempFileUtil.getStreamFile()));
			} catch (IOException e1)
			{
				System.err.println(e1);
				// On failure the error is printed and the method returns without copying the
				// process output.
				return;
			}

			// The output is read while the process runs, so it never blocks on a full pipe
			while ((line = outputReader.readLine()) != null)
			{
				bw.write(line);
				bw.write('\n');
				bw.flush();
			}

			// Wait until the process has finished
			while (process.isAlive())
			{
			}

			bw.close();
		} catch (IOException e)
		{
			System.err.println(e);
		}
	}

	/**
	 * Parse the output that ampl returns when a command is executed
	 * 
	 * @throws IOException
	 */
	public void parseOutputStream() throws IOException
	{
		FileParser fp = new FileParser(TempFileUtil.getStreamFile());
		// On error only the error popup is shown; the labels are left unchanged.
		if (fp.isError())
		{
			ShadowFrame sha = new ShadowFrame(Popup.getTable().get("computeError"), start);
			sha.start();
		} else
		{
			// Both values may be null if the output has no matching line.
			String penalty = fp.getPenalty();
			String availability = fp.getAvailability();
			RightPanel.updateLabels(availability, penalty);
			ShadowFrame sha = new ShadowFrame(Popup.getTable().get("computeMsg"), start);
			sha.start();
		}
	}

	/**
	 * Parse the output file
	 * 
	 * @throws IOException
	 */
	public void parseOutput() throws IOException
	{
		FileParser fp = new FileParser(TempFileUtil.getOutputFile());
		ArrayList<ArrayList<Double>> liste;

		// Rows are server positions and columns are VNF positions, matching the vnfs table written
		// by writeOutput.
		liste = fp.getRessources();
		for (int i = 0; i < liste.size(); i++)
		{
			Node n = NetworkNode.getServers().get(i);
			for (int j = 0; j < liste.get(i).size(); j++)
			{
				if (liste.get(i).get(j) != 0)
				{
					// Each nonzero cell creates a Master VM named after the server's next VM
					// number, e.g. a server that already holds 2 VMs gets "VM 3"; the same VM is
					// also registered with the VNF.
					VM vm = new VM(1.0, liste.get(i).get(j), "VM " + (n.getVMs().size() + 1), VMType.Master, null);
					n.addVM(vm);
					VNF.getVNFs().get(j).addVM(vm);
				}
			}
		}

		// This must run after the masters are created, because getMasterOf looks up the master VM
		// of the request's VNF on the server.
		liste = fp.getAssignments();
		for (int i = 0; i < liste.size(); i++)
		{
			Node n = NetworkNode.getServers().get(i);
			for (int j = 0; j < liste.get(i).size(); j++)
			{
				if (liste.get(i).get(j) != 0)
					Request.getReqs().get(j).setAssignment(n.getMasterOf(Request.getReqs().get(j).getVNF()));
			}
		}

		// Indexed as [VNF][master server][slave server]; each nonzero entry adds a Slave VM on
		// server k linked to the master on server j.
		ArrayList<ArrayList<ArrayList<Integer>>> slaveList = fp.getSlaves();
		for (int i = 0; i < slaveList.size(); i++)
		{
			for (int j = 0; j < slaveList.get(i).size(); j++)
			{
				for (int k = 0; k < slaveList.get(i).get(j).size(); k++)
				{
					if (slaveList.get(i).get(j).get(k) != 0)
					{
						VM master = NetworkNode.getServers().get(j).getMasterOf(VNF.getVNFs().get(i));
						// A slave passes the master's getSpace() in the argument position where
						// masters receive the parsed value.
						VM vm = new VM(1.0, master.getSpace(), "VM " + (NetworkNode.getServers().get(k).getVMs().size() + 1),
								VMType.Slave, master);
						NetworkNode.getServers().get(k).addVM(vm);
					}
				}
			}
		}
	}

	/**
	 * Reads a file in the formats above; each query reopens the file, so the methods are
	 * independent and can be called in any order.
	 */
	class FileParser
	{
		File file;

		public FileParser(File file) throws IOException
		{
			this.file = file;
		}

		public boolean isError() throws IOException
		{
			BufferedReader br = new BufferedReader(new FileReader(file));

			String line;

			// Returns true at the first line containing "Traceback", which marks a failed run.
			while ((line = br.readLine()) != null)
				if (line.contains("Traceback"))
				{
					br.close();
					return true;
				}

			br.close();
			return false;
		}

		public String getAvailability() throws IOException
		{
			BufferedReader br = new BufferedReader(new FileReader(file));

			String line;

			String result = null;

			// The last matching line wins; the value is the text between the first and second ":
			// ", e.g. "Availability: 0.99" gives "0.99".
			while ((line = br.readLine()) != null)
				if (line.contains("Availability"))
				{
					String[] parsedLine = line.split(": ");
					result = parsedLine[1];
				}
			br.close();
			return result;
		}

		public String getPenalty() throws IOException
		{
			BufferedReader br = new BufferedReader(new FileReader(file));

			String line;

			String result = null;

			// Same rule as getAvailability, applied to lines containing "Penalty".
			while ((line = br.readLine()) != null)
				if (line.contains("Penalty"))
				{
					String[] parsedLine = line.split(": ");
					result = parsedLine[1];
				}
			br.close();
			return result;
		}

		public ArrayList<ArrayList<Double>> getRessources() throws NumberFormatException, IOException
		{
			ArrayList<ArrayList<Double>> liste = new ArrayList<ArrayList<Double>>();

			BufferedReader br = null;
			try
			{
				br = new BufferedReader(new FileReader(file));
			} catch (IOException e1)
			{
				System.err.println(e1);
				throw e1;
			}

			String line;
			// Skips to the header of the vnfs table; the declaration line "param vnfs{S,F};" does
			// not match because it lacks " :".
			while (!br.readLine().contains("param vnfs :"))
			{
			}

			while ((line = br.readLine()) != null)
			{
				if (line.contains(";"))
				{
					br.close();
					return liste;
				}

				ArrayList<Double> rawListe = new ArrayList<Double>();
				// Tokens are split on single spaces and the first one, the row label, is dropped,
				// so "2 0.0 3.5" becomes [0.0, 3.5].
				String[] parsedLine = line.split(" ");
				for (int i = 1; i < parsedLine.length; i++)
					rawListe.add(Double.parseDouble(parsedLine[i]));
				liste.add(rawListe);
			}
			return liste;
		}

		public ArrayList<ArrayList<ArrayList<Integer>>> getSlaves() throws IOException
		{
			ArrayList<ArrayList<ArrayList<Integer>>> liste = new ArrayList<ArrayList<ArrayList<Integer>>>();
			ArrayList<ArrayList<Integer>> serverList = new ArrayList<ArrayList<Integer>>();

			BufferedReader br = new BufferedReader(new FileReader(file));
			String line;
			// The first loop skips to the table start, and the second skips the header of the
			// first slice, "[*,*,1]: ... :=".
			while (!br.readLine().contains("param slaves :="))
			{
			}

			while (!br.readLine().contains(":="))
			{
			}

			while ((line = br.readLine()) != null)
			{
				// A later slice header closes the current VNF's rows and starts a new list; with 2
				// VNFs, slice 1 is added here and slice 2 when the ";" line is reached.
				if (line.contains(":="))
				{
					liste.add(serverList);
					serverList = new ArrayList<ArrayList<Integer>>();
				}

				else if (line.contains(";"))
				{
					liste.add(serverList);
					br.close();
					return liste;
				} else
				{
					ArrayList<Integer> rawListe = new ArrayList<Integer>();
					String[] parsedLine = line.split(" ");
					for (int i = 1; i < parsedLine.length; i++)
						rawListe.add(Integer.parseInt(parsedLine[i]));
					serverList.add(rawListe);
				}
			}
			return liste;
		}

		public ArrayList<ArrayList<Double>> getAssignments() throws IOException
		{
			ArrayList<ArrayList<Double>> liste = new ArrayList<ArrayList<Double>>();

			BufferedReader br = new BufferedReader(new FileReader(file));

			String line;
			// Rows are servers and columns are requests, as written by writeOutput; the same
			// label-dropping split is used.
			while (!br.readLine().contains("param assignments :"))
			{
			}

			while ((line = br.readLine()) != null)
			{
				if (line.contains(";"))
				{
					br.close();
					return liste;
				}
				ArrayList<Double> rawListe = new ArrayList<Double>();
				String[] parsedLine = line.split(" ");
				for (int i = 1; i < parsedLine.length; i++)
					rawListe.add(Double.parseDouble(parsedLine[i]));
				liste.add(rawListe);
			}
			return liste;
		}
	}

}
