/*
 * Starts the application. The directory or archive holding StartUP becomes the working directory,
 * the Nimbus look is applied, and the configuration is read. If the configuration cannot be read,
 * an error dialog appears and nothing else starts. Otherwise the controller, the GUI and setGUI
 * run in that order, which the controller needs.
 */
package de.valvonor.adapt.application;

import de.valvonor.adapt.application.helper.Logger;
import de.valvonor.adapt.gui.MainGUI;
import de.valvonor.adapt.io.ConfigFileReader;
import de.valvonor.adapt.xmlloader.WorkingDir;

import java.io.File;
import java.net.URISyntaxException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

public class StartUP {

	public StartUP(){}


	public static void main(String[] args) throws URISyntaxException {

		// getPath turns the code source location URI into a plain file path.
		File running =  new File(StartUP.class.getProtectionDomain().getCodeSource().getLocation().toURI().getPath());

		WorkingDir.set(running);
		Logger.log("Running with maximum heap size of "+ Runtime.getRuntime().maxMemory()/1024/1024+"M");

		//Set Nimbus as LookAndFeel

		  try {
		  // A missing look and feel is only printed; the default remains.
		  UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		  }
		  catch (Exception e)
		  {
		   	   e.printStackTrace();
		  }

		Logger.log(">>> INFO: application.StartUP: Reading configFile....");
		ConfigFileReader cfr = new ConfigFileReader();
		if(cfr.couldntRead())
		{
			JFrame jf= new JFrame();
			JOptionPane.showMessageDialog(jf,"Konfigurationsdatei konnte nicht gelesen werden!","Fehler",JOptionPane.ERROR_MESSAGE);
			Logger.log(">>> ERROR: application.StartUP: Konfigurationsdatei konnte nicht gelesen werden!");
			jf.dispose();
		}
		else
		{
			Logger.log(">>> INFO: application.StartUP: Starting....");
		  	MainCTRL ctrl = new MainCTRL(cfr);
		  	Logger.log(">>> INFO: application.StartUP: Create MainCTRL");


		  	String[] reqNames = ctrl.getRequestNames();
		  	MainGUI gui = new MainGUI(ctrl,reqNames);
		  	Logger.log(">>> INFO: application.StartUP: Create MainGUI");
		  	ctrl.setGUI(gui);



		  }
		}
	}
