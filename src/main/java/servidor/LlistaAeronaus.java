package servidor;

import antena.Antena;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.Hashtable;

import priviria.monitor.aeroNau;

/**********************************************************************************
* La classe LlistaAeronaus s'encarrega d'obtenir informació de la
* classe Antena sobre el que capta i de mantenir-la com a objectes aeroNau.
* caracteristiques:
*		- Cada vegada que s'actualitza l'estat d'una aeronau amb coordenades,
*			informa el client registrat.
*		- Elimina als vols que no han donat senyal durant 1 minut.
*     		- Una aeronau nomes passa a definitiva en el moment en que
*				aquesta té cordenades.
***********************************************************************************/

public class LlistaAeronaus implements LlistaAeronaus_Int{
	private Antena antena=null;
	private ClientLlistaAeronaus_Int c=null;
	/**
	 * Confirmed aircraft keyed by HexIdent; only these are returned or exported.
	 */
	public Hashtable<String,aeroNau> naus=new Hashtable<String,aeroNau>();
	/**
	 * Aircraft seen without latitude yet; moved to naus once lat is set.
	 */
	public Hashtable<String,aeroNau> naus_temp=new Hashtable<String,aeroNau>();
	/**
	 * Cleaner thread starts in the constructor and loops forever with no way to stop it.
	 */
	traffic_cleaner mrclean=null;
	
	/**
	 * c must be set before any message with a position arrives, because informa_canvi is called on
	 * it without a null check.
	 */
	public LlistaAeronaus(ClientLlistaAeronaus_Int c)
	{
		this.c=c;
		mrclean=new traffic_cleaner();
		mrclean.start();		
	}
	
	
	/**
	 * Leaves c null; register must be called before use.
	 */
	public LlistaAeronaus()
	{
		mrclean=new traffic_cleaner();
		mrclean.start();		
	}
	
	
	/**
	 *Un client (a traves d'un metode register), passa el seu punter al objecte
	 * LlistaAeronaus, quan es passa a traves d'un handler, el parametre es el
	 * callback.
	 */
	public void register(ClientLlistaAeronaus_Int c)
	{
		this.c=c;
	}
	
	
	public void new_antena(String host, int port) throws UnknownHostException, IOException
	{
		// The antenna receives this list as its message sink through antena_msg.
		this.antena=new Antena(host,port,this);
	}

	
	public void close_antena()
	{
		if(antena!=null)
		{
			antena.para();
		}		
	}
	
	public aeroNau[] getAeronaus(){
		//Retorna elements del hashmap en forma d'array
		return naus.values().toArray(new aeroNau[0]);
	}
	
