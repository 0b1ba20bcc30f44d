/*
 * Builds a fixed set of points and routes and saves them with Java serialization. main creates
 * Punt objects and wraps most of them in Waypoint entries added to waypoints. It links the same
 * Punt instances into Poligon routes added to rutes, then calls guardaResources, which writes each
 * list to its own file in the working directory. Both lists are static, so guardaResources writes
 * whatever they hold at the time of the call.
 */
package monitor;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;

public class Rutes {
	/**
	 * Routes in insertion order; each Poligon references the Punt objects created in main, not
	 * copies.
	 */
	public static LinkedList<Poligon> rutes = new LinkedList<Poligon>();
	/**
	 * Serialized separately from the routes, into apt.dat.
	 */
	public static LinkedList<Waypoint> waypoints = new LinkedList<Waypoint>();
	
	public static void guardaResources()
	{
		try
		{
			// Each list is written as one object to its own stream: rutes to rutes.dat, waypoints
			// to apt.dat. Both paths are relative to the working directory, and an existing file
			// is replaced.
			ObjectOutputStream osr = new ObjectOutputStream(
					new FileOutputStream("rutes.dat"));
			
			ObjectOutputStream osa = new ObjectOutputStream(
					new FileOutputStream("apt.dat"));
			
			// Java serialization writes an object reached twice in one stream only once. A Punt
			// used by several routes therefore comes back as one shared object when rutes.dat is
			// read. Sharing between the two files is not kept, since they are separate streams.
			osr.writeObject(rutes);
			osa.writeObject(waypoints);
			
			osr.close();
			osa.close();
		}
		catch(Exception e)
		{
			// Any failure while opening, writing or closing is only printed to standard error; the
			// method returns normally, so callers cannot tell that it failed.
			System.err.println("Error creant arxius: "+e.getLocalizedMessage());
		}
	}
	
