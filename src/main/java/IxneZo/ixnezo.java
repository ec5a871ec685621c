/*
 * Builds a ZPL label for one product from plain string fields and sends it as a raw job to a CUPS
 * printer, returning whether the server reported success. print picks one of two label templates
 * by currency, encodes the text, looks up the named queue on the host given by the cups.host
 * system property, and submits a single copy. A null product name stops the call before any
 * network work; the other fields go onto the label as given.
 */
package IxneZo;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;

import org.cups4j.CupsClient;
import org.cups4j.CupsPrinter;
import org.cups4j.PrintJob;

public class ixnezo {
    
    
    /**
     * Print is the CUPS queue name placed after /printers/ in the printer URL. In the USD branch
     * pricestd, taxamt and totalprice must parse as floats, or a NumberFormatException propagates
     * to the caller.
     */
    public static boolean print(String Org , String Print, String upc, String sku, String productname, String pricestd, String taxamt, String totalprice,String currency) throws Exception{
        String toprint = null;
        
        if(productname==null){
          System.err.println("[Impresion de Etiqueta] servicio o producto no valido.");
          return false;
        }
        // The fixed US symbols give comma grouping and a period decimal whatever the default
        // locale is, so "1234.5" prints as 1,234.50.
        DecimalFormat df3 = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("en", "US")));
        // ZPL label; USD prices are formatted, other currencies are printed as given
         if("USD".equals(currency)){
                // ^XA and ^XZ open and close the label, each ^FO sets an x,y origin in dots, and
                // ^FD...^FS carries the field data. The upc is encoded as an EAN-13 barcode (^BE)
                // and printed again as text at y 165, with the sku below it at 185.
                toprint="^XA\n" +
                        "^CFA,22\n" +
                        "^A0,20\n" +
                        "^FO190,10^FD"+Org+"^FS\n" +
                        "^A0,36\n" +
                        "^FO30,50^FD"+productname+"^FS\n" +
                        "^BEo,h,f,g^BEN,50,Y,N,A0\n" +
                        "^FO30,90^BY2^BEN,60,N,N^FD"+upc+"^FS\n" +
                        "^A0, 16\n" +
                        "^FO240,90,^FDPVMP    S/IVA: "+df3.format(Float.parseFloat(pricestd))+"   IVA:   USD.    "+df3.format(Float.parseFloat(taxamt))+"^FS\n" +
                        "^A0,22\n" +
                        "^FO240,110,^FDTOTAL A PAGAR^FS\n" +
                        "^A0,60\n" +
                        "^FO240,140,^FD# "+df3.format(Float.parseFloat(totalprice))+"^FS\n" +
                        "^A0,20\n" +
                        "^FR^FO30,165^A0N,20,30^FD"+upc+"^FS\n" +
                        "^FR^FO30,185^A0N,20,30^FD"+sku+"^FS\n" +
                        "^XZ";
                        
           }else{
                // ^FX lines are label comments that the printer ignores. The layout matches the
                // USD one, but the amounts get a "Bs." prefix, and this template places no
                // organization field.
                toprint="^XA\n" +
                        "^FX DIMENSIONES: 7.8 X 2.8 CM\n" +
                        "\n" +
                        "^FX ORGANIZACION\n" +
                        "^CFA,22\n" +
                        "^A0,20\n" +
                        "\n" +
                        "^FX DESCRIPCION PRODUCTO\n" +
                        "^A0,36\n" +
                        "^FO30,50^FD"+productname+"^FS\n" +
                        "^FX FIN DESCRIPCION PRODUCTO\n" +
                        "\n" +
                        "^FX SECCION CODIGO DE BARRA\n" +
                        "^BEo,h,f,g^BEN,50,Y,N,A0\n" +
                        "^FO30,90^BY2^BEN,60,N,N^FD"+upc+"^FS\n" +
                        "^FX FIN CODIGO DE BARRA\n" +
                        "\n" +
                        "^FX PRECIO\n" +
                        "^A0, 16\n" +
                        "^FO240,90,^FDPVMP    S/IVA: "+pricestd+"   IVA:   Bs.    "+taxamt+"^FS\n" +
                        "^A0,22\n" +
                        "^FO240,110,^FDTOTAL A PAGAR^FS\n" +
                        "^A0,60\n" +
                        "^FO240,140,^FDBs. "+totalprice+"^FS\n" +
                        "^FX FIN PRECIO\n" +
                        "\n" +
                        "^FX CODIGO BIO - SKU\n" +
                        "^A0,20\n" +
                        "^FR^FO30,165^A0N,20,30^FD"+upc+"^FS\n" +
                        "^FR^FO30,185^A0N,20,30^FD"+sku+"^FS\n" +
                        "\n" +
                        "^FX FIN CODIGO BIO\n" +
                        "\n" +
                        "^XZ";
                        
    }
    
    // The host can be overridden at launch with -Dcups.host=name; otherwise the built-in default
    // is used.
    String host = System.getProperty("cups.host", "172.30.143.117");
    CupsClient cupsClient = new CupsClient(host, CupsClient.DEFAULT_PORT);
    byte[] bytes = toprint.getBytes(StandardCharsets.UTF_8);
    
    boolean success = false;
    
    URL urlPrinter=new URL("http://"+host+":"+CupsClient.DEFAULT_PORT+"/printers/"+Print);
    
    CupsPrinter printerPrinter = cupsClient.getPrinter(urlPrinter);
         
    HashMap<String, String> pjattr = new HashMap<String, String>();
    
    // The raw format makes CUPS pass the bytes through without filtering, so the ZPL reaches the
    // printer unchanged.
    pjattr.put("document-format", "application/vnd.cups-raw");
    
    // The job name and user are fixed, with one copy and no duplex.
    PrintJob printJob = new PrintJob.Builder(bytes).jobName("Test Page").userName("userprint").copies(1).duplex(false).attributes(pjattr).build();
    
        if(printJob==null){            
            System.out.println("Disculpe, No se pudo conectar con la impresora");
            success=false;
        }else{
           success=printerPrinter.print(printJob).isSuccessfulResult();
           System.out.println(success?"Impresion culminada":"Disculpe, No se pudo conectar con la impresora");
        }
        
      
        // True means CUPS accepted the job; a job it refuses returns false, and exceptions from
        // print() propagate.
        return success;
    }

}