	public aeroNau getAeronau(String HexIdent)
	{
		return naus.get(HexIdent);
	}
	
	
	public void antena_msg(String msg)
	{
		aeroNau aux_aeronau=null;
		boolean temp=true; //indica si l'aeronau es temporal (encara no definitiva)
		
		//Primer comprovem que sigui un missatge correcte
		msg=msg.trim();
		//La línia es passa al client tal com ha arribat (retransmissió)
		c.envia_linia(msg);
		
		// Fields are comma-separated; the type is at index 0, the subtype at index 1 and HexIdent
		// at index 4.
		String[] valors=msg.split(",");

		// Short lines raise index errors here; these are caught below and the message is only
		// logged.
		try
		{
			if(valors[0].compareTo("MSG")==0 || valors[0].compareTo("ID")==0)	//Si es ID ja estas inicialitzant AC, per això ho trate com si de MSG es tractese.
			{
				if(valors[4]!=null)
				{
					//Preguntem si tenim un objecte no temporal
					aux_aeronau=naus.get(valors[4]);
					if(aux_aeronau==null)
					{
						//En cas de no tenir-lo, cerquem un temporal
						temp=true;
						aux_aeronau=naus_temp.get(valors[4]);
						//NECESITEM UNA AERONAU
						if(aux_aeronau==null)
							aux_aeronau=new aeroNau(valors[3],valors[4],valors[5],"","","","","","","","","","","","","","",1,System.currentTimeMillis());
					}
					else
					{
						//Com que ja tenim un objecte final, no interesa el temporal
						temp=false; 	
					}
					//Gracies a haberlo creat en cas de no existir
					//ja tindrem el objecte aeronau, el seu timestamp i el seu aeronau id al menys.
					
					aux_aeronau.HexIdent=valors[4];
				
					// The callsign needs at least 11 fields; shorter subtype 1 or ID lines leave
					// it unchanged.
					if((valors[1].compareTo("1")==0 || valors[0].compareTo("ID")==0) && valors.length>=11)
					{
						//DatosSimples
						aux_aeronau.Callsign=valors[10];
					}
					else if(valors[1].compareTo("2")==0)
					{
						//Altitud, timestamps, coordenades, vel, track, operatiu
						aux_aeronau.DateMessageGenerated=valors[6];
						aux_aeronau.TimeMessageGenerated=valors[7];
						aux_aeronau.alt=valors[11];
						aux_aeronau.vel=valors[12];
						aux_aeronau.Track=valors[13];
						aux_aeronau.lat=valors[14];
						aux_aeronau.lon=valors[15];
						aux_aeronau.IsOnGround=valors[21];							
					}
					else if(valors[1].compareTo("3")==0)
					{
						//Alt, coordenades, esUnaEmergencia
						aux_aeronau.DateMessageGenerated=valors[6];
						aux_aeronau.TimeMessageGenerated=valors[7];
						aux_aeronau.alt=valors[11];
						aux_aeronau.lat=valors[14];
						aux_aeronau.lon=valors[15];
						aux_aeronau.Alert=valors[18];
						aux_aeronau.Emergency=valors[19];
						aux_aeronau.SPI=valors[20];
						aux_aeronau.IsOnGround=valors[21];
					}
					else if(valors[1].compareTo("4")==0)
					{
						aux_aeronau.vel=valors[12];
						aux_aeronau.Track=valors[13];
						aux_aeronau.VerticalRate=valors[16];
					}
					else if(valors[1].compareTo("5")==0)
					{
						aux_aeronau.alt=valors[11];
						aux_aeronau.Alert=valors[18];
						aux_aeronau.SPI=valors[20];
						aux_aeronau.IsOnGround=valors[21];
					}
					else if(valors[1].compareTo("6")==0)
					{
						aux_aeronau.alt=valors[11];
						aux_aeronau.Squawk=valors[17];
						aux_aeronau.Alert=valors[18];
						aux_aeronau.Emergency=valors[19];
						aux_aeronau.SPI=valors[20];
						aux_aeronau.IsOnGround=valors[21];
					}
					
					// Subtypes 7 and 8 are tested separately, not as part of the else-if chain.
					if(valors[1].compareTo("7")==0)
					{
						aux_aeronau.alt=valors[11];
						aux_aeronau.IsOnGround=valors[21];
					}
					
					if(valors[1].compareTo("8")==0) //ac tocant terra
						aux_aeronau.IsOnGround=valors[21];

					// Refreshed on every valid message, so the cleaner keeps any aircraft that is
					// still sending.
					aux_aeronau.timestamp=System.currentTimeMillis();
					
					if(temp==false){ //Si l'aeronau ja es definitiva
						naus.put(aux_aeronau.HexIdent,aux_aeronau); //Posem la consistent a aeronaus	
					}
					else if(aux_aeronau.lat.compareTo("")!=0) 
					{
						//Es temporal pero ja te posicio: passa a definitiva
						naus.put(aux_aeronau.HexIdent,aux_aeronau);
						//La borrem de no definitives.
						naus_temp.remove(aux_aeronau.HexIdent);
					}
					else
						naus_temp.put(aux_aeronau.HexIdent, aux_aeronau);

					//En cas de tenir cordenades, s'informa el client del canvi
					if(aux_aeronau.lat.compareTo("")!=0) c.informa_canvi();

				}
			}
		}
		catch(Exception e)
		{
			// Any malformed line is dropped after logging; the partly updated object is not
			// stored.
			System.err.println("Retransmissor: error en missatge d'antenna -> "+msg);
		}  		
	}	
	
	/*- Cada 30 segons revisa les aeronaus; si alguna porta 1 minut sense senyal, 
		es eliminada de la llista.
	 * */

