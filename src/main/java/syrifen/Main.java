/*
 * A command-line entry point that passes its positional arguments to ixnezo.print to print one
 * label, and echoes them back when the job succeeds.
 */
package syrifen;

import IxneZo.ixnezo;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Main {

    public static void main(String[] args) {
        
        // With no arguments the program exits without printing anything.
        if (args.length==0){
            
            return;
        }
        
        System.out.println("Argumento: " + args[0] ); 
        
        try{
            // The order is org, printer, upc, sku, name, price, tax and total, then an optional
            // currency that defaults to VES. Fewer than eight arguments make the indexing throw,
            // and the catch below logs it.
            boolean success = ixnezo.print(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7], args.length<9?"VES":args[8]);
            
            if (success) {
                System.out.println("Argumento: " + args[0] ); 
                System.out.println("Argumento: " + args[1] ); 
                System.out.println("Argumento: " + args[2] ); 
                System.out.println("Argumento: " + args[3] ); 
                System.out.println("Argumento: " + args[4] ); 
                System.out.println("Argumento: " + args[5] ); 
                System.out.println("Argumento: " + args[6] ); 
                System.out.println("Argumento: " + args[7] ); 
                System.out.println("Argumento: " + (args.length<9?"VES":args[8]) ); 
            }
            
        }catch(Exception ex){
            // Parse, connection and argument errors are all logged at SEVERE, and main then
            // returns normally.
            Logger.getLogger(Main.class.getName()).log(Level.SEVERE, null, ex);
        }
        
    }
    
}
