package de.valvonor.adapt.xmlloader;

import de.valvonor.adapt.entities.DataType;
import de.valvonor.adapt.entities.Sequence;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.DataConversionException;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * Represents an alignfile which may be loaded and saved and provides 
 * the sequences of it. An alignfile is a xml document whose sequences hold a list
 * of values for each position in the sequence, stored in XML 
 * elements (SequenceCurv, SequenceBend, SequenceGCcontent, SequenceComplexity)
 * 
 */
public class AlignFile {
	private Document doc;
	private File myfile;

	/**
	 * constructs an AlignFile object with empty doc or existing XML doc
	 * @param fileName name of the file
	 * @param create determines the case : existing file or new file
	 * @param req whether fileName is a request name resolved by XmlRequestNaming
	 * @throws JDOMException er that may be thrown by jdom-operations
	 * @throws IOException er that may be thrown by jdom-operations
	 */
	public AlignFile(String fileName, boolean create, boolean req) throws JDOMException, IOException {
		// With req the name is resolved in the configured data directory with the ".align"
		// extension, so XmlRequestNaming.init must have run first.
		if(req) {
			this.myfile = XmlRequestNaming.getInstance().getFile(fileName);
		} else {
			this.myfile = new File(fileName);
		}
		// A new document holds only an empty Request root; nothing reaches the disk until save().
		if (create) {
			this.doc = new Document();
			this.doc.setRootElement(new Element("Request"));
		} else {
			if (!this.myfile.exists()) {
				throw new IOException("File/Request "+fileName+" does not exist!");
			}
			// The schema is looked up on the classpath next to this class.
			URL url = AlignFile.class.getResource("Struktur.xsd");
			if (url == null) {
				throw new IOException("Schemafile does not exist!");
			}
			// The parser validates against Struktur.xsd while building, so a file that does not
			// match the schema raises JDOMException.
			SAXBuilder builder = new SAXBuilder(
					"org.apache.xerces.parsers.SAXParser", true);
			builder.setFeature(
					"http://apache.org/xml/features/validation/schema",
					true);
			builder
					.setProperty(
							"http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation",
							url.toString());
			this.doc = builder.build(myfile);
		}
	}