	public class traffic_cleaner extends Thread{
		public void run()
		{
			while(true)
			{
				try
				{
					// Interruption is ignored; the loop just continues to the next pass.
					Thread.sleep(30000); //Mig minut
				}catch(InterruptedException e){};
				clean_lost_flights(); //Esborra les aeronaus sense senyal en un minut
			}
		}
		//Elimina els vols no operatius (sense comunicacions en un minut)
		private synchronized void clean_lost_flights()
		{
			Enumeration<String> llista_vuels=naus.keys(); //Llista de vuelos no temporales
			boolean informar=false;
			long ara=System.currentTimeMillis();
			
			while(llista_vuels.hasMoreElements())
			{
				String clau=llista_vuels.nextElement();
				aeroNau i=naus.get(clau);
				// Removes aircraft silent for over 60000 ms; with 30 s passes, removal happens 60
				// to 90 s after the last message.
				if(ara-i.timestamp > (1000*60)) //60 segundos
				{
					naus.remove(clau);		//eliminar la aeronau ya que lleva mas de 1 minuto sin señal
					informar=true;	//Hay que refrescar
				}
			}
			//Ara informem el client, si s'ha esborrat alguna
			if(informar) c.informa_canvi();
			//Les temporals que no han donat posicio tampoc es guarden per sempre
			Enumeration<String> llista_temp=naus_temp.keys();
			while(llista_temp.hasMoreElements())
			{
				aeroNau t=naus_temp.get(llista_temp.nextElement());
				if(t!=null && ara-t.timestamp > (1000*60)) naus_temp.remove(t.HexIdent);
			}
		}	
	}
	

	public byte[] getByteArray(){
		//Retornamos un array de bytes con la representacion de la lista
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    PrintWriter pw = new PrintWriter(baos);
	    
	    Enumeration<String> e=naus.keys();
	    aeroNau i=null;
	
	    while(e.hasMoreElements()){
	      i=naus.get(e.nextElement());
	      	// Only aircraft whose alt, lat, lon and vel are all non-empty get exported.
	      	if((i.alt.compareTo("")!=0&i.lat.compareTo("")!=0&i.lon.compareTo("")!=0&i.vel.compareTo("")!=0)==true)
	      	{
	      		// One CSV line per aircraft with 17 fields, lon written before lat.
	      		pw.println(i.AircraftID+","+i.HexIdent+","+i.FlightID+","+i.DateMessageGenerated+","+i.TimeMessageGenerated+","+i.Callsign+","+i.lon+","+i.lat+","+i.alt+","+i.vel+","+i.Track+","+i.VerticalRate+","+i.Squawk+","+i.Alert+","+i.Emergency+","+i.SPI+","+i.IsOnGround);
	      	}
	    }
	    
	    // Flush is needed or buffered lines never reach the byte array.
	    pw.flush();
	    
	    return baos.toByteArray();
	}
	
	public byte[] getFSDArray(){
		//Retornamos un array de bytes con la representacion de la lista
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    PrintWriter pw = new PrintWriter(baos);
	    
	    Enumeration<String> e=naus.keys();
	    String cs="";
	    String sq="";
	    aeroNau i=null;
	
	    while(e.hasMoreElements()){
	      i=naus.get(e.nextElement());
	      	// Same completeness filter as getByteArray.
	      	if((i.alt.compareTo("")!=0&i.lat.compareTo("")!=0&i.lon.compareTo("")!=0&i.vel.compareTo("")!=0)==true)
	      	{
	      		if(i.Callsign.compareTo("")!=0) 	cs=i.Callsign;
	      		else				cs=i.HexIdent;
	      		if(i.Squawk.compareTo("")!=0)	sq=i.Squawk;
	      		else 				sq=i.HexIdent.substring(2, 6);
	      		// Heading is computed as (Track*2.88+0.5)*4 and truncated; for example Track 90
	      		// gives 1038.
	      		String heading=String.valueOf((int)((Double.parseDouble(i.Track)*2.88+0.5)*4));
	      		
	      		//Linia de posicio en format FSD
	      		pw.println("@N:"+cs+":"+sq+":1:"+i.lat+":"+i.lon+":"+i.alt+":"+i.vel+":"+heading+":0");
	      	}
	    }
	    
	    // Flush before reading the bytes, otherwise the output is empty.
	    pw.flush();
	    
	    return baos.toByteArray();
	}	
}
