/*
 * Fetches a list of aircraft from a server and keeps it for lookup. The constructor picks a
 * transport by number. getFromServer() expects the received object to be a byte array of text
 * lines. Each line with exactly 17 comma fields becomes an aeroNau, keyed 0, 1, 2… in arrival
 * order. getFromServer() must run before getAeronau() or getNAeronau() return anything.
 */
package ralnetia;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;

import priviria.monitor.aeroNau;

public class client {

	private Comunicacio_Int canal = null;

	/**
	 * Cleared at each successful fetch; keys stay contiguous because i grows only after an entry
	 * is stored.
	 */
	private Hashtable<Integer, aeroNau> naus = new Hashtable<Integer, aeroNau>();
        /**
         * Set on failure and never cleared by a later success.
         */
        private String error;

	/**
	 * Transport choice: 0 TCP, 1 UDP, 2 broadcast, 3 raw TCP, 4 raw UDP; any other value leaves
	 * canal null.
	 */
	public client(String host, int port,int tipus) {
               if(tipus==0)canal= new ComunicacioTcp(host,port);
               else if(tipus==1) canal= new ComunicacioUdp(host,port);
               else if(tipus==2) canal= new ComunicacioDifussio(host,port);
               else if(tipus==3) canal= new ComunicacioRawTcp(host,port);
               else if(tipus==4) canal= new ComunicacioRawUdp(host,port);
	}

        public client(String host,int port){
           this(host,port,3);

        }

        /**
         * Returns the number of aircraft stored, or -1 if canal is null or nothing was received;
         * the old entries are kept in that case.
         */
        public int getFromServer(){
            int retorn=-1;
           if(canal!=null){
               
                // Any non-null object that is not a byte[] throws ClassCastException here.
                byte[] rebut_byte = (byte[]) canal.receiveObject() ;
                if(rebut_byte!=null){
                   naus.clear();
                   ByteArrayInputStream bais=new ByteArrayInputStream(rebut_byte);
                   BufferedReader br =new BufferedReader(new InputStreamReader(bais));
                   boolean acabat=false;
                   int i=0;
                   while(!acabat){
                     try{
                       String linia=br.readLine();
                       if(linia==null){ acabat=true;
                       }else{
                           linia=linia.trim();
                           // For example "A,B" gives 2 fields and is skipped; split also drops
                           // trailing empty fields, so a line ending in empty fields counts fewer
                           // than 17.
                           String valors[]=linia.split(",");
                           // només es tenen en compte les línies amb els 17 camps d'una aeronau
                           if(valors.length==17){
                              try{
                                // The last two arguments are fixed at 1 and 0L for every aircraft.
                                naus.put(i, new aeroNau(valors[0],valors[1],valors[2],valors[3],valors[4],valors[5],valors[6],valors[7],valors[8],valors[9],valors[10],valors[11],valors[12],valors[13],valors[14],valors[15],valors[16],1,0L));
                                i++;
                              }catch(NoSuchMethodError ex){
                                System.err.println("NoSuchMethodError: "+ex.getMessage());
                              }
                           }
                       }
                     }catch(IOException ex){
                       System.err.println("Error d'entrada/sortida");
                     }
                   }
                   retorn = i;
                }else error="Error en les comunicacions.";
           }else
           error="L'objecte no ha estat ben inicialitzat";
           return retorn;
        }

	/**
	 * Returns null for an index outside 0 to getNAeronau() − 1.
	 */
	public aeroNau getAeronau(int i) {
		return naus.get(i);
	}
        public int getNAeronau(){
            return (naus.size());
        }
        public String getError(){
           return(error);
        }
}