	/**
	 * get the sequencenames within a file
	 * 
	 * @return sequencenames
	 */
	public String[] getSequenceNames() {
		// Every root child counts as a sequence; names follow document order, and a child without
		// a Name attribute gives a null entry.
		List<Element> list = this.doc.getRootElement().getChildren();
		String[] names = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			Element elem = list.get(i);
			names[i] = elem.getAttributeValue("Name");
		}
		return names;
	}

	/**
	 * get the sequence specified by its sequenceName
	 * @param name name of the sequence
	 * @return sequence 
	 */
	public Sequence getSequence(String name) {
		// A name that matches no element still returns a Sequence with its name set, empty value
		// lists and null acids. If several elements share the name, the last one wins.
		Sequence seq = new Sequence();
		seq.setName(name);
		List<Element> list = this.doc.getRootElement().getChildren();
		for (Element e : list) {
			if (e.getAttributeValue("Name").equals(name)) {
				for(DataType dt : DataType.values()) {
					// THETA is skipped because it has no XML element; any other type needs its
					// child element present.
					if(dt.getXmlName() != null) {
						seq.setWerte(dt,transformFloatList(e.getChild(dt.getXmlName()).getChildren()));
					}
				}
				
				List<String> acids = transformStringList(e.getChild("SequenceString").getChildren());
				// Bend values are parsed a second time so that converting them to theta leaves the
				// BEND list unchanged.
				List<Float> theta = transformFloatList(e.getChild("SequenceBend").getChildren());
				seq.setWerte(DataType.THETA,convertToTheta(theta));
				seq.setAcids(acids);
				
			}
		}
		return seq;
	}
	
	/**
	 * calculate the angle theta from the bending values
	 * 
	 * @return the given list with its values replaced by theta
	 */
	private List<Float> convertToTheta(List<Float> thetaList) {
		double bpLenght=3.40909e-10;
		// segLenght grows with the number of values, so every theta depends on the sequence length
		// as well as on its own bend value.
		double segLenght = bpLenght*thetaList.size();
		double kT=4.06e-21;
		double b = 1.85e-28;
		//calculation of theta
		double theta;
		// For each value: result = 10 * sqrt(pi/2 * (radians² + segLenght*kT/b)). The list passed
		// in is overwritten and returned.
		for(int i=0;i<thetaList.size();i++){
			theta=thetaList.get(i);
			theta=(float)Math.toRadians(theta);//transformation from degree into radians
			theta = Math.pow(theta,2)+((segLenght*kT)/b);
			theta = theta*(Math.PI/2);
			theta = Math.abs(Math.pow(theta, 0.5))*10;
			thetaList.set(i,(float)theta);
		}
		return thetaList;
	}

	/**
	 * convers a list of xml elements with the attribute "angle" to a list of floats
	 * @param children XML-elements
	 * @return values as floats
	 */
	private List<Float> transformFloatList(List<Element> children) {
		// Each element needs an "angle" attribute holding a float; Float.parseFloat throws if it
		// is absent or not a number.
		List<Float> angles = new ArrayList<Float>();
		for (int i = 0; i < children.size(); i++) {
			angles.add(Float.parseFloat(children.get(i).getAttributeValue(
					"angle")));
		}
		return angles;
	}
	
	/**
	 * convers a list of xml elements with the attribute "acid" to a list of strings
	 * @param children XML-elements
	 * @return values as strings
	 */
	private List<String> transformStringList(List<Element> children) {
		List<String> acids = new ArrayList<String>();
		for (int i = 0; i < children.size(); i++) {
			acids.add(children.get(i).getAttributeValue("acid"));
		}
		return acids;
	}

	/**
	 * controller for getSequence(String name)
	 * @param names
	 * @return list of sequences
	 */
	public Sequence[] getSequences(String[] names) {
		// Each getSequence call rescans all elements, so n names over m elements cost n*m
		// comparisons.
		Sequence[] seqs = new Sequence[names.length];
		for (int k = 0; k < seqs.length; k++) {
			seqs[k] = getSequence(names[k]);
		}
		return seqs;
	}

	/**
	 * loads the server configuration
	 * @return int array: [scale, curvWindowSize, bendWindowSize, smoothCurv, smoothBendGC]
	 */
	public int[] getServerConfig() {
		try {
			// Index order must match setServerConfig. A non-integer attribute value is rethrown as
			// an unchecked exception.
			int[] serverconf = new int[5];
			serverconf[0] = doc.getRootElement().getAttribute("scale").getIntValue();
			serverconf[1] = doc.getRootElement().getAttribute("curvWindowSize").getIntValue();
			serverconf[2] = doc.getRootElement().getAttribute("bendWindowSize").getIntValue();
			serverconf[3] = doc.getRootElement().getAttribute("smoothCurv").getIntValue();
			serverconf[4] = doc.getRootElement().getAttribute("smoothBendGC").getIntValue();
			return serverconf;
		} catch (DataConversionException ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * deleting a sequence by its sequenceName
	 * @param name name of the sequence
	 * @throws IOException er that may be thrown by jdom-operations
	 */
	public void deleteSequence(String name) throws IOException {
		List<Element> list = doc.getRootElement().getChildren();
		// Changes only the in-memory document; the file is updated by save().
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getAttributeValue("Name").equals(name)) {
				list.remove(i--);
			}
		}
	}

	/**
	 * adding a new sequence to the xml-structure
	 * @param e sequence to add
	 */
	public void addSequence(Element e){
		// Appended as given; getSequence later expects Name, SequenceString and one child per
		// DataType XML name.
		this.doc.getRootElement().addContent(e);
	}

	/**
	 * writes the server configuration as attributes of the root element
	 * 
	 * @param serverConfig 	[ 0=scale, 1=curvWindowSize, 2=bendWindowSize,
	 * 						3=smoothCurv, 4=smoothBendGC ]
	 */
	public void setServerConfig(int[] serverConfig) {
		// serverConfig needs at least five entries; attributes with the same name are replaced.
		Element root = doc.getRootElement();
		root.setAttribute(new Attribute("scale", ""+serverConfig[0]));
		root.setAttribute(new Attribute("curvWindowSize", ""+serverConfig[1]));
		root.setAttribute(new Attribute("bendWindowSize", ""+serverConfig[2]));
		root.setAttribute(new Attribute("smoothCurv", ""+serverConfig[3]));
		root.setAttribute(new Attribute("smoothBendGC", ""+serverConfig[4]));
	}

	/**
	 * saves the alignfile
	 * @throws IOException er that may be thrown by jdom-operations
	 */
	public void save() throws IOException {
		XMLOutputter outputter = new XMLOutputter();
		// Overwrites the whole file with the current document.
		Writer wr = new BufferedWriter(new FileWriter(this.myfile));
		outputter.output(this.doc, wr);
		wr.flush();
		wr.close();
	}
	
	
	/**
	 * getFileNames from dataPath without path and extension
	 * 
	 * @return names
	 */
	public static String[] getAlignFileNames() {
		File dir = XmlRequestNaming.getInstance().getPath();
		// Creates the data directory first so a fresh setup can be listed.
		dir.mkdirs();
		File[] files = dir.listFiles();
		ArrayList<String> alignFiles = new ArrayList<String>();
		for (int i = 0; i < files.length; i++) {
			// Matches any name that contains ".align", not only names that end with it.
			if (files[i].getName().contains(".align")) {
				alignFiles.add(files[i].getName());
			}
		}
		String[] names = new String[alignFiles.size()];
		for (int i = 0; i < names.length; i++) {
			// Cuts at the first ".align": "probe.align" gives "probe", "alignment.align" gives
			// "alignment".
			String name = alignFiles.get(i);
			names[i] = name.substring(0, name.indexOf(".align"));
		}
		return names;
	}
}