	/**
	 * Punt arguments are longitude then latitude, so LEVC_pt lies at -0.483333, 39.4856. The 9
	 * with ⊙ and 8 with ∆ pairs mark two groups in this listing and are passed to Waypoint
	 * unchanged.
	 */
	public static void main(String args[])
	{
		Punt LEVC_pt = new Punt(-0.483333, 39.4856);
		Waypoint LEVC = new Waypoint("LEVC", LEVC_pt, 9, "⊙");
		waypoints.add(LEVC);
		
		Punt LEBL_pt = new Punt(2.10806, 41.3072);
		Waypoint LEBL = new Waypoint("LEBL", LEBL_pt, 9, "⊙");
		waypoints.add(LEBL);
		
		Punt LEAL_pt = new Punt(-0.57, 38.2683);
		Waypoint LEAL = new Waypoint("LEAL", LEAL_pt, 9, "⊙");
		waypoints.add(LEAL);
		
		// LEPA_pt gets no Waypoint; it exists only as a vertex of route M871.
		Punt LEPA_pt = new Punt(2.75806, 39.4353);
		
		Punt LEIB_pt = new Punt(1.36583, 38.8683);
		Waypoint LEIB = new Waypoint("LEIB", LEIB_pt, 9, "⊙");
		waypoints.add(LEIB);
		
		Punt LECH_pt = new Punt(0.143056, 40.2308);
		Waypoint LECH = new Waypoint("LECH",LECH_pt, 9, "⊙");
		waypoints.add(LECH);
		
		Punt LEBT_pt = new Punt(-0.473889, 39.6239);
		Waypoint LEBT = new Waypoint("LEBT", LEBT_pt, 9, "⊙");
		waypoints.add(LEBT);
		
		Punt LERE_pt = new Punt(-1.03444, 39.4747);
		Waypoint LERE = new Waypoint("LERE", LERE_pt, 9, "⊙");
		waypoints.add(LERE);
		
		Punt CJN_pt = new Punt(-2.54472, 40.3719);
		Waypoint CJN = new Waypoint("CJN", CJN_pt, 8, "∆");
		waypoints.add(CJN);
		
		// CDP_pt, like PDT_pt and LRD_pt below, is left out of waypoints and used only as a route
		// vertex (A33 and R59).
		Punt CDP_pt = new Punt(3.43417, 39.6975);
		
		Punt YES_pt = new Punt(-2.3525, 38.3608);
		Waypoint YES = new Waypoint("YES", YES_pt, 8, "∆");
		waypoints.add(YES);
		
		Punt MLA_pt = new Punt(0.165556, 41.1297);
		Waypoint MLA = new Waypoint("MLA", MLA_pt, 8, "∆");
		waypoints.add(MLA);
		
		Punt CMA_pt = new Punt(-1.29806, 40.8672);
		Waypoint CMA = new Waypoint("CMA", CMA_pt, 8, "∆");
		waypoints.add(CMA);
		
		Punt PDT_pt = new Punt(-3.34778, 40.2528);
		
		Punt LRD_pt = new Punt(0.648056, 41.5531);
		
		Punt IZA_pt = new Punt (1.47028, 38.9156);
		Waypoint IZA = new Waypoint("IZA", IZA_pt, 8, "∆");
		waypoints.add(IZA);
		
		Punt RAFOL_pt = new Punt(-0.0169444, 37.9494);
		Waypoint RAFOL = new Waypoint("RAFOL", RAFOL_pt, 8, "∆");
		waypoints.add(RAFOL);
		
		Punt SOPET_pt = new Punt(-0.00472222, 39.8339);
		Waypoint SOPET = new Waypoint("SOPET", SOPET_pt, 8, "∆");
		waypoints.add(SOPET);
		
		Punt LABRO_pt = new Punt(1.12389, 37.2747);
		Waypoint LABRO = new Waypoint("LABRO", LABRO_pt, 8, "∆");
		waypoints.add(LABRO);
		
		Punt ABOSI_pt = new Punt(-1.28472, 39.7792);
		Waypoint ABOSI = new Waypoint("ABOSI", ABOSI_pt, 8, "∆");
		waypoints.add(ABOSI);
		
		Punt MABUX_pt = new Punt(-1.14972, 39.5492);
		Waypoint MABUX = new Waypoint("MABUX", MABUX_pt, 8, "∆");
		waypoints.add(MABUX);
		
		Punt LASPO_pt = new Punt(-0.544444, 39.2825);
		Waypoint LASPO = new Waypoint("LASPO", LASPO_pt, 8, "∆");
		waypoints.add(LASPO);

		Punt ASTRO_pt = new Punt(-1.26306, 39.0244);
		Waypoint ASTRO = new Waypoint("ASTRO", ASTRO_pt, 8, "∆");
		waypoints.add(ASTRO);
		
		Punt RESTU_pt = new Punt(-1.5575, 37.9075);
		Waypoint RESTU = new Waypoint("RESTU", RESTU_pt, 8, "∆");
		waypoints.add(RESTU);
		
		Punt LOTOS_pt = new Punt(1.00306, 40.5497);
		Waypoint LOTOS = new Waypoint("LOTOS", LOTOS_pt, 8, "∆");
		waypoints.add(LOTOS);

		Punt GERVU_pt = new Punt(0.483333, 38.8197);
		Waypoint GERVU = new Waypoint("GERVU", GERVU_pt, 8, "∆");
		waypoints.add(GERVU);
		
		Punt MULAT_pt = new Punt(-0.18, 39.4);
		Waypoint MULAT = new Waypoint("MULAT", MULAT_pt, 8, "∆");
		waypoints.add(MULAT);
		
		Punt OPERA_pt = new Punt(-0.778889, 39.6228);
		Waypoint OPERA = new Waypoint("OPERA", OPERA_pt, 8, "∆");
		waypoints.add(OPERA);
		
		Punt ARGOR_pt = new Punt(0.298611, 39.5386);
		Waypoint ARGOR = new Waypoint("ARGOR", ARGOR_pt, 8, "∆");
		waypoints.add(ARGOR);
		
		Punt NINOT_pt = new Punt(0.483333, 39.2089);
		Waypoint NINOT = new Waypoint("NINOT", NINOT_pt, 8, "∆");
		waypoints.add(NINOT);
		
		Punt CLS_pt = new Punt(-0.986389, 39.7072);
		Waypoint CLS = new Waypoint("CLS", CLS_pt, 8, "∆");
		waypoints.add(CLS);
		
		Punt SAURA_pt = new Punt(-0.183333, 40.2561);
		Waypoint SAURA = new Waypoint("SAURA", SAURA_pt, 8, "∆");
		waypoints.add(SAURA);
		
		Punt NARGO_pt = new Punt(-0.998611, 38.7383);
		Waypoint NARGO = new Waypoint("NARGO", NARGO_pt, 8, "∆");
		waypoints.add(NARGO);
		
		/***** INICI *****/
		Poligon A33 = new Poligon();
		// Routes reuse the Punt instances above, so LEVC_pt is one object shared by A33, B28, A34,
		// G850 and G30. Renormalizing any of these routes moves that point in all of them.
		A33.AfegirPunt(CJN_pt);
		A33.AfegirPunt(LEVC_pt);
		A33.AfegirPunt(CDP_pt);
		
		rutes.add(A33);
		
		Poligon B28 = new Poligon();
		B28.AfegirPunt(LEBL_pt);
		B28.AfegirPunt(LOTOS_pt);
		B28.AfegirPunt(SOPET_pt);
		B28.AfegirPunt(LEVC_pt);
		B28.AfegirPunt(YES_pt);
		
		rutes.add(B28);
		
		Poligon N608 = new Poligon();
		N608.AfegirPunt(RAFOL_pt);
		N608.AfegirPunt(SOPET_pt);
		N608.AfegirPunt(LRD_pt);
		
		rutes.add(N608);
		
		Poligon A34 = new Poligon();
		A34.AfegirPunt(MLA_pt);
		A34.AfegirPunt(LEVC_pt);
		A34.AfegirPunt(LEAL_pt);
		
		rutes.add(A34);
		
		Poligon R29 = new Poligon();
		R29.AfegirPunt(LEAL_pt);
		R29.AfegirPunt(CMA_pt);
		
		rutes.add(R29);
		
		Poligon L150 = new Poligon();
		L150.AfegirPunt(LABRO_pt);
		L150.AfegirPunt(LEAL_pt);
		L150.AfegirPunt(CJN_pt);
		
		rutes.add(L150);
		
		Poligon M871 = new Poligon();
		M871.AfegirPunt(PDT_pt);
		M871.AfegirPunt(ABOSI_pt);
		M871.AfegirPunt(MABUX_pt);
		M871.AfegirPunt(LASPO_pt);
		M871.AfegirPunt(LEPA_pt);
		
		rutes.add(M871);
		
		Poligon Z224 = new Poligon();
		Z224.AfegirPunt(LASPO_pt);
		Z224.AfegirPunt(ASTRO_pt);
		Z224.AfegirPunt(LEIB_pt);
		
		rutes.add(Z224);
		
		Poligon G850 = new Poligon();
		G850.AfegirPunt(LEVC_pt);
		G850.AfegirPunt(RESTU_pt);
		
		rutes.add(G850);
		
		Poligon R59 = new Poligon();
		R59.AfegirPunt(LEAL_pt);
		R59.AfegirPunt(GERVU_pt);
		R59.AfegirPunt(CDP_pt);
		
		rutes.add(R59);
		
		Poligon B46 = new Poligon();
		B46.AfegirPunt(LEIB_pt);
		B46.AfegirPunt(LEAL_pt);
		B46.AfegirPunt(RESTU_pt);
		
		rutes.add(B46);
		
		Poligon T412 = new Poligon();
		T412.AfegirPunt(LOTOS_pt);
		T412.AfegirPunt(LECH_pt);
		
		rutes.add(T412);
		
		Poligon G30 = new Poligon();
		G30.AfegirPunt(IZA_pt);
		G30.AfegirPunt(LEVC_pt);
				
		rutes.add(G30);	
		
		// Must come after both lists are complete, because it serializes their current contents.
		guardaResources();		
		
	}
}
